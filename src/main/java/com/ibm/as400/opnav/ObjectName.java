package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.SecureAS400;

import java.awt.Frame;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
Represents an OpNav console object name.
A console object name represents an object in the navigation tree of an open console of Operations Navigator.
The object name may represent an item in the tree of a console run in the Java framework or
in the Microsoft Windows framework.
In the Microsoft Windows framework most queries are answered by the run-time DLL; in the
Java framework they are answered from the item node of the console tree.
*/
public class ObjectName implements Serializable
{

  static final long serialVersionUID = 5095692295492735344L;

  // Table of the system objects handed out when the Windows framework is not
  // available.  When a system object is requested for a system name/session,
  // we look to see if any system with that system name is already on the list.
  // If so, then, 1) if the same session already has an entry in the list,
  // increment its usage count and return the system object already in the list,
  // or 2) if the same session does not have an entry in the list, make a new one
  // with a usage count of 1 holding a copy of the existing system object and
  // return it.  If the system is not already on the list, then create a system
  // object, add it with this session to the list and use a usage count of 1.

  private static Vector m_systemList = new Vector();

  private static final transient int CWB_API_ERROR = 4016;

  // ------------------------------------------------------------------
  // entry of the system object table
  private static class systemInfo
  {
    String m_systemName;
    String m_session;
    Object m_object;
    int    m_usage;
  }

  // ------------------------------------------------------------------
  // internal markers
  static final transient String TYPE_MARKER = "";

  static final transient String INDEX_MARKER = "";

  static final transient String ITEM_MARKER = "";

  private static final transient String ROOTID = "";


  private String                m_objectName;
  private transient String      m_objectNameDisplayable;
  transient int                 m_privateWindowFrame = 0;

  private String                m_objectType = null;
  private String				m_systemName = null;

  private OpNavItem             m_itemNode = null;
  private OpNavFrame            m_frame = null;

  private Object                m_systemObject = null;
  private boolean               m_javaFramework = false;

  /**
  Console type: Java framework console.
  <p>This value is not returned by getConsoleType().</p>
  **/
  public static final int JAVA_CONSOLE = 0;

  /**
  Console type: Java framework, Swing console.
  **/
  public static final int JAVA_SWING_CONSOLE = 1;

  /**
  Console type: Microsoft Windows framework.
  **/
  public static final int WINDOWS_CONSOLE = 2;



  // ----------------------------------------------------------------------------
  //
  // Constructors...
  //
  // ----------------------------------------------------------------------------

  /**
  This constructor builds an object name from its platform-dependent form.
  @param name The name of the object.
  **/
  ObjectName(String name)
  {
    m_objectName             = name;
    m_objectNameDisplayable  = m_objectName.replace((char)1, '!');
    m_objectNameDisplayable  = m_objectNameDisplayable.replace((char)2, '!');
    m_objectNameDisplayable  = m_objectNameDisplayable.replace((char)15,'$');
  }

  ObjectName(String name, String system, String type, OpNavItem item, OpNavFrame frame)
  {
  	m_objectName = name;
  	m_systemName = system;
  	m_objectType = type;
  	m_itemNode   = item;
  	m_frame = frame;
    m_javaFramework = true;
  }

  /**
	 * Returns the console type (framework) to which this object name refers.
	 * <p>
	 * The console type may be:
	 * <ul>
	 * <li>
	 * Java framework, Swing console (ObjectName.JAVA_SWING_CONSOLE)
	 * <li>
	 * the Microsoft Windows framework (ObjectName.WINDOWS_CONSOLE)
	 * </ul>
	 * @return The console type (framework) to which this object name refers.
	 *         This method does not return JAVA_CONSOLE.
    **/
  public int getConsoleType()
  {
    return m_javaFramework ? JAVA_SWING_CONSOLE : WINDOWS_CONSOLE;
  }

  void setItemNode(OpNavItem item)
  {
    m_itemNode = item;
  }

  // A detached dynamic folder is replaced by its cloned item
  OpNavItem getItemNode()
  {
  	if ( (m_itemNode != null) && (m_itemNode.getParent() == null) &&
  	 	(m_itemNode.isDynamicFolder()) && (m_itemNode.getClonedItem() != null) )
    	m_itemNode = (OpNavItem)m_itemNode.getClonedItem();
    return m_itemNode;
  }

  OpNavFrame getOpNavFrame()
  {
    return m_frame;
  }

