package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class CheckBoxTag extends InputBase
{
	static String CHECKBOX = "checkbox";

	public CheckBoxTag()
	{
		setType(CHECKBOX);
	}

	/**
	 * identifies the tag - every tag must implement this method, which
	 * is used by common utility methods
	 */
	protected String getShortName ()
	{
		return "<domino:checkbox->" + i_properties.getProperty("name", "unknown") + ":";
	}

	protected boolean isValidInputType(String type)
	{
		// The type attribute may only be "checkbox", compared ignoring case.
		return type.equalsIgnoreCase(CHECKBOX);
	}

	protected int getProxyInputType()
	{
		return InputProxy.INPUT_CHECKBOX;
	}

	protected void printInputTag(JspWriter out, String val) throws DominoTagException, IOException, JspException
	{
		//VALUE (the return value) is a required attribute
		String value = i_properties.getProperty("value");
		// The value attribute is required, because it is what gets submitted and what setChecked
		// compares against.
		if (value == null)
		{
			logException("err.invalid_input_value");
		}

		// On a new document the box is checked only when marked default. On an existing document,
		// setChecked decides from the stored value.
		if (i_formData.isNewDocument())
		{
			if (i_default)
			{
				i_isChecked = true;
			}
		}
		else
			setChecked(value);

		out.print(HTML.inputOpen(i_properties, i_isChecked));
	}

	/**
	 * returns the submitted values of this checkbox, joined by the
	 * multi-value separator, or null if none were submitted
	 */
	public String getInputData(HttpServletRequest request)
	{

		StringBuffer sb = new StringBuffer();

		String[] values = request.getParameterValues(i_name);

		// No submitted values gives null, not an empty string, so callers can tell an unchecked
		// box from an empty value.
		if (values == null)
		{
			return null;
		}
		// this loop is here to deal with multi-valued inputs.
		// we are ensuring that multi-valued edit fields have
		// delimiters in between values (ONLY if more than one value
		// exists).

		for (int i = 0; i < values.length; i++)
		{
			sb.append(values[i]);
			// The separator goes only between values: two checked values a and b give "a",
			// separator, "b", with nothing trailing.
			if (i < (values.length - 1))
				sb.append(i_mvEditSeparator);
		}

		return sb.toString();
	}
}
