package lotus.domino.taglib;

import java.util.HashSet;
import java.util.Iterator;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.NotesException;

/**
 Document loop over a set of document UNIDs.
 Each UNID taken from the set is looked up in the database;
 null is returned once the set is exhausted.
 */
public class UnidSetDocLoop extends DocLoop
{
	
	/**
	 * The set is used as given. It must not change while a loop runs, or its iterator throws
	 * ConcurrentModificationException.
	 */
	public UnidSetDocLoop( HashSet aHashSet , DbData dbData )
	{
		super( -1 );
		i_unidSet = aHashSet;
		i_database = dbData.getDatabase();
	}
	
	private Document findDoc( String unid )
	{
		Document dominoDoc = null;
		try
		{
			// A failed lookup is logged and returns null; the callers then move on to the next
			// UNID in the set.
			dominoDoc = i_database.getDocumentByUNID(unid);
		}
		catch (NotesException ne)
		{
			Dbg.dump( ne );
		}
		return dominoDoc;
	}
	
	/**
	 The collection of Notes document UNIDs
	 */
	private HashSet i_unidSet;
	private Database		i_database;
	/**
	 The Iterator to traverse the Doc HashSet
	 */
	private Iterator i_iterator = null;
	/**
	 Tells whether we're going forward or backward.
	 */
	private boolean	i_forward = false;
	
	/**
	 Returns the first document in the set, or null if the
	 set is empty. Called by getFirstDocument().
	 */
	protected Document internalFirstDocument()
	{
		Document dominoDoc = null;
		// Documents come in the set's hash order, not in the order the UNIDs were added.
		i_iterator = i_unidSet.iterator();
		i_forward = true;
		while( dominoDoc == null && i_iterator.hasNext() ) 
		{ 
			String unid = (String)i_iterator.next();
			dominoDoc = findDoc( unid );
		}
		return dominoDoc;
	}

	/**
	 Returns the last document in the set, or null if the
	 set is empty. Called by getLastDocument().
	 */
	protected Document internalLastDocument()
	{
		Document dominoDoc = null;
		// A backward loop starts from the same iterator start as a forward one. i_forward only
		// decides whether next or prev may advance it.
		i_iterator = i_unidSet.iterator();
		i_forward = false;
		while( dominoDoc == null && i_iterator.hasNext() ) 
		{ 
			String unid = (String)i_iterator.next();
			dominoDoc = findDoc( unid );			
		}		
		return dominoDoc;
	}

	/**
	 Returns the next document in the set, or null if
	 there are no more. Called by getNextDocument().
	 */
	protected Document internalNextDocument()
	{
		Document dominoDoc = null;
		// Before first or last is called there is no iterator, so null is returned.
		if( i_iterator == null )
			return null;
		// After internalLastDocument this always returns null, and internalPrevDocument does
		// likewise after internalFirstDocument.
		while( dominoDoc == null && i_forward && i_iterator.hasNext() ) 
		{ 
			String unid = (String)i_iterator.next();
			dominoDoc = findDoc( unid );	
		}
		return dominoDoc;
	}

	/**
	 Returns the previous document in the set, or null if
	 there are no more. Called by getPrevDocument().
	 */
	protected Document internalPrevDocument()
	{
		Document dominoDoc = null;
		if( i_iterator == null )
			return null;
		while( dominoDoc == null && !i_forward && i_iterator.hasNext() ) 
		{ 
			String unid = (String)i_iterator.next();
			dominoDoc = findDoc( unid );	
		}
		return dominoDoc;
	}

	/**
	 Returns the total number of matching docs. In this case, it is
	 the number of elements in the HashSet that was passed to the
	 constructor.
	 */
	protected int internalTotalCount()
	{
		// Counts UNIDs, including any whose document cannot be found.
		return i_unidSet.size();
	}

}
