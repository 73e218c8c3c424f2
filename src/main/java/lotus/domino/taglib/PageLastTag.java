/*
 * Makes a page-navigation action that targets the page count that PageData computed, so the link
 * goes to the last page.
 */
package lotus.domino.taglib;

public class PageLastTag extends PageNavBase {
	// Instance methods =================================================
	/**
	 * @see lotus.domino.taglib.PageNavBase#getShortName()
	 */
	protected String getShortName() {
		return "<domino:pagelast>";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getDefaultLabelKey()
	 */
	protected String getDefaultLabelKey() {
		return "action.pagelast";
	}

	/**
	 * @see lotus.domino.taglib.PageNavBase#getTargetPage(int, int)
	 */
	protected int getTargetPage(int page, int numPages) {
		// When there are no rows and evaluateonnorows is false, the count is 0, so the target is 0
		// and isEnabled reports false.
		return numPages;
	}

}