  /**
  Returns the associated OpNav console frame or null
    @return the associated OpNav console frame or null
  **/
  public Frame getFrame()
  {
    try {
      if (m_frame!=null) return m_frame.getJFrame();
      Frame result = null;
      if (m_privateWindowFrame!=0) result = (Frame)ObjectNameNative.getObject(m_privateWindowFrame, ObjectNameNative.FRAME);
      return result;
    }
    catch (Exception e) { }
    return null;
  }

  /**
  This method retrieves the list manager for the OpNav console in which the object
  resides.
  @return the list manager for the OpNav console in which the object
  resides, or null if it is not available
  **/
  public ListManager getListManager()
  {
    try {
      ListManager result = null;
      if (m_privateWindowFrame!=0) result = (ListManager)ObjectNameNative.getObject(m_privateWindowFrame, ObjectNameNative.LISTMANAGER);
      return result;
    }
    catch (Exception e) { }
    return null;
  }

  /**
	 * This method assigns a context object to the item represented by the object name.
	 * @param value
	 *            The value to associate with the object name.
	 * 
	 * @see #getContextInfo
   **/
  public void setContextInfo(Object value)
  {
    OpNavItem item = getItemNode();
    if (item!=null) item.setContextInfo(value);
  }

  /**
	 * This method assigns a context object, under the specified key, to the item
	 * represented by the object name.
	 * @param key
	 *            The key that specifies the object.
	 * @param value
	 *            The value to associate with the object.
	 * @see #getContextInfo
   **/
  public void setContextInfo(String key, Object value)
  {
    OpNavItem item = getItemNode();
    if (item!=null) item.setContextInfo(key, value);
  }

  /**
	 * This method retrieves the value associated with the object name.
	 * @return The value associated with the object name. If no item is
	 *         associated with the object name, null is returned.
   **/
  public Object getContextInfo()
  {
    OpNavItem item = getItemNode();
    if (item!=null) return item.getContextInfo();
    return null;
  }

  /**
	 * This method retrieves the object associated with the specified key and the
	 * object name.
	 * @param key
	 *            The key object paired to the desired object.
	 * @return The object associated with the key. If no item is associated with
	 *         the object name, null is returned.
	 * @see #setContextInfo
   **/
  public Object getContextInfo(String key)
  {
    OpNavItem item = getItemNode();
    if (item!=null) return item.getContextInfo(key);
    return null;
  }

  // ------------------------------------------------------------------
  // base class methods

  /**
	 * This method retrieves the visible name of the item represented by the object
	 * name.
	 * @return The visible name of the item represented by the object name. In the
	 *         Java framework this is the title of the item.
	 * @throws ObjectNameException if the item is not found or cannot be accessed
	 * @see #getParentFolderName
	 * @see #getParentFolder
	 * @see #getDisplayPath
   **/
  public String getDisplayName() throws ObjectNameException
  {
    if (!m_javaFramework)
      return ObjectNameNative.getDisplayNameFromName(this);
    else
      return getItemNode().getTitle();
  }

  /**
	 * This method retrieves the display path, which shows the folder hierarchy
	 * path for the object.
	 * @return The display path or null if no path exist.
	 * @throws ObjectNameException if an object is not found.
   **/
  public String getDisplayPath() throws ObjectNameException
  {
    if (!m_javaFramework)
      return ObjectNameNative.getDisplayPathFromName(this);
    else
      // hierarchical model path not currently meaningful
      return null;
  }

  /**
	 * This method retrieves the list object of the item represented by the object
	 * name. In the Java framework the list manager of the parent item is asked
	 * for it.
	 * @return The list object of the item represented by the object name, or null
	 *         if there is no usable list manager.
	 * @throws ObjectNameException if an object is not found.
   **/
  public Object getListObject()  throws ObjectNameException
  {
    if (!m_javaFramework)
      return ObjectNameNative.getListObjectFromName(this);
    else
    {
      Object result = null;
	  OpNavItem item = getItemNode();
      OpNavItem parent;

      if (item.getParent() instanceof OpNavItem)
	      parent = (OpNavItem) item.getParent();
	  else
	      parent = item.getParentTreeNode();

      if(parent == null)
          parent = item;

	  ListManager lm = (ListManager)parent.getListManager();
	  if (lm == null)
	      lm = (ListManager)parent.getListManager();
	
      if(OpNavCommonData.isGoodListManager(parent, lm, null, false) == false)
          return null;

	  return lm.getListObject(this);
    }
  }

