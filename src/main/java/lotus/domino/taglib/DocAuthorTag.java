package lotus.domino.taglib;

import java.util.Vector;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
	 Tag class for the <domino:docauthor> tag.
	 <p>
	 The <domino:docauthor> tag provides a mechanism for testing whether the current
	 user may author the current document: either the user has access level 4
	 to the database, or has access level 3 and is one of the document's authors.
	 </p>
  */
public class DocAuthorTag extends DocAuthTagBase
{
	/**
	 * Returns the name of the associated item check.
	 * @return the name of the item check
	 */
	protected String getShortName()
	{
		return "<domino:docauthor>";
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

		// Level 4 passes directly; level 3 passes only if the user is
		// listed among the document's authors
		result = dbData.checkAccess(4);
		if (result == false)
		{
			result = dbData.checkAccess(3);
			if (result == true)
			{
				Session session = dbData.getSession();
				try
				{
					String formula =
							"@IsMember(@UpperCase(@Name([Abbreviate];\"" +
							session.getUserName() +
							"\")); " +
							"@UpperCase(@Author))";
					Vector vec = session.evaluate(formula,
							doc);
					if (vec.size() > 0)
					{
						int val = ((Number)vec.elementAt(0)).intValue();
						result =  (val == 1);
					}
					else
						result = false;
				}
				catch (NotesException e)
				{
					e.printStackTrace();
					result = false;
				}
			}
		}

		return result;
	}
}
