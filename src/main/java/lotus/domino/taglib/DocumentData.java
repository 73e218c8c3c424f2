/*
 * Holds the state behind a document tag. init binds a database, either borrowed from the enclosing
 * database source or opened through its own DbData from the name, server and credential setters.
 * It then opens the document by UNID or creates a new one, optionally as a response and with a
 * form computed. The setters must run before init, and term must follow to recycle the document
 * and, when init opened the database itself, terminate that DbData. Between init and term, the
 * item methods read, convert and write values on the held document, and saveDocument or
 * deleteDocument commit the result.
 */
package lotus.domino.taglib;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import lotus.domino.Base;
import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.MIMEEntity;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.Session;
import lotus.domino.Stream;

/**
 * Represents a Document context.
 * One of the following combinations of parameters need to be supplied:
 * <UL>
 * <LI>dbname, dbserver, user, password, host, unid
 * <LI>dbname, dbserver, user, password, host
 * <LI>unid
 * </UL>
 */

public class DocumentData extends Data implements UpdateableDocumentContext {
  /**
   * Database taken from i_dbData during init; every document lookup, document creation and form
   * check goes through it.
   */
  Database i_db = null;
  /**
   * Either the enclosing source's DbData or one built in init from this object's attributes;
   * i_termDB tells term which of the two it holds.
   */
  DbData i_dbData = null;
  
  
  
  /**	Name of the database containing document */
  String i_dbName = null;		/* "names.nsf" */
  
  
  
  /** Server containing database */
  String i_dbServer = null;
  
  
  /** UserName */
  String i_user = null;
  
  /** Password (null if not authenticated) */
  String i_password = null;	/*  ...password, or null */
  
  /** Host corresponding to password (null if not authenticated) */
  String i_host = null;	/*  ...host corresponding to password, or null */
  
  /** Unique ID of document in database */
  String i_unid = null;             /*  unid="31979234..4572-45621-98748ddf" */
  
  /** UNID of document that this document is a response to */
  String i_responseTo = null;
  
  /** Schema associated with document */
  String i_schema = null;
  
  /** Document */
  protected Document i_document = null;  
  
  /** Set to true if we created the database */
  protected boolean i_termDB = false;
  
  
  
  /**
   * Becomes true when init creates a document and false again after a successful save; while true,
   * deleteDocument does not call remove, since nothing is stored yet.
   */
  protected boolean i_newDoc = false;
  
  
  
  DocumentData() {}

  /**
   * Must run after the setters, because it copies their values into a new DbData and reads i_unid,
   * i_responseTo and i_schema. Failures from the Notes calls are passed to logException rather
   * than leaving i_document half set.
   */
  void init() throws JspException {
    trace("DocumentData.init");
    setInitialized(true);
    DatabaseSource src = i_thisTag.getDatabaseSource();
    
    
    
    // The enclosing source is reused only when this tag has no dbname; a dbname, even inside a
    // source, makes the tag open its own database.
    if (src != null && i_dbName == null) {		    
      i_dbData = src.getDbData();
    }
    
    else {		   
      i_dbData = new DbData();
      i_dbData.setTag(i_thisTag);
      i_dbData.setName(i_dbName);
      i_dbData.setServer(i_dbServer);
      i_dbData.setUser(i_user);
      i_dbData.setPassword(i_password);
      i_dbData.setHost(i_host);
      // Marks the DbData as owned here, so term terminates it; a borrowed DbData is left to its
      // source.
      i_termDB = true;
      
      
      
      // Opens the database from the values just copied, so it must come after the setters above.
      i_dbData.init();
    }
    
    
    
    
    // Both branches leave i_dbData set, so i_db is read the same way whether the database was
    // borrowed or opened here.
    i_db = i_dbData.getDatabase();
    
    
    
    
    try {

      String unid = i_unid;

      // A resolved UNID is sought only when neither unid nor responseto was set as an attribute;
      // with responseto set and no unid, a new document is always created.
      if (unid == null && i_responseTo == null)
        unid = resolve(Names.UNID, null);

      if (unid != null) {
        trace("\tunid=" + unid);
        // An unknown UNID leaves i_document null, which DocumentTag treats as no document and
        // skips the body.
        i_document = i_db.getDocumentByUNID(unid);
        if (i_document == null)
          trace("\t@@@@@ Could not find document @@@@@@@@@");
      }

      else {
        i_document = i_db.createDocument();
        i_newDoc = true;

        // resolve may still supply a parent UNID when the attribute is null; a parent that cannot
        // be found leaves the new document without a parent.
        String responseTo = resolve(Names.RESPONSETO, i_responseTo);
        if (responseTo != null) {
          trace("\tresponseTo=" + responseTo);
          Document parentDoc = i_db.getDocumentByUNID(responseTo);
          if (parentDoc != null)
            i_document.makeResponse(parentDoc);
        }

        if (i_schema != null) {
          // The Form item is written only when the form exists. computeWithForm then applies that
          // form's formulas, and its second argument false reports validation failure through the
          // return value, which is ignored here.
          if (i_db.getForm(i_schema) != null) {
            i_document.appendItemValue("Form", i_schema);
            i_document.computeWithForm(true, false);
          }
          else
            logException("err.schema_not_found", i_schema);
        }

        if (i_document == null)
          trace("\t@@@@@ Could not create document @@@@@@@@@");
      }

    }

    catch (NotesException e) {
      // NotesExceptions from lookup or creation go to logException instead of escaping as
      // NotesException.
      logException(e);
    }
    
    
    
    
    
    
  }    


