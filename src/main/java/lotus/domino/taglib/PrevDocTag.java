/*
 * Makes a document-navigation action that goes to the previous document, and builds its label key
 * from the shared prefix plus prev.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class PrevDocTag extends DocNavTag {

	static String MYNAME = "prev"; //$NON-NLS-1$

	/**
	 * @see lotus.domino.taglib.DocNavTag#getShortName()
	 */
	@Override
	protected String getShortName() {
		return "<domino:prevdoc>"; //$NON-NLS-1$
	}

	/**
	 * @see lotus.domino.taglib.DocNavTag#getDefaultLabelKey()
	 */
	@Override
	protected String getDefaultLabelKey() {
		return DOCNAV + MYNAME;
	}

	@Override
	String getOperation() {
		return PREV;
	}

	@Override
	protected void init() throws JspException {
		super.init();
		// The target is set only after the base init has run, and it comes from getPrevUnid.
		setTargetUnid(getPrevUnid());
	}

}
