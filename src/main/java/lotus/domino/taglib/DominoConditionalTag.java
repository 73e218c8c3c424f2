/*
 * Gives tags a common way to show or skip their body. Each subclass decides its own condition in
 * includeBody, and the "is" attribute chooses whether the body appears when that condition holds
 * or when it fails. getDebugDesc lists the tag name and "is", then whatever a subclass appends.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public abstract class DominoConditionalTag extends DominoTag
{
  
  /**
   * Defaults to true, so without an "is" attribute the body is included exactly when includeBody
   * returns true.
   */
  protected boolean i_is = true;

  public DominoConditionalTag()
  {
    super(null);
  }


  /**
   * A null string leaves the current value unchanged. Other strings are converted by boolValue,
   * which is given the attribute name "is".
   */
  public void setIs(String _is) throws DominoTagException
  {
    if (_is != null)
    {
      i_is = boolValue(_is, "is");
    }
  }

  public void setIs(boolean _is)
  {
    i_is = _is;
  }

  /**
   * Empty hook that subclasses override to add their own fields to the debug text.
   */
  protected void appendDebugDesc(StringBuffer _sb)
  {
    
  }

  protected String getDebugDesc()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getShortName());
    sb.append("\n\tis=");
    sb.append(i_is);
    appendDebugDesc(sb);
    return sb.toString();
  }
  
  // describes include criteria
  protected abstract boolean includeBody() throws JspException;

        
  /**
   * The body is included when i_is equals includeBody's result. For example, is=false with a false
   * condition gives EVAL_BODY_INCLUDE, and is=false with a true condition gives SKIP_BODY.
   */
  public int dominoStartTag() throws JspException
  {
    boolean bInclude = includeBody();
    if ((i_is && bInclude) || (!i_is && !bInclude))  // logically same as LNOT XOR...
    {
      return EVAL_BODY_INCLUDE;
    }
    else
    {
      return SKIP_BODY;
    }
  }
  
}
