package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.util.MessageViewer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
* Handles the Search Objects Button Function. 
**/
public class BrowseObjectsButtonHandler extends EventHandler implements ActionListener
{

   private BrowseObjectsDataBean m_dataBean = null;
   private ObjectListVector m_ObjectList = null;
   private Component m_Button;
   private boolean m_initialActivation;
   private PanelManager m_pm;
   private int m_function;
   private String m_sObjectName;
   private String m_sLibraryName;
   private UIServices m_services;
   // Names of the components on the panel

   public static final String OBJECTS_COMBO  = "IDC_BROWSE_OBJECT_COMBOBOX";
   public static final String LIBRARY_COMBO  = "IDC_BROWSE_LIBRARY_COMBOBOX";
   public static final String SEARCH_OBJECTS = "IDC_SEARCH_BUTTON";
   public static final String OBJECTS_TABLE  = "IDC_OBJECTS_TABLE";

   /**
   * Constructor, looks up the BrowseObjectsDataBean among the panel's data beans
   **/
   public BrowseObjectsButtonHandler( PanelManager pm)
   {
      // The first BrowseObjectsDataBean among the panel's data beans is used. If none is found,
      // m_dataBean stays null and every button press is ignored.
      super(pm);  // Initialize inherited items.
      m_pm = pm;
      m_services = new UIServices();

      // Retrieve our databean.
      DataBean[] adb = pm.getDataBeans();
      // Determine which DataBean we need
      if (adb != null)
      {
         for (int i=0; i<adb.length; i++)
         {
            DataBean newDb = adb[i];
            if( newDb instanceof BrowseObjectsDataBean )
            {
               m_dataBean = (BrowseObjectsDataBean)newDb;
               return;
            }
         }
      }
   }


