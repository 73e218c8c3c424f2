package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.ViewEntry;

/**
 * Implementation of the domino:viewloop tag.
 */
public class ViewLoopTag extends DominoBodyTag
    implements BodyTag, DocumentContextSource
{
    String           i_id,
                     i_name,
                     i_dataid;

    boolean          i_isFirstDoc;

    /**
     * Field initializers run after the super constructor, so getData() here already returns the
     * ViewLoopData passed to super.
     */
    ViewLoopData     i_data = (ViewLoopData)getData();

    public ViewLoopTag()
    {
        super(new ViewLoopData());
    }

    /**
     * Variable ID to provide for access to the view entry in scripting.
     * @jsp. attribute    required = "false"
     */
    public void setId(String id) throws DominoTagException
    {
        i_id = idValue(id, "id");
    }

    protected String getDebugDesc()
    {
        StringBuffer s = new StringBuffer();

        s.append(getShortName());

        if (i_id != null)
        {
            s.append("\n\tid=");
            s.append(i_id);
        }

        if (i_dataid != null)
        {
            s.append("\n\tdataid=");
            s.append(i_dataid);
        }

        s.append(i_data.getDebugDesc());

        return s.toString();
    }

    protected String getShortName()
    {
        return "<domino:viewloop>";
    }

    /**
     * Maximum number of View entries to bring back.
     * @jsp. attribute    required = "false"
     */
    public void setCount(String count) throws DominoTagException
    {
        if (count != null)
            setCount(intValue(count, "count"));
    }

    /**
     * Maximum number of View entries to bring back.
     * @jsp. attribute    required = "false"
     */
    public void setCount(int count) throws DominoTagException
    {
        // The value is stored first and then checked, with 0 as the bound given to validateLimit.
        i_data.setCount(count);
        validateLimit("count", count, 0);
    }

    /**
     * Start looping at entry n in the View.
     * @jsp. attribute    required = "false"
     */
    public void setStart(String start) throws DominoTagException
    {
        if (start != null)
            setStart(intValue(start, "start"));
    }

    /**
     * Start looping at entry n in the View.
     * @jsp. attribute    required = "false"
     */
    public void setStart(int start) throws DominoTagException
    {
        // Start is checked with 1 as the bound, because entries are counted from 1.
        i_data.setStart(start);
        validateLimit("start", start, 1);
    }

    /**
     * Determines direction of loop through View entries.
     *
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setDirection(String direction) throws DominoTagException
    {
        // A null direction leaves the default ascending order.
        if (direction != null)
            i_data.setAscending(
                ascendingDirection(direction, "direction"));
    }

    public int dominoStartTag() throws JspException
    {
        i_isFirstDoc = true;

        // The data must be initialized before the first entry is requested, since init creates the
        // loop.
        i_data.init();

        ViewEntry entry = i_data.getNextEntry();

        if (entry != null)
        {
            trace("ViewLoopTag: Got first entry");

            // The entry is rebound on every pass so the body always sees the current entry.
            if (i_id != null) pageContext.setAttribute(i_id, entry);

            // The same buffered body content collects output across iterations and is written out
            // once when the entries run out.
            return EVAL_BODY_BUFFERED;
        }

        // With no entries the body is skipped, and nothing is written.
        trace("ViewLoopTag: No entries");
        return SKIP_BODY;
    }

    public int dominoAfterBody() throws JspException
    {
        ViewEntry entry = i_data.getNextEntry();

        if (entry != null)
        {
            trace("ViewLoopTag: Got next entry");

            if (i_id != null) pageContext.setAttribute(i_id, entry);

            return EVAL_BODY_BUFFERED;
        }
        else
        {
            trace("ViewLoopTag: No more entries");

            // Dump the body output page.
            try
            {
                // Flushes everything buffered over all iterations to the enclosing writer in one
                // step.
                super.bodyContent.writeOut(
                    super.bodyContent.getEnclosingWriter());
            }
            catch (IOException e)
            {
                logException(e);
            }
        }

        return SKIP_BODY;
    }

    public DocumentContext getDocumentContext()
    {
        return (DocumentContext)getData();
    }
}
