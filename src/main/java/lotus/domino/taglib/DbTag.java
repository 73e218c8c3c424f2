package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
 * The &lt;domino:db&gt; tag opens a database for its nested tags. Built like SessionTag: the
 * attributes go into a DbData; the start tag opens the database and, with an id, puts it in page
 * scope; the end tag (or release after a failure) closes it.
 */
public class DbTag extends DominoTag implements DatabaseSource, DocLoopSource
{
    DbData i_data = (DbData)this.getData();
    String i_id = null;

    public DbTag() { super(new DbData()); }

    protected String getShortName() {
        return "<domino:db>";
    }

    protected String getDebugDesc() {
        StringBuffer buf = new StringBuffer(getShortName());
        if (i_id != null)
            buf.append("\n\tid=").append(i_id);
        return buf.append(i_data.getDebugDesc()).toString();
    }

    public void setId(String id) throws DominoTagException {
        i_id = idValue(id, "id");
    }
    public void setDbname(String s) {
        i_data.setName(s);
    }
    public void setDbserver(String s) {
        i_data.setServer(s);
    }
    public void setUser(String s) {
        i_data.setUser(s);
    }
    public void setPassword(String s) {
        i_data.setPassword(s);
    }
    public void setHost(String s) {
        i_data.setHost(s);
    }

    public DbData getDbData() {
        return i_data;
    }

    public DocLoop getDocLoop() throws JspException {
        return i_data.getDocLoop();
    }

    public int dominoStartTag() throws JspException {
        i_data.init();
        if (i_id != null)
            pageContext.setAttribute(i_id, i_data.getDatabase());
        return EVAL_BODY_INCLUDE;
    }

    public int dominoEndTag() throws JspException {
        i_data.term();
        return EVAL_PAGE;
    }

    public void release() {
        if (i_data.isInitialized())
            i_data.term();
        super.release();
    }
}
