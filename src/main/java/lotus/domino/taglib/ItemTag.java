/*
 * Shows the value of one item of the document in the enclosing document context. dominoStartTag
 * finds that context and buffers the body, and dominoEndTag takes the item name from the body or
 * the name attribute, formats the value and either prints it or stores it as page attributes named
 * by id (the Item) and formattedid (the text).
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Item;
import lotus.domino.NotesException;

public class ItemTag extends DominoBodyTag implements BodyTag {
    /**
     * Page attribute name that receives the Item object itself.
     */
    String i_id = null;
    /**
     * Page attribute name that receives the formatted text of the item.
     */
    String i_formattedId = null;
    String i_name = null;
    String i_format = null;
    /**
     * Found in dominoStartTag and read again in dominoEndTag.
     */
    DocumentContext i_docContext = null;

    public ItemTag() {
        super(null);
    }

    protected String getShortName() {
        return "<domino:item>";
    }

    protected String getDebugDesc() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getShortName());
        if (this.i_name != null) {
            buffer.append("\n\tname=");
            buffer.append(this.i_name);
        }

        if (this.i_format != null) {
            buffer.append("\n\tformat=");
            buffer.append(this.i_format);
        }

        return buffer.toString();
    }

    public void setId(String id) throws DominoTagException {
        this.i_id = this.idValue(id, "id");
    }

    public void setFormattedid(String formattedId) throws DominoTagException {
        this.i_formattedId = this.idValue(formattedId, "formattedid");
    }

    public void setFormat(String format) {
        this.i_format = format;
    }

    public void setName(String name) {
        this.i_name = name;
    }

    public int dominoStartTag() throws JspException {
        // A missing context is reported through logException under the tag name domino:item.
        this.i_docContext = this.getDocumentContext();
        if (this.i_docContext == null) {
            this.logException("err.invalid_document_context", "domino:item");
        }

        // Buffers the body so dominoEndTag can read it from i_bodyText as the item name.
        return EVAL_BODY_BUFFERED;
    }

    public int dominoEndTag() throws JspException {
        try {
            String itemName = this.i_bodyText;
            if (this.i_debug && itemName != null) {
                this.println("\titem=" + itemName);
            }

            // an empty body falls back to the name attribute
            if (itemName == null || itemName.length() == 0) {
                itemName = this.i_name;
            }

            String data = "";
            Formatter formatter = null;
            if (this.i_format != null) {
                formatter = Formatter.getFormatter(this.i_format);
            }

            Item item = null;
            // An item the document lacks leaves data empty and item null, so an empty string is
            // printed or stored.
            if (itemName != null && this.i_docContext.hasItem(itemName)) {
                // The formatter, if any, together with the resolved locale and time zone decides
                // how the value becomes text.
                data = this.i_docContext.getItemData(itemName, formatter, this.resolveLocale(), this.resolveTimeZone());
                item = this.i_docContext.getDocument().getFirstItem(itemName);
            }

            // With neither id nor formattedid the value goes to the page; with either one nothing
            // is printed, e.g. formattedid=x only puts the text in page attribute x.
            if (this.i_id == null && this.i_formattedId == null) {
                this.pageContext.getOut().print(data);
            } else {
                // The Item is stored only when the item exists, while a set formattedid receives
                // the text even when it is empty.
                if (this.i_id != null && item != null) {
                    this.pageContext.setAttribute(this.i_id, item);
                }

                if (this.i_formattedId != null) {
                    this.pageContext.setAttribute(this.i_formattedId, data);
                }
            }
        } catch (IOException e) {
            // I/O and Notes errors are logged and the tag still finishes through the parent end
            // tag.
            this.logException(e);
        } catch (NotesException e) {
            this.logException(e);
        }

        return super.dominoEndTag();
    }
}
