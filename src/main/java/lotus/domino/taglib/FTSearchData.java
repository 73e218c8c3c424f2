/*
 * Holds the attributes of a full-text search tag, runs the search against a database and owns the
 * resulting document collection and loop. The tag sets the query, database, credentials, limit,
 * sort and option values first. init then picks a database, either reusing the one exposed by an
 * enclosing database source or opening its own, and calls performSearch. Callers read the
 * collection, loop and database data afterwards. term must follow to release the loop and, only
 * when this object opened it, the database.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.Database;
import lotus.domino.DocumentCollection;
import lotus.domino.NotesException;

//==========================================================================
//
// Name: lotus.domino.taglib.FTSearchData
//
// Description: Extended Data class to support the 'ftsearch' tag
//
//==========================================================================

public class FTSearchData extends Data {

	Database i_db = null;
	DbData i_dbData = null;
	String i_dbName = null;
	String i_dbServer = null;
	String i_user = null;
	String i_password = null;
	String i_host = null;
	String i_query = null;
	/**
	 * -1 marks an unset limit; performSearch uses it to choose which FTSearch overload to call,
	 * and the debug text shows only positive limits.
	 */
	int i_max = -1;
	int i_sort = Database.FT_SCORES;
	/**
	 * Bit flags combined by the tag from its options attribute; any non-zero value forces the
	 * four-argument search call.
	 */
	int i_options = 0;
	
	private DocumentCollection i_docCollection = null;
	private DocLoop i_docLoop = null;
	/**
	 * True only when init created its own DbData, so term ends only a database this object opened,
	 * never one borrowed from an enclosing source.
	 */
	private boolean i_termDB = false;
	
	FTSearchData()
	{
	}

	void setQuery(String query) {i_query = query;}

	void setDbName(String name) {i_dbName = name;}
	void setDbServer(String server) {i_dbServer = server;}
	void setUser(String user) {i_user = user;}
	void setPassword(String password) {i_password = password;}
	void setHost(String host) {i_host = host;}
	void setMax(int max) {i_max = max;}
	void setSort(int sort) {i_sort = sort;}
	void setOptions(int options) {i_options = options;}
        
	int getMax() { return i_max; }

	StringBuffer getDebugDesc()
	{
		StringBuffer sb = new StringBuffer();
		
		if(i_query != null)
		{
			sb.append("\n\tquery=");
			sb.append(i_query);
		}
		if(i_dbName != null)
		{
			sb.append("\n\tdbName=");
			sb.append(i_dbName);
		}
		if(i_dbServer != null)
		{
			sb.append("\n\tdbServer=");
			sb.append(i_dbServer);
		}
		if(i_user != null)
		{
			sb.append("\n\tuser=");
			sb.append(i_user);
		}
		if(i_password != null)
		{
			// the password itself is never written to debug output
			sb.append("\n\tpassword=");
			sb.append("****");
		}
		if(i_host != null)
		{
			sb.append("\n\thost=");
			sb.append(i_host);
		}
		if(i_max > 0)
		{
			sb.append("\n\tmax=");
			sb.append(i_max);
		}
                
                sb.append("\n\tsort=");
                switch(i_sort)
                {
                        case Database.FT_SCORES:
                                sb.append("scores");
                                break;
                        case Database.FT_DATE_DES:
                                sb.append("datedescending");
                                break;
                        case Database.FT_DATE_ASC:
                                sb.append("dateascending");
                                break;
                }

		if(i_options != 0)
		{
			sb.append("\n\toptions=");
			// Appends a label for each of the four flags it recognises; other bits are not shown.
			if((i_options & 0x2000) != 0)
				sb.append("database, ");
			if((i_options & 0x1000) != 0)
				sb.append("filesystem, ");
			if((i_options & 0x4000) != 0)
				sb.append("fuzzy, ");
			if((i_options & 0x200) != 0)
				sb.append("stems");
		}
		
		return sb;
	}
        
        DocumentCollection getDocumentCollection()
        {
            return i_docCollection;
        }
        
        private void performSearch()
        {
            Database db = i_dbData.getDatabase();
            
            if(db != null)
            {
                // Clears earlier results first, so a failed search leaves both null rather than
                // stale.
                i_docCollection = null;
                i_docLoop = null;

		try
		{
                    // A non-default sort or any option needs the four-argument form, where the
                    // unset limit -1 is passed as 0. For example, sort datedescending with no max
                    // calls FTSearch(query, 0, FT_DATE_DES, 0), while score order with max 5 and
                    // no options calls FTSearch(query, 5).
                    if(i_sort != Database.FT_SCORES ||
                        i_options != 0)
                    {
                        i_docCollection = db.FTSearch(i_query, i_max == -1 ? 0 : i_max, i_sort, i_options);
                    }
                    else if(i_max != -1)
                        i_docCollection = db.FTSearch(i_query, i_max);
                    else
                        i_docCollection = db.FTSearch(i_query);
                    
                    i_docLoop = LoopFactory.createDocLoop(i_docCollection, i_max);
		}
		catch(NotesException ne)
		{
			// On a Notes error the collection stays null, which the tag's start handler reports as
			// a read failure.
			Dbg.dump(ne);
                    
		}
            }            
        }

	void init() throws JspException
	{
		// Marked initialized before any work, so the tag's release still calls term if opening the
		// database or searching fails part way.
		setInitialized(true);

		DatabaseSource dbSource = i_thisTag.getDatabaseSource();
		if(dbSource != null && i_dbName == null)
		{
			// no embedded database tag, but an enclosing database source was
			// found, get the db from there
			
			i_dbData = dbSource.getDbData();
		}
		else
		{
			i_dbData = new DbData();
			i_dbData.setTag(i_thisTag);
			i_dbData.setName(i_dbName);
			i_dbData.setServer(i_dbServer);

			i_dbData.setUser(i_user);			
			i_dbData.setPassword(i_password);
			i_dbData.setHost(i_host);
			// Set before DbData.init so that a failure inside it still lets term end this
			// database.
			i_termDB = true;
			i_dbData.init();
		}
                
                performSearch();
	}

	void term() throws NotesException
	{
		// The loop is ended before the database it reads from.
		if(i_docLoop != null)
		{
			i_docLoop.term();
			i_docLoop = null;
		}
		if(i_termDB)
			i_dbData.term();
		i_termDB = false;
		setInitialized(false);
	}

	public DocLoop getDocLoop()
	{
		return i_docLoop;
	}
        
        public DbData getDbData()
        {
            return i_dbData;
        }

        public String getAccess() throws JspException
        {
            return i_dbData.getAccess();
        }

}
