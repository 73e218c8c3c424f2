/*
 * Adds body buffering to DominoTag. The start tag requests a buffered body, and the final
 * doInitBody and doAfterBody wrap the overridable dominoInitBody and dominoAfterBody hooks. Both
 * wrappers skip the hook when an exception is pending or was raised inline, pass errors to
 * handleException, and set i_inTryBlock only while a hook runs.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

public abstract class DominoBodyTag
    extends DominoTag implements BodyTag {
  protected BodyContent bodyContent;
  protected String i_bodyText = null;

  protected DominoBodyTag(Data data) {
    super(data);  
  }
  
  public int dominoStartTag() throws JspException {
    return EVAL_BODY_BUFFERED;
  }
  


  /**
   * DominoTag programmer must implement this method.
   * Corresponds to BodyTag.doInitBody()
   * Default behavior is to do nothing.
   */

  public void dominoInitBody() throws JspException { 
  }
  


  /**
   * DominoTag programmer must implement this method.
   * Corresponds to BodyTag.doAfterBody()
   * Default behavior is to do not do loop and simply continue.
   */

  public int dominoAfterBody() throws JspException { 
    return SKIP_BODY;
  }


  public void setBodyContent(BodyContent bodyOut) {
     bodyContent = bodyOut;
  }
  

  /** 
   * Final method. Do not override!
   */

  public final void doInitBody() throws JspException {

    // An exception left pending earlier is reported here instead of running the hook, then cleared
    // so it is handled once.
    if (i_currentException == null) {

      try {
        i_inTryBlock = true; 
        i_bodyText = null;
        if (!i_hadInlineException)
          dominoInitBody();
         
      }

      catch (JspException e) {
        handleException(e);
      }
      
      finally {
        i_inTryBlock = false;
      }
    }

    else {
      handleException(i_currentException);
      i_currentException = null;
    }
  }
  
  
  
  /**
   * Final method.
   */

  public final int doAfterBody() throws JspException {
    int ret = SKIP_BODY;

    trace(getShortName() + ".doAfterBody");

    if (i_currentException == null) {

      try {
        i_inTryBlock = true; 

        if (!i_hadInlineException) {
          // The buffered body is copied before the hook so subclasses read it from i_bodyText; a
          // hook that asks to repeat the body gets a fresh copy on the next pass.
          i_bodyText = bodyContent.getString();
          ret = dominoAfterBody();
        }
      }
      

      catch (JspException e) {
        ret = SKIP_BODY;
        handleException(e);
      }
      
      finally {
        i_inTryBlock = false;
      }
    }
  
    else {
      handleException(i_currentException);
      i_currentException = null;
    }
  
    return ret;
  }



  public void release() {
    // The buffer reference is dropped before the superclass release so a pooled tag does not keep
    // the previous page's body.
    bodyContent = null;
    super.release();
  }

  public BodyContent getBodyContent() {
    return bodyContent;
  }

  public JspWriter getPreviousOut() {
    return bodyContent.getEnclosingWriter();
  }
}
