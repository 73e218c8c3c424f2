package lotus.domino.taglib;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 *  <CODE>&lt;Domino:Formula&gt;</CODE> tag implementation.  The body of the tag is the formula expression.
 *<p>
 *  This tag can be used in one of three ways (under one of three different contexts):
 *
 *  <OL>
 *    <LI>
 *      If the tag is used directly in a document context, the formula is evaluated
 *      with respect to that document.
 *    </LI>
 *    <LI>
 *      If a document context is not available but a database source is, the
 *      formula is evaluated in the session of that database source, without
 *      respect to any document.
 *    </LI>
 *    <LI>
 *      If neither a document context nor a database source is available, a
 *      session tag must enclose this tag.  The formula is evaluated in that
 *      session, without respect to any document.
 *    </LI>
 *  </OL>
 *
 *<p>
 *  <CODE>&lt;Domino:Formula&gt;</CODE> is a body tag whose format is:
 *<pre>
 *    &lt;Domino:Formula {<i>attributes</i>}&gt;<i>expression</i>
 *    &lt;/Domino:Formula&gt;
 *</pre>
 *
 * <H4>Attributes</H4>
 *<table border=1 cellspacing=1 cellpadding=4>
 *<tr><th>Name</th><th>Type</th><th>Description</th></tr>
 *<tr><td>format</td><td>string</td>
 *  <td>The name of the formatter used to render the formula result.</td></tr>
 *<tr><td>id</td><td>SymbolName</td>
 *  <td>The result of evaluating the formula (a <code>java.util.Vector</code>) is assigned to a
 *  page context scoped variable and is not displayed.
 *<br>Takes precedence over 'format'.
 *</td></tr>
 *</table>
 *
 *<h4>Context Provided</h4>
 *
 * None
 */
public class FormulaTag extends DominoBodyTag
    implements BodyTag
{
  String i_format = null;
  // local data
  DocumentContext i_docContext;
  Session i_session;
  String i_id = null;


  public FormulaTag()
  {
    super(null);
  }

  protected String getShortName()
  {
    return "<domino:formula>";
  }

  protected String getDebugDesc()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getShortName());
    if(i_format != null)
    {
      sb.append("\n\tformat=");
      sb.append(i_format);
    }

    return sb.toString();
  }

  public void setFormat(String format)
  {
    i_format = format;
  }

  public void setId( String id ) throws DominoTagException
  {
    i_id = idValue(id, "id");
  }

  String evaluateFormula(String formula, String format)
  {
    return "";
  }

  public int dominoStartTag()
      throws JspException
  {
    // The session comes from the first source found, in this order: document context, database
    // source, then an enclosing session tag. The document context is kept so that dominoEndTag can
    // evaluate against its document.
    i_docContext = getDocumentContext();
    if(i_docContext != null)
    {
      i_session = i_docContext.getDbData().getSession();
    }
    else
    {
      DatabaseSource dbSource = getDatabaseSource();
      if(dbSource != null)
      {
        // if only have a database-source (no document-context)
        // use the session of the db-source
        i_session = dbSource.getDbData().getSession();
      }
      else
      {
        DominoTag sessionTag = getSessionTag();
        if(sessionTag != null)
        {
          i_session = ( (SessionData) sessionTag.getData()).getSession();
        }
        else
        {
          // No session source was found. i_session keeps whatever value it had, which is null on a
          // new instance.
          logException("err.invalid_document_context", "domino:formula");
        }
      }
    }
    // The body has to be buffered because dominoEndTag reads the formula from i_bodyText.
    return BodyTag.EVAL_BODY_BUFFERED;
  }


  public int dominoEndTag()
      throws JspException
  {
    try
    {
      String formula = i_bodyText;
      // With no body text nothing is evaluated or written, and this return bypasses
      // super.dominoEndTag.
      if(i_bodyText == null)
      {
        return SKIP_BODY;
      }
      if(i_debug)
      {
        println("\tformula=" + formula);
      }

      Vector formulaVal = null;
      // With a document context the formula is evaluated against that document. Otherwise it is
      // evaluated in the session with no document.
      if(i_docContext != null)
      {
        Document doc = i_docContext.getDocument();
        formulaVal = i_session.evaluate(formula, doc);
      }
      else
      {
        formulaVal = i_session.evaluate(formula);
      }

      // The id attribute takes precedence over format. The result Vector goes into page scope and
      // nothing is printed.
      if(i_id != null)
      {
        pageContext.setAttribute(i_id, formulaVal);
      }
      else
      {
        Formatter formtr = Formatter.getFormatter(i_format);
        JspWriter out = pageContext.getOut();
        out.print(formtr.format(formulaVal, resolveLocale(), resolveTimeZone()));
      }
    }
    catch(IOException ioe)
    {
      // Both failures are passed to logException. If that call returns, the tag still finishes
      // through super.dominoEndTag.
      logException(ioe);
    }
    catch(NotesException ne)
    {
      logException(ne);
    }

    return super.dominoEndTag();
  }
}
