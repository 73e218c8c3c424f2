package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.NotesException;
import lotus.domino.ViewEntry;

/**
 * Conditional tag that tests to see if the current entry in the view is
 * document.  This tag must appear within a viewloop tag.
 */

public class DocumentEntryTag extends DominoConditionalTag {
  
  protected String getShortName() {
    return "<domino:documententry>";
  }
  

  /**
   * Must be nested in a viewloop tag. The body is included only when the current entry is a
   * document, and an exception while checking counts as not a document.
   */
  public boolean includeBody() throws JspException {
    DominoTag viewLoop = getViewLoopTag();
    if (viewLoop == null)
      logException("err.invalid_context", "domino:documententry",
                   "domino:viewloop");

    ViewLoopData viewLoopData = (ViewLoopData) viewLoop.getData();
    ViewEntry currEntry = viewLoopData.getCurrEntry();

    try {

      if (currEntry != null && currEntry.isDocument())
         return true;
    }

    catch (NotesException e) {
      Dbg.dump(e);
    }

    return false;
  }
}
