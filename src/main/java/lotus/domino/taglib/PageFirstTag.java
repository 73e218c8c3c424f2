/*
 * Makes a page-navigation action whose target is always page 1, so it stays enabled on every page,
 * including the first.
 */
package lotus.domino.taglib;

public class PageFirstTag extends PageNavBase {
	// Instance methods =================================================
	/**
	 * @see lotus.domino.taglib.PageNavBase#getShortName()
	 */
	protected String getShortName() {
		return "<domino:pagefirst>";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getDefaultLabelKey()
	 */
	protected String getDefaultLabelKey() {
		return "action.pagefirst";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getTargetPage(int, int)
	 */
	protected int getTargetPage(int page, int numPages) {
		// The current page and page count are ignored here.
		return 1;
	}

}
