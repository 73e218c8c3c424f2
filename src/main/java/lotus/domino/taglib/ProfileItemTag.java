/*
 * Writes one item of the enclosing profile document into the page, or exposes it as page
 * attributes instead. dominoStartTag finds the enclosing profile document tag and stores it in a
 * field, so it must run before dominoEndTag. dominoEndTag then picks the item name, with non-empty
 * body text taking precedence over the name attribute. It formats the item's value with an
 * optional formatter, locale and time zone. Finally it either prints the text or stores the Item
 * and the formatted string under the id and formattedid names.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

public class ProfileItemTag extends ItemTag
{
	static final String TAB = "\t";
	/**
	 * Enclosing profile document tag, set in dominoStartTag and read in dominoEndTag.
	 */
	ProfileDocumentTag profile = null;
	protected String getShortName()
	{
		return "<domino:profileitem>";
	}
	/**
	 * Tag name followed by name and format on tab-indented lines, each only when set; name "Color"
	 * alone gives "<domino:profileitem>\n\tname=Color".
	 */
	protected String getDebugDesc(){
		StringBuffer sb = new StringBuffer();
		sb.append(getShortName());
		if(i_name != null){
			sb.append("\n\tname=");
			sb.append(i_name);
		}
		if(i_format != null){
			sb.append("\n\tformat=");
			sb.append(i_format);
		}
		return sb.toString();
	}
	/**
	 * start the Tag
	 * 
	 */
	public int dominoStartTag() throws JspException{
		profile = getProfileDocumentTag();
		if(profile == null){
			logException("err.invalid_document_context", getShortName());
		}
		// The body is evaluated because its text can supply the item name.
		return EVAL_BODY_TAG;
	}
	
	/**
	 * end the Tag
	 * 
	 */
	public int dominoEndTag() throws JspException
	{			
				
		try{
			Document doc = profile.getDocument();
			if(doc == null){
				logException("err.invalid_document_context", getShortName());
			}
			
			String realName = i_bodyText; // user may specify body text which
											// supercedes name= property
			if (i_debug && realName != null)
				println(TAB+"item="+realName);
			// An empty body counts the same as none, so the name attribute is used.
			if (realName == null || realName.length() == 0)
				realName = i_name;

			// Stays empty when no name is known or the document lacks the item, so nothing visible
			// is printed and formattedid receives "".
			String value = "";
			Formatter formatter = null;
			if(i_format != null){
				formatter = Formatter.getFormatter(i_format);
			}
			
			Item item = null;
			if (realName != null &&  doc.hasItem(realName))
			{
				value = Util.getFormattedItemData(getSessionData(), doc, realName, formatter, resolveLocale(), resolveTimeZone());
				item  = doc.getFirstItem(realName);
			}
			/* handle id, formattedid and no id */
			if( i_id == null && i_formattedId == null ){
				// Printing happens only when neither id nor formattedid is given; otherwise the
				// value goes only to page attributes.
				pageContext.getOut().print(value);
			}
			else{
				if(i_id != null && item != null){		
					// Set only when the item exists, so a missing item leaves any earlier
					// attribute of that name as it was.
					pageContext.setAttribute(i_id , (Object) item);
				}
				if(i_formattedId != null){
					pageContext.setAttribute(i_formattedId , (Object) value);					
				}
			}
		} catch (IOException ioe){
			logException(ioe);
		} catch (NotesException ne){
			logException(ne);
		}
		return EVAL_PAGE;
	}
		
}