  /**
   * Recycles the native document handle and clears the reference, then terminates the database
   * only if init opened it. Clearing i_termDB and the initialized flag means DocumentTag.release,
   * which checks isInitialized, does not run term a second time after dominoEndTag.
   */
  void term() throws NotesException {
    if (i_document != null) ((Base)i_document).recycle();
    i_document = null;
    
    
    
    
    if (i_termDB) i_dbData.term();
    i_termDB = false;
    setInitialized(false);
  }    


  /*
   * Returns session associated with database.
   */

  public Session getSession() {
    // Reached through the DbData chosen in init, so it is only usable after init.
    return getSessionData().getSession();
  }

  public SessionData getSessionData() {
    return i_dbData.getSessionData();
  }


  /*
   * Returns database containing the document.
   */

  public Database getDatabase() {
    return i_db;
  }


  /*
   * Sets database name.
   */

  void setDbName(String dbName) {
    i_dbName = dbName;
  }


  /*
   * Sets server name containing database.
   */

  void setDbServer(String dbServer) {
    i_dbServer =dbServer;
  }


  /*
   * Sets user name for database authentication.
   */

  void setUser(String userName) {
    i_user= userName;
  }


  /*
   * Sets password for database authentication.
   */

  void setPassword(String password) {
    i_password = password;
  }


  /*
   * Sets host of the password.
   */

  void setHost(String host) {
    i_host = host;
  }


  /*
   * Sets UNID of document in database.
   */

  void setUnid(String unid) {
    i_unid = unid;
  }


  /*
   * Sets UNID of document that document is a response to.
   */

  void setResponseTo(String responseTo) {
    i_responseTo = responseTo;
  }


  /**
   * Returns UNID of document that document is a response to
   */

  public String getResponseTo() {
    return i_responseTo;
  }


  /*
   * Sets schema associated with document.
   */

  void setSchema(String schema) {
    i_schema = schema;
  }


  
  /*
   * Format item according to format spec.
   */

  private String formatItem(Item item, String formatSpec, Locale locale,
                   TimeZone tz) {
    // Errors while getting the formatter or the item values are dumped, not thrown. Without a
    // formatter the result is the empty string; a formatter with null values is still called.
    Formatter formatter = null;
    Vector values = null;
    
    try {
      formatter = Formatter.getFormatter(formatSpec);
      values = item.getValues();
    }

    catch (NotesException e) {
      Dbg.dump(e);
    }

    catch (DominoTagException e) {
      Dbg.dump(e);
    }

    if (formatter == null) return "";
    return formatter.format(values, locale, tz);
  }


  
  
  public boolean isNewDocument() {
    return i_newDoc;
  }

  
  /**
   * Returns only the first item with that name when the document holds several.
   */
  public Item getItem(String itemName) throws JspException, NotesException {
    if (i_document == null)
      logException("err.no_document");
    return i_document.getFirstItem(itemName);
  }




  /**
   * A document created in this request and never saved counts as deleted without calling remove.
   * Otherwise remove(true) forces deletion even if the document changed since it was opened.
   */
  public boolean deleteDocument() throws JspException {
    boolean deleted = false;
    
    try {
      if (i_document == null)
        logException("err.no_document");
      
      if (!isNewDocument())
        deleted = i_document.remove(true);
      else
        deleted = true;
    }

    catch (NotesException e) {
      logException(e);
    }

    return deleted;
  }



