package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.View;

/**
 * Paging state for one page tag. It picks the page number, clamps it to the page count, and sets
 * the enclosing view or doc loop to that page's rows. Nested tags use this object as their loop
 * source.
 */
public class PageData extends Data implements PageInfo, ViewLoopSource, DocLoopSource {
	// Private class constants ==========================================
	private static final String PREVIOUS_PAGE_TAG_FLAG = "flags.PreviousPageTag";
	private static final String DEFAULT_NAME = "page";

	// Instance fields ==================================================
	int i_start = 0; // page start row
	int i_rows = 20; // rows per page
	int i_page = -1; // current page, -1 indicates not set
	int i_maxPages = -1; // max number of pages to display links to
	/**
	 * Cached page count. -1 means getPageCount has not computed it yet.
	 */
	int i_numPages = -1;
	String i_name = "page";
	boolean i_ascending = true;
	boolean i_viewAsDocuments = false;
	boolean i_evaluateOnNoRows = true;
	View i_view = null;
	DbData i_dbData = null;
	ViewLoop i_viewLoop = null;
	DocLoop i_docLoop = null;
	Loop i_loop = null;

	// Constructors =====================================================
	PageData() {
	}

	// Instance methods =================================================
	/**
	 * @see lotus.domino.taglib.Data#getDebugDesc()
	 */
	StringBuffer getDebugDesc() {
		StringBuffer sb = new StringBuffer();

		if (i_rows != 0) {
			sb.append("\n\trows=");
			sb.append(i_rows);
		}

		if (i_page != 1) {
			sb.append("\n\tpage=");
			sb.append(i_page);
		}

		if (i_ascending) {
			sb.append("\n\tascending=");
			sb.append(i_ascending);
		}

		return sb;
	}

	/**
	 * Must run before any page count or navigation query, since it binds the enclosing loop that
	 * those queries count.
	 */
	void init() throws JspException {
		// If another page tag already ran in this request, this one
		// must have a name other than the default.
		if (i_thisTag.checkRequestFlag(PREVIOUS_PAGE_TAG_FLAG)) {
			if (i_name.equals(DEFAULT_NAME)) {
				logException("err.missing_page_name");
			}
		} else
			i_thisTag.setRequestFlag(PREVIOUS_PAGE_TAG_FLAG);

		// Take the page number from the request if it was not set explicitly.
		if (i_page < 0) {
			// The request parameter is keyed by the tag name, so two page tags in one request need
			// distinct names to page independently.
			String pageNumParm = i_thisTag.getRequestParameter(i_name);
			println("PageData: pageNumParm=" + pageNumParm);

			if (pageNumParm != null) {
				try {
					this.i_page = Integer.parseInt(pageNumParm);
				} catch (NumberFormatException e) {
					// A non-numeric parameter falls back to the first page instead of failing.
					i_page = 1;
				}
			} else
				i_page = 1;

		}

		// Validate that we're in a loop context whose parent context
		// is a view loop or doc loop
		LoopSource loopSrc = i_thisTag.getLoopSource();
		if (loopSrc != null) {
			// checking view loop first, unless the view is to be treated as documents
			if ((loopSrc instanceof ViewLoopSource) && !i_viewAsDocuments) {
				ViewLoopSource vls = (ViewLoopSource) loopSrc;
				trace("PageData: in view context");

				i_viewLoop = vls.getViewLoop();
				i_dbData = vls.getDbData();
				i_view = vls.getView();

				// Only one branch binds a loop, and i_loop refers to whichever one will receive
				// the paging window.
				i_loop = i_viewLoop;
			} else if (loopSrc instanceof DocLoopSource) {
				DocLoopSource dls = (DocLoopSource) loopSrc;
				trace("PageData: in document context");
				i_docLoop = dls.getDocLoop();
				i_dbData = dls.getDbData();

				i_loop = i_docLoop;
			} else
				logException("err.invalid_docloop_context", "domino:page");
		} else
			logException("err.invalid_docloop_context", "domino:page");

		// Counting needs the loop bound above, so it has to come after the context check.
		int numPages = getPageCount();

		// The order of the two clamps matters. When there are no rows and evaluateonnorows is off,
		// the count is 0, and the second check still lifts the page to 1.
		if (i_page > numPages)
			i_page = numPages;

		if (i_page < 1)
			i_page = 1;

		println("page=" + i_page + " pageCount=" + numPages + " rows=" + i_rows);

		// Zero-based offset of the first row. Page 3 with 20 rows gives 40, and the loop is told
		// to start at 41 because its start is one-based.
		i_start = (i_page - 1) * i_rows;

		if (i_loop != null) {
			i_loop.setStart(i_start + 1);
			i_loop.setCount(i_rows);
			i_loop.setAscending(i_ascending);
			i_loop.setFrozen(true);
		}

		setInitialized(true);
	}

