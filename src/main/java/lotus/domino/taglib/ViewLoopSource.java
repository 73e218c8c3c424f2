package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.View;

/**
 * Interface for all contexts that can produce view loops.
 */
public interface ViewLoopSource extends LoopSource
{
    // Contract for classes that want to be ViewLoopTag container contexts.
    public ViewLoop getViewLoop() throws JspException;

    /**
     * View whose entries the loop walks; ViewLoopData stores it during init.
     */
    public View getView();
}
