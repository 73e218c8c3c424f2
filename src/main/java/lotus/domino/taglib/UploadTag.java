package lotus.domino.taglib;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 * Renders an object tag that draws user interface for uploading attachments
 * in a Domino document using the Domino Web Access UploadControl. The ActiveX UploadControl is
 * for IE browsers, but to use in Domino, we need to deploy an iNotes cab to the clients.
 * The cab contains some ActiveX controls to do the browser uploading of attached files to document.
 * This is an example syntax for using the upload tag:
 *
 
 <BODY>
 <domino:view name="tag upload view">
 <domino:docloop>
 <domino:form name="tag upload form">
 <domino:editing mode="edit">
 <h2>Simple Form to Display Document Upload Attachment Control</h2>
 <PRE>
 <br>Subject: <domino:field name="Subject"/>
 <br>Categories: <domino:field name="Categories"/>
 <br>Body: Domino Web Controls
 <br><domino:richtext name="body" image="jsp/treeProvider.nsf"/>
 <domino:datetime><br>Modified: <domino:field name="$UpdatedBy"/> on <domino:field name="$Revisions"/></domino:datetime>
 <br>&nbsp;
 <h2>UploadTag takes &lt;domino:attachments&gt; requires file attachment separator ","</h2>
 <br><domino:attachments
 
   name="UploadAttachments" 
   bgcolor="#FFFFFF"
   width="100%" 
   height="200" 
   draw="true" 
   maxsize="0" 
   ></domino:attachments><br>

</PRE>
 </domino:editing>
 </domino:form>
 </domino:docloop>
 </domino:view>
 </BODY>

 */
public class UploadTag extends DominoTag
{
	/**
	 The parent <domino:form> tag.
	 */
	FormTag i_formTag = null;
	
	/**
	 * The name of the attachment control, this equates to the item name on the Document
	 */
	String i_name = null;
	
	/**
	 * The HTML bgcolor attribute for the attachment control
	 */
	String i_bgColor = "#FFFFFF";
	
	/**
	 * The HTML width attribute for the attachment control
	 */
	String i_width = "100%";
	
	/**
	 * The HTML height attribute for the attachment control
	 */
	String i_height = "200";
	
	/**
	 * Specify if you would like the upload control to show the buttons
	 * Add would show the upload window
	 */
	String i_buttons = "1"; // 1 for on, 0 for off
	
	/**
	 * The max filesize of attachments that can be uploaded by the user
	 * in the upload control
	 */
	String i_maxsize = "0";
	
	/**
	 * Default name for the attachment control.
	 */
	public static String DEFNAME="DominoAttachment";
	
	/**
	 * Kept across calls. Each render overwrites the same keys before the object tag is written.
	 */
	Properties i_prop = new Properties();
	
	/**
	 * constructor for the UploadTag.
	 */
	public UploadTag()
	{
		super(null);
	}


	/**
	 Returns the short name of the tag, "<domino:attachments>". This is
	 used to identify the tag in error messages.
	 */
	protected String getShortName()
	{
		return "<domino:attachments>";
	}