	/**
	 * Resets per-tag state so the next init reads the page number from the request again, unless
	 * it is set explicitly.
	 */
	void term() {
		// Reset paging state.
		i_page = -1;
		i_numPages = -1;
		i_viewLoop = null;
		i_docLoop = null;
		setInitialized(false);
	}

	void setRows(int rows) {
		this.i_rows = rows;
	}

	void setPage(int page) {
		this.i_page = page;
	}

	void setMax(int max) {
		this.i_maxPages = max;
	}

	void setAscending(boolean ascending) {
		this.i_ascending = ascending;
	}

	void setViewAsDocuments(boolean b) {
		i_viewAsDocuments = b;
	}

	void setEvaluateOnNoRows(boolean b) {
		i_evaluateOnNoRows = b;
	}

	void setName(String s) {
		i_name = s;
	}

	String getName() {
		return i_name;
	}

	/**
	 * The body is skipped only when evaluateonnorows is off and the bound loop has no rows. With
	 * no loop bound, the body always runs.
	 */
	boolean shouldEvaluate() {
		// If we are parented against an empty doc or view loop, then don't
		// evaluate if i_evaluateOnNoRows is false.
		if (!i_evaluateOnNoRows && i_loop != null) {
			if (i_loop.getTotalCount() == 0)
				return false;
		}

		return true;
	}

	/**
	 * @see lotus.domino.taglib.PageInfo#getPage()
	 */
	public int getPage() {
		return i_page;
	}

	/**
	 * Returns 0 when no loop was bound.
	 */
	public int getTotalRowCount() {
		int totalRows = 0;

		if (i_viewLoop != null) {
			totalRows = i_viewLoop.getTotalCount();
		} else if (i_docLoop != null) {
			totalRows = i_docLoop.getTotalCount();
		}

		return totalRows;
	}

	/**
	 * @see lotus.domino.taglib.PageInfo#getPageCount()
	 */
	public int getPageCount() {
		// Computed once and kept until term. Later calls return the stored value.
		if (i_numPages == -1) {
			int totalCount = getTotalRowCount();

			println("getPageCount(): totalRowCount=" + totalCount + " rows = " + i_rows);

			if (totalCount == 0) {
				// we must still return 1 if we're told to evaluate
				i_numPages = i_evaluateOnNoRows ? 1 : 0;
			} else {
				// Ceiling division: 45 rows at 20 per page gives 2 full pages plus a remainder of
				// 5, so 3 pages.
				int nextPage = totalCount % i_rows;

				i_numPages = totalCount / i_rows;

				if (nextPage > 0)
					i_numPages++;
			}

			println("getPageCount(): i_numPages=" + i_numPages + " i_maxPages = " + i_maxPages);

			// Caps the pages offered as links. A max of 7 with 10 pages reports 7, and -1 means no
			// cap.
			if ((i_maxPages != -1) && (i_numPages > i_maxPages))
				i_numPages = i_maxPages;
		}

		return i_numPages;
	}

	/**
	 * @see lotus.domino.taglib.PageInfo#isFirstPage()
	 */
	public boolean isFirstPage() {
		return i_page == 1;
	}

	/**
	 * @see lotus.domino.taglib.PageInfo#isLastPage()
	 */
	public boolean isLastPage() {
		// Compares against the possibly capped count, so with a max the last page is the last
		// reachable one.
		return i_page == getPageCount();
	}

	/**
	 * @see lotus.domino.taglib.PageInfo#isOnlyPage()
	 */
	public boolean isOnlyPage() {
		return getPageCount() == 1;
	}

	/**
	 * @see lotus.domino.taglib.PageInfo#isEmptyPage()
	 */
	public boolean isEmptyPage() {
		return getTotalRowCount() == 0;
	}

	/**
	 * @see lotus.domino.taglib.ViewLoopSource#getViewLoop()
	 */
	public ViewLoop getViewLoop() {
		return i_viewLoop;
	}

	/**
	 * @see lotus.domino.taglib.ViewLoopSource#getDbData()
	 */
	public DbData getDbData() {
		return i_dbData;
	}

	/**
	 * @see lotus.domino.taglib.ViewLoopSource#getView()
	 */
	public View getView() {
		return i_view;
	}

	/**
	 * @see lotus.domino.taglib.DocLoopSource#getDocLoop()
	 */
	public DocLoop getDocLoop() {
		return i_docLoop;
	}
}