  /**
	 * This method retrieves the parent folder of the object represented by the
	 * object name.
	 * @return The parent folder of the object represented by the object name or
	 *         null if there is none.
	 * @throws ObjectNameException if an object is not found.
	 * @see #getDisplayName()
   **/
  public ObjectName getParentFolder() throws ObjectNameException
  {
    if (!m_javaFramework)
    {
      int pos = m_objectName.lastIndexOf(ITEM_MARKER);
      if (pos == -1) throw new ObjectNameException(m_objectNameDisplayable, CWB_API_ERROR);
      return new ObjectName(m_objectName.substring(0, pos));
    }
    else
    {
      ObjectName result = null;
	  OpNavItem item = getItemNode();
      OpNavItem parent;

      if (item.getParent() instanceof OpNavItem)
				parent = (OpNavItem) item.getParent();
      else
				parent = item.getParentTreeNode();

  	  if ( (m_frame != null) && (parent != null) && (m_frame != null) )
		result = OpNavCommonData.getObjectName(parent, m_frame);
      return result;
    }
  }

  /**
	 * This method retrieves the display name of the parent folder of the object
	 * represented by the object name.
	 * @return The display name of the parent folder of the object represented by
	 *         the object name.
	 *         <P>
	 *         Important: If the object name represents an item in a Java framework
	 *         console, null may be returned.
	 * @throws ObjectNameException if an object is not found.
   **/
  public String getParentFolderName() throws ObjectNameException
  {
    if (!m_javaFramework)
      return ObjectNameNative.getParentFolderNameFromName(this);
    else
    {
      ObjectName objectName = getParentFolder();
      if(objectName == null)
	  	return null;
	  return objectName.getDisplayName();
    }
  }

  /**
	 * This method retrieves the display path of the parent folder of an object
	 * represented by the object name.
	 * @return The display path of the parent folder of the object represented by
	 *         the object name, or null in the Java framework.
	 * @throws ObjectNameException if an object is not found.
	 * @see #getDisplayPath
   **/
  public String getParentFolderPath() throws ObjectNameException
  {
    if (!m_javaFramework)
      return ObjectNameNative.getParentFolderPathFromName(this);
    else
      // hierarchical model path not meaningful here, yet
      return null;
  }

  /**
  Returns the platform-dependent name of the object name.
  @return The platform-dependent name of the object name.

  **/
  String getPlatformDependentName()
  {
    return m_objectName;
  }
  
  /**
	 * This method retrieves the object type of the object represented by the
	 * object name.
	 * @return The type of object.
	 * @throws ObjectNameException if an object is not found.
   **/
  public String getObjectType() throws ObjectNameException
  {
    if (!m_javaFramework)
    {
      int start = m_objectName.lastIndexOf(ITEM_MARKER)+1;
      if (start == -1) throw new ObjectNameException(m_objectNameDisplayable, CWB_API_ERROR);
      int end   = m_objectName.lastIndexOf(INDEX_MARKER);
      if (end   == -1) throw new ObjectNameException(m_objectNameDisplayable, CWB_API_ERROR);
      return m_objectName.substring(start, end);
    }
    else
      return m_objectType;
  }

  /**
	 * This method retrieves the index of the object represented by the object name
	 * relative to its parent folder.
	 * @return The index of the object.
	 * @throws ObjectNameException if an object is not found.
   **/
  public int getObjectIndex() throws ObjectNameException
  {
    if (!m_javaFramework)
    {
      int pos = m_objectName.lastIndexOf(INDEX_MARKER);
      if (pos == -1) throw new ObjectNameException(m_objectNameDisplayable, CWB_API_ERROR);
      return Integer.parseInt(m_objectName.substring(pos+1));
    }
    else
      return getItemNode().getIndex();
  }

  // ------------------------------------------------------------------
  // AS/400 project special

