package lotus.domino.sttags;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.taglib.DominoTag;
import lotus.domino.taglib.HTML;
import lotus.domino.taglib.Names;

/**
 * This creates a framset.
 */
public class FrameSetTag extends DominoTag {

	// <st:frameset>'s optional attributes
	/**
	 * This holds the passed Sametime Server's IP address or server host name.
	 */
    String i_stServerPassed = null;
	/**
	 * This holds the resolved Sametime Server's IP address or server host name.
	 */
    String i_stServer = null;
	/**
	 * This holds the src of the document that is inside the frame with the name 'stapplet'
	 */
    String i_src = "stframebody.jsp";
	/**
	 * This holds properties for the frameset that should be created.
	 */
    Properties i_properties = new Properties();

	/**
	 * Default constructor
	 *
	 */
    public FrameSetTag()
    {
        super(null);
    }

	/**
	 * Returns the short name for this tag.
	 *
	 * @return the short name for this tag
	 */
    public String getShortName()
    {
        return "<st:frameset>";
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
     * Each setter stores its attribute for HTML.framesetOpen. Properties rejects a null value with
     * NullPointerException, so these need a non-null argument.
     */
    public void setBorder(String border)
    {
        i_properties.setProperty("border", border);
    }

    public void setBordercolor(String bordercolor)
    {
        i_properties.setProperty("bordercolor", bordercolor);
    }

    public void setClass(String clss)
    {
        i_properties.setProperty("class", clss);
    }

    public void setCols(String cols)
    {
        i_properties.setProperty("cols", cols);
    }

    public void setFrameborder(String frameborder)
    {
        i_properties.setProperty("frameborder", frameborder);
    }

    public void setFramespacing(String framespacing)
    {
        i_properties.setProperty("framespacing", framespacing);
    }

    public void setId(String id)
    {
        i_properties.setProperty("id", id);
    }

    public void setLang(String lang)
    {
        i_properties.setProperty("lang", lang);
    }

    public void setLanguage(String language)
    {
        i_properties.setProperty("language", language);
    }

    public void setRows(String rows)
    {
        i_properties.setProperty("rows", rows);
    }

    public void setStyle(String style)
    {
        i_properties.setProperty("style", style);
    }

    public void setTitle(String title)
    {
        i_properties.setProperty("title", title);
    }

	/**
	 * This method sets the passed Sametime Server's IP address or server host name.
	 * It gets called by Jsp container automatically when initializing <st:frameset>'s optional attributes.
	 *
	 * @param stServer the Sametime's IP address or Server's host name
	 */
    public void setStserver(String stServer) {
        i_stServerPassed = stServer;
    }

	/**
	 * This method sets the document which is displayed inside the frame named stapplet
	 *
	 * @param src the src of the frame which contains the applet or the gui part of stlinks
	 */
    public void setSrc(String src) {
        // A null src keeps the default stframebody.jsp.
        if (src != null) {
        	i_src = src;
        }
    }


	/**
	 * Resolves the Sametime Server address, starting with the one passed to the <st:frameset> tag,
	 * writes out the STLinks style sheet and scripts and opens the frameset.
	 */
    public int dominoStartTag() throws JspException
    {
        // With a null result neither the frameset open nor its close is written, yet the body,
        // including any frames, is still included.
        i_stServer = resolve(Names.STSERVER, i_stServerPassed);
        if (i_stServer != null) {
            try {
                JspWriter  out = pageContext.getOut();
                
                // write out js for dynamic loading of the applet
                out.println("<link type='text/css' href='http://" + i_stServer +
                            "/stlinks/stlinks.css' rel='stylesheet'>");
                out.println("<script language='JavaScript' src='http://" + i_stServer +
                            "/stlinks/stlinks.js'></script>");
                out.println("<script language='JavaScript' >");
                out.println("\tsetSTLinksURL('http://" + i_stServer +
                            "/stlinks');");
                // additional js part for the framset
                
                out.println("\t");
                // The emitted script queues watchNames calls until stlinksAppletUp reports the
                // applet ready; only the latest names are kept, since each early call overwrites
                // namesToWatch.
                out.println("\tvar stLinksUp = false;");
                out.println("\tvar namesToWatch = null;");
                out.println("\t");
                out.println("\tfunction stlinksAppletUp() {");
                out.println("\t\tstLinksUp = true;");
                out.println("\t\tif (namesToWatch) {");
                // 'stapplet' must match the frame name written in dominoEndTag.
                out.println("\t\t\tframes['stapplet'].watchNames(namesToWatch);");
                out.println("\t\t\tnamesToWatch = null;");
                out.println("\t\t}");
                out.println("\t}");
                out.println("\t");
                out.println("\tfunction watchNames(names) {");
                out.println("\t\tif (stLinksUp)");
                out.println("\t\t\tframes['stapplet'].watchNames(names);");
                out.println("\t\telse");
                out.println("\t\t\tnamesToWatch = names;");
                out.println("\t}");
                out.println("\t");
                out.println("\tfunction updateLinkStatus(linkId, statName, desc) {");
                out.println("\t\tupdateLinkStatusInFrames(this, linkId, statName, desc);");
                out.println("\t}");
                out.println("\t");
                // Forwards the status to each direct child frame that defines updateLinkStatus;
                // frames nested deeper are not visited.
                out.println("\tfunction updateLinkStatusInFrames(parent, linkId, statName, desc) {");
                out.println("\t\tfor(var i=0; i < parent.frames.length; i++) {");
                out.println("\t\t\tif (typeof parent.frames[i].updateLinkStatus == 'function')");
                out.println("\t\t\t\tparent.frames[i].updateLinkStatus(linkId, statName, desc);");
                out.println("\t\t}");
                out.println("\t}");
                out.println("\t");
                out.println("\tfunction stLinkClicked(linkId, statName) {");
                out.println("\t\tframes['stapplet'].stLinkClicked(linkId, statName);");
                out.println("\t}");
                
                // end js part for frameset
                out.println("</script>");
                
                // add the size of the applet frame to rows or cols, defaulting to cols
                String cols = i_properties.getProperty("cols");
                String rows = i_properties.getProperty("rows");
                String size;
                Properties props = (Properties) i_properties.clone();
				// Appends a zero-sized track for the applet frame that dominoEndTag writes last.
				// When both are set only rows gets it: rows='50%,*' becomes '50%,*,0'.
				// cols='200,*' alone becomes '200,*,0'; with neither, cols becomes '*,0'.
				if (cols != null && rows != null) { 
	                size = rows + ",0";
	                props.setProperty("rows", size);				
				}
				else if (rows != null && cols == null) {
	                size = rows + ",0";
	                props.setProperty("rows", size);
				}
				else if (cols != null && rows == null) {
	                size = cols + ",0";
	                props.setProperty("cols", size);
				}
				else {
	                size = "*,0";
	                props.setProperty("cols", size);
				}

				// The frameset is opened from the updated copy of the properties, so the added
				// track is part of the tag.
				out.println(HTML.framesetOpen(props));
            }
            catch (IOException ex) {
                logException(ex);
            }
        }

        // EVAL_BODY_INCLUDE lets the page's own frames sit inside the opened frameset, ahead of
        // the applet frame.
        return EVAL_BODY_INCLUDE;
    }


	/**
	 * Writes out the applet as the last frame of the framset and closes the frameset.
	 */
    public int dominoEndTag() throws JspException
    {
        if (i_stServer != null) {
            try {
                JspWriter  out = pageContext.getOut();
                // Written after the body so this frame fills the last, zero-sized track added in
                // dominoStartTag.
                out.println("<frame src='" + i_src + "' name='stapplet' scrolling='no' border='0' frameborder='0'>");
                out.println(HTML.framesetClose());
            }
            catch (IOException ex) {
                logException(ex);
            }
        }

        return EVAL_PAGE;
    }

}  // class FrameSetTag
