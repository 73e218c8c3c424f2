/*
 * Declares the native calls that ObjectName makes in the Windows framework. The static initializer
 * loads the library from the install path when the class first initializes. Load failures are
 * logged rather than thrown, so a later native call would raise UnsatisfiedLinkError.
 */
package com.ibm.as400.opnav;

import java.io.Serializable;

public class ObjectNameNative implements Serializable
{

    static
    {
        try {
            System.load(Monitor.getInstallPath()+"cwbunjas.dll");
        }
        catch (SecurityException e) { Monitor.logThrowable(e); }
        catch (UnsatisfiedLinkError e) { Monitor.logThrowable(e); }
    }

    /**
     * Selectors for getObject; ObjectName casts a FRAME result to Frame and a LISTMANAGER result
     * to ListManager.
     */
    static final int FRAME = 1;
    static final int LISTMANAGER = 2;

    /**
     * Only static members are used, so no instances are made.
     */
    private ObjectNameNative()
    {
    }

    private static String getCopyright()
    {
        return "(C)Copyright Sample Vendor 1999";
    }
    
    static native String getDisplayNameFromName (ObjectName name) throws ObjectNameException;
    static native String getDisplayPathFromName (ObjectName name) throws ObjectNameException;
    static native  Object getListObjectFromName (ObjectName name) throws ObjectNameException;
    static native  String getParentFolderNameFromName (ObjectName name) throws ObjectNameException;
    static native  String getParentFolderPathFromName (ObjectName name) throws ObjectNameException;

    /**
     * ObjectName passes names prefixed with SIGNON: here to request signed-on system objects.
     */
    static native  Object getSystemObject(String systemName, String sessionHandle, 
    	String platformDependentName) throws ObjectNameException;

  static native  Object getSystemObject2(String systemName, String sessionHandle) throws ObjectNameException;

    static native  Object getPublicListObjectFromName (ObjectName name) throws ObjectNameException;

    static native Object getObject(int frameHandle, int type) throws ObjectNameException;
}
