package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
	This interface is used by tags which support servicing the <domino:docloop>
	tag. It returns the DocLoop instance from which the
	data is retrieved.
*/
public interface DocLoopSource extends LoopSource
{
	/**
		Returns a reference to the DocLoop (the document enumerator).
		@returns the DocLoop associated with the object or null if
		one not available.
		@throws JspException if a more global error occurs.
	*/
	public DocLoop getDocLoop() throws JspException;
}
