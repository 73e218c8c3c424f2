/*
 * Carries the settings for a native open-window list display and reads back what was selected in
 * it. A caller builds one with a list type and an optional container, fills in title, filter and
 * object details through the setters, then calls displayOpenWindow, which passes every field to
 * the native side in one call. Later, getOpenWindowInfo asks the native side for the stored
 * selection, keyed by list type and container name, and copies it into the same fields for the
 * getters. resetOpenWindowInfo clears that stored state for the container. The static block must
 * load the native library first, or every native call fails.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;

public class OpenWindowData
{
	private static final String TYPE_MARKER								= "";
	private static final String INDEX_MARKER							= "";
	private static final String ITEM_MARKER								= "";
	// List type identifiers passed to the native open window
	public static final String OUTPUT_LIST								= TYPE_MARKER + INDEX_MARKER + ITEM_MARKER;
	/**
	 * The list identifiers below are the first argument to displayOpenWindow and to the native
	 * getters, so each must match what the native side expects.
	 */
	public static final String MESSAGES_LIST							= TYPE_MARKER + INDEX_MARKER + "";
	public static final String PRINTERS_LIST							= TYPE_MARKER + INDEX_MARKER + "" + ITEM_MARKER;
	public static final String JOBS_LIST								= TYPE_MARKER + INDEX_MARKER + "";
	public static final String SJOBS_LIST								= TYPE_MARKER + INDEX_MARKER + "";
	public static final String TCPSERVERS_LIST							= TYPE_MARKER + INDEX_MARKER + "";
	public static final String CASERVERS_LIST							= TYPE_MARKER + INDEX_MARKER + "";
    public static final String ALLUSERS_LIST                            = TYPE_MARKER + INDEX_MARKER + "";
    public static final String GROUPS_LIST                              = TYPE_MARKER + INDEX_MARKER + "";
    public static final String SBS_LIST                                 = TYPE_MARKER + INDEX_MARKER + "";
    public static final String ALLJBQ_LIST                              = TYPE_MARKER + INDEX_MARKER + "";
    public static final String ACTIVEJBQ_LIST                           = TYPE_MARKER + INDEX_MARKER + "";
    public static final String ACTIVEJOBS_LIST                          = TYPE_MARKER + INDEX_MARKER + "";
    public static final String SERVERJOBS_LIST                          = TYPE_MARKER + INDEX_MARKER + "";
    public static final String SYSTEMVALUE_LIST                         = TYPE_MARKER + INDEX_MARKER + "";
    public static final String USERJOBS_LIST                            = TYPE_MARKER + INDEX_MARKER + "";
    public static final String DISKPOOLJOBS_LIST                        = TYPE_MARKER + INDEX_MARKER + "";
    public static final String JOBLOG_LIST                              = TYPE_MARKER + INDEX_MARKER + "";
    public static final String ACTIVE_MEMORYPOOL_LIST                   = TYPE_MARKER + INDEX_MARKER + "";
    public static final String SHARED_MEMORYPOOL_LIST                   = TYPE_MARKER + INDEX_MARKER + "";
    public static final String DISKPOOL_LIST                            = TYPE_MARKER + INDEX_MARKER + "";
    public static final String JOB_TRANSACTIONS                         = TYPE_MARKER + INDEX_MARKER + "";
    public static final String JOB_TRANSACTIONS_LIST                    = TYPE_MARKER + INDEX_MARKER + "";
    public static final String THREAD_TRANSACTIONS                      = TYPE_MARKER + INDEX_MARKER + "";
    public static final String THREAD_TRANSACTIONS_LIST                 = TYPE_MARKER + INDEX_MARKER + "";
    public static final String LOCKSPACE_TRANSACTIONS                   = TYPE_MARKER + INDEX_MARKER + "";
    public static final String LOCKSPACE_TRANSACTIONS_LIST              = TYPE_MARKER + INDEX_MARKER + "";
    
	/**
	 * List type this instance was built for; it is passed unchanged to each native call.
	 */
	private String m_sListType = TYPE_MARKER;
	private String m_sListTitle = "";
	private String m_sListFilter = "";
	private boolean m_bObjectSupplied = false;
	private boolean m_bMC = false;
	private String m_sPidl = "";
	private String m_sObjectName = "";
	private String m_sObjectType = "";
	private String m_sSystemName = "";
	/**
	 * Object given to setObjectName(ObjectName); it is kept but not read elsewhere in this class.
	 */
	private ObjectName m_oObject = null;
	/**
	 * Container whose platform-dependent name keys the native state; it stays unset when the
	 * constructor gets null.
	 */
	private ObjectName m_oContainer = null;
	private String m_sContainer = "";
	private String[] m_saDisplayNames = null;
	/**
	 * Rebuilt by getSelectedObject on each call from m_sPidl.
	 */
	private ObjectName m_oPidl = null;

	static
	{
		try
		{
			// A load failure is only logged, so the class still initializes and the first native
			// call then throws UnsatisfiedLinkError.
			System.load(Monitor.getInstallPath() + "");
		} // try
		catch(SecurityException e)
		{
			Monitor.logThrowable(e);
		} // catch
		catch(UnsatisfiedLinkError e)
		{
			Monitor.logThrowable(e);
		} // catch
	} // static

	// Local native methods...
	native boolean DisplayOpenWindow(String sListType, String sListTitle, String sListFilter, boolean m_bObjectSupplied, boolean m_bMC, String m_sPidl, String m_sObjectName, String m_sObjectType, String m_sSystemName, String[] saDirNames);
	native boolean GetOpenWindowListType(String sListType, String sContainer);
	native boolean GetOpenWindowObjectSupplied(String sListType, String sContainer);
	native String GetOpenWindowObjectName(String sListType, String sContainer);
	native String GetOpenWindowObjectType(String sListType, String sContainer);
	native String GetOpenWindowObjectPath(String sListType, String sContainer);
	native String GetOpenWindowSystemName(String sListType, String sContainer);
	native String[] GetOpenWindowDisplayNames(String sListType, String sContainer);
	native void ResetOpenWindowInfo(String sContainer);
	native String GetOpenWindowListFilter(String sListType, String sContainer);

	public OpenWindowData(String sListType, ObjectName oContainer)
	{
		m_sListType = sListType;
		m_oContainer = oContainer;
		// With no container, m_sContainer keeps its initial value and the native lookups get that
		// value as the key.
		if(m_oContainer != null)
			m_sContainer = m_oContainer.getPlatformDependentName();
	} // OpenWindowData()
	
	public void setListTitle(String sListTitle)
	{
		m_sListTitle = sListTitle;
	} // setListTitle()
	
	public void setListFilter(String sListFilter)
	{
		m_sListFilter = sListFilter;
	} // setListFilter()
	
	public void setObjectSupplied(boolean bObjectSupplied)
	{
		m_bObjectSupplied = bObjectSupplied;
	} // setObjectSupplied()
	
	public void setMCList(boolean bMC)
	{
		m_bMC = bMC;
	} // setMCList()

	/**
	 * Fills name, type, system name and path from the object in that order. A null object throws
	 * NullPointerException after m_oObject has already been set.
	 */
	public void setObjectName(ObjectName oObject) throws ObjectNameException
	{
		m_oObject = oObject;
		try
		{
			m_sObjectName = oObject.getDisplayName();
		} // try
		catch(ObjectNameException e)
		{
			// Stopping here leaves type, system name and path as they were, so the fields can
			// describe two different objects at once.
			Monitor.logThrowable(e);
			return;
		} // catch
		try
		{
			m_sObjectType = oObject.getObjectType();
		} // try
		catch(ObjectNameException e)
		{
			Monitor.logThrowable(e);
			return;
		} // catch
		try
		{
			m_sSystemName = oObject.getSystemName();
		} // try
		catch(ObjectNameException e)
		{
			Monitor.logThrowable(e);
			return;
		} // catch
		// Reached only when all three lookups above succeed, so the path is updated only for a
		// fully described object.
		m_sPidl = oObject.getPlatformDependentName();
	} // setObjectName()
	
	public void setObjectName(String sObjectName)
	{
		m_sObjectName = sObjectName;
	} // setObjectName()

	public void setObjectType(String sObjectType)
	{
		m_sObjectType = sObjectType;
	} // setObjectType()

	public void setSystemName(String sSystemName)
	{
		m_sSystemName = sSystemName;
	} // setSystemName()

	public void setOpenWindowDisplayNames(String[] saDirNames)
	{
		m_saDisplayNames = saDirNames;
	} // setOpenWindowDisplayNames()

	public String getListTitle()
	{
		return(m_sListTitle);
	} // getListTitle()
	
	public String getListFilter()
	{
		return(m_sListFilter);
	} // getListFilter()
	
	public boolean getObjectSupplied()
	{
		return(m_bObjectSupplied);
	} // getObjectSupplied()

	/**
	 * Builds a new ObjectName from the stored path, which comes from setObjectName(ObjectName) or
	 * getOpenWindowInfo, and not from the selection the window returns directly.
	 */
	public ObjectName getSelectedObject()
	{
		m_oPidl = new ObjectName(m_sPidl);
		return(m_oPidl);
	} // getSelectedObject()
	
	public String getSelectedObjectName()
	{
		return(m_sObjectName);
	} // getSelectedObjectName()

	public String getSelectedObjectType()
	{
		return(m_sObjectType);
	} // getSelectedObjectType()

	public String getSelectedSystemName()
	{
		return(m_sSystemName);
	} // getSelectedSystemName()

	public String[] getOpenWindowDisplayNames()
	{
		return(m_saDisplayNames);
	} // getOpenWindowDisplayNames()

	public boolean displayOpenWindow()
	{
		String sCallerName = "";
		Trace.log(Trace.INFORMATION, sCallerName + "" + m_sListFilter);
		Trace.log(Trace.INFORMATION, sCallerName + "" + m_sObjectName);
		Trace.log(Trace.INFORMATION, sCallerName + "" + m_sObjectType);
		Trace.log(Trace.INFORMATION, sCallerName + "" + m_sSystemName);
		// The null and length checks guard the trace of the first display name, since the array
		// can be unset or empty.
		if(m_saDisplayNames != null && m_saDisplayNames.length > 0)
			Trace.log(Trace.INFORMATION, sCallerName + "" + m_saDisplayNames[0]);
		// Returns the native result; the selection itself is read afterwards through
		// getOpenWindowInfo.
		return(DisplayOpenWindow(m_sListType, m_sListTitle, m_sListFilter, m_bObjectSupplied, m_bMC, m_sPidl, m_sObjectName, m_sObjectType, m_sSystemName, m_saDisplayNames));
	} // displayOpenWindow()

	public boolean getOpenWindowInfo()
	{
		// The native list-type call says whether stored info exists for this list type and
		// container; only then are the fields overwritten.
		boolean bHasInfo = GetOpenWindowListType(m_sListType, m_sContainer);
		if(bHasInfo)
		{
			m_sObjectName = GetOpenWindowObjectName(m_sListType, m_sContainer);
			m_sObjectType = GetOpenWindowObjectType(m_sListType, m_sContainer);
			m_sListFilter = GetOpenWindowListFilter(m_sListType, m_sContainer);
			m_sPidl = GetOpenWindowObjectPath(m_sListType, m_sContainer);
			m_sSystemName = GetOpenWindowSystemName(m_sListType, m_sContainer);
			m_saDisplayNames = GetOpenWindowDisplayNames(m_sListType, m_sContainer);
			m_bObjectSupplied = GetOpenWindowObjectSupplied(m_sListType, m_sContainer);
		} // if
		// When false, every field keeps its earlier value, so the getters still return whatever
		// was set before.
		return(bHasInfo);
	} // getOpenWindowInfo()

	public void resetOpenWindowInfo()
	{
		// Clears the native state for this container only, so a later getOpenWindowInfo reports no
		// info until the window stores new info.
		ResetOpenWindowInfo(m_sContainer);
	} // resetOpenWindowInfo()

} // class OpenWindowData
