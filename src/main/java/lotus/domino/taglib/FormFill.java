package lotus.domino.taglib;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

/**
 * A singleton associated with the HttpSession.<br>
 *
 * It contains a hashtable of DbFillItem and a hashtable of dbEntry objects.<br>
 *
 */
public class FormFill
{ 

    //class dbEntry
    //
    class dbEntry
    {
        String i_server;
        String i_dbName;
        String i_view;
        String i_key;
        String i_formula;
        String i_lookupValue;

        /**
         * create
         * sets the values of the dbEntry object
         * @param server - server name
         * @param dbName - database name
         * @param view - view name
         * @param entryKey - entry key
         * @param formula - formula
         */
        public void create(String server, String dbName, String view, String entryKey, String formula)
        {
            i_server = server;
            i_view = view;
            i_key = entryKey;
            i_formula = formula;
            i_dbName = dbName;
        }

        public String getServer(){
            return i_server;
        }

        public String getName(){
            return i_dbName;
        }

        public String getView(){
            return i_view;
        }

        public String getKey(){
            return i_key;
        }

        public String getFormula(){
            return i_formula;
        }

        public String getLookup(){
            return i_lookupValue;
        }

        public void setLookup(String lookupValue){
            i_lookupValue = lookupValue;
        }

    }

    //  Used to cache the DbFillItem. Contains a map of Name to dbFillItem instances.
    Hashtable i_fillers = null;

    // used to cache dbEntry objects, each holding the server/dbname,
    // keyed by an id.
    Hashtable i_dbEntries  = null;
    
    Database i_db;

    /**
     * Package-private constructor; instances are only made by get(PageContext, boolean), which
     * stores them in the session.
     */
    FormFill() {
        i_fillers = new Hashtable();
        i_dbEntries = new Hashtable();
    }

    // For a given name, returns the dbFillItem object for that name.
    // A new one is created, but not cached, if none is found.
    /**
     * Gets the dominoTagFill item
     * 
     * @param name
     * @param parent
     * @return DbFillItem i_fillers
     */
    public DbFillItem get(String name, String parent){
        // A name that is not cached yields a fresh DbFillItem that is not stored; call add() to
        // cache it.
        DbFillItem i_fillers = (DbFillItem) this.i_fillers.get(name);
        if (i_fillers == null){
            i_fillers = new DbFillItem(name, parent);
        }
        return i_fillers;
    }

    /**
     * Adds an item to the hashtable i_fillers
     * 
     * @param dbf
     */
    public void add(DbFillItem dbf){
         // Replaces any cached item with the same name, so only one item per name is kept,
         // whatever its parent. Hashtable rejects a null name.
         i_fillers.put(dbf.getName(), dbf);
    }

        
    /**
     * Reads the request from the page context and reports success.
     * @param pctx an instance of a Page Context
     * @return <CODE>true</CODE> always
     */
    private boolean fillAll(PageContext pctx)
        throws DominoTagException
    {
		
        HttpServletRequest req  = (HttpServletRequest)pctx.getAttribute(PageContext.REQUEST);

        return true;
    }

    /**
     * gets the filler from session, creating it if missing
     * 
     * @param pctx
     * @return filler 
     * @throws DominoTagException
     */
    public static FormFill get(PageContext pctx) throws DominoTagException{
        return get(pctx,true);
    }

    /**
     * gets the filler from session, optionally creating it if missing
     * 
     * @param pctx
     * @param createIfMissing
     * @return
     * @throws DominoTagException
     */
    public static FormFill get(PageContext pctx, boolean createIfMissing) throws DominoTagException{

        // The session is null when the page runs without one; a DominoTagException then follows
        // even if createIfMissing is true.
        HttpSession session = (HttpSession)pctx.getAttribute(PageContext.SESSION);
        FormFill filler = null;

        if (session != null)
        {
            // fill() removes the filler under this same attribute key, so the two must stay
            // identical.
            filler = (FormFill)session.getAttribute("lotus.domino.taglib.FormFill");
            if (filler == null && createIfMissing)
            {
                filler = new FormFill();
                session.setAttribute("lotus.domino.taglib.FormFill", filler);
            }
        }

        // Reached when there is no session, or when no filler exists and createIfMissing is false.
        if (filler == null)
            throw new DominoTagException(3, 
                Resource.getString(null, "err.missing_filler"));

        return filler;
    }

    /**
     * fill
     * On a POST, dumps the dbEntry named by the filler request parameter.
     * Otherwise removes the filler from the session.
     * @param pctx
     * @return
     * @throws DominoTagException
     */
    public static boolean fill(PageContext pctx)
    throws DominoTagException
    {
        Dbg.trace("FormFill.fill called");

		HttpServletRequest req =(HttpServletRequest)pctx.getAttribute(PageContext.REQUEST);

		// A non-POST request discards the session filler so the next form starts empty. A POST
		// with no filler throws from get(pctx,false).
		if (req.getMethod().equals("POST"))
		{
			FormFill filler = get(pctx,false);
			String dbN = req.getParameter(FormTag.FILLER);
			filler.dump(dbN);

		}
		else
		{
		    HttpSession session = (HttpSession)pctx.getAttribute(PageContext.SESSION);
		    if (session != null)
		        session.removeAttribute("lotus.domino.taglib.FormFill");
		}
	
       // Always false, whatever branch ran.
       return false;
    }

