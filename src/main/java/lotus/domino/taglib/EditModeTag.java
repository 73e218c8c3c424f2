/*
 * Shows its body according to whether the enclosing form tag is in edit mode, logging an
 * invalid-context error when there is no enclosing form.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class EditModeTag extends DominoConditionalTag
{

  protected String getShortName()
  {
    return "<domino:editmode>";
  }
  
  public boolean includeBody() throws JspException
  {
    FormTag form = getFormTag();
    if (form == null)
    {
      logException("err.invalid_context", "domino:editmode", "domino:form");
    }
    return form.isEditMode();
  }


}
