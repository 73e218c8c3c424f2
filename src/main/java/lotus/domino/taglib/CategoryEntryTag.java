package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.NotesException;
import lotus.domino.ViewEntry;

/**
 * Determines if the current viewentry in the current view (identified
 * by the enclosing viewloop/tag)
 * is a Category Entry or not
 */

public class CategoryEntryTag extends DominoConditionalTag
{


	/* ------- TAG CODE ----------*/

	// identifies the tag
	protected String getShortName ()
	{
		return "<domino:categoryentry>";
	}



	// determines whether the body is included
	public boolean includeBody () throws JspException
	{

		DominoTag vlTag;

		boolean isCategoryEntry = false;

		// find the ViewLoop enclosing this tag
		vlTag = getViewLoopTag();

		if (vlTag == null)
		{
			logException("err.invalid_context", "domino:categoryentry", "domino:viewloop");
		}

		// The enclosing viewloop's data is cast to ViewLoopData; any other data type throws
		// ClassCastException.
		ViewLoopData vl = (ViewLoopData) vlTag.getData();

		// get the most recent ViewEntry
		ViewEntry vE = vl.getCurrEntry();

		try
		{
			// Before the first entry, or with no current entry, the tag reports not a category.
			if (vE != null)
			{
				isCategoryEntry = vE.isCategory();
			}
		}
		catch (NotesException e)
		{
			// A Notes error is only dumped, and the entry is treated as not a category.
			Dbg.dump(e);
		}

		return isCategoryEntry;

	}

}
