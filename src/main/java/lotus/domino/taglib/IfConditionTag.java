package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 *  <CODE>&lt;Util:Condition&gt;</CODE> tag provides a generic way to test conditions in the util:if and
 *  util:elseif tags.
 *  If the body text of the tag is "true", "1" or "yes" then the test passes and the body inside the enclosing
 *  util:if or util:elseif tag is shown at runtime.
 *<p>
 *  <CODE>&lt;Util:Condition&gt;</CODE> is a body tag of the form:
 *<pre>
 *    &lt;Util:Condition&gt;(<i>BooleanTestResultinHTML</i>)
 *    &lt;/Util:Condition&gt;
 *</pre>
 *
 *  <h4>Contexts</h4>
 *      Must be enclosed in a util:if or util:elseif tag.
 *
 *<h4>Context Provided</h4>
 *      None
 *
 *<h4>Conditional Tag Behaviour</h4>
 *<dl><dd><ul><li>Exhibits conditional `body' processing behaviour</li></ul></dl>
 */
public class IfConditionTag extends DominoBodyTag
{
  public IfConditionTag()
  {
    super(null);
  }

  protected String getShortName()
  {
    return "<util:condition>";
  }

  protected String getDebugDesc()
  {
    return getShortName();
  }

  /**
   * Null input gives false without logging. Text is trimmed before comparison. "true" and "yes"
   * are matched case-insensitively, but "1" and "0" must match exactly, so " Yes " gives true.
   */
  static boolean parseBooleanString(String instr, DominoTag tag, String attribName)
      throws DominoTagException
  {
    boolean result = false;
    if(instr != null)
    {
      String lstr = instr.trim();
      if(lstr.equalsIgnoreCase("true") ||
          lstr.equals("1") ||
          lstr.equalsIgnoreCase("yes"))
      {
        result = true;
      }
      else if(lstr.equalsIgnoreCase("false") ||
          lstr.equals("0") ||
          lstr.equalsIgnoreCase("no"))
      {
        result = false;
      }
      else
      {
        // Any other text is logged as invalid, and if logging returns, the result is false.
        tag.logException("err.invalid_attribute_value", attribName, tag.getShortName(), "true, false, 1, 0, yes, no", lstr);
      }
    }


    return result;
  }

  public int dominoStartTag()
      throws JspTagException
  {
    return EVAL_BODY_BUFFERED;
  }


  public int dominoAfterBody()
      throws JspException
  {
    // The IfTag class is resolved by name on first use and cached in the static ifTagClass. Either
    // a util:if or a util:elseif ancestor satisfies this lookup.
    IfTag ifTag = (IfTag)findAncestorWithClass(this, (ifTagClass != null ? ifTagClass :
        (ifTagClass = classForName("lotus.domino.taglib.IfTag"))));
    if(ifTag == null)
    {
      logException("err.invalid_context_or", "util:condition", "util:if", "util:elseif");
    }
    else
    {
      // The buffered body text is the condition itself, and it is handed to the ancestor rather
      // than rendered.
      String passedStr = getBodyContent().getString();

      // parse the string after trimming whitespace.
      // prohibit anything other than true, false, 1, 0, yes or no (case insensitive)
      boolean passed = parseBooleanString(passedStr, this, "");

      // tell the if tag that we set the condition.
      ifTag.localSetCondition(passed);
    }

    // The body is processed once and never written out, so the condition text does not appear in
    // the page.
    return SKIP_BODY;
  }

  static Class classForName( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch (ClassNotFoundException ex)
    {
        // A missing class is rethrown as an Error, not logged through the tag.
        throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  static Class ifTagClass;
}
