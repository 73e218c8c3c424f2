package lotus.domino.taglib;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import lotus.domino.NotesException;

/**
 * Gets the current document's authors. With an id, the raw Vector is stored as a page attribute;
 * without one, it is formatted and printed.
 */
public class AuthorsTag extends DominoTag
{

	/**
	 * Used whenever no format attribute was given.
	 */
	private final static String DEFAULT_FORMAT = "SEPARATOR=;";

	// the name of the variable to create

	private String i_id =  null;

	private String i_format =  null;

	private DocumentContext i_docContext;

	private Formatter i_formatter;

	public AuthorsTag()
	{
		super(null);
	}

	/**
	 * identifies the tag - every tag must implement this method, which
	 * is used by common utility methods
	 */
	protected String getShortName()
	{
		return "<domino:authors>";
	}

	protected String getDebugDesc()
	{
		StringBuffer sb = new StringBuffer(getShortName());

		if (i_id != null)
		{
			sb.append("\n\tid=");
			sb.append(i_id);
		}

		if (i_format != null)
		{
			sb.append("\n\tformat=");
			sb.append(i_format);
		}

		if (super.i_locale != null)
		{
			sb.append("\n\tlocale=");
			sb.append(super.i_locale);
		}

		return sb.toString();
	}

	/* -------- TAG INTERFACE ---------- */

	/**
	 * Set the id (can be scripting variable OR uid) - optional
	 */
	public void setId(String i_id) throws DominoTagException
	{
		this.i_id = idValue(i_id, "id");
	}

	/**
	 * Set the format of the list of authors in the resulting output.
	 * The default is 'SEPARATOR=;'
	 */
	public void setFormat (String format)
	{
		this.i_format = format;
	}


	// returns Tag.SKIP_BODY
	public int dominoStartTag() throws JspException
	{
		// find our DocumentContext object
		i_docContext = getDocumentContext();
		// dominoEndTag dereferences i_docContext, so the document context has to be found here.
		if (i_docContext == null )
		{
			logException("err.invalid_document_context", getShortName());
		}

		String format = i_format;
		if (format == null)
		{
			format = DEFAULT_FORMAT;
		}

		i_formatter = Formatter.getFormatter(format);
		return Tag.SKIP_BODY;
	}


	// returns Tag.EVAL_PAGE
	public int dominoEndTag() throws JspException
	{
		try
		{
			Vector vec = i_docContext.getDocument().getAuthors();

			// With an id set, nothing is printed and the Vector is stored unformatted; the format
			// attribute is then not applied.
			if (i_id != null)
			{
				// store the list as a page attribute
				pageContext.setAttribute(i_id, vec);
			}
			else
			{
				String str = i_formatter.format(vec, resolveLocale(), resolveTimeZone());

				pageContext.getOut().print(str);
			}
		}
		catch (NotesException e)
		{
			logException(e);
		}
		catch (java.io.IOException e)
		{
			logException(e);
		}
		// Notes and I/O errors are only logged, so the rest of the page still renders.
		return Tag.EVAL_PAGE;
	}

}
