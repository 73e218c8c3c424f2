package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
 * Builds a string for comparison with a switch value. If the value of the
 * switch and the value of case match, the body of this tag is output.
 *
 * <b>Attributes:</b>
 * <UL><LI> value - optional - case matching string
 * </UL>
 *
 * <b>Parent frames:</b>{@link SwitchTag}
 *
 * Looks for its nearest ancestor of class SwitchTag.
 */
public class CaseTag extends DominoConditionalTag
{

	private String i_caseString =  null;

	/**
	 * cached switch tag class
	 */
	private static Class cachedSwitchTagClass;

	/**
	 * identifies the tag - every tag must implement this method, which
	 * is used by common utility methods
	 */
	protected String getShortName()
	{
		return "<util:case>";
	}

	/**
	 * get a description of a loaded tag for debugging purposes
	 */
	protected String getDebugDesc()
	{
		// A case without a value shows as "null" here.
		return (getShortName()+"\n\t"+i_caseString);
	}

	/**
	 * Set the case value
	 */
	public void setValue(String caseValue)
	{
		i_caseString = caseValue;
	}

	/**
	 * Checks whether switch string matches case string
	 */
	public boolean includeBody ()
		throws JspException
	{
		boolean includeBody = false;

		SwitchTag swt = (SwitchTag)findAncestorWithClass (this, (cachedSwitchTagClass == null ? (cachedSwitchTagClass = classForName("lotus.domino.taglib.SwitchTag")) : cachedSwitchTagClass));
		if (swt == null)
		{
			logException("err.invalid_context", "util:case", "util:switch");
		}

		// Once any case in this switch has matched, later cases are never compared.
		if (!swt.getMatchFound())
		{
			// A case with no value matches unconditionally and marks the switch as matched, like a
			// default.
			if (i_caseString == null) // no case value
			{
				swt.setMatchFound();
				includeBody = true;
			}
			else if (swt.matchSwitchString(i_caseString)) // check match
			{
				includeBody = true;
			}
		}

		return includeBody;
	}

	static Class classForName (String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
