/*
 * Loads cwbunugf.dll from the install path when the class is initialized and reads the current
 * profile's state and name through its native functions. getCurrentProfileState maps the raw
 * native code onto the PROFILE_STATE constants. Load failures are printed, not thrown.
 */
package com.ibm.as400.opnav;

public class UserServices
{

public static final int PROFILE_STATE_NONE = 0;
public static final int PROFILE_STATE_EXISTS = 1;
public static final int PROFILE_STATE_NEW = 2;
public static final int PROFILE_STATE_NEW_BASED_ON = 3;
 

static
{
    try
    {        
        String libName = Monitor.getInstallPath() + "cwbunugf.dll";
        System.load(libName);
        Monitor.logMessage("User Services: loaded " + Monitor.getInstallPath() + "cwbunugf.dll" + " successfully loaded");
    }
    catch (SecurityException ex)
    {
        System.out.println(ex);
    }
    catch (UnsatisfiedLinkError ex)
    {
        System.out.println(ex);
    }
}

public static native int             cwbunGetCreateState();
public static native String          cwbunGetProfileName();

public static int getCurrentProfileState()
{
    int state = cwbunGetCreateState();

    if( state == 2 )
        return PROFILE_STATE_NEW;

    if( state == 3 )
        return PROFILE_STATE_NEW_BASED_ON;

    if( state == 1 )
        return PROFILE_STATE_EXISTS;

    // Any code other than 1, 2 or 3, for example 0 or 7, falls through to PROFILE_STATE_NONE.
    return PROFILE_STATE_NONE;
}

public static String getCurrentProfileName(){
    return cwbunGetProfileName();
}



}