	/**
	 Returns the long name of the tag instance. This is used to identify
	 the tag in error messages.
	 */
	protected String getDebugDesc()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( getShortName() );  
		if( i_name != null )
		{
			sb.append("\n\tname=");
			sb.append( i_name );
		}
		if( i_bgColor != null )
		{
			sb.append("\n\tbgcolor=");
			sb.append( i_bgColor );
		}
		if( i_width != null )
		{
			sb.append("\n\twidth=");
			sb.append( i_width );
		}	
		if( i_height != null )
		{
			sb.append("\n\theight=");
			sb.append( i_height );
		}
		if( i_locale != null )
		{
			sb.append("\n\tlocale=");
			sb.append( i_locale );
		}						
		return sb.toString();
	}

	/**
	 The name of the attachment item in the document,
	 this is also used as the id for the activex control
	 */
	public void setName( String name )
	throws DominoTagException
	{
		i_name = nameValue( name, "name" );
	}

	/**
	 * This allows the user to specify the draw attribute;
	 * true sets the control's General_DrawButtons parameter to 0.
	 * @param draw
	 * @throws DominoTagException
	 */
	public void setDraw( String draw )
	throws DominoTagException
	{
		// A true value sets "0"; false sets "1".
		boolean d = boolValue( draw , "draw");
	    i_buttons = d ? "0" : "1";
	}
	
	/**
	 * Same rule as the String form.
	 */
	public void setDraw( boolean draw )
	{
	    i_buttons = draw ? "0" : "1";
	}	
	
	/**
	 This method allows the user to change the bgcolor in the upload control
	 */
	public void setBgcolor( String s)
	{
		i_bgColor = s;
	}
	
	/**
	 * This method allows the user to change the width of the activex upload control
	 */
	public void setWidth( String s)
	{
		i_width = s;
	}
	
	/**
	 * This method allows the user to change the height of the activex upload control
	 */
	public void setHeight( String s)
	{
		i_height = s;
	}
	
	public void setMaxsize( String s)
	{
		// A value that does not parse as an int is reported, and the previous size ("0" by
		// default) is kept.
		try
		{
			Integer.parseInt( s );
			i_maxsize = s;
		}
		catch ( NumberFormatException e )
		{
			this.println( getShortName() + "Invalid Max File Size " + s );
		}
	}	
	
	boolean isValid()
	{
		boolean result = true;
		return result;
	}
	
	/**
	 This method requires that this tag be enclosed within a
	 <domino:form> tag. The tag body is skipped.
	 */
	public int dominoStartTag()
	throws JspException
	{
		i_formTag = getFormTag();
		// dominoEndTag relies on the form tag found here.
		if( i_formTag == null )
			logException("err.invalid_context", getShortName(), "domino:form");
	    return SKIP_BODY;
	}
	
	/**
	 Writes the upload control, or a comment if the browser is Netscape.
	 */
	public int dominoEndTag()
	throws JspException
	{
		// The request is stored in the page context.
		HttpServletRequest httpRequest = (HttpServletRequest ) pageContext.getAttribute( PageContext.REQUEST );
		//Get a handle to the JspWriter for output.
		JspWriter out = pageContext.getOut();
		
		try
		{
			boolean mspreview = Util.isNetscape( httpRequest );			
			if( !mspreview )
			{
	            printAttachmentTag(out, httpRequest);				
			} 
			else 
			{
				//Netscape is not supported.
				this.println("$$Netscape");
				out.println( "<!--" + Resource.getString( resolveLocale(), "err.not_available", getShortName() ) + "-->" );
			}
		}
		catch( IOException e )
		{
			logException(e);
		} // try...catch
		return EVAL_PAGE;
	}

	/**
	 * This is method is the main component of the upload tag
	 * it outputs the actual object tag with correct parameters for the upload plugin
	 * Then it outputs the hidden field that gets updated as the attachments get added and
	 * deleted. Then it outputs the script that updates that field on submit.
	 * @param out
	 * @param httpRequest
	 * @throws DominoTagException
	 * @throws IOException
	 */
	private void printAttachmentTag(JspWriter out, HttpServletRequest httpRequest)
		throws DominoTagException, IOException, JspException
	{
        String prefix = "";
        //Add on the port number
        String hostname = httpRequest.getServerName();
        int port = httpRequest.getServerPort();
        // Only port 80 is left off. Server "host" on 8080 gives "host:8080", and on 80 just
        // "host". The result feeds the codebase and General_ServerName URLs.
        if( port != 80 )
	    	hostname = hostname + ":" + port;
        this.println(getShortName() + hostname + ":" + port); // in Debug mode
	    try
	    {
	    	// Get Pointers to the session and the form
	    	// by pushing the session back on the scope 
	    	// so other tags can access it
			HttpSession session = (HttpSession ) pageContext.getAttribute( PageContext.SESSION );
			session.setAttribute("Domino.Session", getSession());
				    	
    		FormData formData = i_formTag.getFormData();
	    	Document doc = formData.getDocument();
			
	    	//Get the universal id of the document
			String noteId = doc.getUniversalID(); 
			
			// Check to see if we are updating the document
			// If we are, update the h_AttachmentTimes item
			// with values from the hidden field inserted
			// previously by this tag
			if ( i_formTag.isSaving() )
			{				
				//Get the attachment times from the hidden field
				String attTimes = httpRequest.getParameter( i_name + "_times");
				// The parameter read here comes from the hidden field written below as name +
				// "_times". The item is replaced before it is read back further down, so the
				// control shows the submitted times.
				if ( attTimes != null )
				{
					//Update the document
					doc.replaceItemValue("h_AttachmentTimes", attTimes);
				}
			}
			
			//Inform the formTag that we have attachments
			i_formTag.setAttachments( true );	

			// Prepare the data to render the upload control
			
			//Get the Domino session
			Session s = formData.getSession();
			s.getServerName();
            // This is read after any update above, so it holds the submitted times when the form
            // is being saved.
            String attTimes = doc.getItemValueString("h_AttachmentTimes");
            Vector atts = s.evaluate("@AttachmentLengths", doc);
            Vector attNames = s.evaluate("@AttachmentNames", doc);
            
	    	//Configure the codebase to point to the upload application
			String codebase ="http://" + hostname + "/iNotes6.cab#Version=\"6,0,14,0\"";
			// The cab is loaded from the same host and port as the page, always over http.
			i_prop.put("\ncodebase", codebase);
	    	i_prop.put("\nwidth", i_width);
	    	i_prop.put("\nheight", i_height);
	    	//Make sure the clsid remains the same so the activex control can be found
	    	i_prop.put("\nclassid", "clsid:3BFFE033-BF43-11d5-A271-00A024A51325");
	    	// The name serves as the item name, the element id, and the prefix of the script
	    	// function and hidden field, so it must be valid in all of those.
	    	i_prop.put("name", i_name);
	    	i_prop.put("id", i_name);
	    	//Print the object tag
			out.println(HTML.objectTagOpen(i_prop));
			
			out.println(HTML.paramTag("General_Mode", "1"));
			//Render the URL to upload attachments
			out.println(HTML.paramTag("General_URL", "UploadHandler?dbname=" + resolve(Names.DBNAME, formData.i_dbName) + "&unid="  + noteId  + (i_debug?"&debug=1":"")));
			out.println(HTML.paramTag("General_ServerName", "http://" + hostname));
			out.println(HTML.paramTag("General_BgColor", i_bgColor));
			out.println(HTML.paramTag("General_DrawButtons", i_buttons));	
			out.println(HTML.paramTag("General_MaxFileSize", i_maxsize));	
			//Tell the upload control it is used from the Domino tags
			out.println(HTML.paramTag("General_DominoTag", "1"));	
			//Try to get the locale from this page context first
			String controlLanguage = resolveLocale().getLanguage();
			if ( controlLanguage == null )
			{
				//Try to get it from the forms context
				controlLanguage = i_formTag.resolveLocale().getLanguage();
				if ( controlLanguage == null )
				{	
					//We still do not have a language, try the query string
					controlLanguage = httpRequest.getParameter("language");
				}
			}
				
			// General_Language is written only when a language was found.
			if ( controlLanguage != null )
			{
				out.println(HTML.paramTag("General_Language", controlLanguage));
			}
			
			// Lengths and names are sent as comma-separated lists built by joinEntries.
			out.println(HTML.paramTag("Attachment_Lengths", joinEntries(atts)));	
			out.println(HTML.paramTag("Attachment_Names", joinEntries(attNames)));	
			out.println(HTML.paramTag("Attachment_Times", attTimes));
			// The control is read-only unless the form is in edit mode.
			if ( i_formTag.isEditMode() )
			{
				out.println(HTML.paramTag("Attachment_ReadOnly","0"));	
			}		
			else
			{
				out.println(HTML.paramTag("Attachment_ReadOnly","1"));	
			}
			out.println(HTML.objectTagClose());
			
		    //Create a hidden field, at form load this field will have the "Attachment_Times"
		    //Parameter from the ActiveX control. AFTER we are notified of the successful upload,
		    //on submit, this parameter will get updated again. This preserves the internal attachment times
		    //the upload control is looking for if we are NOT submitting.
		    out.println("<input type=\"hidden\" name=\"" + i_name + "_times\" value=\"" + escapeAttribute( attTimes ) + "\">");
			
			//Add an OnSubmit method to update the "Attachment_Times" hidden item to persist
			//them to the document, also notifies the control that we are uploading
			out.println("<SCRIPT>");
			// The function name built here must match the one passed to addOnSubmitMethod after
			// the script.
			out.println("function " + i_name  + "OnSubmit() {");
			//Capture the specific namespace preferred
			prefix = ContainerAdapterAccess.encodeNS( "", pageContext );
			// When a namespace prefix is returned, it goes before DominoForm so the form is found
			// in a namespaced page. With null, the plain form name is used.
			if ( prefix != null )
				out.println("	" + prefix + "DominoForm." + i_name + "_times.value = document.all." + i_name + ".Attachment_Times;");
			else
				out.println("	DominoForm." + i_name + "_times.value = document.all." + i_name + ".Attachment_Times;");
			// Times are copied into the hidden field before the control starts its upload, and the
			// function then returns true.
			out.println("	document.all." + i_name + ".Attachment_UploadFiles();");
			out.println("	return( true ) ;");
			out.println("}");
			out.println("</SCRIPT>");			
			
			//Register the OnSubmit Method to be executed when the form is submitted
			formData.addOnSubmitMethod(  i_name + "OnSubmit" );
	    }
	    catch( NotesException e ) 
	    { 
	    	// Output written before the exception stays in the page.
	    	logException( e );
	    }
		
	}

	/**
	 * Escapes a value for use inside a double-quoted HTML attribute.
	 */
	private static String escapeAttribute( String value )
	{
		// This is only for double-quoted attributes: apostrophes pass through unchanged. A null
		// value gives null.
		if ( value == null )
			return null;
		StringBuffer sb = new StringBuffer( value.length() );
		for ( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt( i );
			switch ( c )
			{
			case '&':
				sb.append( "&amp;" );
				break;
			case '"':
				sb.append( "&quot;" );
				break;
			case '<':
				sb.append( "&lt;" );
				break;
			case '>':
				sb.append( "&gt;" );
				break;
			default:
				sb.append( c );
			}
		}
		return sb.toString();
	}
	
	/**
	 * This method returns a string delimited by ',' characters
	 * of the entries in a vector
	 * @param v
	 * @return
	 */
	private String joinEntries( Vector v)
	{
		// For example, ["a.txt", "b.txt"] gives "a.txt,b.txt", and an empty vector gives "".
		// Entries are written with toString.
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		if ( !v.isEmpty() )
		{
			Enumeration en = v.elements();
			
			while ( en.hasMoreElements() )
			{
				if ( !first )
					sb.append(",");
				else
					first = false;
				sb.append( en.nextElement().toString() );
			}
		}
		return sb.toString();
	}
}
