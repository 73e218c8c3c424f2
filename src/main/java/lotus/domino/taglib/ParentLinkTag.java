package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.NotesException;

/**
 * Action link to the parent of the current document. It is disabled when the document has no
 * parent.
 */
public class ParentLinkTag extends ActionBase {

	/** Our href, supplied by the JSP page author */
	private String i_href;

	/** Our document context, cached during init() */
	private DocumentContext i_docContext = null;

	/** The parent unid, cached during init() */
	private String i_parentUnid = null;

	/** Return the name of this tag, method of ActionBase */
	@Override
	protected String getShortName() {
		return "<domino:parentlink>";
	}

	/** Don't need self-submit logic, method of ActionBase */
	@Override
	protected boolean needsSelfSubmitLogic() {
		return false;
	}

	/** Appends some info fields regarding this tag, method of DominoTag */
	@Override
	protected void appendDebugDesc(StringBuffer buf) {
		if (i_href != null) {
			buf.append("\n\thref=");
			buf.append(i_href);
		}
	}

	/**
	 * Sets the href.
	 */
	public void setHref(String href) {
		i_href = href;
	}

	/**
	 * Create an href that points to the provided parent unid, which is in the provided database.  We can't assume that the target
	 * document is in the same database as the source document.
	 */
	private String createHref(DbData targetDb, String parentUnid) {
		// Appends query parameters to the author's href, choosing '?' or '&' by whether the href
		// already has a query.
		StringBuffer buf = new StringBuffer(i_href);

		if (i_href.indexOf('?') == -1) {
			buf.append('?');
		} else {
			buf.append('&');
		}

		buf.append("unid=").append(parentUnid);

		// The database name and server are added so the link still resolves when the parent is in
		// another database.
		if (targetDb != null) {
			buf.append("&dbname=").append(targetDb.getName());

			String dbServer = targetDb.getServer();

			if (dbServer != null) {
				buf.append("&dbserver=").append(dbServer);
			}
		}

		return ContainerAdapterAccess.createURI(buf.toString(), super.pageContext);
	}

	/** Returns the shortcut name to use for this action, method of ActionBase */
	@Override
	protected String getDefaultLabelKey() {
		return "action.parent";
	}

	/**
	 * Is this action enabled on the current page?  Only if a parent unid is defined.  Method of ActionBase.
	 */
	@Override
	protected boolean isEnabled() {
		return (i_parentUnid != null);
	}

	/**
	 * Init the current document.  All that we want to do is decide whether or not we're enabled.
	 */
	@Override
	protected void init() throws JspException {
		// Obtain our data for the current document
		i_docContext = getDocumentContext();

		if (i_docContext == null) {
			logException("err.invalid_document_context", getShortName());
		}

		Document doc = i_docContext.getDocument();

		try {
			i_parentUnid = doc.getParentDocumentUNID();

			// An empty unid is treated as no parent, so isEnabled reports false.
			if ((i_parentUnid != null) && i_parentUnid.length() == 0) {
				i_parentUnid = null;
			}
		} catch (NotesException ne) {
			logException(ne);
		}
	}

	/**
	 * Generate my href.
	 */
	@Override
	protected String getHref() {
		String parentHref = null;
		// Without database data the href is null.
		DbData parentDbData = i_docContext.getDbData();

		// Create our href by adding additional items onto the href supplied by the user
		if (parentDbData != null) {
			parentHref = createHref(parentDbData, i_parentUnid);
		}

		return parentHref;
	}
}
