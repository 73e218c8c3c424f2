/*
 * Holds the per-tag state of a view loop. init takes the loop, database data and view from the
 * enclosing ViewLoopSource and pushes the start, direction and count settings into the loop. After
 * that, each getNextEntry call moves to a new current entry and resets a 1-based column cursor.
 * Column reads take a column number or -1 for "use the cursor"; document reads go through the
 * current entry's document. Lookup failures are dumped and turned into null, false, 0 or ""
 * instead of being thrown.
 */
package lotus.domino.taglib;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.View;
import lotus.domino.ViewEntry;

/**
 * Data object for ViewLoopTag
 */
public class ViewLoopData extends Data implements DocumentContext
{
    /**
     * A count of -1 and a start of 1 are the defaults; getDebugDesc leaves out values at these
     * defaults.
     */
    int              i_count       = -1,
                     i_start       = 1;

    boolean          i_ascending   = true;

    DbData           i_dbData;
    View             i_view;

    ViewLoop         i_loop            = null;

    ViewEntry        i_currEntry   = null;
    /**
     * A 1-based column cursor, set to 1 by getNextEntry and advanced by getItemValue(-1).
     */
    int              i_currCol     = -1;

    /**
     * Maps a column name to its 1-based position; it is built on the first findColumn call.
     */
    HashMap          i_colMap      = null;

    ViewLoopData()
    {
    }

    StringBuffer getDebugDesc()
    {
        StringBuffer s = new StringBuffer();

        s.append("\n\tascending=");
        s.append(i_ascending);

        if (i_count > 0)
        {
            s.append("\n\tcount=");
            s.append(i_count);
        }

        if (i_start > 1)
        {
            s.append("\n\tstart=");
            s.append(i_start);
        }

        return s;
    }

    void init() throws JspException
    {
        trace("ViewLoopData.init");

        ViewLoopSource source = getViewLoopSource();

        if (source != null)
        {
            i_loop = source.getViewLoop();

            if (i_loop != null)
            {
                i_dbData = source.getDbData();
                i_view = source.getView();

                // Attribute settings are copied into the loop before i_loop.init runs so they take
                // effect.
                i_loop.setStart(i_start);
                i_loop.setAscending(i_ascending);
                i_loop.setCount(i_count);
            }
            else logException("err.use_docloop_instead");

            i_loop.init();
        }
        else logException("err.invalid_context", "domino:viewloop",
                          "domino:view");

        setInitialized(true);
    }

    void setCount(int count)
    {
        i_count = count;
    }

    void setStart(int start)
    {
        i_start = start;
    }

    int findColumn(String f)
    {
        int result = -1;

        // The map is built once from the view's column names and reused on later calls.
        if (i_colMap == null)
        {
            try
            {
                i_colMap = new HashMap();

                Vector v = i_view.getColumnNames();

                if (v != null)
                {
                    // The index also advances for null names, so positions stay aligned with view
                    // columns.
                    int index = 1;

                    for (Enumeration e = v.elements(); e.hasMoreElements();)
                    {
                        String name = (String)e.nextElement();

                        // For duplicate names the first position wins: names A, B, A give A=1 and
                        // B=2.
                        if (name != null)
                            if (!i_colMap.containsKey(name))
                                i_colMap.put(name, new Integer(index));

                        index++;
                    }
                }
            }
            catch (NotesException e)
            {
                Dbg.dump(e);
                // Resetting to null makes the next call try the build again.
                i_colMap = null;
            }
        }

        if (i_colMap != null)
        {
            Integer i = (Integer)i_colMap.get(f);

            // The result stays -1 when the name is unknown or the map could not be built.
            if (i != null) result = i.intValue();
        }

        return result;
    }

    void setAscending(boolean ascending)
    {
        i_ascending = ascending;
    }

    ViewEntry getNextEntry()
    {
        i_currEntry = i_loop.getNextViewEntry();
        // Every new entry starts reading again from column 1.
        i_currCol = 1;

        return i_currEntry;
    }

    ViewEntry getCurrEntry()
    {
        return i_currEntry;
    }

    boolean hasItem(int col)
    {
        // -1 means the current column
        if (col == -1) col = i_currCol;

        boolean result = false;

        try
        {
            Vector vals = i_currEntry.getColumnValues();

            // The column is 1-based: with 3 values, col 3 gives 2 < 3 and is true, while col 4 is
            // false.
            result = ((col - 1) < vals.size());
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    private String formatValue(Object obj, Formatter format, Locale locale,
                               TimeZone tz)
    {
        String result = "";

        // Without an explicit formatter, the default one for the value's type is used; if there is
        // none, the escaped toString is used.
        if (format == null)
            format = Util.getDefaultFormatter(obj);

        if (format != null)
            result = format.doObjectFormat(obj, locale, tz);
        else
            result = HTML.escapeBody(obj.toString());

        return result;
    }

    Object getItemValue(int col)
    {
        Object result = null;

        // -1 means the current column; advance to the next one
        if (col == -1)
            col = i_currCol++;

        try
        {
            Vector vals = i_currEntry.getColumnValues();

            // With 3 values, col 3 reads elementAt(2) and col 4 leaves the result null.
            if (col <= vals.size())
                result = vals.elementAt(col - 1);
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    String getItemData(int col, Formatter format, Locale locale, TimeZone tz)
    {
        String result = null;
        // A missing value yields null rather than an empty string.
        Object obj = getItemValue(col);

        if (obj != null)
            result = formatValue(obj, format, locale, tz);

        return result;
    }

    public String getUNID()
    {
        String result = null;

        try
        {
            // Returns null if the lookup fails; getNoteID and getDocument behave the same way.
            result = i_currEntry.getUniversalID();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    public String getNoteID()
    {
        String result = null;

        try
        {
            result = i_currEntry.getNoteID();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    public Document getDocument()
    {
        Document result = null;

        try
        {
            result = i_currEntry.getDocument();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    public String getItemData(String item, Formatter format, Locale locale,
                              TimeZone tz)
    {
        // Unlike the column version, a missing document yields "" rather than null.
        String result = "";

        Document doc = getDocument();

        if (doc != null)
            result = Util.getFormattedItemData(i_dbData.getSessionData(), doc,
                                               item, format, locale, tz);

        return result;
    }

    public boolean hasItem(String item)
    {
        boolean result = false;

        try
        {
            Document doc = getDocument();

            if (doc != null)
                result = doc.hasItem(item);
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    public int getIndent()
    {
        int result = 0;

        try
        {
            // On failure the indent falls back to 0.
            result = i_currEntry.getIndentLevel();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    public DbData getDbData()
    {
        return i_dbData;
    }
}
