/*
 * Carries a numeric code from DominoTagErrors alongside the message text, and can wrap the
 * exception that caused it. The wrapper constructors pick the code from the wrapped exception's
 * type.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import lotus.domino.NotesException;

public class DominoTagException extends JspException
{
	public int id;
	public String text;
	private Exception i_associatedException = null;

	public DominoTagException(int _id, String _text)
	{
		// super skips id
		super(_text);
		id = _id;
		text = _text;  // append ID, too?
	}

	/**
	 * Builds the message from the localized "err.domino_error" text, then ": (", the Notes error
	 * number, ") " and the Notes text.
	 */
	public DominoTagException(NotesException _e) {
		// super skips id and simplify NotesException text format to avoid duplicates
		super((Resource.getString(null, "err.domino_error") + ": ("
				+ _e.id + ") " + _e.text));
		id = DominoTagErrors.DOMINO_ERROR;
		text = super.getMessage();
		i_associatedException = _e;
	}

	/**
	 * Uses IO_ERROR for an IOException and JAVA_ERROR for any other exception.
	 */
	public DominoTagException(Exception _e) {
		// super skips id
		super(_e.getMessage());
		if (_e instanceof java.io.IOException)
			id = DominoTagErrors.IO_ERROR;
		else
			id = DominoTagErrors.JAVA_ERROR;
		text = super.getMessage();
		i_associatedException = _e;
	}

	public Exception getException()
	{
		return i_associatedException;
	}

	/**
	 * Returns null unless the wrapped exception is a NotesException, including when nothing was
	 * wrapped.
	 */
	public NotesException getNotesException()
	{
		if (i_associatedException instanceof NotesException)
		{
			return (NotesException)i_associatedException;
		}
		return null;
	}
}
