/*
 * Makes a page-navigation action that targets the page before the current one, and gives -1 on
 * page 1 so the link is disabled.
 */
package lotus.domino.taglib;

public class PagePrevTag extends PageNavBase {
	// Instance methods =================================================
	/**
	 * @see lotus.domino.taglib.PageNavBase#getShortName()
	 */
	protected String getShortName() {
		return "<domino:pageprev>";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getDefaultLabelKey()
	 */
	protected String getDefaultLabelKey() {
		return "action.pageprev";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getTargetPage(int, int)
	 */
	protected int getTargetPage(int page, int numPages) {
		int targetPage = -1;

		// For example, page 3 gives 2, and page 1 gives -1.
		if (page > 1) {
			targetPage = page - 1;
		}

		return targetPage;
	}

}
