package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * The &lt;util:if&gt; tag shows its body when its condition (the condition attribute or a nested
 * util:condition), turned round by not="true", holds. The outcome is kept in the page attribute
 * lotus.domino.taglib.ifCondition for a following util:elseif or util:else.
 */
public class IfTag extends DominoBodyTag
{
    static final String IF_CONDITION = "lotus.domino.taglib.ifCondition";
    protected boolean i_condition = false;
    protected int i_conditionCount = 0;
    protected boolean i_not = false;

    public IfTag() {
        super(null);
    }

    protected String getShortName() {
        return "<util:if>";
    }

    protected String getDebugDesc() {
        return getShortName() + "\n\tcondition=" + i_condition + "\n\tnot=" + i_not;
    }

    public void setCondition(String s) throws DominoTagException {
        localSetCondition(IfConditionTag.parseBooleanString(s, this, "condition"));
    }

    public void setNot(String s) throws DominoTagException {
        if (s != null)
            i_not = boolValue(s, "not");
    }

    /** Sets the condition; only one condition per tag is allowed. */
    void localSetCondition(boolean condition) throws DominoTagException {
        i_condition = condition;
        if (++i_conditionCount > 1)
            logException("err.too_many_conditions");
    }

    boolean meetsCondition() {
        return i_condition != i_not;
    }

    /** A condition known now decides at once; otherwise a nested util:condition decides after the body. */
    public int dominoStartTag() throws JspException {
        pageContext.setAttribute(IF_CONDITION, Boolean.FALSE);
        if (i_conditionCount == 1 && !meetsCondition())
            return SKIP_BODY;
        return EVAL_BODY_BUFFERED;
    }

    public int dominoAfterBody() throws JspException {
        boolean meets = meetsCondition();
        pageContext.setAttribute(IF_CONDITION, Boolean.valueOf(meets));
        if (meets) {
            try {
                bodyContent.writeOut(getPreviousOut());
            } catch (IOException e) {
                logException(e);
            }
        }
        return SKIP_BODY;
    }

    public void release() {
        i_condition = false;
        i_conditionCount = 0;
        i_not = false;
        super.release();
    }
}
