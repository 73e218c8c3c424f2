/*
 * Stores a value into one item of the enclosing profile document. dominoStartTag locates the
 * enclosing profile tag and parses the data type attribute. dominoEndTag converts the string value
 * to a typed value through the profile's document data, using the resolved locale and time zone,
 * and replaces the item with it. With no explicit data type, the existing item's type is reused. A
 * failed conversion is reported with a message chosen by the type.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

public class ProfileSetItemTag extends SetItemTag
{
	ProfileDocumentTag profile = null;
	protected String getShortName()
	{
		return "<domino:profilesetitem>";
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
		parseDataType();
		// The body is skipped; the value comes only from attributes.
		return SKIP_BODY;
	}
	/**
	 * end the Tag
	 * 
	 */
	public int dominoEndTag() throws JspException
	{
		Document doc = profile.getDocument();
		if(doc == null){
			logException("err.invalid_document_context", getShortName());
		}
		// A missing value becomes the empty string before conversion.
		if(i_value == null){
			i_value = "";
		}
		Item item = null;
		try{
			item = doc.getFirstItem(i_name);
			// The existing item's type is taken only when no data type string was given and the
			// item exists.
			if( i_strDataType == null && item != null){
				i_datatype = item.getType();
			}
			if (i_datatype == 512){
				logException("err.invaliddatatype", getShortName());
			}

			// A value already set as an object is written as is, without conversion from the
			// string.
			if(i_itemValue == null){
				i_itemValue = profile.getDocumentData().convertToValue(i_value, i_datatype, i_mvSeparator, resolveLocale(), resolveTimeZone());
			}
			if(i_itemValue != null){				
				println(getShortName()+" trying to update "+i_name+ " with "+i_itemValue);
				// A null result from replaceItemValue is only printed, not reported as an error.
				if(doc.replaceItemValue(i_name, i_itemValue) == null){
					println(getShortName()+" failed to update "+i_name+" with "+i_value);
				}
			}
			else{
				// Conversion gave null; the message names a date, a number or a general attribute
				// problem by type.
				if(i_datatype == Item.DATETIMES){
					logException("err.invalid_attribute_date", "value", getShortName(), i_value);
				}
				else if(i_datatype == Item.NUMBERS){
					logException("err.invalid_attribute_number", "value", getShortName(), i_value);
				}
				else{
					logException("err.invalid_attribute", "value", getShortName(), i_value);
				}
			}	
		} catch (NotesException ne){
			logException(ne);
		}
		return EVAL_PAGE;
	}
}
