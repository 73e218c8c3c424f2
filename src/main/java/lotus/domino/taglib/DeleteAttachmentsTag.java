package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
	Tag class for the &lt;domino:deleteattachment&gt; tag.
	<p>
	The &lt;domino:deleteattachment&gt; generates a link to delete the 
	attachments contained in the page.
	</p>
	<p>
	The &lt;domino:deleteattachment&gt; must appear within 
	a &lt;domino:form&gt; tag that has an attachment list.
	</p>

  */
public class DeleteAttachmentsTag extends DocNavTag {

	// name used to build the default label key
	static String MYNAME = "deleteattachment";

	/**
		* Returns the name of the associated element.
		* @return the name of the element
	 */
	protected String getShortName() {
		return "<domino:deleteattachment>";
	}

	/**
		 * Returns the name of the label within the properties file.
		 * @return the label name
		*/
	protected String getDefaultLabelKey() {
		return DocNavTag.DOCNAV + MYNAME;
	}

	/**
		 * Returns the associated document navigation operation
		 * @return the operation
		*/
	String getOperation() {
		return DocNavTag.DELATT;
	}
	
	/**
		 * Invoked after we reach the close of this tag and generates the 
		 * anchor section.
		 * @see DominoBodyTag#dominoStartTag
		 * @exception JspException if a JSP related error occurs
		*/
	public int dominoEndTag() throws JspException {
		println(getShortName() + "inside dominoEndTag");
		FormTag form = getFormTag();
		if (form == null) {
			logException("err.invalid_context", getShortName(), 
					 "domino:form");
		}
		if (form.getAttachmentList() == null) {
			logException("err.delete_attachment");
		}
		try
		{
			JspWriter out = pageContext.getOut();
			if (isEnabled()) {
				String href = getHref();
				i_passThruAttributes.setProperty("href", href);
				String linkValue = getLabel(i_bodyText);
				if (needsSelfSubmitLogic()) {
					generateSelfSubmitCode(pageContext, out);
				}			
				out.print(HTML.anchorOpen(i_passThruAttributes));
				out.print(linkValue);
				out.print(HTML.anchorClose());
			}
			else if (i_showdisabled) {
				out.print(getLabel(i_bodyText));
			}
		} catch (IOException io) {
			logException(io);
		}

		
		return super.dominoEndTag();
	}
	public String getJavascript(String filename)
	{
     StringBuffer url = new StringBuffer();		
	 url.append("javascript:");
	 String result = ContainerAdapterAccess.encodeNS("", pageContext);
	 if (result != null)
		 url.append(result);
	 url.append("dominoDeleteAttachments();");
	 return url.toString();
	}
}
