package lotus.domino.sttags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.taglib.DominoBodyTag;
import lotus.domino.taglib.DominoTag;
import lotus.domino.taglib.DominoTagException;

/**
 * This class implements the Sametime Link for st:link tag.
 */
public class LinkTag extends DominoBodyTag {

	// <st:link>'s optional attributes
	/**
	 * This holds the user id of the linked user.
	 */
    String		i_userid	= null;

	/**
	 * This holds the display name of the user. If not specified, will use tag's body text.
	 */
    String		i_username	= null;

	/**
	 * flag that indicates if to show Sametime Icon for the embedded Applet as graphic.
	 */
    boolean i_showIcon		= false;

    /**
     * Filled by dominoAfterBody on first use; null until then.
     */
    static Class	stSessionClass;

	/**
	 * Default Constructor
	 */
    public LinkTag() {
        super(null);
    }

	/**
	 * Returns the short name for this tag.
	 *
	 * @return the short name for this tag
	 */
    public String getShortName() {
        return "<st:link>";
    }


	/**
	 * Return string for this tag's debug() method from overridden DominoTag class.
	 *
	 * @return the string with the tag name and set of attributes as arguments.
	 */
    protected String getDebugDesc() {
        StringBuffer b = new StringBuffer();
        b.append(getShortName());
        if (i_userid != null) {
            b.append("\n\tuserid=");
            b.append(i_userid);
        }
        if (i_username != null) {
            b.append("\n\tusername=");
            b.append(i_username);
        }
        b.append("\n\tshowicon=");
        b.append(i_showIcon);
        return b.toString();
    }


	/**
	 * This method sets the passed userid. It gets called by Jsp container 
	 * automatically when initializing <st:link>'s optional attributes.
	 *
	 * @param userid the user id of the linked user
	 */
    public void setUserid(String userid) {
        i_userid = userid;
    }


	/**
	 * This method sets the passed username.  This defines the User whose name is to
	 * be shown as the display name in the st:link body tag. It gets called by Jsp container 
	 * automatically when initializing <st:link>'s optional attributes.
	 *
	 * @param username the display name of the user
	 */
    public void setUsername(String username) {
        i_username = username;
    }


	/**
	 * This method sets whether the Sametime Icon is shown. It gets called by Jsp container 
	 * automatically when initializing <st:link>'s optional attributes.
	 *
	 * @param showicon the boolean value as string
	 */
    public void setShowicon(String showicon) throws DominoTagException {
        // A null attribute leaves i_showIcon unchanged.
        if (showicon != null) {
            i_showIcon = boolValue(showicon, "showicon");
        }
    }

    public void setShowicon(boolean showicon) {
        i_showIcon = showicon;
    }


	/**
	 * Writes out the Sametime Link if the enclosing <st:session> or <st:framesession> tag
	 * has Sametime enabled.
	 */
    public int dominoAfterBody() throws JspException {
        // Finds the nearest enclosing tag implementing STSession, such as <st:session> or
        // <st:framesession>.
        STSession sts = (STSession)findAncestorWithClass(this,
        												stSessionClass == null ? 
        												(stSessionClass = classForName("lotus.domino.sttags.STSession")) : 
        												stSessionClass );

        // The body text reaches the page only through the script below; with no ancestor, or
        // Sametime disabled, none of it is written.
        if (sts != null) {
            if (sts.isSTEnabled()) {
                try {
                    JspWriter  out  = bodyContent.getEnclosingWriter();
                    // Without a username attribute, the evaluated body text becomes the display
                    // name.
                    String		name = i_username;
                    if (name == null)
                        name = bodyContent.getString();
                    out.print("<script language='JavaScript'>");
                    // Both strings pass through jsString; a null userid is written as the text
                    // null.
                    out.print("writeSametimeLink('" + jsString(i_userid) + "', '" + jsString(name) +
                              "', " + i_showIcon + ", " + i_showIcon + ");");
                    out.println("</script>");
                }
                catch (IOException ex) {
                    logException(ex);
                }
            }
        }
        else {
            // A missing ancestor is only logged; the page keeps rendering.
            logException("err.invalid_context_or", "st:link", "st:session", "st:framesession");
        }

        // SKIP_BODY here means the body is evaluated once.
        return SKIP_BODY;
    }


    private static String jsString(String s) {
        String v = String.valueOf(s);
        StringBuffer b = new StringBuffer(v.length() + 16);
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                b.append('\\').append(c);
            }
            else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                b.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    b.append('0');
                b.append(hex);
            }
            else {
                b.append(c);
            }
        }
        return b.toString();
    }


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no catch clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}  // LinkTag class
