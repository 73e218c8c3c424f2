package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
	 Tag class for the <domino:displaymode> tag.
	 <p>
	 The <domino:displaymode> tag provides a mechanism for testing whether the
	 enclosing form is in display (not edit) mode.
	 </p>
	 <p>
	 The <domino:displaymode> action must occur within a <domino:form> body.  The
	 body of <domino:displaymode> will be executed if the form is not in
	 edit mode.
	 </p>
  */
public class DisplayModeTag extends DominoConditionalTag
{

	/**
	 * Returns the name of the associated item check.
	 * @return the name of the item check
	 */
	protected String getShortName()
	{
		return "<domino:displaymode>";
	}


	/**
	 * Runs the condition test.
	 */
	public boolean includeBody() throws JspException
	{
		boolean result = false;
		FormTag tag = getFormTag();

		if (tag == null)
			logException("err.invalid_context", "domino:displaymode", "domino:form");

		result = !tag.isEditMode();

		return result;
	}
}