    /**
     * Collects a single item via a unid selection
     * @param off parent name
     * @param unid
     * @param field
     * @param tag
     * @return
     * @throws DominoTagException
     */
    public Item getInputData(String off, String unid, String field, DominoTag tag)
    throws DominoTagException, JspException
    {
		// Returns null when off is null, no fill item matches, no dbEntry exists, or the UNID
		// finds no document.
		if(off == null) return null;
		
		Item item = null;

        Dbg.println("getInputData called with "+field);
	        
        DbFillItem dfi = getItem(off, field);
        if (dfi == null)
        {
            return null;
        } else {
            Dbg.println("getInputData-parent name:" + dfi.getParent());
        }

        // dbEntry objects are keyed by the fill item's parent name, the same id given as oid to
        // createDbEntry().
        dbEntry de = getDBEntry(dfi.getParent());
        
        //Check if dbEntry was found
        if (de==null)
        		return null;

        
        DbFillData dbfd = new DbFillData(de.getServer(), de.getName(),tag);

		
        try
        {
            // Any exception from init() or the lookup still reaches term() in the finally block.
            dbfd.init();

            Dbg.println("getInputData-Item name:" + dfi.getField());

            Document doc = dbfd.getDocumentByUNID(unid);
            
            if (doc != null)
                item = getNotesItem(doc, dfi.getField());
            else
            {
                Dbg.println("document not found for requested UNID:"+unid);
                item = null;
            }

        }

        catch(NotesException e)
        {
		    // NotesException is wrapped so callers only handle tag exceptions; no document for the
		    // UNID (4091, e.g. the empty choice) is no match.
		    if (e.id != 4091) throw new DominoTagException(e);
        }
        finally
        {
            dbfd.term();
            
        }
		
        return item;
    }

    /**
     * Returns the cached dbFillItem object matching the given
     * field name and parent
     * @param field
     * @param off
     * @return
     */
    protected DbFillItem getItem(String off, String field)
    {
        // Items are cached by name only, but a match also needs the same parent, so the table is
        // scanned. A null field throws.
        Enumeration e = i_fillers.elements();
        DbFillItem dfi = null;

        while(e.hasMoreElements())
        {
            dfi= (DbFillItem)e.nextElement();
            if (dfi== null)
            {
              continue;
            }

            Dbg.trace(field+":"+off);
            Dbg.trace(dfi.getName()+":"+dfi.getParent());
            if (field.equals(dfi.getName()))
                if( off.equals(dfi.getParent()) )
                            {
                Dbg.trace("getItem:found!!! "+field);
                break;
            }
            // Cleared on each miss, so the method returns null when the loop ends without a match.
            dfi = null;
        }
        return dfi;
    }

    /**
     * returns an item found on a document
     * @param doc
     * @param key
     * @return Item
     */
     // find the item whose name matches the key, ignoring case
    public Item getNotesItem(Document doc, String key)
        throws NotesException
    {
        Item item = null;

        // Items are compared without case, and the first match in getItems() order wins.
        Vector entries = doc.getItems(); 

        Enumeration items =entries.elements();
        Item entry;
         
        while(items.hasMoreElements())
        {
            entry = (Item)items.nextElement();
            
            if ((entry.getName().compareToIgnoreCase(key))==0){
                item = entry;
                break;
            }
        }
                
        if (item==null)
            return null;
        else
            return item;
    }

    /**
     * Gets the dbEntry of this page
     * 
     * @param oid
     * @return
     */
    private dbEntry getDBEntry(String oid){
	        return (dbEntry) i_dbEntries.get(oid);
    }

    /**
     * Prints the view of the dbEntry with the given id
     * @param oid
     */
    public void dump(String oid) {
        dbEntry de = (dbEntry) i_dbEntries.get(oid);
        if (de != null) Dbg.println("View: "+de.getView()+ '\t');
    }

    /**
     * creates dbentry with the given values
     * 
     * @param oid
     * @param server
     * @param dbName
     * @param view
     * @param entryKey
     * @param formula
     */
    public void createDbEntry(String oid, String server, String dbName, String view, String entryKey, String formula)
    {
        Dbg.println("server="+server+'\t'+"dbName="+dbName);
        dbEntry de = new dbEntry();
        de.create(server, dbName, view, entryKey, formula);
        // An existing entry with the same oid is replaced.
        i_dbEntries.put(oid, de);

    }


}
