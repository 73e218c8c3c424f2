package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
 * Base of the document navigation links inside a &lt;domino:form&gt;: next/prev link to the target
 * document, the other operations post the form with their operation code through navSubmit.
 */
public abstract class DocNavTag extends ActionBase
{
    public static final String NEXT = "next";
    public static final String PREV = "prev";
    public static final String EDIT = "E";
    /** Save and save-and-close are the codes the client validation script tests for. */
    public static final String SAVE = "S";
    public static final String CLOSE = "SC";
    public static final String DELE = "D";
    public static final String DELATT = "DA";
    public static final String VALID = "valid";
    static final String NEW = "N";
    static final String RESPOND = "R";
    /** Prefix of the label keys, followed by the tag's name. */
    public static final String DOCNAV = "docnav.";

    FormTag i_formTag = null;
    String i_validhref = null;
    String i_targetUnid = null;

    abstract String getOperation();

    public void setValidhref(String validhref) {
        i_validhref = validhref;
    }

    protected void init() throws JspException {
        i_formTag = getFormTag();
        if (i_formTag == null)
            logException("err.invalid_context", getShortName(), "domino:form");
        adjustValidHref(i_formTag.getOperation(), i_validhref);
    }

    /** Hands validhref to the form when the posted operation is this tag's. */
    protected void adjustValidHref(String operation, String validhref) {
        if (getOperation().equals(operation) && validhref != null)
            i_formTag.adjustValidHref(operation, validhref);
    }

    void setTargetUnid(String unid) {
        i_targetUnid = unid;
    }

    String getNextUnid() throws DominoTagException {
        return i_formTag.getFormData().getNext();
    }

    String getPrevUnid() throws DominoTagException {
        return i_formTag.getFormData().getPrevious();
    }

    protected String getHref() {
        if (i_targetUnid != null) {
            String path = DominoCmd.appendPreserveList(pageContext, i_formTag.getServletPath());
            return DominoCmd.addParameter(path, FormTag.UNID, i_targetUnid);
        }
        return getJavascript(getOperation());
    }

    public String getJavascript(String operation) {
        StringBuffer url = new StringBuffer("javascript:");
        String ns = ContainerAdapterAccess.encodeNS("", pageContext);
        if (ns != null)
            url.append(ns);
        return url.append("navSubmit('").append(operation).append("')").toString();
    }

    protected boolean isEnabled() {
        String op = getOperation();
        if (NEXT.equals(op) || PREV.equals(op))
            return i_targetUnid != null;
        if (isSaving(op))
            return i_formTag.isEditMode();
        if (isEdit(op))
            return Util.hasAuthorAccess(getSession(), i_formTag.getDocument());
        if (isDelete(op))
            return canDeleteDocuments();
        return true;
    }

    /** DeleteAttachmentsTag writes its own link before calling this, so it only gets the clean-up. */
    public int dominoEndTag() throws JspException {
        if (!(this instanceof DeleteAttachmentsTag))
            return super.dominoEndTag();
        term();
        i_initialized = false;
        return EVAL_PAGE;
    }

    public void release() {
        i_formTag = null;
        i_targetUnid = null;
        super.release();
    }

    static boolean isSaving(String op) { return SAVE.equals(op) || CLOSE.equals(op); }
    static boolean wantsNew(String op) { return NEW.equals(op); }
    static boolean wantsRespond(String op) { return RESPOND.equals(op); }
    static boolean isEdit(String op) { return EDIT.equals(op); }
    static boolean isDelete(String op) { return DELE.equals(op); }
    static boolean isClosing(String op) { return CLOSE.equals(op); }
}
