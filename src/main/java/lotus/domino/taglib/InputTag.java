/*
 * Renders an input field: in edit mode it writes an HTML input element built from the tag's
 * attributes plus the current value and any client validation handlers, otherwise it writes only
 * the value as escaped text. isValidInputType reports file, image, checkbox and radio types as
 * invalid, case-insensitively.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class InputTag extends InputBase {
	protected String getShortName() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<domino:input->");
		// Falls back to "unknown" when no name attribute is set, e.g. name=city gives
		// <domino:input->city:.
		buffer.append(this.i_properties.getProperty("name", "unknown"));
		buffer.append(":");
		return buffer.toString();
	}

	protected boolean isValidInputType(String type) {
		return !type.equalsIgnoreCase("FILE") && !type.equalsIgnoreCase("IMAGE") && !type.equalsIgnoreCase("CHECKBOX") && !type.equalsIgnoreCase("RADIO");
	}

	protected void printInputTag(JspWriter writer, String value) throws DominoTagException, IOException, JspException {
		// The tag's attributes become defaults of a new table, so the value and handlers put below
		// leave i_properties itself unchanged.
		Properties properties = new Properties(this.i_properties);
		if (value != null) {
			properties.put("value", value);
		}

		// Handlers are added only when the tag has no blur handler of its own, validation is set
		// to run on blur and the enclosing form has client validation on; onchange calls the
		// script function named after the field, e.g. city_validate( this );.
		if (!this.i_bHasBlur && this.i_clientvalidate == InputBase.CV_BLUR && this.i_formTag.isClientValidate()) {
			properties.put("onchange", this.i_name + "_validate( this );");
			if (this.i_setFocus) {
				properties.put("onblur", "dominoBlur( this, domino_" + this.i_name + "Valid );");
			}
		}

		if (!this.i_formTag.isEditMode()) {
			// Outside edit mode the value is shown as text, escaped so markup in it is not
			// interpreted; a null value prints nothing.
			writer.print(value == null ? "" : escapeText(value));
		} else {
			writer.print(HTML.inputOpen(properties, false));
		}

	}

	/**
	 * Escapes the five HTML-special characters. For example, a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;.
	 */
	private static String escapeText(String text) {
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				buffer.append("&lt;");
				break;
			case '>':
				buffer.append("&gt;");
				break;
			case '&':
				buffer.append("&amp;");
				break;
			case '"':
				buffer.append("&quot;");
				break;
			case '\'':
				buffer.append("&#39;");
				break;
			default:
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