  /**
   * With a schema, computeWithForm must return true before save is attempted, so a failed
   * validation returns false without saving. A successful save clears i_newDoc, so a later
   * deleteDocument really removes the stored document.
   */
  public boolean saveDocument() throws JspException {
    boolean saved = false;
    
    try {
      if (i_document == null)
        logException("err.no_document");
      
      if (i_schema != null) {
        if (i_db.getForm(i_schema) == null)
          logException("err.schema_not_found", i_schema);
        if (i_document.computeWithForm(true, false)) {
          saved = i_document.save(true);
          if (saved)
            i_newDoc = false;
        }
      }
      
      else {
        saved = i_document.save(true);
        if (saved)
          i_newDoc = false;
      }
    }

    catch (NotesException e) {
      logException(e);
    }
    
    return saved;
  }



  /**
   * Falls back to the unid attribute when no document is held, as before init, after term or when
   * the lookup found nothing.
   */
  public String getUNID() {
    String unid = null;
    
    try {
      if (i_document != null)
        unid = i_document.getUniversalID();
      else
        unid = i_unid;
    }

    catch (NotesException e) {
      Dbg.dump(e);
    }

    return unid;
  }


  /**
   * Returns null when no document is held or the call fails.
   */
  public String getNoteID() {
    String noteID = null;
    
    try {
      if (i_document != null)
        noteID = i_document.getNoteID();
    }

    catch (NotesException e) {
      Dbg.dump(e);
    }

    return noteID;
  }


  public Document getDocument() {
    return i_document;
  }



  /**
   * Returns the empty string without a document; otherwise formatting is delegated to Util
   * together with this document's session data.
   */
  public String getItemData(String itemName, Formatter formatter,
                            Locale locale, TimeZone tz) {
    String data = "";

    if (i_document != null)
     data = Util.getFormattedItemData(
       i_dbData.getSessionData(), i_document, itemName, formatter, locale,
       tz);

    return data;
  }
  



  
  /**
   * False both when no document is held and when the check throws, so callers cannot tell those
   * cases from a missing item.
   */
  public boolean hasItem(String itemName) {
    boolean hasItem = false;
    
    try {
      if (i_document != null)
        hasItem = i_document.hasItem(itemName);
    }

    catch (NotesException e) {
      Dbg.dump(e);
    }

    return hasItem;
  }
  


  public DbData getDbData() {
    return i_dbData;
  }


  
  
  /**
   * Lists only the attributes that were set, one per line, each prefixed by a newline and a tab;
   * DocumentTag.getDebugDesc appends this after its own name and id.
   */
  StringBuffer getDebugDesc() {
    StringBuffer desc = new StringBuffer();

    if (i_dbName != null) {
      desc.append("\n\tdbname=");
      desc.append(i_dbName);
    }

    if (i_dbServer != null) {
      desc.append("\n\tdbserver="); 
      desc.append(i_dbServer);
    }

    if (i_user != null) {
      desc.append("\n\tuser=");
      desc.append(i_user);
    }

    // Only the presence of a password is shown; its value is replaced by asterisks.
    if (i_password != null) {
      desc.append("\n\tpassword=");
      desc.append("*****");
    }
      
    if (i_host != null) {
      desc.append("\n\thost=");
      desc.append(i_host);
    }

    if (i_unid != null) {
      desc.append("\n\tunid=");
      desc.append(i_unid);
    }

    if (i_responseTo != null) {
      desc.append("\n\tresponseTo=");
      desc.append(i_responseTo);
    }

    if (i_schema != null) {
      desc.append("\n\tschema=");
      desc.append(i_schema);
    }

    return desc;
  }



  /*
   * Given the current itemName and itemValue, convert it to the
   * appropriate type.
   */ 

