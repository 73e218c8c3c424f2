/*
 * Tag that must sit inside a dbselect tag. At its end it adds a fill that maps the target to a
 * database field to the dbselect tag. When the dbfield attribute is absent, the buffered body text
 * is used as the field.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class DbFillTag extends FillTag implements javax.servlet.jsp.tagext.BodyTag {

    String i_target = null;
    String i_dbfield = null;

    protected String getShortName() {
        return "<domino:dbfill>";
    }

    protected String getDebugDesc() {
        StringBuffer sb = new StringBuffer();
        sb.append(getShortName());
        sb.append("\n\t");
        sb.append("target=");        
        sb.append(i_target);
        sb.append("\n\t");
        sb.append("dbfield=");        
        sb.append(i_dbfield);
        sb.append("\n");
        return sb.toString();
    }

    public void setTarget(String target) {
        i_target = target;
    }

    public void setDbfield(String dbfield) {
        i_dbfield = dbfield;
    }

    public int dominoStartTag() throws JspException {
        DbSelectTag dbSelect = getDbSelectTag();
        // Outside a dbselect tag the error is logged; EVAL_BODY_TAG buffers the body so its text
        // can serve as the field at the end tag.
        if (dbSelect == null) logException("err.invalid_context", "domino:dbfill", "domino:dbselect");
        return EVAL_BODY_TAG;
    }

    public int dominoEndTag() throws JspException {
        //If the database field was not supplied, use the body for the source.
        String dbfield = i_dbfield;
        if (dbfield == null) {
            try {
                dbfield = i_bodyText;
            } catch (Exception e) {
                return SKIP_BODY;
            }
        }
        //Commit the fill string
        DbSelectTag dbSelect = getDbSelectTag();
        // The target is passed along unchanged, including null when the attribute was not set.
        dbSelect.addFill(i_target, dbfield);
        return EVAL_PAGE;
    }
}
