package lotus.domino.sttags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.taglib.DominoTag;
import lotus.domino.taglib.Names;

/**
 * This class implements the look up of STLinks.js file in the Sametime Based Frames
 */
public class FrameBodyTag extends DominoTag {

	// <st:framebody>'s optional attributes
	/**
	 * This holds the passed Sametime Server's IP address or server host name.
	 */
    String	i_stServerPassed	= null;

	/**
	 * This holds the resolved Sametime Server's IP address or server host name.
	 */
    String	i_stServer			= null;


	/**
	 * This holds the server user name to be passed to the STLinks applet.
	 */
    String	i_user				= null;

	/**
	 * This holds the user password to be passed to the STLinks applet.
	 */
    String	i_password			= null;


	/**
	 * Default constructor
	 *
	 */
    public FrameBodyTag() {
        super(null);
    }

	/**
	 * Returns the short name for this tag.
	 *
	 * @return the short name for this tag
	 */
    public String getShortName() {
        return "<st:framebody>";
    }


	/**
	 * Return string for this tag's debug() method from overridden DominoTag class.
	 *
	 * @return the string with the tag name and set of attributes as arguments.
	 */
    protected String getDebugDesc() {
        StringBuffer b = new StringBuffer();
        b.append(getShortName());
        if (i_stServerPassed != null) {
            b.append("\n\tstserver=");
            b.append(i_stServerPassed);
        }
        // The password is never added to the debug string, whatever attributes are set.
        if (i_user != null) {
            b.append("\n\tuser=");
            b.append(i_user);
        }
        return b.toString();
    }

	/**
	 * This method sets the passed Sametime Server's IP address or server host name.
	 * It gets called by Jsp container automatically when initializing <st:framebody>'s optional attributes.
	 *
	 * @param stServer the Sametime's IP address or Server's host name
	 */
    public void setStserver(String stServer) {
        i_stServerPassed = stServer;
    }


	/**
	 * This method sets the server user name which will be passed to STLinks applet to autologin
	 * It gets called by Jsp container automatically when initializing <st:framebody>'s optional attributes.
	 *
	 * @param user the server user name which will be passed to STLinks applet to autologin
	 */
    public void setUser(String user) {
        i_user = user;
    }


	/**
	 * This method sets the user passord which will be passed to STLinks applet to autologin
	 * It gets called by Jsp container automatically when initializing <st:framebody>'s optional attributes.
	 *
	 * @param password the user password which will be passed to STLinks applet to autologin
	 */
    public void setPassword(String password) {
        i_password = password;
    }



	/**
	 * Resolves the Sametime Server address, starting with the one passed to the <st:framebody> tag.
	 */
    public int dominoStartTag() throws JspException {
        // The resolved value, not the passed one, gates all output; when it comes back null,
        // dominoEndTag writes nothing.
        i_stServer = resolve(Names.STSERVER, i_stServerPassed);
        // The tag body is never evaluated, so content placed inside <st:framebody> is dropped.
        return SKIP_BODY;
    }


	/**
	 * Writes out the STLinks script and the applet of the framebody.
	 */
    public int dominoEndTag() throws JspException {
        // The stlinks.js include is written before the inline script so setSTLinksURL and
        // writeSTLinksApplet run after that file has loaded.
        if (i_stServer != null) {
            try {
                JspWriter  out = pageContext.getOut();
                out.println("<script language='JavaScript' src='http://" + i_stServer +
                            "/stlinks/stlinks.js'></script>");
                out.println("<script language='JavaScript' >");
                out.println("\tsetSTLinksURL('http://" + i_stServer +
                            "/stlinks');");
                // Both values pass through jsString so quotes and markup cannot end the
                // single-quoted literals; a null attribute reaches the script as the text null.
                out.println(
                    "\twriteSTLinksApplet('" + jsString(i_user) + "', '" + jsString(i_password) + "', false);");
                out.println("</script>");
            }
            catch (IOException ex) {
                // An IOException stops output part way and is only logged; the rest of the page is
                // still processed.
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

}  // FrameBodyTag class
