package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

/**
 * Model behind the change-sort dialog. It keeps its own commit flag but hands the lists,
 * selections, help text and saving to an inner ChangeColumnsDataBean set to CHANGE_SORT.
 */
public class ChangeSortDataBean
implements DataBean
{
    private ChangeColumnsDataBean           m_ChangeColumnsDataBean;
    private int                             m_function;
    private String                          m_sObjectType;
    private boolean                         m_bCommitted = false;  // has the current selections been committed?

     public ChangeSortDataBean(String sObject)
    {
        m_sObjectType = sObject;
        m_ChangeColumnsDataBean = new ChangeColumnsDataBean(sObject);
        // Must follow construction: the inner constructor sets the columns help, and this call
        // replaces it with the sort help.
        m_ChangeColumnsDataBean.setFunction(ChangeColumnsDataBean.CHANGE_SORT);
    }


    public void setColumns( ColumnDescriptor[] cdAvailableColumns, ColumnDescriptor[] cdCurrentColumns )
    {
        m_ChangeColumnsDataBean.setColumns(cdAvailableColumns, cdCurrentColumns);
    }


    /**
    * Get the latest set of selected columns.  This set of columns may or may not
    * be the same as bring used by the container
    */
    public ColumnDescriptor[] getSortColumns()
    {
        // Before save this is the current array given to setColumns. After save it is the
        // displayed list rebuilt in the user's order.
        return m_ChangeColumnsDataBean.getSelectedColumns();
    }


    /**
     * Package access to the inner bean, which holds the actual lists and the selected columns.
     */
    ChangeColumnsDataBean getChangeColumnsDataBean()
    {
        return m_ChangeColumnsDataBean;
    }


    public ItemDescriptor[]
    getColumnsAvailableList()
    {
        return m_ChangeColumnsDataBean.getColumnsAvailableList();
    }


    public void
    setColumnsAvailableList(ItemDescriptor[] idColumnsAvailable)
    {
        m_ChangeColumnsDataBean.setColumnsAvailableList(idColumnsAvailable);
    }

    public String[]
    getColumnsAvailableSelection()
    {
        return m_ChangeColumnsDataBean.getColumnsAvailableSelection();
    }

    public void
    setColumnsAvailableSelection(String[] sColumnsAvailableSelection)
    {
        m_ChangeColumnsDataBean.setColumnsAvailableSelection(sColumnsAvailableSelection);
    }


    /**
     * Returns the list of displayed columns.
     * @return The displayed columns
     */
    public ItemDescriptor[]
    getColumnsDisplayedList()
    {
        return m_ChangeColumnsDataBean.getColumnsDisplayedList();
    }

    public void setColumnsDisplayedList(ItemDescriptor[] items)
    {
        m_ChangeColumnsDataBean.setColumnsDisplayedList(items);
    }


    /**
     * Returns the current selection from the displayed columns list.
     * @return The currently selected displayed columns
     */
    public String[]
    getColumnsDisplayedSelection()
    {
        return m_ChangeColumnsDataBean.getColumnsDisplayedSelection();
    }

    /**
     * Sets the current selection from the displayed columns list.
     * @param sColumnsDisplayedSelection The currently selected displayed columns
     */
    public void setColumnsDisplayedSelection(String[] sColumnsDisplayedSelection)
    {
        m_ChangeColumnsDataBean.setColumnsDisplayedSelection(sColumnsDisplayedSelection);
    }


    /**
     * Get the helptext to be associated with a Change Sort dialog.
     */
    public String getHelpText()
    {
        return m_ChangeColumnsDataBean.getHelpText();
    }

    /**
     * Set the helptext to be associated with a Change Sort dialog.
     */
    public void setHelpText(String s) 
    {
        m_ChangeColumnsDataBean.setHelpText(s);         
    }


    // ============================================================
    // - - - - - - - - -    DataBean Methods    - - - - - - - - -
    // ============================================================
    /**
     * Determine if the user has committed the dialog.
     * @return true if user committed the dialog (pressed OK)
     */
    public boolean isCommitted()
    {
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
    public void verifyChanges()
    {
        // do nothing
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
        // This bean's flag is set first. The inner save then sets the inner flag and rebuilds the
        // column array, so both beans report committed afterwards.
        setCommitted(true);
        m_ChangeColumnsDataBean.save();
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
        // Only this bean's flag is reset. The inner bean's load is never called here, so the lists
        // built by setColumns stay in place.
        setCommitted(false);
    }

}
