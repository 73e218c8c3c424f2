/*
 * Extends document data for a form tag. After the base class opens the document, it attaches
 * either a named view's entries or, with no view name, all documents of the database, so getNext
 * and getPrevious can step through them by universal ID. It also tracks a submit pass counter, a
 * list of on-submit method names and two sets of item names used to decide whether input
 * validation failures are still unhandled. init must run before the list is used, and term
 * recycles the view and collection before the base class terminates.
 */
package lotus.domino.taglib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import lotus.domino.Base;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.DocumentCollection;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

//==========================================================================
//
// Name: lotus.domino.taglib.FormData
//
// Description: Extended DocumentData class to support the 'form' tag
//
//==========================================================================

public class FormData extends DocumentData
	implements DatabaseSource, UpdateableDocumentContext
{

	View i_view = null;
	String i_name = null;
	String i_viewname = null;
    /**
     * Created in init and set to null in term, so addOnSubmitMethod and resetForSecondPass only
     * work between those calls.
     */
    ArrayList i_onSubmitList = null;
	/**
	 * Items that have a data validation tag of their own.
	 */
	HashSet i_hasDataValidators = new HashSet();
	/**
	 * Items whose input failed validation; compared with the previous set to find failures that
	 * have no validation tag.
	 */
	HashSet i_inputFailedValidationSet = new HashSet();
	/**
	 * 1 after init, 2 after resetForSecondPass.
	 */
	int i_pass = 1;
	/**
	 * At most one of these is set by openView: the view's entries when a view name resolves, or
	 * the database's documents when none does.
	 */
	ViewEntryCollection i_vc = null;
	DocumentCollection i_dc = null;

	FormData()
	{
	}

	private ViewEntryCollection buildCollection(View view) throws JspException
	{
		ViewEntryCollection vc = null;
		if(view == null)
			return null;

		try
		{
			vc = view.getAllEntries();
		}
		catch(NotesException ne)
			{logException(ne);}

		return vc;
	}

	private DocumentCollection buildCollection() throws JspException
	{
		DocumentCollection dc = null;

		try
		{
			dc = i_db.getAllDocuments();
		}
		catch(NotesException ne)
			{logException(ne);}

		return dc;
	}

	private void openView(DbData dbData) throws JspException
	{
		try 
		{
			i_db = dbData.getDatabase();

			String viewName = resolve(Names.VIEWNAME, i_viewname);
			// A null resolved name is not an error: navigation then falls back to every document
			// of the database.
			if( viewName == null )
			{
				Dbg.println("No view specified, using document collection");
				i_dc = buildCollection();
				return;
			}
			
                        i_view = i_db.getView(viewName);
                } 
                catch (NotesException e)
		{
			logException(e);
                }
		catch (java.lang.NullPointerException np) 
		{
			logException(np);
		}
		
		// A view name that resolves but matches no view is logged with the unresolved attribute
		// value.
		if(i_view == null) 
		{
			logException("err.view_not_found", i_viewname);
		}
		else
		{
			i_vc = buildCollection(i_view);
		}
        }

	void init() throws JspException
	{
		super.init();

		openView(i_dbData);

		if( i_dc != null )
		{
			try
			{
				i_dc.getDocument(i_document);
			}
			catch (NotesException e) { logException(e); }
		}

		// Each init starts a fresh first pass with an empty on-submit list.
		i_pass = 1;
		i_onSubmitList = new ArrayList();
	}

	void term() throws NotesException
	{
		// Recycles the Notes objects this class obtained before the base class ends the document
		// and database.
		if(i_view != null)
		{
			((Base)i_view).recycle();
			i_view = null;
			i_vc = null;
		}
		if( i_dc != null )
		{
			((Base)i_dc).recycle();
			i_dc = null;
		}
		i_onSubmitList = null;
		super.term();
	}

	public ViewEntryCollection getCollection()
	{
		return i_vc;
	}

	public DocumentCollection getDocCollection()
	{
		return i_dc;
	}

	public View getView()
	{
		return i_view;
	}

  	public String getName() { return i_name; }
	public void setName(String name) { i_name = name; }

	public void setViewName( String inViewname )
	{
		i_viewname = inViewname;
	}

	StringBuffer getDebugDesc()
	{
		StringBuffer sb = new StringBuffer();

		if(i_name != null)
		{
			sb.append("\n\tname=");
			sb.append(i_name);
		}

		return sb;
	}

	public String getPrevious( Document doc ) throws DominoTagException
	{
		ViewEntryCollection vc = null;
		ViewEntry entry = null;
		ViewEntry prevEntry = null;
		Document prevDoc = null;
		String response = null;
		try
		{	
			vc = getCollection();
			// View entries are used when present, otherwise the plain document collection; with
			// neither, the result is null.
			if( vc != null )
			{
				entry = vc.getEntry(doc);
				if( entry != null )
				{
					prevEntry  = vc.getPrevEntry( entry );
					if( prevEntry != null )
						prevDoc = prevEntry.getDocument();
				}
			}
			else
			{
				DocumentCollection dc = getDocCollection();
				if( dc != null )
				{
					prevDoc = dc.getPrevDocument( doc );
				}
			}

			if ( prevDoc != null )
				response= prevDoc.getUniversalID();

			// An empty universal ID is turned into null, and any Notes error also yields null, so
			// callers only test for null.
			if( response != null && response.length() == 0 )
					response = null;
			
		} catch( NotesException botch ) { ; }

		return response;
	}


	public String getPrevious() throws DominoTagException
	{
		Document dummy = null;
		return getPrevious( i_document );
	}

	public String getNext( Document doc ) throws DominoTagException
	{
		String response = null;
		ViewEntry entry = null;
		ViewEntry nextEntry = null;
		Document nextDoc = null;

		try
		{
			if( getCollection() != null )
			{
				entry = i_vc.getEntry(doc);
				if( entry != null )
				{
					nextEntry  = i_vc.getNextEntry( entry );
					if( nextEntry != null )
					{
						nextDoc = nextEntry.getDocument();
					}
				}
			}
			else
			{
				DocumentCollection dc = getDocCollection();
				if( dc != null )
				{
					nextDoc = dc.getNextDocument( doc );
				}
			}

			if ( nextDoc != null )
				response= nextDoc.getUniversalID();

			if( response != null && response.length() == 0 )
					response = null;
			
		} 
		catch( NotesException botch ) 
		{
			; 
		}

		return response;
	}

	//
	// 		getDocumentPath
	//
	//		docpath is in the following format
	//		/<dbname>/<viewname>/<unid>
	//		with 0 in place of <viewname> when no view is set
	//
	public String getDocumentPath(String inDocName)
	{
		String 	response = null;
		String	path = null;

		// For database name sales.nsf, no view name and document name ABC this returns
		// /sales.nsf/0/ABC; with view name main it returns /sales.nsf/main/ABC. The raw view
		// attribute is used, not the resolved name.
		path = "/" + i_dbData.getName();

		if( i_viewname != null )
			path += "/" + i_viewname;
		else
			path += "/" + 0;

		response = path + "/" + inDocName;

		return response;
	}


	public String getNext() throws DominoTagException
	{
		Document dummy = null;
		return getNext( i_document );
	}

    
    public void addOnSubmitMethod(String methodName)
    {
        i_onSubmitList.add(methodName);
    }

    public ArrayList getOnSubmitMethods() { return i_onSubmitList; }

    public boolean getItemMatch(String theName, String theValue,
                    Locale locale, TimeZone tz)
        throws JspException, NotesException
    {
        boolean retVal = false;
        Session s = getSession();
        Item  i = null;

        if (i_document == null)
            logException("err.no_document");
            
        // Returns false when the item does not exist or has no values.
        i = i_document.getFirstItem(theName);
        if (i != null)
        {
            final int type = i.getType();
			Dbg.trace( "$$$ getItemMatch() itemname =" + theName + " datatype="+ type);
            Vector vals = i.getValues();
            
            if (vals != null)
            {
                Object val = null;
                String valString = null;
                Number dblValue;
                DateTime dt;

                // The comparison follows the item's type. Numbers and dates are parsed from the
                // text first, and a parse failure gives false, while every other type compares the
                // text of each value without regard to case.
                switch (type)
                {
                case Item.RICHTEXT:
                    Dbg.assert_(false);
                    break;
            
                case Item.NUMBERS: //Double (a notes number in Java terms is a Double)
                    // Numbers compare as doubles, so text 10 parsed for the locale matches a
                    // stored 10.0.
                    if( (dblValue = Util.numberValue(theValue, locale)) == null )
                        break;
                    for (int ii=0; ii< vals.size(); ii++)
                    {
                        Double x = (Double)vals.elementAt(ii);
						Dbg.trace( "$$$ val is " + x +"\tdblValue is " +  dblValue );
                        if (x.doubleValue() == dblValue.doubleValue())
                        {
							Dbg.trace( "$$$ MATCH" );
                            retVal= true;
                            break;
                        }
                    }
                    break;
            
                case Item.DATETIMES: // date/time values
                    dt = Util.datetimeValue(s, theValue, locale, tz);
                    if (dt == null)
                        break;
                        
                    for (int ii=0; ii< vals.size(); ii++)
                    {
                        val = vals.elementAt(ii);
						Dbg.trace( "$$$ val is " + val + "\tdt is " +  dt );
		                // A zero time difference counts as a match.
		                if (((DateTime)val).timeDifference( dt ) == 0)
                        {
							Dbg.trace( "$$$ MATCH" );
                            retVal= true;
                            break;
                        }
                    }
                    break;
            
                default:
                    // all other types are compared as text
					
                    for (int ii=0; ii< vals.size(); ii++)
                    {
                        val = vals.elementAt(ii);

						valString = val.toString();
						Dbg.trace( "$$$ val is " + valString + "\ttheValue is " +  theValue );
            
                        // For example, a stored Yes matches the text yes.
                        if ((valString.compareToIgnoreCase(theValue) == 0))
                        {
							Dbg.trace( "$$$ MATCH" );
                            retVal= true;
                            break;
                        }
                    }
                    break;
                }
            }
        }

        return retVal;

    }

    public void resetForSecondPass()
    {
        // Clears the on-submit names collected in the first pass, so the second pass starts with
        // an empty list.
        i_onSubmitList.clear();
		i_pass =2;
    }

	public int getPass() { return i_pass; }

	public DbData getDbData()
	{
		return (i_dbData);
	}

	public Document getProfileDocument(String name, String key)
	throws NotesException
	{
		// Uses the database set by openView, so init must have run.
		return i_db.getProfileDocument(name, key);
	}
	
    public Vector getItemValues(String theName)
        throws JspException, NotesException
    {
        if (i_document == null)
            logException("err.no_document");
        // Returns the item's values as the document gives them, after the same null document check
        // as getItemMatch.
        return i_document.getItemValue(theName);
    }

	public void addDataValidationTagFor(String itemName)
	{
		i_hasDataValidators.add(itemName);
	}

	public void setInputFailedDataValidation(String itemName)
	{
		i_inputFailedValidationSet.add(itemName);
	}

	public boolean didInputFailValidation(String itemName)
	{
		return i_inputFailedValidationSet.contains(itemName);
	}

	public boolean pendingInputValidationFailure(String itemName)
	{	
		// True when the item failed validation and no validation tag was registered for it; for
		// example, a failed item with its own validator gives false.
		return i_inputFailedValidationSet.contains(itemName) == true && 
					i_hasDataValidators.contains(itemName) == false; 
	}

	public boolean pendingInputValidationFailures()
	{
		// True as soon as any failed item lacks a validation tag; false when the failure set is
		// empty.
		Iterator iter = i_inputFailedValidationSet.iterator();
		while (iter.hasNext() == true)
		{
			String itemName = (String) iter.next();
			if (i_hasDataValidators.contains(itemName) == false)
				return true;
		}
		return false;
	}
}
