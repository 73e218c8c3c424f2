package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.NotesException;
import lotus.domino.ViewEntry;

/** TotalEntryTag conditionally includes body if the containing loop is currently
  iterating over a total row.
*/
public class TotalEntryTag extends DominoConditionalTag {

protected String getShortName() {
	return "<domino:totalentry>";
}

public boolean includeBody() throws JspException {

	DominoTag loop = this.getViewLoopTag();
	if (loop==null) {
		this.logException("err.invalid_context", "domino:totalentry", "domino:viewloop");
	}
	ViewLoopData data = (ViewLoopData)loop.getData();
	boolean result = false;
	// The body is included only for a total row. A NotesException from isTotal is dumped and
	// treated as not a total row.
	ViewEntry entry = data.getCurrEntry();
	try {
		if (entry!=null && entry.isTotal()) result = true;
	}
	catch (NotesException e) {
		Dbg.dump(e);	
	}
	return result;
}
}
