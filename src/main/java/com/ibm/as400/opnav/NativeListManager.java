/*
 * Wraps a native list provider for one container: every list, column, icon, sort, filter and
 * lifecycle request is forwarded to a matching native method together with the container's
 * platform-dependent name and the class ID given to the constructor. initialize must run before
 * the other container-based calls, because it is the only place that sets the container name they
 * pass along. Items are flattened into a delimited string by buildPidlString before they reach
 * native code. getAttributes re-maps native flag bits onto the bits returned to Java. Image files,
 * multi-column sorting and sorting-column info are answered with fixed values instead of native
 * calls.
 */
package com.ibm.as400.opnav;

public class NativeListManager implements ListManager, WindowsListManager, SortingListManager, PublicObjectListManager, FilteringListManager
{
    /**
     * Null until initialize runs; every container-based native call passes this value as its first
     * argument.
     */
    private String m_container;
    /**
     * Supplied once by the constructor and passed as the last argument of every native call.
     */
    private String m_classID;
    
    private static final int C_ISCONTAINER          = 0x20000000;
    private static final int C_HASSUBCONTAINERS     = 0x80000000;
    private static final int C_HASPROPERTIES        = 0x00800000;
    
    /**
     * Two bits are set here, so the test in getAttributes matches only when both 0x00100000 and
     * 0x00000001 are present in the native value.
     */
    private static final int C_IMPLEMENTSPROPERTIES = 0x00100001;
    private static final int C_ISDROPTARGET         = 0x00000100;
    
    private static final int C_PLUGIN_PROPERTIES    = 0x00000080;
    private static final int C_PLUGIN_PROPERTYSHEET = 0x00000040;

    public NativeListManager(String clsID)
    {
        m_classID = clsID;
    }
    
    
    public void initialize(ObjectName container)
    {
        // Stored so that open, getStatus, itemAt and the other calls address the same container
        // without taking it again.
        m_container = container.getPlatformDependentName();
        // The boolean returned by the native side is discarded, so initialize reports no failure
        // to its caller.
        initializeNative(m_container, m_classID);
    }   
    
    private native boolean initializeNative(String container, String classId);
    
    public void open()
    {
        openNative(m_container, m_classID);
    }
    
    private native void openNative(String container, String classId);
    
    public int getStatus()
    {
        return getStatusNative(m_container, m_classID);
    }
    
    private native int getStatusNative(String container, String classId);
    
    public String getErrorMessage()
    {
        return getErrorMessageNative(m_container, m_classID);
    }
    
    private native String getErrorMessageNative(String container, String classId);

    
    public int getItemCount()
    {        
        return getItemCountNative(m_container, m_classID);
    }
    
    private native int getItemCountNative(String container, String classId);
    
    public ItemIdentifier itemAt(int index)
    {
        return itemAtNative(m_container, index, m_classID);
    }
    
    private native ItemIdentifier itemAtNative(String container, int index, String classId);
    
    // Translates the native attribute bits into the Java item attribute bits
    public int getAttributes(ItemIdentifier item)
    {
        int attribs = 0;
        
        // The item is flattened by buildPidlString, so native code receives its name, type and
        // index in one string.
        int h_nativeAttribs = getAttributesNative(m_container, buildPidlString(item), m_classID);
        
        // Each test compares the masked value with the whole mask, so every bit of a mask must be
        // set for its flag to map.
        if ((h_nativeAttribs & C_ISCONTAINER)==C_ISCONTAINER)
        {
          attribs |= 0x20000000;
        }
        if ((h_nativeAttribs & C_HASSUBCONTAINERS)==C_HASSUBCONTAINERS)
        {
          attribs |= 0x80000000;
        }
        if ((h_nativeAttribs & C_HASPROPERTIES)==C_HASPROPERTIES)
        {
          // Two native flags map onto 0x40 and two onto 0x80, and OR makes the overlap harmless.
          // For example, native 0x20800080 yields 0x20000000 | 0x40 | 0x80 = 0x200000C0.
          attribs |= 0x40;
        }
        
        if ((h_nativeAttribs & C_IMPLEMENTSPROPERTIES)==C_IMPLEMENTSPROPERTIES)
        {
            attribs |= 0x80; 
        }
        if ((h_nativeAttribs & C_ISDROPTARGET)==C_ISDROPTARGET)
        {
            attribs |= 0x100; 
        }
        if ((h_nativeAttribs & C_PLUGIN_PROPERTIES)==C_PLUGIN_PROPERTIES)
        {
            attribs |= 0x80; 
        }
        if ((h_nativeAttribs & C_PLUGIN_PROPERTYSHEET)==C_PLUGIN_PROPERTYSHEET)
        {
            attribs |= 0x40; 
        }

        return attribs;
    }
    
