package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import lotus.domino.NotesException;

/**
 * Handles representing a document with a corresponding database.
 * The document is located through the dbname, dbserver, user, password,
 * host and unid attributes.  If no database name is given, the database
 * of the enclosing database source is used.  If no document UNID can be
 * resolved, a new document is created, optionally as a response to the
 * document given by responseto.
 */


public class DocumentTag extends DominoTag 
    implements DocumentContextSource, DatabaseSource {

  String i_id = null;
  DocumentData i_data = null;



  public DocumentTag() {
    super(new DocumentData());
    i_data = (DocumentData)getData();
  }
  

  protected String getDebugDesc() {
    StringBuffer desc = new StringBuffer();
    desc.append(getShortName());

    if (i_id != null) {
      desc.append("\n\tid=");
      desc.append(i_id);
    }
    
    desc.append(i_data.getDebugDesc().toString());
    return desc.toString();
  }


  protected String getShortName() {
    return "<domino:document>";
  }



  /* 
   * Attribute methods.
   */


  public void setId(String id) throws DominoTagException {
    i_id = idValue(id, "id");    
  }

  public void setDbname(String dbName) {
    i_data.setDbName(dbName);
  }

  public void setDbserver(String dbServer) {
    i_data.setDbServer(dbServer);
  }

  public void setUser(String user) {
    i_data.setUser(user);
  }

  public void setPassword(String password) {
    i_data.setPassword(password);
  }

  public void setHost(String host) {
    i_data.setHost(host);
  }

  public void setUnid(String unid) {
    i_data.setUnid(unid);
  }
  
  public void setResponseto(String responseTo) {
    i_data.setResponseTo(responseTo);
  }
  
  public void setSchema(String schema) {
    i_data.setSchema(schema);
  }
        




  /**
   * Exception 4091 from init is treated as no document. Other DominoTagExceptions are absorbed
   * here, and the null check below decides.
   */
  public int dominoStartTag() throws JspException {

    boolean noDocument = false;
    try {
      i_data.init();
    }
    catch (DominoTagException e) {
      NotesException n = e.getNotesException();
      if (n != null && n.id == 4091)
        noDocument = true;
    }

    if (i_data.getDocument() == null || noDocument) {
      // The request attribute lets later tags on the page see that no document was found.
      getPageContext().setAttribute("lotus.domino.taglib.NoDocument", "true",
				    PageContext.REQUEST_SCOPE);
      return SKIP_BODY; 
    }

    else {
      if (i_id != null)
        super.pageContext.setAttribute(
                                 i_id, i_data.getDocument());
      return EVAL_BODY_INCLUDE;
    }
  }
  

  public int dominoEndTag() throws JspException {
    try {
      i_data.term();
    }

    catch (NotesException e) {
      logException(e);
    }
    
    return EVAL_PAGE;
  }


  public void release() {
    trace("DocumentTag.release");

    // Term runs only while still initialized, so a tag already ended by dominoEndTag is not
    // released twice.
    if (i_data.isInitialized()) {
      try {
        i_data.term();
      }

      catch (NotesException n) {
        Dbg.dump(n);
      }
    }


  }

  public DocumentContext getDocumentContext() {
    return (DocumentContext)getData();
  }

  public DbData getDbData() {
    return getDocumentContext().getDbData();
  }

}
