package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
This class contains the data for a various browse and select panels.
A list of names is provided as well as an optional initial name.
Object names and library names are provided for each item in the list.  <p>

@see com.ibm.as400.opnav.BrowsePanelMessageLoader
@see com.ibm.as400.ui.framework.java.Capabilities
@see com.ibm.as400.ui.framework.java.ChoiceDescriptor
@see com.ibm.as400.ui.framework.java.ItemDescriptor
*/
public class BrowseObjectsDataBean
implements DataBean
{
    /**
     * Null until load() or setObjectList; the column-list getters dereference it.
     */
    private ObjectListVector m_ObjectList;
    private String m_sLibraryName;
    private ChoiceDescriptor[] m_cdLibraryName;
    private String[] m_sObjectNameColumn;
    private ItemDescriptor[] m_idObjectNameColumn;
    private String[] m_sLibraryNameColumn;
    private ItemDescriptor[] m_idLibraryNameColumn;
    private String m_sObjectName;
    private ChoiceDescriptor[] m_cdObjectName;
    private AS400 m_as400 = null;
    private String m_sSelectedObject;
    private String m_sSelectedLibrary;
    private String[] m_sSelectedObjects;
    private String[] m_sSelectedLibraries;
    private String m_sObjectType;
    private String m_sInitialObjectName;
    private String m_sInitialLibraryName;
    private boolean m_bCommitted = false;
    private boolean m_bMultiple = false;
    /**
     * Defaults to 1 whatever the multiple flag is; verifyChanges checks against this count only,
     * so a caller that allows multiple selection must also raise this limit.
     */
    private int m_iNbrSelectionsAllowed = 1;
    private boolean m_bLoadCompleted = false;

    // For exception handling
    private String m_msg1 = "";
    private String m_msg2 = "";
    private UIServices  services;
    private ProgramCallException m_pce = null;

    // For internationalized strings and other external strings.
    public static String m_browse_all_message = null;
    public static String m_browse_all_libraries_message;
    public static String m_browse_liblist_message;
    public static String m_browse_current_message;
    public static String m_browse_userlibs_message;
    public static String m_browse_userlibs_portion_message;

  /**
    Constructs a BrowseObjectsDataBean.  An initial library name and initial object name are required.
    @param system The system for which the list of items/names will be shown.
    @param objectType The type of the objects to list.
    @param initialObject The initial object name.
    @param initialLibrary The initial library name.
    @param multiple Whether multiple selection of items is allowed.
  **/
  public BrowseObjectsDataBean(AS400 system, String objectType, String initialObject, String initialLibrary, boolean multiple) 
  {
      m_as400 = system;
      m_sObjectType = objectType;
      services = new UIServices ();

      // A null initial object or library would throw here. Empty values fall back to "*ALL" for
      // the object and "*LIBL" for the library.
      if (initialObject.equals(""))
          m_sInitialObjectName = "*ALL";
      else
          m_sInitialObjectName = initialObject;

      if (initialLibrary.equals(""))
          m_sInitialLibraryName = "*LIBL";
      else
          m_sInitialLibraryName = initialLibrary;            

      // Only changes how save() fills the single-value fields. The number of allowed selections is
      // a separate setting.
      m_bMultiple = multiple;
  }

  /**
    Get the list of Objects
    @return The list of objects.
  **/
  public ObjectListVector getObjectListVector() 
  {
      return m_ObjectList;
  }

  /**
    Get the Object Types passed into this dialog.
    @return The type of the object to list.
  **/
  public String getObjectType() 
  {
      return m_sObjectType;
  }

  /**
    Set the list of Objects
    @param list The list of objects.
  **/
  public void setObjectList(ObjectListVector list) 
  {
      m_ObjectList = list;

      // Rebuilds the object-name column right away so its row keys match positions in the new
      // list.
      setObjectNameColumnList(getObjectNameColumnList());
  }

  /**
    Get the system that objects in this dialog list reside on.
    @return The system.
  **/
  public AS400 getSystemObject()
  {
      return m_as400;
  }

  /**
    Get the name of the object selected.
    @return The object selected.
  **/
  public String getSelectedObject()
  {
      return m_sSelectedObject;
  }

  /**
    Set the name of the object selected.
    @param name The object selected.
  **/
  public void setSelectedObject(String name)
  {
      m_sSelectedObject = name;
  }

  /**
    Get multiple names of the objects selected.
    @return The objects selected. 
  **/
  public String[] getSelectedObjects()
  {
      return m_sSelectedObjects;
  }

  /**
    Set the multiple names of the objects selected.
    @param names The objects selected. 
  **/
  public void setSelectedObjects(String[] names)
  {
      m_sSelectedObjects = names;
  }

  /**
    Get the name of the library for the object selected.
    @return The library selected.
  **/
  public String getSelectedLibrary()
  {
      return m_sSelectedLibrary;
  }

  /**
    Set the name of the library for the object selected.
    @param name The library selected.
  **/
  public void setSelectedLibrary(String name)
  {
      m_sSelectedLibrary = name;
  }

  /**
    Get multiple names of the libraries for the objects selected.
    @return The libraries selected. 
  **/
  public String[] getSelectedLibraries()
  {
      return m_sSelectedLibraries;
  }

  /**
    Set the multiple names of the libraries for the objects selected.
    @param names The libraries selected. 
  **/
  public void setSelectedLibraries(String[] names)
  {
      m_sSelectedLibraries = names;
  }

  /**
    Get the name of the initial object.
    @return The name of the initial object.
  **/
  public String getInitialObjectName()
  {
      return m_sInitialObjectName;
  }

  /**
    Get the name of the initial library.
    @return The name of the initial library.
  **/
  public String getInitialLibraryName()
  {
      return m_sInitialLibraryName;
  }

  /**
    Get whether the selection of the list allows multiple names to be selected.
    @return true if multiple selections allowed; false otherwise.
  **/
  public boolean isMultipleSelection()
  {
      return m_bMultiple;
  }

  /**
    Set the number of selections allowed.
    @param nbr The number of selections allowed.
  **/
  public void setNumberSelectionsAllowed(int nbr)
  {
      m_iNbrSelectionsAllowed = nbr;
  }

  /**
    Get how many selections can be made if single or multiple selections are allowed.
    @return The number of selections allowed.
  **/
  public int getNumberSelectionsAllowed()
  {
      return m_iNbrSelectionsAllowed;
  }

  /**
    Whether or not the object list was loaded.
    @return true if yes; false otherwise.
  **/
  public boolean isLoadCompleted()
  {
      return m_bLoadCompleted;
  }

  /**
    Get the name of the current object in mixed case.
    @return The name of the current object.
  **/
  public String getObjectName() 
  {
      try
      {
          // A failed case conversion is reported to the panel as invalid user data, with the
          // stored name as the only message argument.
          return services.stringToMixedCase (m_sObjectName);
      }
      catch(UIServicesException e)
      {
          m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
          Object[] args2 = {m_sObjectName};
          m_msg2 = MessageFormat.format (m_msg1, args2);
          throw new IllegalUserDataException (m_msg2);
      }
  }

  /**
    Set the object name. 
    @param objectName The new object name; 
  **/
  public void setObjectName(String objectName) 
              throws UIServicesException, IllegalUserDataException   
  {
      // "*ALL" and names ending in "*" skip the name check. Any other name goes to checkAS400Name
      // against this system, and both a thrown error and a false result become
      // IllegalUserDataException. The field is left unchanged when the name is rejected.
      if(objectName.equals("*ALL"))
      {
          m_sObjectName = "*ALL"; 
          return;
      }
      else if(objectName.endsWith("*"))
      {
          m_sObjectName = objectName;
      }
      else  // check the name format
      {
          boolean bSuccess = false;
          try
          {
              bSuccess = services.checkAS400Name (objectName, m_as400.getSystemName(), 2);
          }
          catch(UIServicesException e)
          {
              m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
              Object[] args2 = {objectName};
              m_msg2 = MessageFormat.format (m_msg1, args2);
              throw new IllegalUserDataException (m_msg2);
          }
          if (!bSuccess)
          {
              m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
              Object[] args2 = {objectName};
              m_msg2 = MessageFormat.format (m_msg1, args2);
              throw new IllegalUserDataException (m_msg2);
          }
          m_sObjectName = objectName; 
      }
  }

  /**
    Used to populate the object choice field in the panel.
    @return The object choices.
  **/
  public ChoiceDescriptor[] getObjectNameChoices() 
  {
      {
          // A new single "*ALL" choice is built on every call. Its label is null until load() has
          // read the messages.
          m_cdObjectName = new ChoiceDescriptor[1];
          m_cdObjectName[0] = new ChoiceDescriptor(new String ("*ALL"), m_browse_all_message);
      }
      return m_cdObjectName;
  }

  /**
    Get the name of the current library in mixed case.
    @return The name of the current library.
  **/
  public String getLibraryName() 
  {
      try
      {
          // Reports a failed conversion the same way as getObjectName, using the stored library
          // name.
          return services.stringToMixedCase (m_sLibraryName);
      }
      catch(UIServicesException e)
      {
          m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
          Object[] args2 = {m_sLibraryName};
          m_msg2 = MessageFormat.format (m_msg1, args2);
          throw new IllegalUserDataException (m_msg2);
      }
  }

  /**
    Set the library name. 
    @param libraryName The new library name; 
  **/
  public void setLibraryName(String libraryName) 
              throws UIServicesException, IllegalUserDataException
  {
      // Special library values are stored exactly as given, with no name check.
      if(libraryName.equals("*ALL"))
      {
          m_sLibraryName = "*ALL"; 
      }
      else if(libraryName.equals("*LIBL"))
      {
          m_sLibraryName = "*LIBL"; 
      }
      else if(libraryName.equals("*CURLIB"))
      {
          m_sLibraryName = "*CURLIB"; 
      }
      else if(libraryName.equals("*ALLUSR"))
      {
          m_sLibraryName = "*ALLUSR"; 
      }
      else if(libraryName.equals("*USRLIBL"))
      {
          m_sLibraryName = "*USRLIBL"; 
      }
      else /* Locale dependent check */ 
      {
          if(libraryName.equals(m_browse_all_message))
          {
              m_sLibraryName = "*ALL"; 
          }
          else  //specific names or wild cards
          {
              boolean bSuccess = false;
              try
              {
                  bSuccess = services.checkAS400Name (libraryName, m_as400.getSystemName(), 2);
              }
              catch(UIServicesException e)
              {
                  m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
                  Object[] args2 = {libraryName};
                  m_msg2 = MessageFormat.format (m_msg1, args2);
                  throw new IllegalUserDataException (m_msg2);
              }
              if (!bSuccess)
              {
                  m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
                  Object[] args2 = {libraryName};
                  m_msg2 = MessageFormat.format (m_msg1, args2);
                  throw new IllegalUserDataException (m_msg2);
              }
              m_sLibraryName = libraryName;  // specific names 
          }
      } 
  }

  /**
    Used to populate the library choice field in the panel.
    @return The library choices.
  **/
  public ChoiceDescriptor[] getLibraryNameChoices() 
  {
      // Five fixed special values, with "*LIBL" first. Their labels are null until load() runs.
      m_cdLibraryName = new ChoiceDescriptor[5];
      m_cdLibraryName[0] = new ChoiceDescriptor(new String ("*LIBL"), m_browse_liblist_message);
      m_cdLibraryName[1] = new ChoiceDescriptor(new String ("*USRLIBL"), m_browse_userlibs_portion_message);
      m_cdLibraryName[2] = new ChoiceDescriptor(new String ("*CURLIB"), m_browse_current_message);
      m_cdLibraryName[3] = new ChoiceDescriptor(new String ("*ALL"), m_browse_all_libraries_message);
      m_cdLibraryName[4] = new ChoiceDescriptor(new String ("*ALLUSR"), m_browse_userlibs_message);
      return m_cdLibraryName;
  }

  /**
    Get the list values for object names to populate the column in the table.
    @return The values in the table.
  **/
  public ItemDescriptor[] getObjectNameColumnList()
  {
      int idx = 0;
      String sString;
      String sObject;

      Vector vectorList = new Vector();

      // Needs m_ObjectList to be set by load() or setObjectList first. An empty list gives a
      // zero-length array.
      Enumeration enumObjectList = m_ObjectList.elements();
      while(enumObjectList.hasMoreElements())
      {
          AS400Object objectName = (AS400Object)enumObjectList.nextElement();
          try
	      {
              sObject = services.stringToMixedCase (objectName.getName());
          }
          catch(UIServicesException e)
          {
              m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
              Object[] args2 = {objectName.getName()};
              m_msg2 = MessageFormat.format (m_msg1, args2);
              throw new IllegalUserDataException (m_msg2);
          }

          // Each row's key is its position in the object list as a decimal string, so the third
          // object gets "2". save() parses these keys back into array indexes, which only works
          // while both columns are built in the same list order.
          sString = new Integer(idx).toString();
          vectorList.addElement(new ItemDescriptor(sString, sObject));
          idx++;
      }
      // The array is sized from the rows actually collected, so it always matches the list length.
      m_idObjectNameColumn = new ItemDescriptor[vectorList.size()];
      vectorList.copyInto(m_idObjectNameColumn);

      return m_idObjectNameColumn;
  }

  /**
    Virtual column of object names.
    @param objectNames The new object names.
  **/
  public void setObjectNameColumnList(ItemDescriptor[] objectNames)
  {
      m_idObjectNameColumn = objectNames;
  }

  /**
    Get an array of selected items in the object name column.
    @return An array of selected values for the column.
  **/
  public String[] getObjectNameColumnSelection()
  {
      return m_sObjectNameColumn;
  }

  /**
    Set an array of selected items for the object name column.
    This is the index item from the table.
    @param strNames The array of selected values for the column.
  **/
  public void setObjectNameColumnSelection(String[] strNames)
  {
      // Holds row keys, not names; save() turns them into names through the column lists.
      m_sObjectNameColumn = strNames;
  }

  /**
    Get the list values for library names to populate the column in the table.
    @return The values in the colummn.
  **/
  public ItemDescriptor[] getLibraryNameColumnList()
  {
      int idx = 0;
      String sString;
      String sLibrary;

      Vector vectorList = new Vector();
      // Uses the same order and numbering as the object-name column, so row i here describes the
      // same object as row i there.
      Enumeration enumObjectList = m_ObjectList.elements();
      while(enumObjectList.hasMoreElements())
      {
          AS400Object objectName = (AS400Object)enumObjectList.nextElement();
          try
          {
              sLibrary = services.stringToMixedCase (objectName.getLibrary());
              sString = new Integer(idx).toString();
	          vectorList.addElement(new ItemDescriptor(sString, sLibrary));
              idx++;
          }
          catch(UIServicesException e)
          {
              m_msg1 = BrowsePanelMessageLoader.getString ("error.text.invalidname");
              Object[] args2 = {objectName.getLibrary()};
              m_msg2 = MessageFormat.format (m_msg1, args2);
              throw new IllegalUserDataException (m_msg2);
          }
      }

      // Sized the same way as the object-name column, which keeps the two arrays the same length
      // for save().
      m_idLibraryNameColumn = new ItemDescriptor[vectorList.size()];
      vectorList.copyInto(m_idLibraryNameColumn);

      return m_idLibraryNameColumn;	
  }

  /**
    Virtual column of library names.
    @param libraryNames The new library names.
  **/
  public void setLibraryNameColumnList(ItemDescriptor[] libraryNames)
  {
      m_idLibraryNameColumn = libraryNames;
  }

  /**
    Get an array of selected items in the library column.
    This is the index item from the table.
    @return An array of selected values for the column.
  **/
  public String[] getLibraryNameColumnSelection()
  {
      return m_sLibraryNameColumn;
  }

  /**
    Set an array of selected items for the library column.
    This is the index item from the table.
    @param strNames An array of selected values for the column.
  **/
  public void setLibraryNameColumnSelection(String[] strNames)
  {
      // Holds row keys like the object-name selection; save() reads only the object-name
      // selection.
      m_sLibraryNameColumn = strNames;
  }

  /**
    Whether the action of finish was processed and successful.
    @return true if processed; false otherwise.
  **/
  public boolean isCommitted() 
  {
      return m_bCommitted;
  }

  /**
    Set whether the action of finish was processed and successful.
    @param committed true if processed; false otherwise.
  **/
  public void setCommitted(boolean committed) 
  {
      m_bCommitted = committed;
  }

  /**
    Set a program call exception in the data bean.
  **/
  public void setProgramCallException(ProgramCallException pce)
  {
      m_pce = pce;
  }

  /**
    Get an program call exception in the data bean.
    @return pce The program call exception. 
  **/
  public ProgramCallException getProgramCallException()
  {
      return m_pce;
  }

  /**
    Returns null.
  **/
  public Capabilities getCapabilities() 
  {
      return null;
  }

  /**
    Validate the number of selections made.
  <p>
    @exception IllegalUserDataException If the user data is incorrect, IllegalUserDataException is thrown.
  **/
  public void verifyChanges ()
  throws IllegalUserDataException
  {
      // load() sets the selection to an empty array, so this is never null after load; without a
      // selection the count is 0.
      int iSelectionsMade = m_sObjectNameColumn.length;
      int nbrSelectionsAllowed = getNumberSelectionsAllowed();
      // The title is looked up but not used in either message.
      String strWin32Title = BrowsePanelMessageLoader.getString ("browse_objects_title");
      String msg = "";

      // The upper limit is tested before the zero case. For example, with 1 allowed and 3 chosen,
      // the message is formatted with "1".
      if (iSelectionsMade > nbrSelectionsAllowed)
      {
          String msgStr = BrowsePanelMessageLoader.getString ("browse_objects_selection_error_message");
          String msg2 = Integer.toString(nbrSelectionsAllowed);
          msg = MessageFormat.format (msgStr, msg2);
          throw new IllegalUserDataException (msg);
      }
      if (iSelectionsMade == 0)
      {
          msg = BrowsePanelMessageLoader.getString ("browse_objects_selection_required_message");
          throw new IllegalUserDataException (msg);
      }
  }

  /**
   Common method to save changes. 
   * This is called after verifyChanges() completes successfully.
  */
  public void save () 
  {
      int nbr_of_selections = m_sObjectNameColumn.length;
      int v;
      // Marked committed before the empty check, so a save with no selection still counts as
      // committed.
      setCommitted(true);
      // With nothing selected, the selected-value fields keep whatever they held before.
      if (nbr_of_selections == 0) // no need to continue if nothing was selected
          return;

      String[] objects = new String[nbr_of_selections]; 
      String[] libraries = new String[nbr_of_selections]; 
      String handle = "";
      String name = "";

      for (int i = 0; i < m_sObjectNameColumn.length; i++)
      {
          handle = m_sObjectNameColumn[i];
          // The handle is a key from getObjectNameColumnList, parsed back to a row index. The same
          // index reads both column arrays, so they must stay parallel. A non-numeric handle
          // throws NumberFormatException.
          v = new Integer(handle); 
          name = m_idObjectNameColumn[v].getTitle();
          objects[i] = name;
          name = m_idLibraryNameColumn[v].getTitle();
          libraries[i] = name;

          // In single-selection mode every pass overwrites the single-value fields, so they end up
          // holding the last entry. The arrays below are set in both modes.
          if (!m_bMultiple)
          {
              setSelectedObject(objects[i]);
              setSelectedLibrary(libraries[i]);
          }
      }
      // In both modes the arrays hold every selection in the order the keys were given.
      setSelectedObjects(objects);
      setSelectedLibraries(libraries);
      return;
  }

  /**
   Common method to load data.
  */
  public void load () 
  {
      setCommitted(false);

      // Only load the first time 
      if (null == m_browse_all_message)
      {
          // Get values for various button and combo box labels.
          m_browse_all_message = BrowsePanelMessageLoader.getString ("browse_all_message");
          m_browse_all_libraries_message = BrowsePanelMessageLoader.getString ("browse_all_libraries_message");
          m_browse_liblist_message = BrowsePanelMessageLoader.getString ("browse_liblist_message");
          m_browse_current_message = BrowsePanelMessageLoader.getString ("browse_current_message");
          m_browse_userlibs_message = BrowsePanelMessageLoader.getString ("browse_userlibs_message");
          m_browse_userlibs_portion_message = BrowsePanelMessageLoader.getString ("browse_userlibs_portion_message");
      }

      // set up some empty data
      m_sObjectName = getInitialObjectName();
      m_sLibraryName = getInitialLibraryName();

      // Empty arrays replace any earlier data, so the getters and verifyChanges see zero-length
      // arrays instead of null before a selection exists.
      m_cdLibraryName = new ChoiceDescriptor[0];
      m_sObjectNameColumn = new String[0];
      m_idObjectNameColumn = new ItemDescriptor[0];
      m_sLibraryNameColumn = new String[0];
      m_idLibraryNameColumn = new ItemDescriptor[0];
      m_cdObjectName = new ChoiceDescriptor[0];

      try
      {
          // Names are uppercased for the query. The getters return them in mixed case for display.
          m_ObjectList = new ObjectListVector (m_as400, 
                                               m_sObjectType,
                                               services.stringToUpperCase (m_sInitialObjectName),
                                               services.stringToUpperCase (m_sInitialLibraryName));
          // Records whether the list actually loaded. If the constructor throws, m_ObjectList
          // keeps its previous value, which is null on the first load.
          m_bLoadCompleted = m_ObjectList.loadObjectListFromAS400 ();
      }
      catch (ProgramCallException e)
      {
          // The exception is not rethrown; the caller reads it back through
          // getProgramCallException.
          m_bLoadCompleted = false;
          setProgramCallException (e);
      }
  }

  /** Debug output **/
  private static boolean debugFlag = true;
  private static void debug(String s) {
        if(debugFlag) {
            System.out.println("BrowseObjectsDataBean: " + s);
        }
  }

}
