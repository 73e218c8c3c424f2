package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.Trace;
import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

/**
* Data bean holding the CCSID and description lists shown on the CCSID browse panel,
* along with the CCSID the user selected.
**/
public class BrowseCCSIDDataBean implements DataBean
{
   private AS400 m_as400 = null;
   private String m_systemName;
   // CCSID data members:
   private String[] m_sCCSID;
   private ItemDescriptor[] m_idCCSID;

   private String[] m_sDescription;
   private ItemDescriptor[] m_idDescription;

   private ChoiceDescriptor[] m_cdCCSIDChoices = null;

   private String  m_selectedCCSID = "";
   private String  m_selectedCCSIDDescription = "";
   private boolean m_bCommitted = false;

   /**
   * Constructor, takes the system the CCSIDs belong to.
   **/
   public BrowseCCSIDDataBean(AS400 as400)
   {
      m_as400 = as400;
      // Requires a non-null system, because its name is read here.
      m_systemName = m_as400.getSystemName();
   }


   // Setter methods

   public void setCCSIDChoices(ChoiceDescriptor[] choices)
   {
      m_cdCCSIDChoices = choices;
   }

   // CCSID related data members

   public ItemDescriptor[] getCCSIDList()
   {
     return m_idCCSID;
   }
   public void setCCSIDList(ItemDescriptor[] list)
   {
     m_idCCSID=list;
   }
   public String[] getCCSIDSelection()
   {
     return m_sCCSID;
   }
   public void setCCSIDSelection(String[] selection)
   {
     m_sCCSID=selection;
   }

   // Description related data members

   public ItemDescriptor[] getDescriptionList()
   {
     return m_idDescription;
   }
   public void setDescriptionList(ItemDescriptor[] list)
   {
     m_idDescription=list;
   }
   public String[] getDescriptionSelection()
   {
     return m_sDescription;
   }
   public void setDescriptionSelection(String[] selection)
   {
     m_sDescription=selection;
   }


   // Getter methods

   public String getSelectedCCSID()
   {
     return m_selectedCCSID;
   }
   public String getSelectedCCSIDDescription()
   {
     return m_selectedCCSIDDescription;
   }

   public boolean isCommitted()
   {
      return m_bCommitted;
   }

   public void setCommitted(boolean bValue)
   {
      this.m_bCommitted = bValue;
   }


   /**
   * Returns the capabilities supported by this databean
   **/
   public Capabilities getCapabilities()
   {
      return null;
   }


   /**
   * Handles validation
   **/
   public void verifyChanges()
   {
   }


   /**
   * Called by the panelmanager as a result of the apply()
   **/
   public void save()
   {
     setCommitted(true);

     // The selection holds the row index of the chosen CCSID
     String selected = getCCSIDSelection()[0];
     // The selection is the row index that load() stored as the item value, so "2" picks row 2 of
     // both lists. At least one row must be selected, or the [0] access fails.
     int i = new Integer(selected).intValue();
     m_selectedCCSID = m_idCCSID[i].getTitle();
     // Both lists are filled in the same loop with the same indices, so one index gives the
     // matching CCSID and description.
     m_selectedCCSIDDescription = m_idDescription[i].getTitle();
   }


   /**
   * Called by the panelmanager as a result of the load()
   **/
   public void load()
   {
      String METHOD_NAME = "BrowseCCSIDDataBean.load: ";
      String errorID = null;
      String errorText = "";
      setCommitted(false);

      // Each load clears any earlier selection.
      m_sCCSID = new String[0];
      m_sDescription = new String[0];

      Trace.log(Trace.INFORMATION, METHOD_NAME + "CCSID Choices cd = " + m_cdCCSIDChoices);

      if(m_cdCCSIDChoices != null)
      {
        int listCount = m_cdCCSIDChoices.length;

        Trace.log(Trace.INFORMATION, METHOD_NAME + "Number choices = " + listCount);

        m_idCCSID = new ItemDescriptor[listCount];
        m_idDescription = new ItemDescriptor[listCount];

        for ( int i=0; i < listCount ; i++)
        {
          String name = m_cdCCSIDChoices[i].getName();
          String title = m_cdCCSIDChoices[i].getTitle();
          // The value is the position as text, so the fourth choice gets "3"; save() parses it
          // back into the index.
          String value = (new Integer(i)).toString();

          m_idCCSID[i] = new ItemDescriptor( value, name);
          m_idDescription[i] = new ItemDescriptor( value, title);
        }
      }
      else
      {
         // Without choices, both lists are empty rather than null, so the panel shows no rows.
         m_idCCSID = new ItemDescriptor[0];
         m_idDescription = new ItemDescriptor[0];
      }

   }


}
