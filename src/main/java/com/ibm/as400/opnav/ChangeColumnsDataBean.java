package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;
import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Vector;

/**
 * Model behind the change-columns and change-sort dialogs. It keeps two lists of ItemDescriptor
 * entries, one for the columns not shown and one for the columns shown. Each entry's name is the
 * column ID in decimal. On save, the shown list is turned back into ColumnDescriptor objects in
 * the order the user chose.
 */
public class ChangeColumnsDataBean
implements DataBean
{
    /**
     * verifyChanges tests m_function against the literal 1, so CHANGE_COLUMNS must keep the value
     * 1.
     */
    static final int CHANGE_COLUMNS = 1;
    static final int CHANGE_SORT = 2;

    public static final String COLUMNS_DEFAULT_HELP = "com.ibm.as400.opnav.ChangeColumns.ChangeColumns.html";
    public static final String SORT_DEFAULT_HELP = "com.ibm.as400.opnav.ChangeSort.ChangeSort.html";

    private boolean          m_bCommitted = false;      // has the current selections been committed?
    private String[]         m_sColumnsAvailable;       // names of selected columns
    private ItemDescriptor[] m_idColumnsAvailable;      // item descriptors for the available columns to 
                                                        //    choose from
    private String[]         m_sColumnsDisplayed;       // names of displayed (selected) columns
    private ItemDescriptor[] m_idColumnsDisplayed;      // item descriptors for those selected from the Available list
    private String           m_sObjectType;             // name of the object's container
    private String           m_sHelpText;               // helptext based on function - ie sort or columns
    private ColumnDescriptor[] m_cdAvailableColumns;    // list of all available columns (from container)
    private ColumnDescriptor[] m_cdCurrentColumns;      // list of displayed columns (from container)
    private ColumnDescriptor[] m_cdNewColumns;          // list of new columns selected by user when 'ok' pressed
    private int              m_function;                // function used based on opened dialog - columns or sort
    private String           m_primaryColumn;           // ID (as string) of the primary column
    private boolean          m_bFrameworkRulesSet       = false; //did user call useWindowsFrameworkRules
    private boolean          m_bWindowsFrameworkRules   = false; //setting for UI panel layout

    private static Collator  theCollator;               // used to sort by locale


     /**
     * ChangeColumnsDataBean constructor.
     * @param sObject - The type of object
     */
    public ChangeColumnsDataBean( String sObject )
    {
        Trace.log(Trace.INFORMATION,
            "ChangeColumnsDataBean.constructor: "
            + "Object Type = "
            + sObject);

        m_sHelpText = ""; // default help text
        m_bCommitted = false; // default - dialog was canceled
        m_sObjectType = sObject; // object type whose columns we are changing
        // setFunction only changes the help text for CHANGE_SORT, so the columns help is set after
        // it. A later setFunction(CHANGE_SORT) replaces it with the sort help.
        setFunction( CHANGE_COLUMNS );
        setHelpText(COLUMNS_DEFAULT_HELP);

    }


    /**
     * cdAvailableColumns must not be null, since its length is read below. cdCurrentColumns may be
     * null; the displayed list is then left as it was, and every available column goes into the
     * available list.
     */
    public void setColumns( ColumnDescriptor[] cdAvailableColumns, ColumnDescriptor[] cdCurrentColumns )
    {
       Trace.log(Trace.INFORMATION,
            "ChangeColumnsDataBean.setColumns: "
            + "available/current columns = "
            + cdAvailableColumns
            + "/"
            + cdCurrentColumns);

        // available columns represents ALL possible columns to be displayed
        m_cdAvailableColumns = cdAvailableColumns;
        // current columns represents the current set of columns to be displayed
        m_cdCurrentColumns = cdCurrentColumns;
        // Until save runs, getSelectedColumns returns this same current array.
        m_cdNewColumns = cdCurrentColumns;

     // set up selected (displayed) columns from container's existing set of columns
        if (m_cdCurrentColumns != null)
        {
            String scolName;
            int iID;
            String sID;
            Vector vector = new Vector();
            int nbrColumns = m_cdCurrentColumns.length; // number of columns in existing set
            for (int i = 0; i < nbrColumns; i++)
            {
                scolName = m_cdCurrentColumns[i].getHeading();
                iID = m_cdCurrentColumns[i].getID();
                // The ID becomes the item name, e.g. ID 12 gives "12". save converts each
                // available ID the same way to match names back to descriptors.
                sID = new Integer(iID).toString();
                // If several current columns are marked primary, the last one wins. If none is,
                // m_primaryColumn keeps its earlier value.
                if (m_cdCurrentColumns[i].getPrimaryColumn() == true)
                {
                    m_primaryColumn = sID;
                }
                // The displayed list keeps the container's column order and is not sorted.
                vector.addElement(new ItemDescriptor(sID, scolName));
            }

            ItemDescriptor idArray[] = new ItemDescriptor[vector.size()];
            vector.copyInto(idArray);
            setColumnsDisplayedList(idArray);
        }

      // set up available columns for container
        // available columns = all possible columns from container minus current columns (displayed)
        // Query available columns and compare to current columns, eliminating current column matches
        int iAvailableColumns = 0;
        int i;
        boolean bSelectedColumn;
        Vector vector = new Vector();
        String scolName;
        int iID;

        // size of all possible columns for this container
        iAvailableColumns = m_cdAvailableColumns.length;

        // for each column, see if it is in the current (displayed) list
        for ( i = 0; i < iAvailableColumns; i++) // iterator for all possible (available) columns
        {
            bSelectedColumn = false;
            if (m_cdCurrentColumns != null)
            {
                // Columns are matched by ID only, so an available column whose ID equals any
                // current column's ID is left out, even if its heading differs.
                for (int j=0; j < m_cdCurrentColumns.length; j++) // iterator for current (displayed) columns
                {
                   if(m_cdAvailableColumns[i].getID() == m_cdCurrentColumns[j].getID())
                    {
                        bSelectedColumn = true;
                        break;
                    }
                }
            }
            // column name is selected, do not add to available list
            if (bSelectedColumn != true)
            {
                scolName = m_cdAvailableColumns[i].getHeading();
                iID = m_cdAvailableColumns[i].getID();
                String sID = new Integer(iID).toString();
                vector.addElement(new ItemDescriptor(sID, scolName));
            }

        }
        // The available list ends up sorted by heading with the default-locale collator, while the
        // displayed list above keeps container order.
        ItemDescriptor idArrayA[] = new ItemDescriptor[vector.size()];
        sortAscending(vector);
        vector.copyInto(idArrayA);
        setColumnsAvailableList(idArrayA);
    }


    /**
    * Get the latest set of selected columns.  This set of columns may or may not
    * be the same as bring used by the container
    */
    public ColumnDescriptor[] getSelectedColumns()
    {
        // Null if setColumns was given a null current array and save has not run since.
        return m_cdNewColumns;
    }


    /**
     * Only CHANGE_SORT changes the help text; setting CHANGE_COLUMNS afterwards leaves the sort
     * help in place.
     */
    void setFunction(int iFunction)
    {
        m_function = iFunction;
        if (m_function == CHANGE_SORT)
        {
            setHelpText(SORT_DEFAULT_HELP);
        }
    }

    int getFunction()
    {
        return m_function;
    }


    /**
     * Returns the list of columns which the user may select from to be displayed.
     * Changes to the underlying data and calling the container's load/refresh
     * method updates the available choices.
     * @return The available columns
     */
    public ItemDescriptor[]
    getColumnsAvailableList()
    {
        Trace.log(Trace.INFORMATION,
             "ChangeColumnsDataBean.getColumnsAvailableList: "
            + "Available columns = "
            + m_idColumnsAvailable);

        return m_idColumnsAvailable;
    }

    /**
     * Sets the list of columns for the user to select from to be displayed.
     * @param idColumnsAvailable The available columns
     */
    public void
    setColumnsAvailableList(ItemDescriptor[] idColumnsAvailable)
    {
       // sort the array, then set the array
       Vector vector = new Vector();
       // idColumnsAvailable must not be null. The entries are copied into a new array before
       // sorting, so the caller's array keeps its order.
       for (int j = 0; j < idColumnsAvailable.length; j++)
       {
          vector.addElement(idColumnsAvailable[j]);
       }
       ItemDescriptor idArrayA[] = new ItemDescriptor[vector.size()];
       sortAscending(vector);
       vector.copyInto(idArrayA);
       m_idColumnsAvailable = idArrayA;
    }


    /**
     * Returns the current selection from the list of available columns.
     * @return The currently selected available columns
     */
    public String[]
    getColumnsAvailableSelection()
    {
        return m_sColumnsAvailable;
    }

    /**
     * Sets the current selection from the list of available columns.
     * @param sColumnsAvailableSelection The currently selected available columns
     */
    public void
    setColumnsAvailableSelection(String[] sColumnsAvailableSelection)
    {
        m_sColumnsAvailable = sColumnsAvailableSelection;
    }

    /**
     * Returns the list of displayed columns.
     * @return The displayed columns
     */
    public ItemDescriptor[]
    getColumnsDisplayedList()
    {
        Trace.log(Trace.INFORMATION,
            "ChangeColumnsDataBean.getColumnsDisplayedList: "
            + "Displayed columns = "
            + m_idColumnsDisplayed);

        return m_idColumnsDisplayed;
    }

    public void
    setColumnsDisplayedList(ItemDescriptor[] idColumnsDisplayed)
    {
        // Stored as given and not sorted, because its order is the column order that save
        // produces.
        m_idColumnsDisplayed = idColumnsDisplayed;
    }

    /**
     * Returns the current selection from the displayed columns list.
     * @return The currently selected displayed columns
     */
    public String[]
    getColumnsDisplayedSelection()
    {
        return m_sColumnsDisplayed;
    }

    /**
     * Sets the current selection from the displayed columns list.
     * @param sColumnsDisplayedSelection The currently selected displayed columns
     */
    public void
    setColumnsDisplayedSelection(String[] sColumnsDisplayedSelection)
    {
        m_sColumnsDisplayed = sColumnsDisplayedSelection;
    }


    /**
     *  isPrimaryColumn determines whether the column sent in is the primary column
     *  that is used for singular objectType sorting.
     *  @param sColumnID - primary column value by column number type as string
     *  @return true if column type for column number is the primary sort column
     */
    public boolean isPrimaryColumn(String sColumnID )
    {
        // sColumnID must not be null. Returns false while no primary column has been recorded,
        // since m_primaryColumn is then null.
        if ( sColumnID.equals(m_primaryColumn) )
        {
            return true;
        }

        return false;
    }

    /**
     * Get the helptext associated with a Change Columns/Sort dialog.
     */
    public String getHelpText() {
        return m_sHelpText;
    }

    /**
     * Set the helptext associated with a Change Columns/Sort dialog.
     */
    public void setHelpText(String s) {
        m_sHelpText = s;
    }

    /**
     * Sorts the elements in ascending order of their titles, compared with
     * the collator of the default locale. Elements must be ItemDescriptors.
     */
    public static void sortAscending(Vector elements)
    {
       if (elements == null)
       {
          return;
       }

       // Null or fewer than two elements means there is nothing to sort, and the collator is not
       // used.
       if (elements.size() < 2)
          return;

       int i, j;
       boolean sorted;
       Object tmpObj;

       i = elements.size() - 1;
       Object tmp = elements.elementAt(i); // pick last entry
       // Keys are built once per element. swap moves them together with the elements, so
       // collationKeys[k] always belongs to element k. Every element must be an ItemDescriptor, or
       // the cast throws ClassCastException.
       CollationKey[] collationKeys = new CollationKey[elements.size()];

       for (j=0; j < elements.size(); j++)
       {
          Object obj = elements.elementAt(j);
          collationKeys[j] = theCollator.getCollationKey(((ItemDescriptor)obj).getTitle());
       }

       // move the largest of entries 0..i into position i, then shrink i
       while (i > 0)
       {

          sorted = true;
          tmpObj = elements.elementAt(i);
          // The scan stops at the first swap and restarts against the new element at i; i shrinks
          // only after a full scan finds nothing larger. Example with titles B, C, A: A and C
          // swap, giving B, A, C. C is then the largest, so i moves to 1. A and B then swap,
          // giving A, B, C.
          for (j = i - 1; sorted && j >= 0; j--)
          {

             boolean switchNeeded = false;
             Object oCurr = elements.elementAt(j);
             // The comparison is strict, so equal titles are never swapped.
             if (collationKeys[i].compareTo(collationKeys[j]) < 0)
                switchNeeded = true;

             if (switchNeeded)
             {
                swap(elements, collationKeys, i, j);
                sorted = false;
             }
          }

          if (sorted)
             i--;

       }
       return;
    }

    /**
     * Swaps elements i and j in the vector and the matching collation keys, keeping both in step.
     */
    private static void swap(Vector elements, CollationKey[] collationKeys, int i, int j)
    {
       Object objI = elements.elementAt(i);
       Object objJ = elements.elementAt(j);
       elements.setElementAt(objI, j);
       elements.setElementAt(objJ, i);
       // Swap the collation keys
       CollationKey temp = collationKeys[i];
       collationKeys[i] = collationKeys[j];
       collationKeys[j] = temp;

    }


        /**
         * Also records that a choice was made, so isWindowsFrameworkRulesSet can tell an explicit
         * false from the default.
         */
        public void useWindowsFrameworkRules(boolean bUseWindowsFrameworkRules)
        {
            m_bFrameworkRulesSet = true;
            m_bWindowsFrameworkRules = bUseWindowsFrameworkRules;
        }

        /**
         * Indicates whether useWindowsFrameworkRules was called to set the value.
         * @return boolean indicating User of useWindowFrameworkRules used to set value.
         */
        public boolean isWindowsFrameworkRulesSet()
        {
            return m_bFrameworkRulesSet;
        }

        /**
         * Is this running under Windows Framework?
         * @return true==Yes false==No
         */
        public boolean isWindowsFramework()
        {
            return m_bWindowsFrameworkRules;
        }


    // ============================================================
    // - - - - - - - - -    DataBean Methods    - - - - - - - - -
    // ============================================================
    /**
     * Determine if the user has committed the dialog.
     * @return true if user committed the dialog (pressed OK)
     */
    public boolean isCommitted() {
        return m_bCommitted;
    }

    /**
     * Set the commit state of the user and panel. This is called internally.
     * @param bCommitted true if user committed the dialog (pressed OK)
     */
    void setCommitted(boolean bCommitted) {
        m_bCommitted = bCommitted;
    }

    // ============================================================
    // - - - - - - - - -    DataBean Methods    - - - - - - - - -
    // ============================================================
    public Capabilities getCapabilities() {
        return null;
    }


    // ============================================================
    // - - - - - - - - -    DataBean Methods    - - - - - - - - -
    // ============================================================
    public void verifyChanges() throws IllegalUserDataException
    {
        // The literal 1 is CHANGE_COLUMNS: only the columns dialog rejects an empty displayed
        // list. The displayed list must not be null here; load sets it to an empty array.
        if (m_function == 1)
        {
            if (getColumnsDisplayedList().length == 0)
            {
                String sErrMsg = OptionsMessageLoader.getString("message_listrightremoveall");
                throw new IllegalUserDataException(sErrMsg);
            }
        }
    }


    // ============================================================
    // - - - - - - - - -    DataBean Methods    - - - - - - - - -
    // ============================================================
    /**
     * A DataBean must write to its data source. The DialogViewBean will call this
     * method for itself and all nested databeans when its Commit button is pushed.
     * All data is in place and no more verification is necessary.
     * This is called by the DialogViewBean.
     */
    public void save()
    {
        String sMsg = "ChangeColumnsDataBean.save: ";
        int i;
        int j;
        String sColName;
        int iID;
        String sID;
        int k = 0;
        // Marked committed before the lists are read, even when no columns result.
        setCommitted(true);

       // user did not remove all columns from the displayed list when adding new columns

        if (m_idColumnsDisplayed != null)
        {
           if (m_idColumnsDisplayed.length > 0)
           {
              Trace.log(Trace.INFORMATION, sMsg + "Nbr Columns selected = " + m_idColumnsDisplayed.length);
              m_cdNewColumns = new ColumnDescriptor[m_idColumnsDisplayed.length];
              // now take the selected columns by name and match them up against the available
              // columns, assigning descriptors in the order designated by the user in the displayed
              // list
              for (j=0; j<m_idColumnsDisplayed.length; j++)
              {
                 // Each name is compared with the decimal form of every available ID. The first
                 // match is taken, and the position in the displayed list sets the position in the
                 // result.
                 sColName = m_idColumnsDisplayed[j].getName(); // sColID really
                 for (i=0; i<m_cdAvailableColumns.length; i++)
                 {
                    iID = m_cdAvailableColumns[i].getID();
                    sID = new Integer(iID).toString();
                    if (sColName.equals(sID) == true)
                    {
                       m_cdNewColumns[k++] = m_cdAvailableColumns[i];
                       break;
                    }
                 }
              }
           }
           // user removed all columns from the displayed list - return no columns
           else
           {
              // An empty array rather than null, so callers can read its length.
              m_cdNewColumns = new ColumnDescriptor[0]; // define array, set length = 0
           }
        }
        // no displayed list - return no columns
        else
        {
           m_cdNewColumns = new ColumnDescriptor[0]; // define array, set length = 0
        }
        return;
    }


    // ============================================================
    // - - - - - - - - -    DataBean Methods    - - - - - - - - -
    // ============================================================
    /**
     * The DataBean should read its data source. The DialogViewBean will call this
     * method for itself and all nested databeans before it becomes visible.
     * This is called by the DialogViewBean.
     */
    public void load()
    {
         // The lists become empty arrays, not null, so the getters and verifyChanges can read
         // their length. Lists built by an earlier setColumns call are replaced.
         Trace.log(Trace.INFORMATION,
            "ChangeColumnsDataBean.load: ");

        // define all arrays at load time (selectable/displayed lists) - set with no values
        m_sColumnsAvailable = new String[0]; // selection from the available columns
        m_idColumnsAvailable = new ItemDescriptor[0]; // list of available columns
        m_sColumnsDisplayed = new String[0]; // selection from the displayed columns
        m_idColumnsDisplayed = new ItemDescriptor[0]; // must set the item descriptor array to blank as well
        setCommitted(false);
    }

    /**
     * Static initializer.
     */
    static
    {
        // The collator follows the default locale at class-load time; later locale changes do not
        // affect sorting.
        theCollator = Collator.getInstance();
    }
}