   public void actionPerformed(ActionEvent event)
   {

      // The event source must be a JButton; its component name decides the action.
      String sName = ( (JButton) event.getSource() ).getName();

      if(m_dataBean == null)
      {
        // No databean was found in the constructor, nothing to search with.
        String noDataBean = BrowsePanelMessageLoader.getString("message_nodatabean");
        return;
      }
      else
      {
        // The Search Button was pushed, perform a search
        if( sName.equals("IDC_SEARCH_BUTTON") )
        {
           // Apply changes from the JComboBoxes to their databeans


           try
           {
              // Each combo's text is pushed to the data bean before it is read. Invalid input is
              // reported by the panel manager, and the search stops before the wait state is set.
              m_pm.applyChanges(OBJECTS_COMBO);
           }
           catch (IllegalUserDataException eUserData)
           {
              m_pm.handleDataException(eUserData);
              return;
           }

           try
           {
              m_pm.applyChanges(LIBRARY_COMBO);
           }
           catch (IllegalUserDataException eUserData)
           {
              m_pm.handleDataException(eUserData);
              return;
           }


           // This is set only after both applies succeed, so the early returns never leave it on.
           // Both later exits clear it.
           m_pm.setWaitPending(true);

           // Grab the Object Name
           JComboBox ocb = (JComboBox) m_pm.getComponent(OBJECTS_COMBO);
           int i = ocb.getSelectedIndex();
           String obj = ocb.getSelectedItem().toString();

           //Message/text returned by JComboBox is locale specific, check for match
           if (obj.equals(BrowseObjectsDataBean.m_browse_all_message)) {
             obj = "*ALL";
           }

           m_sObjectName = m_services.stringToUpperCase(obj);

           // Grab the Library Name
           JComboBox lcb = (JComboBox) m_pm.getComponent(LIBRARY_COMBO);
           i = lcb.getSelectedIndex();
           // Each localized library label maps to its system special value; for example, the
           // library-list label becomes *LIBL. Any other text is taken as a library name.
           String lib = lcb.getSelectedItem().toString();

           //Message/text returned by JComboBox is locale specific, check for match
           if (lib.equals(BrowseObjectsDataBean.m_browse_liblist_message)) {
               lib = "*LIBL";
           } else if (lib.equals(BrowseObjectsDataBean.m_browse_all_libraries_message)) {
               lib = "*ALL";
           } else if (lib.equals(BrowseObjectsDataBean.m_browse_current_message)) {
               lib = "*CURLIB";
           } else if (lib.equals(BrowseObjectsDataBean.m_browse_userlibs_message)) {
               lib = "*ALLUSR";
           } else if (lib.equals(BrowseObjectsDataBean.m_browse_userlibs_portion_message)) {
               lib = "*USRLIBL";
           }

           m_sLibraryName = m_services.stringToUpperCase(lib);

           // Get a handle to the m_ObjectList Vector object.
           m_ObjectList = m_dataBean.getObjectListVector();

           // Force uppercase

           String Valobj  = m_services.stringToUpperCase(m_sObjectName);
           String Vallib  = m_services.stringToUpperCase(m_sLibraryName);

           // Update the object list's objectName and libraryName fields
           m_ObjectList.setObjectName(Valobj);
           m_ObjectList.setLibraryName(Vallib);

           try
           {
             // This replaces the vector whose names were set just above. If the constructor
             // throws, m_ObjectList still refers to the data bean's previous vector, which the
             // catch block empties. Either way, the table ends up empty.
             m_ObjectList = new ObjectListVector(m_dataBean.getSystemObject(), m_dataBean.getObjectType(), Valobj, Vallib );

             // A false result still stores the list and refreshes the table after the host
             // messages are shown.
             if( m_ObjectList.loadObjectListFromAS400() == false )
             {
                 //Show the host messages explaining why the load failed

                 displayHostMessagesFromPanel( m_dataBean.getSystemObject(), m_ObjectList.getMessageList(), m_pm );
             }
           }
           catch(Exception e)
           {
              m_pm.setWaitPending(false);
              m_ObjectList.removeAllElements();
              m_dataBean.setObjectList(m_ObjectList);
              m_pm.refreshComponent(OBJECTS_TABLE);
              Monitor.logThrowable(e);
              if (e instanceof ProgramCallException)
                  ((ProgramCallException) e).displayHostMessages(m_pm);
              else
                  JOptionPane.showMessageDialog((Component) event.getSource(), e.toString(),
                      BrowsePanelMessageLoader.getString("browse_objects_title"), JOptionPane.ERROR_MESSAGE);
              return;
           }

           m_pm.setWaitPending(false);

           // The list is stored before the column lists are rebuilt from it and the table is
           // refreshed.
           m_dataBean.setObjectList(m_ObjectList);

           // Build the Object Name Column List
           m_dataBean.getObjectNameColumnList();
           // Build the Library Name Column List
           m_dataBean.getLibraryNameColumnList();

           m_pm.refreshComponent( OBJECTS_TABLE );

        }   // end of if
      }  // end of else
   }  // end of actionPerformed



    /**
     * Does nothing when messages is null. The failure text receives the system name in mixed case
     * as its {0} argument. If the case conversion fails, the stack trace is printed and no viewer
     * is shown.
     */
    public void displayHostMessagesFromPanel(AS400 system, AS400Message[] messages, PanelManager pm)
    {

        //Generate a messag which will be displayed to the user via
        //the MessageViewer
        if (messages == null)
        {
           return;
        }

        //First get the failure text; the system name is substituted into it.
        String failureText = BrowsePanelMessageLoader.getString( "message.text.failure" );
        try
        {
            //Use a UIServices to convert the system name from upper case
            //to mixed case.
            UIServices uiServices = new UIServices();
            Object[] substitute = { uiServices.stringToMixedCase( system.getSystemName() ) };

            //Create the viewer with the formatted failure text
            MessageViewer mv = new MessageViewer( MessageFormat.format( failureText, substitute), pm);

            //Show messages using a message viewer by passing in the system and an array of messages
            mv.setSystem(system);

            //Add as many messages that we want displayed and display the viewer.
            mv.addMessages(messages);

            //Show messages using a message viewer
            mv.setVisible(true);
        }
        catch (UIServicesException uiex) { uiex.printStackTrace(); }

        return;
    }


   private static boolean debugFlag = true;

   private static void debug(String s) {
        if (debugFlag) {
            System.out.println("BrowseObjectsButtonHandler: " + s);
        }
   }



}  // end of class
