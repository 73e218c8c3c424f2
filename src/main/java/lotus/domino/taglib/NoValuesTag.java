/*
 * Conditional tag whose body is included only when the enclosing view or document loop reports no
 * entries.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class NoValuesTag extends DominoConditionalTag {

private Loop i_loop = null;

protected String getShortName() {
    return "<domino:novalues>";
}
protected String getDebugDesc() {
    return getShortName();
}
public boolean includeBody() throws JspException {
    LoopSource ls = getLoopSource();
    // View and document loop sources each hand over their loop; any other source, or none, is
    // reported with err.invalid_docloop_context.
    if (ls != null) {
        if (ls instanceof ViewLoopSource) {
            i_loop = ((ViewLoopSource)ls).getViewLoop();
        }
        else
        if (ls instanceof DocLoopSource) {
            i_loop = ((DocLoopSource)ls).getDocLoop();
        }
        else {
            logException("err.invalid_docloop_context", 
                "domino:novalues");
        }
    }
    else {
        logException("err.invalid_docloop_context", 
            "domino:novalues");
    }

    // True only for a loop whose total count is exactly zero; when no loop is held the result is
    // false.
    if (i_loop != null && i_loop.getTotalCount()==0) {
        return true;
        
    }
    return false;
}
}
