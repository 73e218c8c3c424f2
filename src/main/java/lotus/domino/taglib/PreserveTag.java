package lotus.domino.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * At the end tag, passes a request parameter to DominoCmd to be preserved. It has no data object
 * and does nothing at the start tag.
 */
public class PreserveTag extends DominoTag {
	// Instance fields ==================================================
	String i_name = null;
	String i_value = null;

	// Constructors =====================================================
	public PreserveTag() {
		super(null);
	}

	// Instance methods =================================================
	/**
	 * @see lotus.domino.taglib.DominoTag#getShortName()
	 */
	protected String getShortName() {
		return "<domino:preserve>";
	}

	/* (non-Javadoc)
	 * @see lotus.domino.taglib.DominoTag#getDebugDesc()
	 */
	protected String getDebugDesc() {
		StringBuffer sb = new StringBuffer();

		// Even if not in DEBUG mode we should generate debug data
		// so that it's there if it's needed.

		sb.append(getShortName());
		sb.append("\n");

		sb.append("name=");
		// The name is appended even when null.
		sb.append(i_name);
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Sets the name of the value to preserve
	 * @param name
	 */
	public void setName(String name) {
		i_name = name;
	}

	/**
	 * Sets the value to preserve.  If not provided, the entire request parameter will be preserved.
	 * @param value
	 */
	public void setValue(String value) {
		i_value = value;
	}

	/* (non-Javadoc)
	 * @see lotus.domino.taglib.DominoTag#doEndTag()
	 */
	public int dominoEndTag() throws JspException {
		// Preserve the request parameter unless its name is null or empty.
		if (i_name != null && i_name.length() != 0) {
			PageContext pageContext = getPageContext();

			// If a specific value was provided, preserve only that value.
			if (i_value != null) {
				// An explicit value is recorded whether or not the request carries the parameter.
				DominoCmd.addPreserveValue(pageContext, i_name, i_value);
			}
			// Otherwise, preserve all values of the provided parameter.
			else {
				// Keeps every value of a multi-valued parameter, in request order.
				String[] parms = ((HttpServletRequest) pageContext.getRequest()).getParameterValues(i_name);
				if (parms != null) {
					DominoCmd.addPreserveValues(pageContext, i_name, parms);
				} else {
					// If the parameter doesn't exist, null it out
					DominoCmd.addPreserveValue(pageContext, i_name, null);
				}
			}
		}

		return EVAL_PAGE;
	}

}
