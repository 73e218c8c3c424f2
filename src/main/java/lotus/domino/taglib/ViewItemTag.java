/*
 * Tag that outputs one column of the current row of an enclosing viewloop tag. At start it takes
 * the loop's ViewLoopData, logging err.invalid_context when no viewloop encloses it, and maps a
 * name attribute to a column index. At end it stores the raw item value under id, stores the
 * formatted text under formattedid, or prints the formatted text to the page when neither is set.
 * col is checked against a lower limit of 1, and -1 means no column was given.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;

public class ViewItemTag extends DominoTag {

    /**
     * Page attribute names: id receives the raw item value and formattedid the formatted text.
     */
    String i_id = null;
    String i_formattedId = null;

    /**
     * -1 until col or name sets a column.
     */
    int i_col = -1;
    String i_format = null;

    String i_name = null;

    ViewLoopData i_loopData = null;

    public ViewItemTag() {
        super(null);
    }

    protected String getShortName() {
        return "<domino:viewitem>";
    }

    protected String getDebugDesc() {
        StringBuffer sb = new StringBuffer();
        sb.append(getShortName());

        if (i_id != null) {
            sb.append("\n\tid=");
            sb.append(i_id);
        }

        if (i_col != -1) {
            sb.append("\n\tcol=");
            sb.append(i_col);
        }

        if (i_format != null) {
            sb.append("\n\tformat=");
            sb.append(i_format);
        }

        return sb.toString();
    }

    public void setId(String id) throws DominoTagException {
        i_id = idValue(id, "id");
    }

    public void setFormattedid(String formattedid) throws DominoTagException {
        i_formattedId = idValue(formattedid, "formattedid");
    }

    public void setFormat(String format) {
        i_format = format;
    }

    public void setName(String name) {
        i_name = name;
    }

    /**
     * The string form is parsed with intValue and then validated by setCol(int); a null value
     * leaves the column unchanged.
     */
    public void setCol(String col) throws DominoTagException {
        if (col != null) {
            setCol(intValue(col, "col"));
        }
    }

    public void setCol(int col) throws DominoTagException {
        i_col = col;

        //validate
        validateLimit("col", i_col, 1);
    }

    public int dominoStartTag() throws JspException {
        DominoTag thisTag = this;
        DominoTag viewTag = getViewLoopTag();

        if (viewTag == null) {
            thisTag.logException("err.invalid_context", "domino:viewitem", "domino:viewloop");
        }
        i_loopData = (ViewLoopData) viewTag.getData();
        if (i_name != null) {
            // A name attribute overrides any col attribute; findColumn returns -1 when no column
            // has that name, which is logged as err.item_not_found.
            int column = i_loopData.findColumn(i_name);
            if (column != -1) {
                i_col = column;
            } else {
                thisTag.logException("err.item_not_found", i_name);
            }
        }

        return SKIP_BODY;
    }

    public int dominoEndTag() throws JspException {
        try {
            DominoTag thisTag = this;

            // The raw value is stored only when the loop data reports an item for the column;
            // otherwise the attribute is left untouched.
            if (i_id != null) {
                if (i_loopData.hasItem(i_col)) {
                    // With formattedid too, the current column is read again below, so it is not advanced here.
                    Object retObj = i_loopData.getItemValue(i_col == -1 && i_formattedId != null ? i_loopData.i_currCol : i_col);
                    pageContext.setAttribute(i_id, retObj);
                }
            }

            // Text is produced when formattedid is set or when no id is set at all, so a bare
            // viewitem prints text and id plus formattedid sets both attributes.
            if (i_formattedId != null || i_id == null) {
                // The empty default is what gets stored or printed when the row has no item for
                // the column.
                String retString = ""; //default is empty string
                Formatter formatter = null;
                if (i_format != null) {
                    // The formatter comes only from the format attribute; without it getItemData
                    // receives null.
                    formatter = Formatter.getFormatter(i_format);
                }

                if (i_loopData.hasItem(i_col)) {
                    // The tag's resolved locale and time zone are passed in so that dates and
                    // numbers are formatted for the page.
                    retString = i_loopData.getItemData(i_col, formatter, thisTag.resolveLocale(), thisTag.resolveTimeZone());
                    thisTag.println("ViewItemTag: has item for col " + i_col + " = " + retString);
                } else {
                    thisTag.println("ViewItemTag: NO ITEM for col " + i_col);
                }

                if (i_formattedId != null) {
                    pageContext.setAttribute(i_formattedId, retString);
                } else {
                    // Printing to the JSP writer happens only when neither id nor formattedid is
                    // set; an IOException from it is logged below.
                    pageContext.getOut().print(retString);
                }
            }
        } catch (IOException e) {
            logException(e);
        }

        // EVAL_PAGE lets the rest of the page continue after the tag.
        return EVAL_PAGE;
    }
}
