package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

/**
 *  <CODE>&lt;Domino:Indent&gt;</CODE> is a body tag which repeats its body a number of times,
 *  given by the indent level of the current entry of the enclosing view loop.
 *<p>
 *  <CODE>&lt;Domino:Indent&gt;</CODE> is a body tag of the form:
 *<pre>
 *    &lt;Domino:Indent&gt;<i>bodyText</i>
 *    &lt;/Domino:Indent&gt;
 *</pre>
 *
 *  <h4>Contexts</h4>
 *      Must be enclosed in a domino:viewloop tag.
 *
 *<h4>Context Provided</h4>
 *      None
 *
 *<h4>Conditional Tag Behaviour</h4>
 *<dl><dd><ul><li>The body is processed once per indent level; it is skipped when the indent is zero</li></ul></dl>
 */
public class IndentTag extends DominoBodyTag
    implements BodyTag
{
  ViewLoopData i_loopData = null;

  private int i_counter = 0;
  private int i_limit = 0;


  public IndentTag()
  {
    super(null);
  }

  protected String getShortName()
  {
    return "<domino:indent>";
  }

  protected String getDebugDesc()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getShortName());

    return sb.toString();
  }



  public int dominoStartTag()
      throws JspException
  {
    // The indent comes from the enclosing view loop's current entry, so this tag must sit inside
    // domino:viewloop.
    DominoTag vlTag = getViewLoopTag();
    if(vlTag == null)
    {
      logException("err.invalid_context", "domino:indent", "domino:viewloop");
    }
    ViewLoopData vlData = (ViewLoopData)vlTag.getData();
    i_loopData = vlData;

    i_limit = i_loopData.getIndent();
    i_counter = 0;
    // An indent of zero or less skips the body entirely. An indent of 3 processes it three times.
    return ((i_counter < i_limit) ? EVAL_BODY_BUFFERED : SKIP_BODY);
  }

  public int dominoAfterBody()
      throws JspException
  {
    // write the body content to the enclosing writer
    try
    {
      // Each pass writes its buffered output to the enclosing writer before the counter decides
      // whether to repeat.
      JspWriter enclosingOut = bodyContent.getEnclosingWriter();
      bodyContent.writeOut(enclosingOut);
      bodyContent.clearBody();
    }
    catch (IOException ioex)
    {
      logException(ioex);
    }

    // update the loop and look to skip the body or repeat it again
    ++i_counter;
    // The counter advances after each pass. With i_limit 2, passes run at counter values 0 and 1,
    // and the loop stops when the counter reaches 2.
    return( (i_counter < i_limit) ? EVAL_BODY_BUFFERED : SKIP_BODY );
  }
}
