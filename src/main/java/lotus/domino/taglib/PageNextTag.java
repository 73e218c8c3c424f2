/*
 * Makes a page-navigation action that targets the page after the current one, and gives -1 on the
 * last page so the link is disabled.
 */
package lotus.domino.taglib;

public class PageNextTag extends PageNavBase {
	// Instance methods =================================================
	/**
	 * @see lotus.domino.taglib.PageNavBase#getShortName()
	 */
	protected String getShortName() {
		return "<domino:pagenext>";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getDefaultLabelKey()
	 */
	protected String getDefaultLabelKey() {
		return "action.pagenext";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getTargetPage(int, int)
	 */
	protected int getTargetPage(int page, int numPages) {
		int targetPage = -1;

		// For example, page 2 of 5 gives 3, and page 5 of 5 gives -1.
		if (page != numPages)
			targetPage = page + 1;

		return targetPage;
	}

}
