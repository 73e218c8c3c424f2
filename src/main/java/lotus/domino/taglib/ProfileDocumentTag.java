package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import lotus.domino.Document;
import lotus.domino.NotesException;

/**
 * Opens a profile document and serves it as the document context for nested tags such as submit.
 */
public class ProfileDocumentTag extends DocumentTag implements DocumentContextSource, DatabaseSource {

	String i_profileUser = null;

	String i_profileName = null;

	Document theProfileDoc = null;

	/**
	 * @see lotus.domino.taglib.DominoTag#getDebugDesc()
	 */
	protected String getDebugDesc() {
		StringBuffer sb = new StringBuffer();

		// Even if not in DEBUG mode we should generate debug data
		// so that it's there if it's needed.

		sb.append(getShortName());

		if (i_id != null) {
			sb.append("\n\tid="); //$NON-NLS-1$
			sb.append(i_id);
		}

		sb.append(i_data.getDebugDesc().toString());

		return sb.toString();
	}

	protected String getShortName() {
		return "<domino:profiledocument>"; //$NON-NLS-1$
	}

	public void setProfileuser(String user) {
		i_profileUser = user;
	}

	public void setProfilename(String name) {
		i_profileName = name;
	}

	/**
	 * Return the current document
	 */
	public Document getDocument() {
		return theProfileDoc;
	}

	public int dominoStartTag() throws JspException {

		boolean noDocument = false;
		try {
			i_data.init();

		} catch (DominoTagException de) {
			// get the underlying notes exception
			NotesException ne = de.getNotesException();

			// a missing document means the body is skipped; other errors are ignored here
			if ((ne != null) && (ne.id == 4091)) {
				noDocument = true;
			}
		}
		try {
			i_profileName = resolve(Names.PROFILE, i_profileName);

			// Any failure here, including a missing database, is only logged and leads to the body
			// being skipped.
			theProfileDoc = i_data.getDatabase().getProfileDocument(i_profileName, i_profileUser);
			// the document context handed to nested tags (savenow) holds the profile, not init()'s new document
			i_data.i_document = theProfileDoc;

		} catch (Exception e) {
			println("Error processing profile document " + e.getMessage());
			noDocument = true;
		}
		if (noDocument == true) {
			// The request-scoped flag lets later tags in the same request see that no document was
			// found.
			getPageContext().setAttribute("lotus.domino.taglib.NoDocument", "true", PageContext.REQUEST_SCOPE);
			return SKIP_BODY;
		}

		// only expose the document under the id once we know we have one
		if (i_id != null) {
			pageContext.setAttribute(i_id, theProfileDoc);
		}

		return EVAL_BODY_INCLUDE;
	}

	public int dominoEndTag() throws JspException {
		try {
			// Failures are logged, and the rest of the page is still evaluated.
			i_data.term();
		} catch (NotesException ne) {
			logException(ne);
		}
		return EVAL_PAGE;
	}

	/**
	 * If the Tag is being reused the PageContext may change. We do need to invoke the Document methods to clean up Notes objects but we can
	 * only use them within the normal flow of control
	 */
	public void release() {
		trace("ProfileDocumentTag.release"); //$NON-NLS-1$
		// Runs term only while the data still reports itself initialized.
		if (i_data.isInitialized()) {
			try {
				i_data.term();
			} catch (NotesException e) {
				Dbg.dump(e);
			}
		}

	}

	/**
	 * Interface must be implemented so that can be used as context for SubmitTag
	 */
	public DocumentContext getDocumentContext() {
		// The cast relies on this tag's data object being a DocumentContext.
		return (DocumentContext) getData();
	}

	public DbData getDbData() {
		return getDocumentContext().getDbData();
	}

	public DocumentData getDocumentData() {
		return i_data;
	}
}
