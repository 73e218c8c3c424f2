package lotus.domino.sttags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.taglib.DominoTag;
import lotus.domino.taglib.Names;

/**
 * This class implements the look up of STLinks.js file and the STLinks applet of a page.
 */
public class SessionTag extends DominoTag implements STSession {

	// <st:session>'s optional attributes
	/**
	 * This holds the passed Sametime Server's IP address or server host name.
	 */
    String		i_stServerPassed	= null;

	/**
	 * This holds the resolved Sametime Server's IP address or server host name.
	 */
    String		i_stServer			= null;


	/**
	 * This holds the server user name to be passed to the STLinks applet.
	 */
    String i_user			= null;

	/**
	 * This holds the user password to be passed to the STLinks applet.
	 */
    String i_password		= null;


	/**
	 * Default constructor
	 */
    public SessionTag() {
        super(null);
    }

	/**
	 * Returns the short name for this tag.
	 *
	 * @return the short name for this tag
	 */
    public String getShortName() {
        return "<st:session>";
    }


	/**
	 * Return string for this tag's debug() method from overridden DominoTag class.
	 *
	 * @return the string with the tag name and set of attributes as arguments.
	 */
    protected String getDebugDesc() {
        StringBuffer b = new StringBuffer();
        b.append(getShortName());
        // The user and password are never added to the debug string.
        if (i_stServerPassed != null) {
            b.append("\n\tstserver=");
            b.append(i_stServerPassed);
        }
        return b.toString();
    }


	/**
	 * This method sets the passed Sametime Server's IP address or server host name.
	 * It gets called by Jsp container automatically when initializing <st:session>'s optional attributes.
	 *
	 * @param stServer the Sametime's IP address or Server's host name
	 */
    public void setStserver(String stServer) {
        i_stServerPassed = stServer;
    }

    /**
	 * This method sets the server user name which will be passed to STLinks applet to autologin
	 * It gets called by Jsp container automatically when initializing <st:session>'s optional attributes.
	 *
	 * @param user the server user name which will be passed to STLinks applet to autologin
	 */
    public void setUser(String user) {
        i_user = user;
    }


	/**
	 * This method sets the user passord which will be passed to STLinks applet to autologin
	 * It gets called by Jsp container automatically when initializing <st:session>'s optional attributes.
	 *
	 * @param password the user password which will be passed to STLinks applet to autologin
	 */
    public void setPassword(String password) {
        i_password = password;
    }



	/**
	 * Return whether Sametime was enabled on this page or not
	 *
	 * @return true if a Sametime Server address was resolved for this tag.
	 */
    public boolean isSTEnabled() {
        // Always false until dominoStartTag has run.
        return (i_stServer != null);
    }


	/**
	 * Resolves the Sametime Server address, starting with the one passed to the <st:session> tag,
	 * and writes out the STLinks style sheet and scripts.
	 */
    public int dominoStartTag() throws JspException {
        // Stylesheet and scripts are written before the body so nested <st:link> tags can call
        // into them. A null result writes nothing here or in dominoEndTag and makes isSTEnabled
        // false.
        i_stServer = resolve(Names.STSERVER, i_stServerPassed);
        if (i_stServer != null) {
            try {
                JspWriter  out = pageContext.getOut();
                out.println("<link type='text/css' href='http://" + i_stServer +
                            "/stlinks/stlinks.css' rel='stylesheet'>");
                out.println("<script language='JavaScript' src='http://" + i_stServer +
                            "/stlinks/stlinks.js'></script>");
                out.println("<script language='JavaScript' >");
                out.println("\tsetSTLinksURL('http://" + i_stServer +
                            "/stlinks');");
                out.println("</script>");
            }
            catch (IOException ex) {
                logException(ex);
            }
        }

        // The body is written through unchanged whether or not a server was resolved.
        return EVAL_BODY_INCLUDE;
    }


	/**
	 * Writes out the STLinks applet.
	 */
    public int dominoEndTag() throws JspException {
        // The applet script comes after the body, so it follows every link written by nested tags.
        if (i_stServer != null) {
            try {
                JspWriter  out = pageContext.getOut();
                out.println("<script language='JavaScript' >");
                // Credentials pass through jsString; an absent user or password is written as the
                // text null.
                out.println(
                    "\twriteSTLinksApplet('" + jsString(i_user) + "', '" + jsString(i_password) + "', false);");
                out.println("</script>");
            }
            catch (IOException ex) {
                // An IOException is only logged; the page continues without the applet.
                logException(ex);
            }
        }

        return EVAL_PAGE;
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

}   // SessionTag class
