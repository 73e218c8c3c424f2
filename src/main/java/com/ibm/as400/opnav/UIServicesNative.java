/*
 * Binds package-private static native methods to cwbunjas.dll, which is loaded once from the
 * install path when the class is initialized, giving code in this package window, refresh,
 * browser, help, authority and system-query operations. The class has no instances, so callers use
 * the static methods directly. If loading fails, the error is logged and swallowed, so the class
 * still initializes and each later native call fails with UnsatisfiedLinkError instead.
 */
package com.ibm.as400.opnav;

import java.awt.Frame;
import java.awt.Window;
import java.util.Calendar;

class UIServicesNative
{


    static
    {
       try 
       {
           // The install path is joined directly to the file name, so it must already end with a
           // separator, because System.load needs a full absolute path.
           String libName = Monitor.getInstallPath()+"cwbunjas.dll";
           System.load(libName);
      }
      catch (SecurityException e) {
      // A SecurityException comes when loading native code is forbidden; it is logged rather than
      // rethrown so that class initialization does not fail.
      Monitor.logThrowable(e);
      } 
      catch (UnsatisfiedLinkError e) {
      // Raised when the file is missing or cannot be linked; the natives stay unbound and every
      // later call to one throws UnsatisfiedLinkError.
      Monitor.logThrowable(e);
      }
    }
	

/**
 * These declarations are bound by name to functions in the loaded library, and many report failure
 * as UIServicesException, whose message gets the return code appended when that code is nonzero.
 */
native static boolean  closeWindow(ObjectName name) throws UIServicesException;
native static void  DebugOutput(String debugOut);
native static boolean   checkAS400Name (String name, String type, int timeoutValue) throws UIServicesException;
native static boolean   checkObjectAuthority (String user, String library, String object, String objType)throws UIServicesException ;
native static boolean   checkSpecialAuthority (String connection, String user) throws UIServicesException;
native static boolean   displaySOAList (String user, String connection, boolean modal) throws UIServicesException;
native static int getAdminCacheState(String user)throws UIServicesException;
native static int           getAdminValue (String subSystemName, String property)throws UIServicesException ;
native static int           getHostAdminValue (String subSystemName, String property)throws UIServicesException ;
native static String    getCentralSystemName () throws UIServicesException;
native static String    getCurrentLanguageName () throws UIServicesException;
native static String             getLanguageName (String languageCode)throws UIServicesException ;
native static String             getFileSystemName (ObjectName name) throws UIServicesException;
native static String    getSystemValue (int which_property, String connection)throws UIServicesException ;
native static String             getUserAttribute (int which_attribute, String connection) throws UIServicesException;
native static boolean   isConnected (String connection, String owner)throws UIServicesException ;
native static boolean   isConnectionTypeTCPIP (String connection)throws UIServicesException ;
native static boolean   isComponentInstalled (int component) throws UIServicesException;
native static boolean   isPluginInstalled (String plugin) throws UIServicesException ;
native static boolean   isSubcomponentInstalled (int subcommponent) throws UIServicesException;
native static boolean	launchBrowser(String browser, String url) throws UIServicesException;
native static boolean   launchDefaultBrowser (String url) throws UIServicesException;
native static boolean	launchInfoCenter(boolean modal) throws UIServicesException;
native static boolean	launchHelpTopics(boolean modal) throws UIServicesException;
native static void   refreshAll (Frame target, String message) throws UIServicesException;
native static void   refreshList (Frame target, String objectType) throws UIServicesException;
native static void   refreshListHidden(Frame target, ObjectName name, String objectType, int[] handles) throws UIServicesException;
native static void   refreshTreeItem(Frame target, ObjectName name) throws UIServicesException;
native static void   refreshListItems(Frame target, String objectType) throws UIServicesException; 
native static void   setWaitCursor(boolean doset) throws UIServicesException;
native static void	   showOpNav(Window javaWindow)throws UIServicesException ;
/**
 * The iconify flag is passed through to the native side; the two-argument overload below fixes it.
 */
native static boolean   showJavaWindow (Window window, boolean modal, boolean iconify) throws UIServicesException;

native static boolean   synchronizeHostCredentials (Object tabs, String signon) throws UIServicesException;
native static void   updateStatusArea (Frame parent, String text) throws UIServicesException;
native static boolean   updateTimerText (ObjectName name, Calendar timer, int timerID) throws UIServicesException;
native static void   displayProperties2(Frame frame, ObjectName name) throws UIServicesException ;
native static ObjectName   getCachedObjectName (String key, String name, String type, String library, String thePath, String system) throws UIServicesException;
native static String[]  getSystemList() throws UIServicesException;
native static boolean closeSystem(ObjectName system) throws UIServicesException;

/**
 * Convenience overload that always passes iconify as true, so callers who omit it get the
 * iconifying behaviour.
 */
static boolean showJavaWindow (Window win, boolean m) throws UIServicesException
{
	return UIServicesNative.showJavaWindow(win, m, true);
}


   /**
    * The private constructor blocks instantiation, since every member is static.
    */
   private UIServicesNative()
   {   }

}
