package com.ibm.as400.ui.framework.java;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.tree.DefaultTreeSelectionModel;

 /**
  * Tree selection model for a tree table that uses a given
  * list selection model.
  */
  
public class PanelTreeTableTreeSelectionModel
       extends DefaultTreeSelectionModel
{

//*****************************************************************************
// PRIVATE vARIABLES
//*****************************************************************************

   // The table associated with this selection model.
         private JTable m_table;

//*****************************************************************************
// PUBLIC CONSTRUCTORS
//*****************************************************************************

//--------------------------------------------------------------------
/**
* Constructor that initializes variables associated with this selection model.
**/

    public PanelTreeTableTreeSelectionModel(JTable table, DefaultListSelectionModel listSelectionModel)
    {

       // The table is only stored here; getTable returns it.
       m_table = table;

       // This replaces the protected list model that DefaultTreeSelectionModel keeps in step with
       // the selected rows. Passing the table's selection model lets the tree and table share one
       // row selection.
       this.listSelectionModel = listSelectionModel;
       
    } // end of constructor


//*****************************************************************************
// PUBLIC SUPPORT METHODS
//*****************************************************************************




//--------------------------------------------------------------------
/**
* Method to get the listSelectionModel associated with this DefaultTreeSelectionModel class.
**/

    public DefaultListSelectionModel getListSelectionModel()
    {  
        return listSelectionModel;
    } // end of getListSelectionModel()



//--------------------------------------------------------------------
/**
* Method to return the table associated with this selection model.
**/

    public JTable getTable()
    {

       return  m_table;

    } // end of getTable()



//--------------------------------------------------------------------
/**
* Method to set the table to be associated with this selection model.
**/

    public void setTable(JTable table)
    {

       m_table = table;

    } // end of setTable()




} // end of PanelTreeTableTreeSelectionModel