  /**
  This method retrieves the name of the system represented by the object name.
  @return The name of the system where the object
  resides.
  @throws ObjectNameException if the system is
  not known or cannot be accessed
  **/
  public String getSystemName() throws ObjectNameException
  {
    if (!m_javaFramework)
    {
      if (m_objectName.length() <= ROOTID.length()) throw new ObjectNameException(m_objectNameDisplayable, CWB_API_ERROR);
      String system = m_objectName.substring(ROOTID.length());
      if (!system.startsWith(ITEM_MARKER)) throw new ObjectNameException(m_objectNameDisplayable, CWB_API_ERROR);
      int pos = system.indexOf(ITEM_MARKER, 1);
      if (pos == -1) throw new ObjectNameException(m_objectNameDisplayable, CWB_API_ERROR);
      return system.substring(1, pos);
    }
    else
      return m_systemName;
  }

  private static Object createSystemObject(String system, String session)
  {
    Object systemObject = null;

    systemInfo sysInfo = null;
    boolean found = false;
    for (Enumeration e=m_systemList.elements(); e.hasMoreElements(); )
    {
      systemInfo si = (systemInfo)e.nextElement();
      if (si.m_systemName.equalsIgnoreCase(system))
      {
        sysInfo = si;
        if (si.m_session.equalsIgnoreCase(session))
        {
          found = true;
          break;
        }
      }
    }

    if (sysInfo != null)
    {
      if (found == true)
      {
        sysInfo.m_usage += 1;
        systemObject = sysInfo.m_object;
      } else {
        // we have a system already, but not one for this session, so make a new one that's a copy
        Object newSysObj = null;

        if (sysInfo.m_object instanceof SecureAS400)
        {
          newSysObj = new SecureAS400( (SecureAS400)sysInfo.m_object );
        }
        else
        {
          newSysObj = new AS400( (AS400)sysInfo.m_object );
        }
        systemInfo newSysInfo = new systemInfo();
        newSysInfo.m_systemName = system;
        newSysInfo.m_session    = session;
        newSysInfo.m_object     = newSysObj;
        newSysInfo.m_usage      = 1;

        // now add it to the vector and use it
        m_systemList.add( newSysInfo );
        systemObject = newSysObj;
      }

    } else {  // (sysInfo == null) so there is no entry for this system, create one for this session

        AS400 sysObj = new AS400(system);

        systemInfo newSysInfo = new systemInfo();
        newSysInfo.m_systemName = system;
        newSysInfo.m_session    = session;
        newSysInfo.m_object     = sysObj;
        newSysInfo.m_usage      = 1;

        // now add it to the vector and use it
        m_systemList.add( newSysInfo );
        systemObject = sysObj;
    }

    return systemObject;
  }

  /**
	 * This method retrieves a signed on system object for a system name.
	 * @param system
	 *            The system name.
	 * @param session
	 *            The session.
	 * @return The signed on system object.
	 * @throws SecurityException if no system object is obtained.
   **/
  public Object getSignedOnSystemObject(String system, String session)
    throws ObjectNameException
  {
    Object signedOnSystem =
      getSystemObject("SIGNON:" + system, session, getPlatformDependentName());
    if (signedOnSystem == null) throw new SecurityException(system);
    return signedOnSystem;
  }

  /**
  This method retrieves a signed on system object for the system of this object name.
  @return The signed on system object for this object name.
  @throws SecurityException if no system object is obtained.
  **/
  public Object getSignedOnSystemObject()  throws ObjectNameException 
  {
    String signOnSystem = "SIGNON:" + getSystemName();
    Object signedOnSystem =
      getSystemObject(signOnSystem,null, getPlatformDependentName());
    if (signedOnSystem == null) throw new SecurityException(signOnSystem);
    return signedOnSystem;
  }

  /**
  This static method retrieves a signed on system object for a system.
  @param system The system name.
  @param session The session.
  @param objectName The object name, or null.
  @throws SecurityException if no system object is obtained.
  **/
  public static Object getSignedOnSystemObject(String system, String session, ObjectName objectName)
    throws ObjectNameException 
  {
  	
  	String platformDependentName = null;


    String signOnSystem = "SIGNON:" + system;
    if (objectName != null) platformDependentName = objectName.getPlatformDependentName();
    Object signedOnSystem = getSystemObject(signOnSystem, session, platformDependentName);
    if (signedOnSystem == null) throw new SecurityException(system);
    return signedOnSystem;
  }


  /**
	 * This method retrieves the system object for the system of this object name
	 * using the default session.
	 * @return The system object for this object name.
   **/
  public Object getSystemObject() throws ObjectNameException
  {
    return getSystemObject("CAWIN");
  }

