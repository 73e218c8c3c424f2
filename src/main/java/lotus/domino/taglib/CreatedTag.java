package lotus.domino.taglib;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.NotesException;

public class CreatedTag extends DateTagBase
{


	/**
	 * identifies the tag - every tag must implement this method, which
	 * is used by common utility methods
	 */
	protected String getShortName()
	{
		return "<domino:created>";
	}

	/* ------- ABSTRACT METHOD IMPLEMENTATION --------- */
	protected DateTime getDate(Document doc) throws NotesException
	{
		// Supplies the document's creation time; DateTagBase formats it for output.
		return doc.getCreated();
	}

}
