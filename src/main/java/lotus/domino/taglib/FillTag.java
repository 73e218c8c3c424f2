/*
 * Records one fill entry on the enclosing option tag. At the end tag it passes the target
 * attribute, and either the value attribute or the tag's buffered body text, to that option tag.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

public class FillTag extends DominoBodyTag
	implements BodyTag
{
	String i_target = null;
	String i_value = null;
	OptionTag i_ot = null;


	public FillTag()
	{
		super(null);
	}

	protected String getShortName()
	{
		return "<domino:fill>";
	}

	protected String getDebugDesc()
	{
		StringBuffer sb = new StringBuffer();

		// Name of the element
		sb.append(getShortName());
		sb.append("\n\t");

		sb.append("target=");
		sb.append(i_target);
		sb.append("\n\t");

		sb.append("value=");
		sb.append(i_value);

		sb.append("\n");
		
		return sb.toString();
	}

	public void setTarget(String target)
	{
		i_target = target;
	}

	public void setValue(String value)
	{
		i_value = value;
	}

	public int dominoStartTag() throws JspException
	{
		i_ot = getOptionTag();
		if(i_ot == null)
			logException("err.invalid_context", "domino:fill", "domino:option");
		// Buffered evaluation makes the body text available in i_bodyText when the end tag runs.
		return EVAL_BODY_BUFFERED;
	}

	public int dominoEndTag() throws JspException
	{
		String value = i_value;
		// A value attribute, even an empty one, takes precedence over the body.
		if(value == null)
			value = super.i_bodyText;
		i_ot.addFill(i_target, value);
		return EVAL_PAGE;
	}
	
}
