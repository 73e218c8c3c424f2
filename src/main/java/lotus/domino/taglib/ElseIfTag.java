package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class ElseIfTag extends IfTag
{

  protected String getShortName()
  {
    return "<util:elseif>";
  }

  protected String getDebugDesc()
  {
    return getShortName();
  }

  /**
   * Reads the ifCondition attribute from the enclosing if. The body is considered only while no
   * earlier branch has matched.
   */
  public int dominoStartTag() throws JspException
  {
    Boolean condition = (Boolean)this.pageContext.getAttribute("lotus.domino.taglib.ifCondition");
    if (condition == null)
    {
      logException("err.invalid_elseif_context");
    }
    if (!condition.booleanValue())
    {
      // if the condition for the current if statement wasnt met then
      // the body should be scanned
      // only evaluate if the current if for this tag has no prior if statement

      if (i_conditionCount == 1)
      {
        boolean meetsCondition = i_condition;
        if (i_not)
        {
          meetsCondition = !meetsCondition;
        }
        if (meetsCondition)
        {
          return EVAL_BODY_BUFFERED;
        }
        else
        {
          // Stores false so a following elseif or else still sees that no branch was taken.
          this.pageContext.setAttribute("lotus.domino.taglib.ifCondition", new Boolean(meetsCondition));
          return SKIP_BODY;
        }
      }
      else
      {
        return EVAL_BODY_BUFFERED;
      }
    }
    else
    {
      // skip
      return SKIP_BODY;
    }
  }

}
