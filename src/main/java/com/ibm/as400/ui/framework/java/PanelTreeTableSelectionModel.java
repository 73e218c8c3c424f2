package com.ibm.as400.ui.framework.java;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


 /**
  * List selection model for a tree table that keeps the lead
  * selection index selected.
  */
  
public class PanelTreeTableSelectionModel
       extends DefaultListSelectionModel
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

    public PanelTreeTableSelectionModel(JTable table)
    {
       
       // The table is only stored here; getTable returns it.
       m_table = table;

	    // Add a selection listener
       addListSelectionListener(new ListSelectionListener(){

          // After any change, the lead row is re-added if it is not selected, so clearing can
          // never drop it. With no lead (-1), addSelectionInterval does nothing. The re-add fires
          // this listener again, which then finds the row selected and stops.
          public void valueChanged(ListSelectionEvent e)
          {
             //The selectionIndex is the lead selection or pivot row.
             if (!isSelectedIndex(getLeadSelectionIndex()))
                addSelectionInterval(getLeadSelectionIndex(),getLeadSelectionIndex());
          }
       });
       
    } // end of constructor



//*****************************************************************************
// PUBLIC SUPPORT METHODS
//*****************************************************************************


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




} // end of PanelTreeTableSelectionModel
