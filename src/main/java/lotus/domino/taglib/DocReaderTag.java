package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.NotesException;

/**
	 Tag class for the <domino:docreader> tag.
	 <p>
	 The <domino:docreader> tag provides a mechanism for testing whether the current
	 user has Reader access to the current document.
	 </p>
  */
public class DocReaderTag extends DocAuthTagBase
{
	/**
	 * Returns the name of the associated item check.
	 * @return the name of the item check
	 */
	protected String getShortName()
	{
		return "<domino:docreader>";
	}


	/**
		Test the access level for the document.
		@param dbData - the database data (includes user information).
		@param doc - the currently loaded document.
		@returns true if the user's level passes the tests imposed by this tag.
	*/
	protected boolean checkAccess(DbData dbData, Document doc)
			throws JspException
	{
		boolean result = false;

		result = dbData.checkAccess(2);
		if (result == true)
		{
			// the document is readable if reading an item from it succeeds
			try
			{
				doc.getItemValueString("$REF");
				result = true;
			}
			catch (NotesException e)
			{
				result = false;
			}
		}

		return result;
	}
}
