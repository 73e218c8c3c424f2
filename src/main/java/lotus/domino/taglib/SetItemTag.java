/*
 * Writes one item on the document of the enclosing updateable document context. The attributes set
 * the item name and its value, given as a string or as a typed object. At start the tag finds the
 * context and maps the datatype; at end it picks the final type, converts string values and
 * updates the item.
 */
package lotus.domino.taglib;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

/*
<p>This is a Domino tag setItem sets the value of an item within a Domino document. 
<p> It takes as input the name, value, datatype and mvseparator parameters.
*/

public class SetItemTag extends DominoTag {

	String i_name=null;
	String i_value=null;
	Object i_itemValue=null;
	/**
	 * 512 is the value these checks treat as no valid type; parseDataType replaces it before the
	 * end tag runs.
	 */
	int i_datatype=512;
	String i_strDataType=null;
	/**
	 * The concatenated separators; stays null when no mvseparator attribute is given.
	 */
	String i_mvSeparator=null;
	UpdateableDocumentContext i_docData=null;

public SetItemTag() { super(null); }

protected String getShortName() {
	return "<domino:setitem>";
}

// Describe the tag's attributes for debugging
protected String getDebugDesc() {
	StringBuffer buf = new StringBuffer();
	buf.append(this.getShortName());
	if (this.i_name!=null) {
		buf.append("\n\tname=");
		buf.append(this.i_name);
	}
	if (this.i_value!=null) {
		buf.append("\n\tvalue=");
		buf.append(this.i_value);
	}
	if (this.i_strDataType!=null) {
		buf.append("\n\tdatatype=");
		buf.append(this.i_strDataType);
	}
	return buf.toString();
}

public void setValue(String value) {
	this.i_value = value;
}

public void setValue(Vector value) {
	this.i_itemValue = value;
}

/**
 * Typed values skip string conversion and supply a default datatype, unless one was set
 * explicitly.
 */
public void setValue(DateTime value) {
	this.i_itemValue = value;
	if(this.i_strDataType==null) this.i_strDataType="datetime";
}

public void setValue(Number value) {
	this.i_itemValue = value;
	if(this.i_strDataType==null) this.i_strDataType="number";
}

public void setValue(int value) {
	this.i_itemValue = new Integer(value);
	if(this.i_strDataType==null) this.i_strDataType="number";
}

public void setValue(double value) {
	this.i_itemValue = new Double(value);
	if(this.i_strDataType==null) this.i_strDataType="number";
}

public void setName(String name) {
	this.i_name = name;
}

public void setDatatype(String type){
	this.i_strDataType = type;
}

public void setMvseparator(String separator) throws DominoTagException {
	if (separator==null)  {
		return;
	}
	
	// Each comma-separated token is mapped on its own, and the results are joined; a token that
	// maps to nothing or to a newline is logged as invalid and skipped.
	StringTokenizer st = new StringTokenizer(separator,",");
	String str = "";
	String str2 = null;
	while (st.hasMoreTokens()) { 
		String token = st.nextToken().trim();
		str2 = Util.separatorValue(token);

		if (str2==null || str2.equals("\n"))  {
			this.logException("err.invalid_attribute_value", "mvseparator", this.getShortName(),
						"blank, comma, semicolon, colon", token );
		}
		else {
			str = str + str2;
		}
	}
	
	this.i_mvSeparator = str;
	return;
	
}

protected void parseDataType() throws DominoTagException {

	if(this.i_strDataType!=null){
		this.i_datatype = Util.mapToDominoType(this.i_strDataType);
		if (this.i_datatype==512) {
			this.logException("err.invalid_attribute_value", "datatype", this.getShortName(), Util.getDominoTypeList(), this.i_strDataType);
		}
	}else{
		// Without an explicit datatype, TEXT is only provisional; the end tag switches to the type
		// of an existing item.
		this.i_datatype=Item.TEXT;
	}
	return;
}
public int dominoStartTag() throws JspException{
	DocumentContext docData = super.getDocumentContext();
	// The tag only works inside a context that can update its document.
	if (docData==null || !(docData instanceof UpdateableDocumentContext)) {
		this.logException("err.invalid_document_context", "domino:setitem");
	}
	else {
		 this.i_docData=(UpdateableDocumentContext)docData;
	}
	this.parseDataType();
 	return(SKIP_BODY);
}
public int dominoEndTag() throws JspException {

	Document doc = this.i_docData.getDocument();
	
	Item item=null;
	try{
		item = doc.getFirstItem(this.i_name);

		// With no explicit datatype, an existing item keeps its own type.
		if(this.i_strDataType==null && item!=null) {
			this.i_datatype = item.getType();
		}
		if (this.i_datatype==512) {
			this.logException("err.invaliddatatype", this.getShortName());
		}

		if(this.i_itemValue==null) {
			// Only string values are converted, using the type, separators, locale and time zone;
			// a null result means the text was not valid for that type.
			this.i_itemValue = this.i_docData.convertToValue(this.i_value, this.i_datatype, this.i_mvSeparator, this.resolveLocale(), this.resolveTimeZone());
		}

		if(this.i_itemValue!=null){
			item = this.i_docData.updateItem(this.i_name,this.i_datatype,this.i_itemValue);
			if(item ==null)
				this.println((this.getShortName() + " failed to update " + this.i_name + " with " + this.i_value));
		}else{
			// The error message depends on the type, so dates and numbers get their own messages.
			if (this.i_datatype==Item.DATETIMES) {
				this.logException("err.invalid_attribute_date", "value", this.getShortName(), this.i_value);
			} else if (this.i_datatype==Item.NUMBERS) {
				this.logException("err.invalid_attribute_number", "value", this.getShortName(), this.i_value);
			} else {
				this.logException("err.invalid_attribute", "value", this.getShortName(), this.i_value);
			}
		}
	}
    catch (NotesException e) {
    		this.logException(e);
	}
	return(EVAL_PAGE);
}
}
