/*
 * Holds the shared logic for the first, prev, next and last page links that sit inside a page tag.
 * During init it finds the enclosing PageTag, reads its PageData, and lets the subclass turn the
 * current page and page count into a target page, where any value below 1 means there is no
 * target.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public abstract class PageNavBase extends ActionBase {
	// Abstract methods =================================================
	abstract protected int getTargetPage( int page, int pageCount );

	// Instance fields ==================================================
	PageData i_pageData = null;
	PageTag i_pageTag = null;
	int i_targetPage = -1;

	// Instance methods =================================================
	protected void init() throws JspException {
		i_pageTag = getPageTag();
		if (i_pageTag == null) {
			logException("err.invalid_context", getShortName(), "domino:page");
		}

		i_pageData = (PageData) i_pageTag.getData();
		// The page count is computed once and then cached in PageData, so this call and the nav
		// tags that follow all see the same value.
		i_targetPage = getTargetPage(i_pageData.getPage(), i_pageData.getPageCount());
	}

	protected String getHref() {
		return i_pageTag.getPageNavHref(i_targetPage);
	}

	/**
	 * @return whether there is a valid target page.
	 */
	protected boolean isEnabled() {
		boolean ok = false;

		// A target of -1 (no previous or next page) or 0 (no pages) leaves the action disabled.
		if (i_targetPage > 0)
			ok = true;

		return ok;
	}

}
