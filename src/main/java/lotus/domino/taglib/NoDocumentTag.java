/*
 * Includes its body only when a request-scope attribute flags the current document as missing; the
 * end tag lets the rest of the page run.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class NoDocumentTag
	extends DominoTag
{
	String noDocumentText = null;

public NoDocumentTag() { 
	super(null);
}

protected String getDebugDesc()
{
    StringBuffer buf = new StringBuffer();
    buf.append(this.getShortName());
    return buf.toString();
}

protected String getShortName()
{
    return "<domino:nodocument>";
}

public void setText(String value) {
    this.noDocumentText = value;
}


public int dominoStartTag() throws JspException
{
	int ret = SKIP_BODY;
	
	//The body is shown only when the request scope flags a missing document
	String createDoc = (String) this.getPageContext().getAttribute("lotus.domino.taglib.NoDocument", PageContext.REQUEST_SCOPE);
	// The match is exact and case-sensitive: only the string "true" gives EVAL_BODY_INCLUDE, and
	// null or any other value such as "TRUE" leaves SKIP_BODY.
	if (createDoc != null && createDoc.equals("true")) {
		ret = EVAL_BODY_INCLUDE;
	}
		
    return ret;        
}

public int dominoEndTag() throws JspException
{
	return EVAL_PAGE;
}    

}