  /**
	 * This method retrieves a system object for this object name.
	 * @param session
	 *            The session; if null, the default session is used.
	 * @return The system object for this object name, or null if the object name
	 *         has no system.
   **/
  public Object getSystemObject(String session)
    throws ObjectNameException
  {
    if (session == null)
    {
      session = "CAWIN";
    }
    Object systemObject = null;
    
    UIServices uiServices = new UIServices();
    boolean isWindows = uiServices.isWindowsFrameworkAvailable();

    String systemName = getSystemName();
    if (isWindows == true)
	{
		systemObject = ObjectNameNative.getSystemObject(systemName, session, getPlatformDependentName());
    }
    else
    {
      if (systemName == null) // object name may be for folder, no specific system
      {
      	return null;
      }
      else
      {
      	systemObject = createSystemObject(systemName, session);
      }
	}
    return systemObject;
  }

  /**
  This static method retrieves a system object for a system name and session.
  @param systemName The system name.
  @param session The session; if null, the default session is used.
  @return The system object, or null if the system name is null.
  **/
  public static Object getSystemObject(String systemName, String session)
    throws ObjectNameException
  {
  	return getSystemObject(systemName, session, (ObjectName)null);
  }

  /**
	 * This static method retrieves a system object for a system name and session.
	 * @param system
	 *            The system name.
	 * @param session
	 *            The session; if null, the default session is used.
	 * @param objectName
	 *            The object name, or null.
	 * @return The system object, or null if the system name is null.
   **/
  public static Object getSystemObject(String system, String session, ObjectName objectName)
    throws ObjectNameException
  {
    if (system == null)
    {
      return null;
    }
    if (session == null)
    {
      session = "CAWIN";
    }
    Object systemObject = null;
    UIServices uiServices = new UIServices();
    boolean isWindows = uiServices.isWindowsFrameworkAvailable();

    if (isWindows == true)
    {
      String platformDependentName = null;
      if (objectName != null)
      {
        platformDependentName = objectName.getPlatformDependentName();
      }
      systemObject = ObjectNameNative.getSystemObject(system, session, platformDependentName);
    }
    else
    {
      systemObject = createSystemObject(system, session);
    }
    return systemObject;
  }



	/**
	 * This static method retrieves a system object for a system name and session.
	 * @param system
	 *            The system name.
	 * @param session
	 *            The session; if null, the default session is used.
	 * @param platformDependentName
	 *            The platform-dependent object name, or null.
	 * @return The system object, or null if the system name is null.
   **/
  public static Object getSystemObject(String system, String session, String platformDependentName)
    throws ObjectNameException
  {
    if (system == null)
    {
      return null;
    }
    if (session == null)
    {
      session = "CAWIN";
    }
    Object systemObject = null;
    UIServices uiServices = new UIServices();
    boolean isWindows = uiServices.isWindowsFrameworkAvailable();

    if (isWindows == true)
    {
        systemObject = ObjectNameNative.getSystemObject(system, session, platformDependentName);
    }
    else
    {
      // The sign-on prefix is for the native framework; the host is the name after it.
      if (system.startsWith("SIGNON:")) system = system.substring("SIGNON:".length());
      systemObject = createSystemObject(system, session);
    }
    return systemObject;
  }


  /**
	 * This method retrieves the public list object for the object name.
	 * @return The public list object, or null if the Windows framework is not
	 *         available.
	 * @throws ObjectNameException if an object is not found.
  */
  public Object getPublicListObject() throws ObjectNameException
  {
    UIServices uiServices = new UIServices();
    boolean isWindows = uiServices.isWindowsFrameworkAvailable();

	if (isWindows == true)
        return ObjectNameNative.getPublicListObjectFromName(this);
    return null;
  }

  /**
	 * Returns a string representation of the object name.
	 * @return The class name followed by [objectName=&lt;displayable name&gt;].
	 *         Outside the Windows framework the item title is used as the name.
   **/
  public String toString()
  {
    if (new UIServices().isWindowsFrameworkAvailable() == false)
    {
      String name = "null";
      OpNavItem item = getItemNode();
      if (item!=null) name = item.getTitle();
      m_objectNameDisplayable = name;
    }
    return getClass().getName() + "[" + "objectName=" + m_objectNameDisplayable + "]";
  }

  // ------------------------------------------------------------------
  // notices

  private static String getCopyright()
  {
    return "(C)Copyright Sample Vendor 1999";
  }

}
