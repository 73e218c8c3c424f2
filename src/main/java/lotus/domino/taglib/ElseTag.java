/*
 * Shows its body when the preceding if tag's condition, stored as a Boolean page-scope attribute,
 * was false. The inherited "is" attribute can invert this.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class ElseTag extends DominoConditionalTag
{
  
  protected String getShortName()
  {
    return "<util:else>";
  }
  
  protected String getDebugDesc()
  {
    return getShortName();
  }
  
  public boolean includeBody() throws JspException
  {
    Boolean condition = (Boolean)this.pageContext.getAttribute("lotus.domino.taglib.ifCondition");
    // The attribute is absent when no if tag ran before this one, and that case is logged as an
    // invalid else context.
    if (condition == null)
    {
      logException("err.invalid_else_context");
    }
    return !condition.booleanValue();
  }

}
