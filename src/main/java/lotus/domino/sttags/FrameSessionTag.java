package lotus.domino.sttags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.taglib.DominoTag;
import lotus.domino.taglib.Names;

/**
 * This class implements the look up of STLinks.js file for the Sametime Based Frames.
 */
public class FrameSessionTag extends DominoTag implements STSession {

	// <st:framesession>'s optional attributes
	/**
	 * This holds the passed Sametime Server's IP address or server host name.
	 */
    String	i_stServerPassed	= null;

	/**
	 * This holds the resolved Sametime Server's IP address or server host name.
	 */
    String	i_stServer			= null;


	/**
	 * Default constructor
	 */
    public FrameSessionTag() {
        super(null);
    }

	/**
	 * Returns the short name for this tag.
	 *
	 * @return the short name for this tag
	 */
    public String getShortName() {
        return "<st:framesession>";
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
        return b.toString();
    }


	/**
	 * This method sets the passed Sametime Server's IP address or server host name.
	 * It gets called by Jsp container automatically when initializing <st:framesession>'s optional attributes.
	 *
	 * @param stServer the Sametime's IP address or Server's host name
	 */
    public void setStserver(String stServer) {
        i_stServerPassed = stServer;
    }


	/**
	 * Return whether Sametime was enabled on this page or not
	 *
	 * @return true if a Sametime Server address was resolved for this tag.
	 */
    public boolean isSTEnabled() {
        // Only meaningful after dominoStartTag has run; before that it is always false.
        return (i_stServer != null);
    }


	/**
	 * Resolves the Sametime Server address, starting with the one passed to the <st:framesession> tag,
	 * and writes out the STLinks style sheet and scripts.
	 */
    public int dominoStartTag() throws JspException {
        // Output is written here, before the body, so nested <st:link> tags find the script loaded
        // and the URL set when their own script runs. A null result writes nothing and makes
        // isSTEnabled false.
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
	 * Writes out that the page finished loading.
	 */
    public int dominoEndTag() throws JspException {
        // STLinksPageLoaded is emitted after the body, so it follows every link script written by
        // nested <st:link> tags.
        if (i_stServer != null) {
            try {
                JspWriter  out = pageContext.getOut();
                out.println("<script language='JavaScript' >");
                out.println("\tSTLinksPageLoaded();");
                out.println("</script>");
            }
            catch (IOException ex) {
                logException(ex);
            }
        }

        return EVAL_PAGE;
    }

}  // FrameSessionTag class
