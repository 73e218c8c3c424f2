package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.NotesException;
import lotus.domino.ViewEntry;

/**
 * Determines if the current viewentry in the current view (identified
 * by the enclosing viewloop/tag)
 * is a conflict or not
 */

public class ConflictEntryTag extends DominoConditionalTag
{


	/* ------- TAG CODE ----------*/

	// identifies the tag
	protected String getShortName ()
	{
		return "<domino:conflictentry>";
	}



	// determines whether the body is included
	public boolean includeBody () throws JspException
	{

		DominoTag vlTag;

		boolean isConflictEntry = false;

		// find the ViewLoop enclosing this tag
		vlTag = getViewLoopTag();

		if (vlTag == null)
		{
			// Without an enclosing viewloop there is no current entry to test.
			logException("err.invalid_context", "domino:conflictentry", "domino:viewloop");
		}

		ViewLoopData vl = (ViewLoopData) vlTag.getData();

		// get the most recent ViewEntry
		ViewEntry vE = vl.getCurrEntry();

		try
		{
			if (vE != null)
			{
				// No current entry gives false; a Notes error is dumped and also treated as not a
				// conflict.
				isConflictEntry = vE.isConflict();
			}
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}

		return isConflictEntry;

	}

}