  public Object convertToValue(String itemValue, int itemType, String separator,
                         Locale locale, TimeZone tz)
    throws NotesException {
    // Turns form text into the value that updateItem expects for the item type. A null itemValue
    // gives null.
    Session session = i_dbData.getSession();
    Object value = null;

    if (itemValue != null) {

      // With a separator, every token is converted and the result is a Vector, or null if any
      // number or date token fails. For example, "1,x,3" with separator "," and NUMBERS yields
      // null even though 1 and 3 parse. StringTokenizer drops empty tokens, so "a,,b" gives two
      // values and an empty string gives an empty Vector.
      if (separator != null) {
        StringTokenizer tokens = new StringTokenizer(itemValue, separator);
        Vector values = new Vector();
        boolean isValid = true;

        while (tokens.hasMoreTokens()) {
          String data = tokens.nextToken();

          switch (itemType) {
            case Item.NUMBERS: {
              Number n = Util.numberValue(data, locale);
              if (n != null)
                values.addElement(n);
              else {
                Dbg.println("@@@ when trying to convert, '" + data + "' is not a valid number!");
                isValid = false;
              }
	      break;
            }

            case Item.DATETIMES: {
              DateTime dt = Util.datetimeValue(session, data, locale, tz);
              if (dt != null)
                values.addElement(dt);
              else {
                Dbg.println("@@@ when trying to convert, '" + data + "' is not a valid date!");
                isValid = false;
              }
	      break;
            }

            case Item.RICHTEXT: {
              Dbg.assert_(false);
              break;
            }

            // Tokens for any other type, such as text, names, readers or authors, stay as strings.
            default: {
              values.addElement(data);
	      break;
            }
          }
        }
        
	// One bad token discards the whole list instead of saving a partial one.
	value = isValid ? values : null;
      }
      
      else {      

        // Without a separator there is no RICHTEXT case, so rich text falls to default and stays a
        // String, which is what updateItem's RICHTEXT branch casts to.
        switch (itemType) {
  
          case Item.NUMBERS: {
            value = Util.numberValue(itemValue, locale);
	    break;
          }
  
          case Item.DATETIMES: {
            value = Util.datetimeValue(session, itemValue, locale, tz);
	    break;
          }

	  default: {
	    value = itemValue;
	    break;
          }
        }
      }
    }

    return value;
  }




  /**
   * Writes value into the named item of the held document, creating the item if absent. A Vector
   * replaces all values through setValues, and a single value goes through the setter for
   * itemType. A single value whose class does not match itemType returns null and leaves the
   * item's value unchanged.
   */
  public Item updateItem(String itemName, int itemType, Object value)
    throws NotesException {
    Item item = i_document.getFirstItem(itemName);
		     
                       
    if (item == null)
      item = i_document.appendItemValue(itemName);
    
    if (value instanceof Vector) {
      Vector values = (Vector)value;
      // Only the first element's type is checked. An empty Vector (nothing selected) empties the item.
      Dbg.assert_(values.size() > 0);
      Object val = values.isEmpty() ? null : values.elementAt(0);

      switch (itemType) {
        case Item.NUMBERS: {
          Dbg.assert_(val instanceof Number); break; }

        case Item.DATETIMES: {
          Dbg.assert_(val instanceof DateTime); break; }

        case Item.RICHTEXT: {
          Dbg.assert_(false); break; }

        default: {
          Dbg.assert_(val instanceof String); break; }
      }

      item.setValues(values);
    }

    else {
 
      // The default label comes first, but Java still matches the named cases before falling to
      // default, so the order has no effect.
      switch (itemType) {
  
	default: {
          Dbg.assert_(value instanceof String);
          if (value instanceof String)
            item.setValueString((String)value);
          else
            item = null;
	  break;
        }
  
        case Item.NUMBERS: {
          Dbg.assert_(value instanceof Number);
          if (value instanceof Number)
            item.setValueDouble(((Number)value).doubleValue());
          else
            item = null;
	  break;
        }
  
        case Item.DATETIMES: {	
          Dbg.assert_(value instanceof DateTime);
          if (value instanceof DateTime)
            item.setDateTimeValue((DateTime)value);
          else
            item = null;
	  break;
        }

        case Item.RICHTEXT: {
          // updateRichTextItem removes and recreates the item, so the reference fetched above no
          // longer applies and is looked up again.
          if (updateRichTextItem(itemName, (String)value, "text/plain"))
            item = i_document.getFirstItem(itemName);
          else
            item = null;
          break;
        }
      }
    }

    // All three flags are set on every update, so an item that changes type loses its old flag;
    // for example, a READERS update sets readers true and names and authors false.
    if (item != null) {
      item.setNames(itemType == Item.NAMES);
      item.setReaders(itemType == Item.READERS);
      item.setAuthors(itemType == Item.AUTHORS);
    }

    return item;
  }




