package lotus.domino.taglib;

/**
 * Read-only paging view of a page tag. Page numbers are one-based, and a count of 0 means there
 * are no pages.
 */
public interface PageInfo {
	// Public instance methods ==========================================

	/**
	 * Returns the current page. Note: page numbers start at one, not zero.
	 */
	public int getPage();

	/**
	 * Returns the number of pages.
	 */
	public int getPageCount();

	/**
	 * Is this the first page?
	 */
	public boolean isFirstPage();

	/**
	 * Is this the last page?
	 */
	public boolean isLastPage();

	/**
	 * Is there only one page?
	 */
	public boolean isOnlyPage();

	/**
	 * Is this an empty page?
	 */
	public boolean isEmptyPage();

}
