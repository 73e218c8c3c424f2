/*
 * Implements the page tag, which pages the enclosing view or document loop through its PageData.
 * The setters copy attributes into PageData. The start tag then initializes that data, which picks
 * the page and narrows the loop, and writes a script that records the current page under the tag's
 * name. Nested loops use this tag as their loop source, and the nav tags call getPageNavHref. The
 * end tag resets the paging state.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.View;

public class PageTag extends DominoTag implements DocLoopSource, ViewLoopSource {
	// Instance fields ==================================================
	String i_id;
	PageData i_data;
	String i_name = null;

	// Constructors =====================================================
	public PageTag() {
		// The data object is created here and cached with its concrete type, so every setter and
		// getter works on the same PageData.
		super(new PageData());
		i_data = (PageData) getData();
	}

	// Instance methods =================================================
	/**
	 * @see lotus.domino.taglib.DominoTag#getShortName()
	 */
	protected String getShortName() {
		return "<domino:page>";
	}

	/**
	 * @see lotus.domino.taglib.DominoTag#getDebugDesc()
	 */
	protected String getDebugDesc() {
		StringBuffer sb = new StringBuffer();

		sb.append(getShortName());

		if (i_id != null) {
			sb.append("\n\tid=");
			sb.append(i_id);
		}

		sb.append(i_data.getDebugDesc().toString());

		return sb.toString();
	}

	public void setId(String id) throws DominoTagException {
		i_id = idValue(id, "id");
	}

	public void setRows(String rows) throws DominoTagException {
		if (rows != null)
			setRows(intValue(rows, "rows"));
	}

	public void setRows(int rows) throws DominoTagException {
		i_data.setRows(rows);
		// The row count is stored before validateLimit checks it against a minimum of 1.
		validateLimit("rows", rows, 1);

	}

	public void setStart(String start) throws DominoTagException {
		if (start != null)
			setStart(intValue(start, "start"));
	}

	public void setStart(int start) throws DominoTagException {
		// The start attribute sets a page number, not a row offset, and PageData derives the row
		// from it.
		i_data.setPage(start);
		validateLimit("start", start, 1);
	}

	public void setDirection(String dir) throws DominoTagException {
		if (dir != null) {
			i_data.setAscending(ascendingDirection(dir, "direction"));
		}
	}

	public void setMax(String max) throws DominoTagException {
		if (max != null)
			setMax(intValue(max, "max"));
	}

	public void setMax(int max) throws DominoTagException {
		i_data.setMax(max);
		// Unlike rows and start, max may be 0, and leaving it unset keeps -1, which means no cap
		// on the page count.
		validateLimit("max", max, 0);
	}

	public void setEvaluateonnorows(String b) throws DominoTagException {
		if (b != null) {
			i_data.setEvaluateOnNoRows(boolValue(b, "evaluateonnorows"));
		}
	}

	public void setEvaluateonnorows(boolean b) {
		i_data.setEvaluateOnNoRows(b);
	}

	public void setViewasdocuments(String b) throws DominoTagException {
		if (b != null) {
			i_data.setViewAsDocuments(boolValue(b, "viewasdocuments"));
		}
	}

	public void setViewasdocuments(boolean b) {
		i_data.setViewAsDocuments(b);
	}

	public void setName(String s) throws DominoTagException {
		if (s != null) {
			s = nameValue(s, "name");
			// If nameValue gives null, the default name page is kept.
			if (s != null)
				i_data.setName(s);

		}
	}

	/**
	 * @see lotus.domino.taglib.ViewLoopSource#getViewLoop()
	 */
	public ViewLoop getViewLoop() {
		return i_data.getViewLoop();
	}

	/**
	 * @see lotus.domino.taglib.ViewLoopSource#getDbData()
	 */
	public DbData getDbData() {
		return i_data.getDbData();
	}

	/**
	 * @see lotus.domino.taglib.ViewLoopSource#getView()
	 */
	public View getView() {
		return i_data.getView();
	}

	/**
	 * @see lotus.domino.taglib.DocLoopSource#getDocLoop()
	 */
	public DocLoop getDocLoop() {
		return i_data.getDocLoop();
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int dominoStartTag() throws JspException {
		if (i_id != null) {
			// The id variable is bound before init, and its type matches the PageData class that
			// PageTagExtraInfo declares.
			pageContext.setAttribute(i_id, i_data);
		}

		i_data.init();
		// The name is cached after init, so the script and the navigation hrefs use the same name
		// that PageData used to read the request parameter.
		i_name = i_data.getName();

		try {
			JspWriter out = pageContext.getOut();

			generateSelfSubmitCode(pageContext, out);

			out.print(HTML.scriptOpen());

			StringBuffer sb = new StringBuffer();
			String ns = ContainerAdapterAccess.encodeNS("", pageContext);

			if (ns != null)
				sb.append(ns);

			// For the name page on page 2, this writes DominoArgs[escape('page')]=2; after any
			// namespace prefix.
			sb.append("DominoArgs[escape('").append(i_name).append("')]=").append(i_data.getPage()).append(";");

			out.print(sb.substring(0, sb.length()));

			sb.setLength(0);

			out.println(HTML.scriptClose());
		} catch (IOException e) {
			logException(e);
		}

		// The body is skipped only when evaluateonnorows is false and the loop has no rows.
		return i_data.shouldEvaluate() ? EVAL_BODY_INCLUDE : SKIP_BODY;

	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int dominoEndTag() throws JspException {
		// term sets the page back to -1, so a reused tag reads the page number from the request
		// again.
		i_data.term();
		return EVAL_PAGE;
	}

	/**
	 * @param targetPage
	 */
	String getPageNavHref(int targetPage) {
		StringBuffer sb = new StringBuffer();

		sb.append("javascript:");

		String ns = ContainerAdapterAccess.encodeNS("", pageContext);

		if (ns != null)
			sb.append(ns);

		// For the name page and target 3, the result is javascript:navPage( 'page', 3).
		sb.append("navPage( '").append(i_name).append("', ").append(targetPage).append(")");

		return sb.toString();

	}

}