  /**
   * Same conversion rules as the other updateItem, but on a document passed in by the caller. Rich
   * text is always recreated as plain appended text, without the MIME path or the session's
   * rich-text setting.
   */
  public Item updateItem(String itemName, int itemType, Object value,
                         Document d)
    throws NotesException {
    Item item = d.getFirstItem(itemName);
		     
                       
    if (item == null)
      item = d.appendItemValue(itemName);
    
    if (value instanceof Vector) {
      Vector values = (Vector)value;
      Dbg.assert_(values.size() > 0);
      // val is null for an empty Vector, so elementAt(0) is never called on an empty list.
      Object val = values.isEmpty() ? null : values.elementAt(0);

      switch (itemType) {
        case Item.NUMBERS: {
          Dbg.assert_(val instanceof Number); break; }

        case Item.DATETIMES: {
          Dbg.assert_(val instanceof DateTime); break; }

        case Item.RICHTEXT: {
          Dbg.assert_(false); break; }

        default: {
          Dbg.assert_(val instanceof String); break; }
      }

      item.setValues(values);
    }

    else {
 
      switch (itemType) {
  
	default: {
          Dbg.assert_(value instanceof String);
          if (value instanceof String)
            item.setValueString((String)value);
          else
            item = null;
	  break;
        }
  
        case Item.NUMBERS: {
          Dbg.assert_(value instanceof Number);
          if (value instanceof Number)
            item.setValueDouble(((Number)value).doubleValue());
          else
            item = null;
	  break;
        }
  
        case Item.DATETIMES: {	
          Dbg.assert_(value instanceof DateTime);
          if (value instanceof DateTime)
            item.setDateTimeValue((DateTime)value);
          else
            item = null;
	  break;
        }

        case Item.RICHTEXT: {
          // The old item is removed first so createRichTextItem starts empty instead of adding a
          // second item with the same name.
          if (d.hasItem(itemName))
            d.removeItem(itemName);
          RichTextItem rtit = d.createRichTextItem(itemName);
          rtit.appendText((String)value);
          item = d.getFirstItem(itemName);
          break;
        }
      }
    }

    if (item != null) {
      item.setNames(itemType == Item.NAMES);
      item.setReaders(itemType == Item.READERS);
      item.setAuthors(itemType == Item.AUTHORS);
    }

    return item;
  }



  /**
   * Evaluates the formula against the held document only when the item is missing, so existing
   * values are never overwritten; it returns null when the item already exists. session.evaluate
   * returns a Vector, which updateItem stores as a list of values.
   */
  public Item defaultItemFormula(String itemName, int itemType, String formula)
    throws NotesException {
    Item item = null;
    
    // update the item if the item doesn't already exist.
    if (!hasItem(itemName)) {
      Session session = i_dbData.getSession();
      Object value = session.evaluate(formula, i_document);
      item = updateItem(itemName, itemType, value);
    }

    return item;
  }




  /**
   * Removes any existing item of that name first. It then writes plain rich text when the MIME
   * type is text/plain or the session is marked as lacking remote rich-text support, and writes
   * text/html as a MIME entity through a stream. It returns false only for other MIME types.
   */
  public boolean updateRichTextItem(String itemName, String value,
                                    String mimeType)
    throws NotesException {
    boolean rc = false; // success code.
    Stream stream = null;
    
    if (i_document.hasItem(itemName))
      i_document.removeItem(itemName);
    
    if (mimeType.equals("text/plain") ||
        !i_dbData.getSessionData().getSupportsRemoteRichText()) {
      RichTextItem rtit = i_document.createRichTextItem(itemName);
      rtit.appendText(value);
      rc = true;
    }

    else {

      if (mimeType.equals("text/html")) {        
	Session session = i_dbData.getSession();

        try {
          stream = session.createStream();
        }

        catch (NotesException e) {
          // fall back to plain rich text when streams are not supported
          if (e.id != 4482) throw e;
          // The flag is stored on the session data, so later calls in the same session take the
          // plain-text branch without trying createStream again. Any other exception id is
          // rethrown unchanged.
          i_dbData.getSessionData().setSupportsRemoteRichText(false);
          // The recursive call ends after one step, because text/plain always takes the first
          // branch.
          return updateRichTextItem(itemName, value, "text/plain");
        }

	// The text must be in the stream before setContentFromText reads it, and the content type
	// declares UTF-8 for that text.
	stream.writeText(value);
        MIMEEntity entity = i_document.createMIMEEntity(itemName);
        entity.setContentFromText(stream, "text/html;charset=utf-8",
                          1725);
		
        entity.encodeContent(1726);
        // The stream is closed only after the entity has taken and encoded its content.
        stream.close();
        rc = true;
      }

      else
        Dbg.assert_(false);
    }

    return rc;    
  }

}
