/*
 * Abstract tag that reads a date from the enclosing document context's document and either stores
 * it as a page attribute or prints it formatted. The start tag finds the document context and
 * picks a formatter. The end tag asks the subclass for the date through getDate and outputs it.
 * The end tag depends on the context and formatter saved by the start tag.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.NotesException;

public abstract class DateTagBase extends DominoTag {
    private String i_id = null;
    private String i_format = null;
    private DocumentContext i_docContext = null;
    private Formatter i_formatter = null;

    public DateTagBase() {
        super(null);
    }

    /**
     * The value is checked through idValue, with the attribute name, before it is kept; when set,
     * the end tag stores the DateTime under this name instead of printing it.
     */
    public void setId(String id) throws DominoTagException {
        i_id = idValue(id, "id");
    }

    public void setFormat(String format) {
        i_format = format;
    }

    protected void appendDebugDesc(StringBuffer sb) {
        //Derived classes may choose to append their custom debug information
        //to the StringBuffer...
    }

    /**
     * Short name first, then id, format and locale, each on its own tab-indented line and only
     * when set, then whatever a subclass adds in appendDebugDesc.
     */
    protected String getDebugDesc() {
        StringBuffer sb = new StringBuffer();
        sb.append(getShortName());
        if (i_id != null) {
            sb.append("\n\tid=");
            sb.append(i_id);        
        }
        if (i_format != null) {
            sb.append("\n\tformat=");
            sb.append(i_format);
        }
        if (i_locale != null) {
            sb.append("\n\tlocale=");
            sb.append(i_locale);
        }
        appendDebugDesc(sb);
        return sb.toString();
    }

    /**
     * Subclasses return the date to show for the given document; a null result makes the end tag
     * output nothing.
     */
    protected abstract DateTime getDate(Document document) throws NotesException;

    public int dominoStartTag() throws JspException {
        i_docContext = getDocumentContext();
        if (i_docContext == null) logException("err.invalid_document_context", getShortName());
        // Without a format attribute the "FULL" formatter is requested.
        String format = i_format == null ? "FULL" : i_format;
        i_formatter = Formatter.getFormatter(format);
        return SKIP_BODY;
    }

    public int dominoEndTag() throws JspException {
        try {
            DateTime dtm = getDate(i_docContext.getDocument());
            if (dtm != null) {
                if (i_id != null) {
                    pageContext.setAttribute(i_id, dtm);
                } else {
                    String value = "";
                    // If getFormatter gave null, the DateTime's own string form is printed
                    // instead.
                    if (i_formatter != null) {
                        value = i_formatter.format(dtm, resolveLocale(), resolveTimeZone());
                    } else {
                        value = dtm.toString();
                    }
                    pageContext.getOut().print(value);
                }
            }
        } catch (NotesException e) {
            logException(e);
        } catch (java.io.IOException ex){
            logException(ex);
        }
        return EVAL_PAGE;
    }
}