    private native int getAttributesNative(String container, String item, String classId);
    
  public String getImageFile(ItemIdentifier item, int size)
  {
      return null;
  }


    public ColumnDescriptor[] getColumnInfo()
    {
        return getColumnInfoNative(m_container,  m_classID);
    }

    public ColumnDescriptor[] getSortingColumnInfo()
    {
        return new ColumnDescriptor[0];
    }
    

    private native ColumnDescriptor[] getColumnInfoNative(String container, String classId);
 
    
    public String getColumnData(ItemIdentifier item, int column)
    {
        // The column index is passed to native code unchanged, with no range check on the Java
        // side.
        return getColumnDataNative(m_container, buildPidlString(item), column, m_classID);
    }
    
    private native String getColumnDataNative(String container, String item, int column, String classId);

    
    public Object getListObject(ObjectName item)
    {
        // The item's own platform-dependent name is used here instead of the container name, so
        // this works without initialize.
        return getListObjectNative(item.getPlatformDependentName(),  m_classID);
    }
    
    private native Object getListObjectNative(String item, String classId);
    
    public void close()
    {
        closeNative(m_container, m_classID);
    }
    
    private native void closeNative(String container, String classId);

    public void prepareToExit()
    {
        prepareToExitNative(m_container, m_classID);
    }
    
    private native void prepareToExitNative(String container, String classId);
    
    public int getIconIndex(ItemIdentifier item, int size)
    {
        return getIconIndexNative(m_container, buildPidlString(item), size, m_classID);
    }
    
    private native int getIconIndexNative(String container, String item, int size, String classId);
    
    
    public WindowsToolBarInfo getWindowsToolBarInfo(ObjectName folder)
    {
        // Toolbar info is looked up for the container stored by initialize.
        return getWindowsToolBarInfoNative(m_container, m_classID);
    }
    
    private native WindowsToolBarInfo getWindowsToolBarInfoNative(String container, String classId);
    
  
    public boolean isSortingEnabled()
    {
        return isSortingEnabledNative(m_container, m_classID);
    }
    
    private native boolean isSortingEnabledNative(String container, String classId);
    
    public boolean sortOnColumn(int column, int flags)
    {
        // The column and flags are forwarded as is, and the native boolean is returned directly.
        return sortOnColumnNative(m_container, column, flags, m_classID);
    }

    public boolean sortOnColumns(ColumnDescriptor[] columns)
    {
        return false;
    }

    
    private native boolean sortOnColumnNative(String container, int column, int flags, String classId);

    /**
     * Package-private helper used by getAttributes, getColumnData and getIconIndex to encode an
     * item.
     */
    String buildPidlString(ItemIdentifier item)
    {
        return new StringBuffer().append((char)15).append(item.getName()).append((char)1).append(item.getType()).append((char)2).append(item.getIndex()).toString();        
    }

    public Object getPublicListObject(ObjectName item)
    {
        return getPublicListObjectNative(item.getPlatformDependentName(), m_classID);
    }
    
    private native Object getPublicListObjectNative(String item, String classId);
    
    public String getFilterDescription()
    {
        return getFilterDescriptionNative(m_container, m_classID);
    }
    
    private native String getFilterDescriptionNative(String container, String classId);
    
}
