package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;

/**
	 Base class for checking authority on the Document.
*/
public abstract class DocAuthTagBase extends DominoConditionalTag
{


	/**
		Operation for checking the access level.
		@param dbData - the database data which indicates the current user's
		information.
		@param doc - the currently loaded document.
		@returns true if the user has access to this document as specified by the
		implementing method.
	*/
	protected abstract boolean checkAccess(DbData dbData, Document doc)
			throws JspException;

	/**
		 * Runs the condition test.
		 */
	public boolean includeBody() throws JspException
	{
		boolean result = false;

		DocumentContext docCon = getDocumentContext();

		if (docCon == null)
			logException("err.invalid_document_context",
					getShortName());

		DbData dbData = docCon.getDbData();
		Document doc = docCon.getDocument();

		result = checkAccess(dbData, doc);

		return result;
	}

}
