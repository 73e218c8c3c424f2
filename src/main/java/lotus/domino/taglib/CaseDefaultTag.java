package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
 * Completes case processing by building an output stream only if NO match has
 * been found from a case tag.
 *
 * <b>Attributes:</b> none
 *
 * <b>Parent frames:</b>{@link SwitchTag}
 *
 * Looks for the nearest ancestor SwitchTag tag instead of its parent.
 */
public class CaseDefaultTag extends DominoConditionalTag
{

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
		return "<util:default>";
	}

	/**
	 * get a description of a loaded tag for debugging purposes
	 */
	protected String getDebugDesc()
	{
		return getShortName();
	}

	/**
	 * include the body only if no earlier case matched
	 */
	public boolean includeBody ()
		throws JspException
	{
		boolean includeBody = false;

		// Finds the nearest enclosing SwitchTag at any depth, not only the direct parent. The
		// Class is looked up once and cached in the static field.
		SwitchTag swt = (SwitchTag) findAncestorWithClass(this, (cachedSwitchTagClass == null ? (cachedSwitchTagClass = classForName("lotus.domino.taglib.SwitchTag")) : cachedSwitchTagClass));
		if (swt == null)
		{
			logException("err.invalid_context", "util:default", "util:switch");
		}


		if (!swt.getMatchFound())
		{

			// Marking the match makes every later case or default in the same switch skip its
			// body.
			swt.setMatchFound();
			includeBody = true;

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
			// Rethrown as an Error, so callers do not have to declare ClassNotFoundException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
