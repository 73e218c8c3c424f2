/*
 * Renders an HTML radio input, fixing the input type to "radio" in the constructor. Its checked
 * state depends on the document: for a new document only the default flag can check it, while for
 * an existing one setChecked compares the value attribute with the stored item.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class RadioTag extends InputBase
{
	static String RADIO = "radio";
	
	public RadioTag(){
		super();
		setType(RADIO);	
	}
	
	protected String getShortName(){
		// Includes the name property, or "unknown", so name "color" gives "<domino:radio->color:".
		return "<domino:radio->" + i_properties.getProperty("name", "unknown") + ":";		
	}	
		
	protected boolean isValidInputType(String inputType ){
		// Compared without case, so "Radio" is also accepted.
		if(inputType.equalsIgnoreCase(RADIO)){
			return true;
		}
		return false;
	}
	protected int getProxyInputType(){
		return InputProxy.INPUT_RADIO;
	}	
	
	protected void printInputTag(JspWriter out, String type ) throws DominoTagException, IOException, JspException {
		String value = i_properties.getProperty( "value" );
		if( value == null ){
			logException("err.invalid_input_value");
		}
		// If this is a new document, checked according to config
		if ( i_formData.isNewDocument() ){
			if (i_default)
				i_isChecked = true;
		}
		else{   
			//existing doc check according to if value == item value
			setChecked(value);
		}
		out.print(HTML.inputOpen( i_properties, i_isChecked ));		
	}
}
