package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.SecureAS400;
import com.ibm.as400.access.Trace;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The <tt>UIServices</tt> class defines the methods to be used in interacting with the Navigator host framework.
 */



public class UIServices
{
    private static WindowListener m_wa = new WindowAdapter ()
    {
        public void selectAndShowWindow (Window w)
        {
            if (w == null) return;
            Window ww = w.getOwner();
            if ((ww == null)||(ww instanceof InvisibleFrame)||(ww.equals(w)))
            {
                try {
                    UIServicesNative.showOpNav(ww);
                }
                catch (UIServicesException e) {}
            }
        }

        public void  windowClosed (WindowEvent e)
        {
            if (e != null)
                selectAndShowWindow (e.getWindow ());
        }

        public void  windowIconified (WindowEvent e)
        {
            if (e != null)
                selectAndShowWindow (e.getWindow ());
        }

    };

    private static Hashtable m_frameMap = new Hashtable();
    private static boolean m_windowsFrameworkAvailable = false;
    static boolean m_isApplet = false;

    /**
     * Writes debug output through the native framework.
     */
    public static synchronized void DebugOutput(String s)
    {
        UIServicesNative.DebugOutput(s);
    }

    static void addJavaFrame(OpNavFrame f)
    {
        JFrame key = f.getJFrame();
        m_frameMap.put(key, f);
    }

    static void removeJavaFrame(OpNavFrame f)
    {
        JFrame key = f.getJFrame();
        m_frameMap.remove(key);
    }

    static OpNavFrame getJavaFrame(Frame f)
    {
        if (f == null) return null;
        OpNavFrame jf = (OpNavFrame)m_frameMap.get(f);
        return jf;
    }

    /**
     * Declares the type of ListItem to denote that the list item is associated with <tt>TreeItem</tt>.
     **/
    public static final int TREE_ITEM       = 0;
    /**
     * Declares the type of ListItem to denote that the list item is associated with <tt>ListItem</tt>.
     **/
    public static final int LIST_ITEM       = 1;

    /**
     * Constructs a <tt>UIServices</tt> object.
     */
    public UIServices ()
    {
        m_windowsFrameworkAvailable = isWindowsFrameworkAvailable();
    }

    /**
     * Checks a system object name through the native framework.
     *
     * @param containerName The system name.
     * @param simpleName The object name.
     * @param type The type of the name to check.
     */
    public boolean checkAS400Name(
            String containerName,
            String simpleName,
            int type) throws UIServicesException
        {
            if (m_windowsFrameworkAvailable) return UIServicesNative.checkAS400Name(containerName, simpleName, type);
            else return false;
        }

    /**
     *
     * Checks if the user has the given object authority.
     *
     * @param systemName The system name.
     * @param dllName The dll name.
     * @param regKey The registry key.
     * @param authority The authorities to check.
     */
    public boolean checkObjectAuthority(
            String systemName,
            String dllName,
            String regKey,
            String authority) throws UIServicesException
        {
            if (m_windowsFrameworkAvailable) return UIServicesNative.checkObjectAuthority(systemName, dllName, regKey, authority);
            else return false;
        }

    /**
     *
     * Checks if the user has the specified special authority on the system.
     *
     * @param systemName The system name.
     * @param authority The special authority.
     */
    public boolean checkSpecialAuthority(
            String systemName,
            String authority) throws UIServicesException
        {
            if (m_windowsFrameworkAvailable) return UIServicesNative.checkSpecialAuthority(systemName, authority);
            else return false;
        }

    /**
     * Displays a list viewer through the native framework.
     *
     * @param listDescriptor The class descriptor for the list viewer
     * @param options The options to pass to the list viewer
     * @param show Specifies whether the list viewer should be shown initially
     */
    public boolean displaySOAList(
            String listDescriptor,
            String options,
            boolean show) throws UIServicesException
        {
            if (m_windowsFrameworkAvailable) return UIServicesNative.displaySOAList(listDescriptor, options, show);
            else return false;
        }


    /**
     * Helper method to display OpenWindow for the job list
     *
     *
     * WINDOWS-only
     *
     */
    public boolean displaySOAJob(
            String listDescriptor,
            String systemName,
            String jobName,
            int  jobType,                   /* /jobtype <type> */
            boolean  queued,                    /* /queued (include queued jobs) */
            boolean  active,                    /* /active (include active jobs) */
            boolean  completed,                 /* /completed (include completed jobs) */
            String[] jobQueueList,              /* /jobqueue (job queue list) */
            int[]    sort,                      /* /sort <options> */
            int[]    disallowActions,
            boolean  disallowFilter,
            boolean  listTypeFlag,
            String[] currentUserList,              /* /currentuser  (user list) */
            String[] primaryStatusList,            /* /primarystatus (primary status list)*/
            boolean show) throws UIServicesException
        {
            if (!m_windowsFrameworkAvailable) return false;

           String sSystem = "";

           if (systemName != null)
               sSystem = " /system " + systemName;

           String sJobName = "";

           if (jobName != null)
               sJobName = " /job " + jobName;

           String sJobType = " /jobtype " + (char)jobType;
           String sQueuedType = " /queued ";
           if (queued) sQueuedType += "*ALL";
           else sQueuedType += "*NONE";
           String sActiveType = " /active ";
           if (active) sActiveType += "*ALL";
           else sActiveType += "*NONE";
           String sCompletedType = " /completed ";
           if (completed) sCompletedType += "*ALL";
           else sCompletedType += "*NONE";

           String sJobQ = "";

           if (jobQueueList != null && jobQueueList.length > 0)
           {
               sJobQ = " /jobqueue ";
               for (int i = 0; i < jobQueueList.length; i++)
               {
                   if (i > 0) sJobQ += ",";
                   sJobQ += jobQueueList[i];
               }
           }

           String sSort = "";

           if (sort != null && sort.length > 0)
           {
               sSort = " /sort ";
               for (int i = 0; i < sort.length; i++)
               {
                   if (i > 0) sSort += ",";
                   sSort += sort[i];
               }
           }

           String sNoActions = "";
           if (disallowActions != null && disallowActions.length > 0)
           {
               sNoActions = " /disallowactions ";
               for (int i = 0; i < disallowActions.length; i++)
               {
                   if (i > 0) sNoActions += ",";
                   sNoActions += disallowActions[i];
               }
           }

           String sNoFilter = " /disallowfilter ";
           if (disallowFilter) sNoFilter += "";
           else sNoFilter += "";

           String sListType = " /listtype ";
           if (listTypeFlag) sListType += "";
           else sListType += "";

           String sCurrent = "";
           if (currentUserList != null && currentUserList.length > 0)
           {
               sCurrent = " /currentuser ";
               for (int i = 0; i < currentUserList.length; i++)
               {
                   if (i > 0) sCurrent += ",";
                   sCurrent += currentUserList[i];
               }
           }

           String sPrimaryStatus = "";
           if (!listTypeFlag && primaryStatusList != null && primaryStatusList.length > 0)
           {
               sPrimaryStatus = " /primarystatus ";
               for (int i = 0; i < primaryStatusList.length; i++)
               {
                   if (i > 0) sPrimaryStatus += ",";
                   sPrimaryStatus += primaryStatusList[i];
               }
           }


           String sOpenString = "";

           sOpenString +=  sSystem
                                + sJobType+ sJobName  + sQueuedType + sActiveType + sCompletedType + sJobQ + sSort
                                + sNoActions + sNoFilter + sListType + sCurrent + sPrimaryStatus;

           return displaySOAList(listDescriptor, sOpenString, show);

        }

   /**
     *
     * Helper method to display OpenWindow for the job log
     *
     *
     * WINDOWS-only
     */

    public boolean displaySOAJobLog(
            String listDescriptor,
            String systemName,
            String jobName,
            boolean show) throws UIServicesException
        {
           String traceMsg = "UIServices.displaySOAJobLog: ";
           Trace.log(Trace.INFORMATION, traceMsg + "job name = " + jobName);

            if (m_windowsFrameworkAvailable)
            {
               String sSystem = "";

               if (systemName != null)
                   sSystem = " /system " + systemName;

               String sJobName = "";

               if (jobName != null)
                   sJobName = " /job " + jobName;

               String sUser = "";
               String sNumber = "";
               String sType = "";
               String sStatus = "";
               int nUserCntr = 0;
               String sDerivedJobName = "";

               int nFirstSlash = jobName == null ? -1 : jobName.indexOf("/");
               if (nFirstSlash == -1 || jobName.indexOf("/", nFirstSlash + 1) == -1)
                   throw new UIServicesException("Invalid jobName");

               String sNumberOnly = jobName.substring(0, nFirstSlash);   // number will be first in the string
               String sStringLeft = jobName.substring(nFirstSlash + 1);

               int nSecondSlash = sStringLeft.indexOf("/");
               String sUserOnly = sStringLeft.substring(0,nSecondSlash);
               sDerivedJobName = sStringLeft.substring(nSecondSlash + 1);

               traceMsg = "UIServices.displaySOAJobLog: ";
               Trace.log(Trace.INFORMATION, traceMsg + "name/user/number = " + sDerivedJobName + "/" + sUserOnly + "/" + sNumberOnly);

           return displayJobLog(systemName, sDerivedJobName, sUserOnly, sNumberOnly);
            }
            else
            {
               String path = getOpNavPath() + "";

               // Start the viewer from the Navigator install path
               File libFile = new File(path);
               try
               {
                  if (!libFile.exists())
                  {
                     return false;
                  }
               }
               catch (SecurityException ex)
               {
                  return false;
               }

               try
               {
                  Runtime.getRuntime().exec(path + " /system " + systemName + " /job " + jobName);
               }
               catch (IOException ex)
               {
                  throw new UIServicesException(ex.toString());
               }
               return true;
            }   //  else
        }   //  public boolean displaySOAJobLog

/**
     *
     *  Display the JobLog for this job
     *
      */
public boolean displayJobLog(
           String system,
           String name,
           String user,
           String number
        ) throws UIServicesException
{
    String traceMsg = "UIServices.displayJobLog: ";

    try
    {
        String pathSeperator = "/";


        String objectType = "ActiveJob";

        String jb10 = "          ";
        String formattedName = name + jb10.substring(name.length());
        String formattedUser = user + jb10.substring(user.length());
        String formattedJobName = formattedName + formattedUser + number;
        Trace.log(Trace.INFORMATION, traceMsg + "job name = " + formattedJobName);

        //  build list title

        String listPreappend = "";

        listPreappend = number + pathSeperator + stringToMixedCase(name.trim()) + pathSeperator +
            stringToMixedCase(user.trim()) + " ";

        String listPostappend =  "" + OptionsMessageLoader.getString("message_joblog");
        String listTitle = listPreappend + listPostappend;


        OpenWindowData od = new OpenWindowData("", null);
        od.setListTitle(listTitle);
        od.setObjectSupplied(false);
        od.setSystemName(system);
        od.setObjectName(formattedJobName);
        od.setObjectType(objectType);
        od.displayOpenWindow();
    }
    catch (Exception e)
    {
        throw new UIServicesException(e.toString());
    }
    return true;

}

  /**
    *
    * Property conversion to mixed case string
    *
    */

    public String stringToMixedCase(String s) throws UIServicesException
    {
        String newStr   = "";
        String compName = "";
        String taskStatus = "";
        String upperInitial = "";
        String lowerPortion = "";
        String startOfName = "";
        int index1         = 0;
        int index2         = 0;
        int index3         = 0;

        try
        {

        if (s != null)
        {
            newStr = s.trim();
            int len = newStr.length();
            if (len == 0)
                ;  // do nothing
            else if (len == 1)
            {
                newStr = newStr;
            }
            else       // start building mixed case string
            {
                int loc = 0;               // Location in string
                int end = 0;               // End location
                String newShortName = "";
                char ch = ' ';
                end = newStr.indexOf(", ",loc);
                if (end == -1)   // only one name in the list
                {
                    ch = newStr.charAt(0);
                    char chFinal = newStr.charAt(len -1);
                    if ((ch != '"'))     // if name doesn't have quotations
                    {
                        newShortName =
                      (newStr.substring(0,1).toUpperCase(Locale.ENGLISH) +       // Save uppercase first letter
                       newStr.substring(1).toLowerCase(Locale.ENGLISH));        // and make the rest be lowercase
                    }   // if (ch != '"')
                    else
                    {
                        newShortName = newStr;
                    }
                    newStr = newShortName;
                }   // end if (end == -1)   // only one name in the list
                else
                // convert to uppercase the first letter, and lowercase every other letter
                {
                    String oneName = "";               // Piece each name to fix proper case
                    String newLongName = "";           // Rebuild the entire list on return
                    while (end != -1)    // Do each name
                    {
                        oneName = newStr.substring(loc,end);  // begin at loc and go to end - 1
                        oneName.trim();
                        int oneNameLen = oneName.length(); // Save length of oneName for future use
                        ch = oneName.charAt(0);            // Save first letter of the name
                        char chFinal = oneName.charAt(oneNameLen - 1);     // Save last letter of the name
                        if ((ch != '"') || !(chFinal == '"'))    // if name isn't enclosed in quotations
                            if (oneNameLen > 1)        // Make sure to avoid single letter strings
                            {
                                newShortName =
                              (oneName.substring(0,1).toUpperCase(Locale.ENGLISH) +   // Convert first letter to uppercase
                               oneName.substring(1).toLowerCase(Locale.ENGLISH));    // Convert rest of name to lowercase
                            }
                            else
                            {   // single letter string use as is
                                newShortName = oneName;
                            }
                        else {   // Name has quotations
                                newShortName = oneName;   // Quoted names are kept as is
                        }
                        newLongName = newLongName +
                                                                                       newShortName + ", ";  // Names separated by commas
                        loc = end + 2;             // Start at char after the separator
                        end = newStr.indexOf(", ",loc);     // Go to next name
                        if (end == -1)             // This is the last name
                        {
                            oneName = newStr.substring(loc);   // go to end of the string
                            oneName.trim();
                            oneNameLen = oneName.length(); // Save length of oneName for future use
                            ch = oneName.charAt(0);            // Save first letter of the name
                            chFinal = oneName.charAt(oneNameLen - 1);     // Save last letter of the name
                            if ((ch != '"') || !(chFinal == '"'))    // if name isn't enclosed in quotations
                                if (oneNameLen > 1)        // Make sure to avoid single letter strings
                                {
                                    newShortName =
                              (oneName.substring(0,1).toUpperCase(Locale.ENGLISH) +   // Convert first letter to uppercase
                               oneName.substring(1).toLowerCase(Locale.ENGLISH));    // Convert rest of name to lowercase
                                }
                                else
                                {   // Single letter string use as is
                                    newShortName = oneName;
                                }
                            else {   // Name has quotations
                                    newShortName = oneName;   // Quoted names are kept as is
                            }
                            newLongName = newLongName + newShortName;
                            return newLongName;            // Finished - return new string
                        }
                    }       // end while
                }     // end else
            }   // end else
        }  // end if (s != null)
        return newStr;
     }
     catch (Exception e)
     {
         throw new UIServicesException(e.toString());
     }

   }  // end stringToMixedCase


    /**
     * Helper method to display OpenWindow for the message list
     *
     *This method is supported on WINDOWS ONLY
     *
     * @param listDescriptor The class descriptor for the list viewer
     * @param systemName  The system name
     * @param severity The severity
     * @param user
     * @param disallowActions
     * @param allowFileTypes
     * @param show Specifies whether the list viewer should be shown initially
     */
    public boolean displaySOAMessage(
            String listDescriptor,
            String systemName,
            int severity,
            String user,
            int[] disallowActions,
            boolean allowFileTypes,
            boolean show) throws UIServicesException
        {
            if (!m_windowsFrameworkAvailable) return false;

           String sSystem = "";

           if (systemName != null)
               sSystem = " /system " + systemName;

           String sSev = " /severity " + severity;

           String sUserProfile = " /user ";
           if (user != null) sUserProfile += user;
           else              sUserProfile += "*CURRENT";

           String sNoActions = "";
           if (disallowActions != null && disallowActions.length > 0)
           {
                sNoActions = " /disallowactions ";
                for (int i = 0; i < disallowActions.length; i++)
                {
                    if (i > 0) sNoActions += ",";
                    sNoActions += disallowActions[i];
                }
           }

           String sNoFilter = " /disallowfilter ";
           if (allowFileTypes) sNoFilter += "";
           else sNoFilter += "";

           return displaySOAList(listDescriptor,
               "" + sSystem + sSev + sUserProfile + sNoActions + sNoFilter, show);

        }

/**
     *  Helper method to display OpenWindow for the printer list
     *
     *This method is supported on WINDOWS ONLY.
     **/

    public boolean displaySOAPrinter(
           String listDescriptor,
           String systemName,
           String[] printer,
           int[] disallowActions,
           boolean allowFileTypes,
           boolean show) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;

        String sSystem = "";

        if (systemName != null)
            sSystem = " /system " + systemName;

        String sPrinters = "";

        if (printer != null && printer.length > 0)
        {
            sPrinters = " /printer ";
            for (int i = 0; i < printer.length; i++)
            {
                if (i > 0) sPrinters += ",";
                sPrinters += printer[i];
            }
        }

        String sNoActions = "";
        if (disallowActions != null && disallowActions.length > 0)
        {
             sNoActions = " /disallowactions ";
             for (int i = 0; i < disallowActions.length; i++)
             {
                 if (i > 0) sNoActions += ",";
                 sNoActions += disallowActions[i];
             }
        }

        String sNoFilter = " /disallowfilter ";
        if (allowFileTypes) sNoFilter += "";
        else sNoFilter += "";

        return displaySOAList(listDescriptor,
            "" + sSystem + sPrinters +  sNoActions + sNoFilter, show);
    }

/**
     *
     *  Helper method to display OpenWindow for the spooled file list
     *
     *This method is supported on WINDOWS ONLY.
     *
     **/
    public boolean displaySOASpooledFile(
           String listDescriptor,
           String systemName,
           String[] userData,
           String[] lastUser,
           String formType,
           String queueName,
           String[] status,
           String[] printer,
           String jobID,
           int[] sort,
           int[] disallowActions,
           boolean disallowFilter,
           boolean show) throws UIServicesException
        {
            if (!m_windowsFrameworkAvailable) return false;

           String sSystem = "";

           if (systemName != null)
               sSystem = " /system " + systemName;

           String sUser = "";
           if (userData != null && userData.length > 0)
           {
               sUser = " /user ";
               for (int i = 0; i < userData.length; i++)
               {
                   if (i > 0) sUser += ",";
                   sUser += userData[i];
               }
           }

           String sLastUser = "";
           if (lastUser != null && lastUser.length > 0)
           {
               sLastUser = "";
               for (int i = 0; i < lastUser.length; i++)
               {
                   if (i > 0) sLastUser += ",";
                   sLastUser += lastUser[i];
               }
           }

           String sFormType = "";
           if (formType != null)
               sFormType = " /formtype " + formType;

           String sQueue = "";
           if (queueName != null)
               sQueue = "" + queueName;

           String sStatusString = "";
           if (status != null && status.length > 0)
           {
               sStatusString = " /status ";
               for (int i = 0; i < status.length; i++)
               {
                   if (i > 0) sStatusString += ",";
                   sStatusString += status[i];
               }
           }

           String sPrinterString = "";
           if (printer != null && printer.length > 0)
           {
               sPrinterString = " /printer ";
               for (int i = 0; i < printer.length; i++)
               {
                   if (i > 0) sPrinterString += ",";
                   sPrinterString += printer[i];
               }
           }

           String sJobID = "";
           if (jobID != null)
               sJobID = " /job " + jobID;

           String sSortString = "";
           if (sort != null && sort.length > 0)
           {
               sSortString = " /sort ";
               for (int i = 0; i < sort.length; i++)
               {
                   if (i > 0) sSortString += ",";
                   sSortString += sort[i];
               }
           }

           String sNoActions = "";
           if (disallowActions != null && disallowActions.length > 0)
           {
               sNoActions = " /disallowactions ";
               for (int i = 0; i < disallowActions.length; i++)
               {
                   if (i > 0) sNoActions += ",";
                   sNoActions += disallowActions[i];
               }
           }

           String sNoFilter = " /disallowfilter ";
           if (disallowFilter) sNoFilter += "";
           else sNoFilter += "";

               // Assemble pieces into the option string.
           return displaySOAList(listDescriptor,
               "" + sSystem + sUser + sLastUser + sFormType + sQueue + sStatusString +
                                sPrinterString + sJobID + sSortString + sNoActions + sNoFilter, show);
        }


    /**
     *  Exports the list of the given frame as HTML.
     *
     * @param parent The parent frame.
    * @param filesPath The files path.
    * @param dtm The output stream.
     **/
    public void exportListAsHTML(
           Frame parent,
           String filesPath, OutputStream dtm) throws UIServicesException
    {
            OpNavFrame opf = getJavaFrame(parent);
            if (opf != null)
            {
                opf.exportListAsHTML(filesPath, dtm);
                return;
            }
    }


    /**
     * Determines the cache state for a particular system.
     *
     * @param p_sysName The system name.
    * @exception UIServicesException
     **/

    public int getAdminCacheState(String p_sysName) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return 1;
        else return UIServicesNative.getAdminCacheState(p_sysName);
    }

    /**
     *
     * Gets the administration value for the given key.
     *
     */
    public int getAdminValue(String p_sysName, String p_key) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return 0;
        else return UIServicesNative.getAdminValue(p_sysName, p_key);
    }

    /**
     *
     * Gets the host administration value for the given key.
     *
     */

    public int getHostAdminValue(String p_sysName, String p_key) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return 0;
        else return UIServicesNative.getHostAdminValue(p_sysName, p_key);
    }

    /**
     *
     * Returns the name of the current Central System.
     *
     *This method is supported on WINDOWS ONLY.
     */
    public String getCentralSystemName() throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return " ";
        else return UIServicesNative.getCentralSystemName();
    }


   /**
     *
     * Returns the current language name.
     *
     *This method is supported on WINDOWS ONLY.
     */
    public String getCurrentLanguageName() throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return " ";
        else return UIServicesNative.getCurrentLanguageName();
    }


   /**
     *
     * Returns the language name for the given system.
     *
     * Supported on <em>Windows only</em>
     *
     * @param system Name of the system for which the language name is returned.
     */
    public String getLanguageName(String system) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return " ";
        else return UIServicesNative.getLanguageName(system);
    }




    /**
     *
     * Returns the file system name for the given object.
     */
    public String getFileSystemName(
           ObjectName inDevice ) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return " ";
        else return UIServicesNative.getFileSystemName(inDevice);
    }

    /**
     * Returns the current value of the given system value.
     *
     *This method is supported on WINDOWS ONLY.
     *
     */
    public String getSystemValue(
           int qualId,
           String targetSystem) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return " ";
        else return UIServicesNative.getSystemValue(qualId, targetSystem);
    }

    /**
     * Returns the value of the specified user attribute on the target system.
     *
     *This method is supported on WINDOWS ONLY.
     */
    public String getUserAttribute(int attributeId, String targetSystem) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return " ";
        else return UIServicesNative.getUserAttribute(attributeId, targetSystem);
    }

    /**
    * Returns the version number of this interface.
    */
    public int getVersion()
    {
        return 328192;
    }

    /**
     * Determines if there is a pre-existing and valid connection to a particular system.
     *
     * @param p_sysName The system name.
    */
    public boolean isConnected(String p_sysName) throws UIServicesException
    {
        return isConnected(p_sysName,null);
    }

    /**
     * Determines if there is a pre-existing and valid connection to a particular system.
     *
     * @param p_sysName The system name.
     * @param appID The application ID
    */
    public boolean isConnected(String p_sysName, String appID) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else
        {
            if (appID == null) appID = new String("CAWIN");
            return UIServicesNative.isConnected(p_sysName, appID);
        }
    }

    /**
     *
     * Determines if a given pre-existing system connection is a TCP/IP connection.
     *
     *This method is supported on WINDOWS ONLY.
     *
     * @param p_sysName The system name.
    */
        public boolean isConnectionTypeTCPIP(String p_sysName) throws UIServicesException
        {
            if (!m_windowsFrameworkAvailable)
                return true;
            else
                return UIServicesNative.isConnectionTypeTCPIP(p_sysName);
        }


    /**
     *
     * Determines if a particular component is installed.
     *
     *This method is supported on WINDOWS ONLY.
     * @param componentID  The component identifier.
    */
    public boolean isComponentInstalled(
       int componentID ) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return UIServicesNative.isComponentInstalled(componentID);
    }


    /**
     *
     * Determines if a particular plug-in is installed.
     *
     * @param plugin The plugin identifier.
     */
    public boolean isPluginInstalled(String plugin) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return UIServicesNative.isPluginInstalled(plugin);
    }


    /**
     *
     * Determines if a particular subcomponent is installed.
     *
     *This method is supported on WINDOWS ONLY.
     * @param subcomponentID The subcomponent identifier.
    */
    public boolean isSubcomponentInstalled(
       int subcomponentID) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return UIServicesNative.isSubcomponentInstalled(subcomponentID);
    }

    /**
     * Launches a browser through the native framework.
     *
     */
    boolean launchBrowser(
            String cmd,
            String htmlFile) throws UIServicesException
        {
            if (!m_windowsFrameworkAvailable) return false;
            else return UIServicesNative.launchBrowser(cmd, htmlFile);
        }

    /**
     * Launches the default Web browser on the given target.
     *
     * @param target The target.
    */
     public boolean launchDefaultBrowser(String target) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable)
        {
            Properties props = System.getProperties();
            String browserCmd = "";
            String osName = props.getProperty("os.name");
            int ss;
            ss = osName.indexOf(" ");
            if (ss != -1)
                osName = osName.substring(0, ss);
            if (osName.equals("Windows"))
            {
                return launchDefaultBrowserForWindows(target);
            }
            return false;
        }

        else return UIServicesNative.launchDefaultBrowser("\"" + target + "\"");
    }

    /**
     * Launches the default browser on Windows through the command shell.
     *
     */
    public boolean launchDefaultBrowserForWindows(String target)
    {
        String functionName = "UIServices.launchDefaultBrowserForWindows: ";
        String browserCmd = "";
        try {
            Process runNav = null;
            String win98 = "Windows 98";
            String win95 = "Windows 95";
            String winME = "Windows ME";

            String osName = System.getProperty("os.name");
            boolean useShortVersion = false;
            if ((osName.equalsIgnoreCase(win95)) ||
                (osName.equalsIgnoreCase(win98)) ||
                (osName.equalsIgnoreCase(winME)))
            {
                useShortVersion = true;
            }
            if (useShortVersion)
                browserCmd = "start ";
            else
                browserCmd = "cmd /c start \"\" ";


            // Quote the target so that the command shell hands it on as one argument
            if (target.indexOf('"') != -1)
                target = target.replace("\"", "%22");
            target = "\"" + target + "\"";
            browserCmd += target;


            runNav = Runtime.getRuntime().exec(browserCmd);

            return true;
        }
        catch (Exception e)
        {
            Trace.log(Trace.WARNING, functionName + "runtime.exec exception = " + e.toString());
            return false;
        }
    }

    /**
     *
     * Launches the Navigator Information Center.
     *
     * @param alwaysUse Should the Information Center always be used.
     *
     *This method is supported on WINDOWS ONLY.
    */
    public boolean launchInfoCenter(boolean alwaysUse) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return UIServicesNative.launchInfoCenter(alwaysUse);

    }


    /**
     *
     * Launches the Navigator Information Center.
     *
     *This method is supported on WINDOWS ONLY.
     */
    public boolean launchInfoCenter() throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;

        else return launchInfoCenter(true);
    }

    /**
     *
     * Launches the Help Topics for Navigator Help.
     *
     * @param alwaysUse Should the help topics always be used
    */
    public boolean launchHelpTopics(boolean alwaysUse) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return UIServicesNative.launchHelpTopics(alwaysUse);

    }

    /**
     *
     * Launches the Help Topics for Navigator Help.
    */
    public boolean launchHelpTopics() throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return launchHelpTopics(true);
    }

    /**
     * Refreshes the tree of the indicated frame.
     *
     * @param hNavWnd    The frame of the tree to be refreshed.
     * @param itemName   The ObjectName of the item to be refreshed.
     * @param itemType   The item type of the object to be refreshed.
     */
    public void refreshTree(
            Frame hNavWnd,
            ObjectName itemName,
            String itemType) throws UIServicesException
        {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refreshTree(itemName, itemType);
            return;
        }
        }


    /**
     * Refreshes the complete window.
     *
     * @param hNavWnd The frame to refresh.
     * @param itemType The item type of the object to be refreshed.
    */
    public void refreshAll(
           Frame hNavWnd,
           String itemType) throws UIServicesException
    {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refresh(itemType);
            return;
        }
        if (!m_windowsFrameworkAvailable) return;
        else UIServicesNative.refreshAll(hNavWnd, itemType);
    }


    /**
     * Refreshes the complete window.
     *
     * @param hNavWnd The frame to refresh.
     * @param itemType The item type of the object to be refreshed.
     * @param p_refreshFlag Whether the tree expansion is retained.
    */
    public void refreshAll(
            Frame hNavWnd,
            String itemType,
            boolean p_refreshFlag) throws UIServicesException
    {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.setRetainExpansion(p_refreshFlag);
            opf.refresh(itemType);
            return;
        }
        if (!m_windowsFrameworkAvailable) return;
        else UIServicesNative.refreshAll(hNavWnd, itemType);
    }

    /**
     *
     *  Issues a refresh for the list part of the interface.
     *
     * @param hNavWnd The frame to refresh.
     * @param listName The name of the list to be refreshed.
    */
    public void refreshList(
            Frame hNavWnd,
            String listName) throws UIServicesException
        {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refreshList(listName);
            return;
        }
        if (!m_windowsFrameworkAvailable) return;
        else UIServicesNative.refreshList(hNavWnd, listName);
        }

    /**
     *
     * Issues a refresh for the list part of the interface with the given columns hidden.
     *
     * @param hNavWnd The frame to refresh.
     * @param itemName The item name.
     * @param itemType The item type.
     * @param aHiddenColumns The column IDs of the columns that will not be displayed.
    */

    public void refreshListHidden(
            Frame hNavWnd,
            ObjectName itemName,
            String itemType,
            int[] aHiddenColumns) throws UIServicesException
        {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refreshListHidden(itemName, itemType, aHiddenColumns);
            return;
        }
        if (!m_windowsFrameworkAvailable) return;
        else UIServicesNative.refreshListHidden(hNavWnd, itemName, itemType, aHiddenColumns);
        }

    /**
     *
     * Issues a refresh for the item specified.
     *
     * @param hNavWnd    The frame of the object to refresh.
     * @param itemName   The object name of the item to refresh.
    */

    public void refreshTreeItem(
            Frame hNavWnd,
            ObjectName itemName) throws UIServicesException
    {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refreshTreeItem(itemName);
            return;
        }
        if (!m_windowsFrameworkAvailable) return;
        else UIServicesNative.refreshTreeItem(hNavWnd, itemName);
    }

    /**
     * Refreshes all list items for the given list.
     * @param hNavWnd The frame that contains the list.
     * @param listName The name of the list.
    */
    public void refreshListItems(
            Frame hNavWnd,
            String listName) throws UIServicesException
        {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refreshListItems(listName, new int[0]);
            return;
        }
        if (!m_windowsFrameworkAvailable) return;
        else UIServicesNative.refreshListItems(hNavWnd, listName);
        }

    /**
     * Refreshes an item or a collection of list items in the selected list.
     * @param hNavWnd The frame that contains the list.
     * @param listName The name of the list.
     * @param itemIndexes The row numbers to be refreshed.
    */
    public void refreshListItems(
    Frame hNavWnd,
    String listName,
    int[] itemIndexes) throws UIServicesException
    {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refreshListItems(listName, itemIndexes);
            return;
        }
        if (!m_windowsFrameworkAvailable) return;
    }


    /**
     * Sets the UI to display a wait cursor.
     *
     * @param waitOn Wait on.
     *<ul>
     * <li>true  - display a wait cursor.
     * <li>false - do not display a wait cursor.
     *</ul>
     */
    public void setWaitCursor (
            boolean  waitOn) throws UIServicesException
        {
            if (!m_windowsFrameworkAvailable) return;
            else UIServicesNative.setWaitCursor(waitOn);
        }

    /**
     * Sets the UI to display a wait cursor.
     *
     * @param hNavWnd
     * @param waitOn Wait on.
     *<ul>
     * <li>true  - display a wait cursor.
     * <li>false - do not display a wait cursor.
     *</ul>
     */
    public void setWaitCursor (
            Frame hNavWnd,
            boolean  waitOn) throws UIServicesException
    {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            if (waitOn)
                opf.setCursorType(Frame.WAIT_CURSOR);
            else opf.setCursorType(Frame.DEFAULT_CURSOR);
        }
        else
        {
            setWaitCursor(waitOn);
        }
    }

    /* Converts the first letter of the name string input to
     * uppercase and converts the remaining letters to lowercase.
     */
    public static String toInitialUpper(String name)
    {
        if (name == null || name.length() == 0)
        {
            return name;
        }
        else if (name.length() == 1)
        {
            return name.toUpperCase();
        }
        else
        {
          return name.substring(0, 1).toUpperCase() +
                 name.substring(1).toLowerCase();
        }
    }


    /**
     * Synchronizes the host credentials of a system object that is not yet connected.
     *
     *This method is supported on WINDOWS ONLY.
     * @param as400Object The object.
     * @param appID The application ID.
    */
    public boolean synchronizeHostCredentials (
     Object as400Object,
     String appID) throws UIServicesException
    {
       if (!m_windowsFrameworkAvailable) return false;
       else
       {
          boolean ok = false;

          if (as400Object != null)
          {
              if ((as400Object instanceof AS400) ||
                  (as400Object instanceof SecureAS400))
              {
                  if (!((AS400)as400Object).isConnected())
                  {
                      if(appID == null)
                          appID = new String("CAWIN");

                      ok = UIServicesNative.synchronizeHostCredentials(as400Object, appID);
                  }
                  else throw new UIServicesException("systemObject is connected");
              }
              else throw new UIServicesException("Invalid systemObject");
          }
          else throw new UIServicesException("systemObject is null");

          return ok;
       }
    }


    /**
     * Updates the status area in the Navigator Status bar.
     *
     * @param hNavWnd The frame.
     * @param hAlineText The status text.
     **/

    public void updateStatusArea (
             Frame hNavWnd,
             String hAlineText) throws UIServicesException
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           opf.getStatusBar().setText(hAlineText);
           return;
       }
       if (!m_windowsFrameworkAvailable) return;
       else UIServicesNative.updateStatusArea(hNavWnd, hAlineText);
    }


    /**
     * Sets up the object count of the Status bar.
     *
     * @param hNavWnd The frame.
     * @param objectCount The total objects in list.
     * @param selectedCount The number selected.
     * @param hiddenCount The number hidden.
     * @param activateFlag Specify true to activate, false to de-activate.
     */
    public void setStatusBarObjectCount (
             Frame hNavWnd,
             int objectCount,
             int selectedCount,
             int hiddenCount,
             boolean activateFlag)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);

       if (opf != null)
       {
           opf.getStatusBar().setStatusBarObjectCount(objectCount,selectedCount,hiddenCount,activateFlag);

       }
    }

    /**
     * Sets the title for the frame.
     *
     * @param hNavWnd The frame.
     * @param title The title.
     */
    public void setFrameTitle(Frame hNavWnd, String title)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           opf.setTitle(title);
       }
    }

    /**
     * Gets the title for the frame.
     *
     * @param hNavWnd The frame.
     */
    public String getFrameTitle(Frame hNavWnd)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           return opf.getTitle();
       }
       return null;
    }

    /**
     * Sets the Icon for the frame.
     *
     * @param hNavWnd The frame.
     * @param img The image.
     */
    public void setFrameIcon(Frame hNavWnd, Image img)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           opf.setIcon(img);
       }
    }

    /**
     * Gets the Icon for the frame.
     *
     * @param hNavWnd The frame.
     * @return img The image.
     */
    public Image getFrameIcon(Frame hNavWnd)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           return opf.getIcon();
       }
       return null;
    }

    /**
     * Sets the default tree heading for the frame.
     *
     * @param hNavWnd The frame.
     * @param heading The default heading.
     */
    public void setDefaultTreeHeading(Frame hNavWnd, String heading)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           opf.setDefaultTreeHeading(heading);
       }
    }

    /**
     * Sets the tree heading for the frame.
     *
     * @param hNavWnd The frame.
     * @param heading The heading.
     */
    public void setTreeHeading(Frame hNavWnd, String heading)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           opf.setTreeHeading(heading);
       }
    }

    /**
     * Sets the default list heading for the frame.
     *
     * @param hNavWnd The frame.
     * @param heading The default heading.
     */
    public void setDefaultListHeading(Frame hNavWnd, String heading)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           opf.setDefaultListHeading(heading);
       }
    }

    /**
     * Sets the list heading for the frame.
     *
     * @param hNavWnd The frame.
     * @param heading The heading.
     */
    public void setListHeading(Frame hNavWnd, String heading)
    {
       OpNavFrame opf = getJavaFrame(hNavWnd);
       if (opf != null)
       {
           opf.setListHeading(heading);
       }
    }

     /**
     *
      * Updates the timer text of the given object.
     *
    * This method is supported on WINDOWS ONLY.
     *@param counterName  The object name of the timer.
     *@param inBaseTime   The base time; the current time if null.
     *@param elapsedTime  The elapsed time.
     */

    public boolean updateTimerText (
              ObjectName counterName,
              Calendar inBaseTime,
              int elapsedTime)
              throws UIServicesException
     {
       if (!m_windowsFrameworkAvailable) return false;
       else if (inBaseTime == null)
             inBaseTime = new GregorianCalendar();

       return UIServicesNative.updateTimerText(counterName, inBaseTime, elapsedTime);
     }

    /**
     *
      * Displays properties for the object name given.
     *
    * This method is supported on WINDOWS ONLY.
     * @param hWnd      The owner frame.
     * @param itemName  The ObjectName of the desired item.
     */
    public void displayProperties (
            Frame hWnd,
            ObjectName itemName)
            throws UIServicesException
     {
      if (!m_windowsFrameworkAvailable) return;

      if (SwingUtilities.isEventDispatchThread() )
      {
          DisplayPropertiesThread t = new DisplayPropertiesThread(this, hWnd, itemName);

          // Start the dispatch thread.
          t.setDaemon ( false );
          t.start ();

          //  Keep pumping events while the properties thread runs
          boolean stillActive = true;
          while (stillActive && t.isAlive ())
          {
             /* Did someone call interrupt() on this thread? */
             if (Thread.currentThread().isInterrupted() || !pumpEvent( Toolkit.getDefaultToolkit().getSystemEventQueue() ) )
                stillActive = false;
          }

          if (t.m_ui != null) throw t.m_ui;
      }
     // on a non Event Thread
      else
          displayProperties2  (hWnd, itemName);
     return;
    }

   //  AWT Thread pump mechanism

    private boolean pumpEvent( EventQueue queue )
    {
      if (!m_windowsFrameworkAvailable) return false;

      try
      {
         AWTEvent event = queue.getNextEvent();
         Object eventSource = event.getSource();

          // Dispatch active events directly; otherwise hand the event to its source.
         if (event instanceof ActiveEvent)
            ((ActiveEvent)event).dispatch();
         else if (eventSource instanceof Component)
            ((Component) eventSource).dispatchEvent(event);
         else if (eventSource instanceof MenuComponent)
            ((MenuComponent)eventSource).dispatchEvent(event);
         else
            System.err.println("unable to dispatch event: " + event);

         return true;
      }
      catch (ThreadDeath death)
      {
         return false;
      }
      catch (InterruptedException interruptedException)
      {
         return false;
      }
   }  // pumpEvent


    /**
     *
      * Displays properties for the object name given.
     *
     *  Note:  The properties will be created and issued on the current thread -- as opposed
     *        to the Swing thread.
     *
     *        You must call displayProperties, if on a Swing thread.
     *        You may call this method, if on a non Swing thread.
     *
    * This method is supported on WINDOWS ONLY.
     * @param hWnd      The owner frame.
     * @param itemName  The ObjectName of the desired item.
     */
    public void displayProperties2 (
            Frame hWnd,
            ObjectName itemName)
            throws UIServicesException
     {
      if (!m_windowsFrameworkAvailable) return;
      else UIServicesNative.displayProperties2(hWnd, itemName);
      return;
    }

   /**
     * Returns the cached ObjectName for the given object.
     *
     *This method is supported on WINDOWS ONLY.
     *
     * @param systemName The system name.
     * @param nodeName The name to display in the tree.
     * @param containerName The container name.
     * @param simpleName the simple name of the container.
     * @param type The type.
     * @param altSimpleName An alternative simple name.
     */
    public ObjectName getCachedObjectName(
        String systemName,
        String nodeName,
        String containerName,
        String simpleName,
        String type,
        String altSimpleName)
        throws UIServicesException
    {
      if (!m_windowsFrameworkAvailable) return null;
      else return UIServicesNative.getCachedObjectName(systemName, nodeName, containerName, simpleName, type, altSimpleName);
    }

    /**
     *
     *     Change the mode of the SSL connection icon on the status bar
     *
     * @param hWnd Frame
     * @param flag boolean
      */
    public void setSecureConnection(Frame hWnd, boolean flag)
    {
        OpNavFrame opf = getJavaFrame(hWnd);
        if (opf != null)
        {
            opf.getStatusBar().setSSLConnection(flag);
        }
   }

    /**
     *      Return connection mode
     *
     * @param hWnd Frame
     * @return  True if connect is secured
     *          False otherwise
     */
    public boolean getSecureConnection(Frame hWnd)
    {
        OpNavFrame opf = getJavaFrame(hWnd);
        if (opf != null)
        {
           return opf.getStatusBar().getSSLConnection();
        }
        return false;
    }

    /**
     *
     * Returns true if the Explore menu item for this window is visible.
     *
     * @param hWnd The frame of interest.
     */
    public boolean isExploreVisible (Frame hWnd)
    {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           return opf.isExploreVisible();
       }
       return false;
    }

    /**
     *
     * Returns true if the explore from here menu item for this window is visible.
     *
     * @param hWnd The frame of interest.
     */
    public boolean isExploreFromHereVisible (Frame hWnd)
    {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           return opf.isExploreFromHereVisible();
       }
       return false;
    }

    /**
     *
     * Returns true if the Open menu item for this window is visible.
     *
     * @param hWnd The frame of interest.
     */
    public boolean isOpenVisible (Frame hWnd)
    {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           return opf.isOpenVisible();
       }
       return false;
    }

    /**
     *
     *This method controls the visibility of the explore menu item for this frame.
     *
     * @param exploreSet
     */
    public void setExploreVisible(Frame hWnd, boolean exploreSet)
    {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           opf.setExploreVisible(exploreSet, true);
       }
    }

   /**
     *
     *This method controls the visibility of the explore from here menu item for this frame.
     *
     * @param exploreHereSet
     */
    public void setExploreFromHereVisible(Frame hWnd, boolean exploreHereSet)
    {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           opf.setExploreFromHereVisible(exploreHereSet, true);
       }
    }

  /**
     *
     *This method controls the visibility of the open menu item for this frame.
     *
     * @param openSet
     */
   public void setOpenVisible(Frame hWnd,boolean openSet)
   {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           opf.setOpenVisible(openSet, true);
       }
   }

/**
     * Updates the toolbar state for the current selection.
     */
    public void updateCurrentToolbar(Frame frame, ActionDescriptor action)
    {
        OpNavFrame opf = getJavaFrame(frame);
       if (opf != null)
       {
           opf.updateCurrentToolbar(action);
       }
    }

/**
     * Updates the menubar state for the current selection.
     */
    public void updateCurrentMenubar(Frame frame, ActionDescriptor action)
    {
        OpNavFrame opf = getJavaFrame(frame);
       if (opf != null)
       {
           opf.updateCurrentMenubar(action);
       }
    }

    // True when the native Navigator framework can be used; never for applets
    boolean isWindowsFrameworkAvailable()
    {
        if(m_isApplet==true)
         return false;
        if (System.getProperty("") != null)
         return true;
        else
        return false;
    }

    // Will throw UIServicesException if path not found
    String getOpNavPath()
        throws UIServicesException
    {
        String path = null;
        path = System.getProperty("");
        if (path == null)
        {
            ResourceBundle pathApp = null;

            try
            {
                pathApp = ResourceBundle.getBundle("");
                path = pathApp.getString("");
            }
            catch (MissingResourceException mre)
            {
                path = null;
            }
        }
        if (path == null)
        {
            throw new UIServicesException("");
        }
        else
        {
            path.trim();
                if ((path.endsWith("/")) || (path.endsWith("\\")))
                    return path;
            path = path + System.getProperty("file.separator");
        }

        return path;
    }

    void setMenuBarAnimation(Frame hWnd, boolean flag)
    {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           opf.getMenuBar().setAnimating(flag);
       }
    }

    boolean getMenuBarAnimation(Frame hWnd)
    {
       OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           return opf.getMenuBar().getAnimating();
       }
       return false;
    }


    /**
     * Gives the framework the name of a JAVA class to be used as the list contents manager.
     **/

    public void addListManager (Frame container, String tag, String className)
    {
        addListManager(container, tag, className, false);
    }

   /**
     * Gives the framework the name of a JAVA class to be used as the list contents manager.
     *
     * @param appOnly Is this manager for app only or for all instances of this Frame.
     **/
    public void addListManager (Frame container, String tag, String className, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addListManager(tag, className, appOnly);
        }
    }

   /**
     * Gives the framework the name of a JAVA class to be used for the Context Menu Item handler.
     *
     * @param container
     * @param tag
     * @param className
     */

    public void addContextMenuHandler(Frame container,String tag,String className)
    {
        addContextMenuHandler(container, tag, className, false);
    }


/**
     * Gives the framework the name of a JAVA class to be used for the Context Menu Item handler.
     *
     * @param container
     * @param tag
     * @param className
     * @param appOnly Is this manager for app only or for all instances of this Frame.
     */
    public void addContextMenuHandler(Frame container,String tag,String className, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addContextMenuHandler(tag, className, appOnly);
        }
    }

       /**
     * Gives the framework the names of a JAVA class to be used for the Property Sheet Manager.
     *
     * @param container
     * @param tag
     * @param className
     *
     */

    public void addPropertySheetHandler(Frame container,String tag,String className)
    {
        addPropertySheetHandler(container, tag, className, false);
    }

   /**
     * Gives the framework the names of a JAVA class to be used for the Property Sheet Manager.
     *
     * @param container
     * @param tag
     * @param className
     */

    public void addPropertySheetHandler(Frame container,String tag,String className, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addPropertySheetHandler(tag, className, appOnly);
        }
    }


  /**
     * Gives the framework the name of a JAVA class to be used for the Toolbar button handler.
     *
     * @param container
     * @param tag
     * @param className
     *
     */

    public void addToolbarButtonHandler(Frame container, String tag, String className)
    {
        addToolbarButtonHandler(container, tag,className,false);
    }

   /**
     * Gives the framework the name of a JAVA class to be used for the Toolbar button handler.
     *
     * @param container
     * @param tag
     * @param className
     * @param appOnly
     */

    public void addToolbarButtonHandler(Frame container, String tag, String className, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addToolbarButtonHandler(tag, className, appOnly);
        }
    }

   /**
     * Gives the framework the names of a JAVA class to be used for the Menubar button handler.
     *
     * @param container
     * @param tag
     * @param className
     *
     */
   public void addMenubarActionHandler(Frame container, String tag, String className)
   {
       addMenubarActionHandler(container,tag,className,false);
   }


   /**
     * Gives the framework the names of a JAVA class to be used for the Menubar button handler.
     *
     * @param container
     * @param appOnly is this handler for app, or for all instances of this classname
     *
     */
    public void addMenubarActionHandler(Frame container, String tag, String className, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addMenubarActionHandler(tag, className,appOnly);
        }
    }


/**
     * Gives the framework the names of a JAVA class to be used for the  heading manager
     * when a tree item is selected.
     *
     * @param container
     * @param tag
     * @param className
     *
     */

    public void addTreeHeadingManager(Frame container,String tag,String className,String defaultHeading)
    {
        addTreeHeadingManager(container, tag, className,defaultHeading,false);
    }


    /**
     * Gives the framework the names of a JAVA class to be used for the  heading manager
     * when a tree item is selected.
     *
     * @param appOnly Is this manager for app only or for all instances of this Frame.
     *
     * @param container
     * @param tag
     * @param className
     *
     */
    public void addTreeHeadingManager(Frame container,String tag,String className,String defaultHeading, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addTreeHeadingManager(tag, className, defaultHeading, appOnly);
        }
    }


   /**
     * Gives the framework the names of a JAVA class to be used for the heading manager
     * when a list item is selected.
     *
     * @param container
     * @param tag
     * @param className
     */
   public void addListHeadingManager(Frame container,String tag,String className,String defaultHeading)
   {
       addListHeadingManager(container,tag,className,defaultHeading,false);
   }


   /**
     * Gives the framework the names of a JAVA class to be used for the heading manager
     * when a list item is selected.
     *
     * @param container
     * @param tag
     * @param className
     * @param appOnly Is this manager for app only or for all instances of this Frame.
     */
    public void addListHeadingManager(Frame container,String tag,String className,String defaultHeading, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addListHeadingManager(tag, className,defaultHeading,appOnly);
        }
    }

   /**
     * Gives the framework the names of a JAVA class to be used for the
     * drag and drop manager.
     *
     * @param container
     * @param tag
     * @param className
     *
     */

    public void addDropHandler(Frame container, String tag, String className)
    {
        addDropHandler(container, tag, className, false);
    }

    /**
     * Gives the framework the names of a JAVA class to be used for the
     * drag and drop manager.
     *
     * @param container
     * @param tag
     * @param className
     *
     */

   public void addDropHandler(Frame container, String tag, String className, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addDropHandler(tag, className, appOnly);
        }
    }

/**
     * Gives the framework the names of a JAVA class to be used for Task Pad management.
     *
     * @param container
     * @param tag
     * @param className
     * @param actionList
     * @param objectType
     */
    public void addTaskPadHandler(Frame container, String tag, String className, String actionList, String objectType[])
    {
        addTaskPadHandler(container,tag,className,actionList,objectType,false);
     }


/**
     * Gives the framework the names of a JAVA class to be used for Task Pad management.
     *
     * @param container
     * @param tag
     * @param className
     * @param actionList
     * @param objectType
     */
    public void addTaskPadHandler(Frame container, String tag, String className, String actionList, String objectType[], boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addTaskPadHandler(tag, className, actionList, objectType, appOnly);
        }
    }

    /**
     * Gives the framework the names of a JAVA class to be used for the Task information manager.
     *
     * @param container
     * @param tag
     * @param className
     *
     */

    public void addTaskInformationManager(Frame container, String tag, String className)
    {
        addTaskInformationManager(container,tag,className,false);
    }

    /**
     * Gives the framework the names of a JAVA class to be used for the Task information manager.
     *
     * @param container
     * @param tag
     * @param className
     *
     */
    public void addTaskInformationManager(Frame container, String tag, String className, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
        {
            opf.addTaskInformationManager(tag, className, appOnly);
        }
    }


 /**
     * Add a helpSet to the main window.
     *
     * @param container The frame.
     * @param introName The intro name.
     * @param relativePath The relative path.
     * @param uniqueName The unique name.
     *
     */
    public void addHelpSet(Frame container, String introName, String relativePath, String uniqueName)
    {
        addHelpSet(container,introName,relativePath,uniqueName,false);
    }

  /**
     * Add a helpSet to the main window.
     *
     * @param container The frame.
     * @param introName The intro name.
     * @param relativePath The relative path.
     * @param uniqueName The unique name.
     *
     */
    public void addHelpSet(Frame container, String introName, String relativePath, String uniqueName, boolean appOnly)
    {
        OpNavFrame opf = getJavaFrame(container);
        if (opf != null)
         {
            opf.addHelpSet(introName, relativePath, uniqueName, appOnly);
         }

    }

    /**
     * Gets the visibility of the Tree Pane for this window.  Returns TRUE if Tree Pane is visible.
     *
     * @param hWnd The frame.
     */
    public boolean getTreePaneVisible(Frame hWnd)
    {
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           return opf.getTreeVisible();
       }
       return false;
    }


  /**
     * Sets the visibility of the Tree Pane for this window.
     *
     * @param hWnd The frame.
     * @param flag The flag.
     */
    public void setTreePaneVisible(Frame hWnd, boolean flag)
    {
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           opf.setTreeVisible(flag);
       }
    }

    /**
     * Gets the visibility of the Task Pad pane for this window.  Returns TRUE if Task pane is visible.
     *
     * @param hWnd The frame.
     */
    public boolean getTaskPadPaneVisible(Frame hWnd)
    {
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           return opf.getTaskPadVisible();
       }
       return false;
    }

   /**
     * Sets the visibility of the Task Pad pane for this window.
     *
     * @param hWnd The frame.
     * @param flag The flag.
     */
    public void setTaskPadPaneVisible(Frame hWnd, boolean flag)
    {
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           opf.setTaskPadVisible(flag);
       }
    }

    /**
     * Collapses the tree path of the given object.
     *
     * @param frame The frame of interest.
     * @param objectName The ObjectName of the item.
     */
    public void collapsePath(Frame frame, ObjectName objectName){
        OpNavFrame opf = getJavaFrame(frame);
       if (opf != null)
       {
           opf.collapsePath(objectName);
       }
    }

    /**
     * Expands the tree path down to the given object.
     *
     * @param frame The frame of interest.
     * @param objectName The ObjectName of the item.
     */
    public void expandPath(Frame frame, ObjectName objectName){
        OpNavFrame opf = getJavaFrame(frame);
       if (opf != null)
       {
           opf.expandPath(objectName);
       }
    }

   /**
     * Determines whether the tree path of the given object is expanded.
     *
     * @param frame The frame of interest.
     * @param objectName The ObjectName of the item.
     */
    public boolean isExpanded(Frame frame, ObjectName objectName){
       OpNavFrame opf = getJavaFrame(frame);
       if (opf != null)
       {
           return opf.isExpanded(objectName);
       }
       return false;
    }


   /**
     * Fetches the row of the object in the list, or -1.
     *
     * @param frame The frame of interest.
     * @param objectName The ObjectName of the object.
     */
    public int getListRow(Frame frame, ObjectName objectName){
        int row = -1;
        OpNavFrame opf = getJavaFrame(frame);
       if (opf != null)
       {
           row = opf.getListRow(objectName);
       }
       return row;
    }

    /**
     * Fetches the ObjectName for the object located in the list at the given row.
     *
     * @param hWnd The frame of interest.
     * @param row The row number.
     */
    public ObjectName getListObjectName(Frame hWnd, int row)
    {
        ObjectName retval = null;
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           retval = opf.getListObjectName(row);
       }
       return retval;
    }


    // Shows the window through the native framework.
    // b2plus tells whether the window listener is (re)installed.
    public void showJavaWindow(Window ww, Boolean b2plus) throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return;
        if (ww == null) return;

        Window w;
        Window ww2 = ww;
        Window ww3 = null;
        int count = 10;
        // Find the window to display from its owner
        while(true)
        {
            w = ww2;
            ww2 = w.getOwner();
            if ((w instanceof InvisibleFrame)||(w.equals(ww2))||(ww2 == null))
            {
                break;
            }
            if (count-- <= 0)
            {
                break;
            }
        }

        // Remove first so the listener is installed only once
        if(b2plus.booleanValue()==true)
        {
            try {
                    ww.removeWindowListener(m_wa);
            }catch(Exception e){}
            try {
                    ww.addWindowListener(m_wa);
            }catch(Exception e){}
        }
        if(w instanceof InvisibleFrame)
            UIServicesNative.showJavaWindow(w, b2plus.booleanValue(), true);
        else
            UIServicesNative.showJavaWindow(w, b2plus.booleanValue(), false);
        return;
        }



    static Class windowClass;
    static Class booleanClass;
    static Class objectClass;
    static Class methodClass;

    // Registers showJavaWindow with the UI framework, if it is present
    static void registerSetVisibleInterest ()
    {
      // find the method we'll be notified about
        Class[] classArray = new Class [2];
        classArray[0] = (windowClass == null) ? (windowClass = loadClass ("java.awt.Window")) : windowClass;
        classArray[1] = (booleanClass == null) ? (booleanClass = loadClass ("java.lang.Boolean")) : booleanClass;

        Method method = null;
        UIServices s = null;
        try {
                s = new UIServices ();
                method = s.getClass ().getMethod ("showJavaWindow", classArray);
            }
        catch (NoSuchMethodException nsme)
            {
            //  Simply skip the registration.
            return;
        }

        Class classObj = null;
        try {
                classObj = Class.forName ("com.ibm.as400.ui.framework.java.UIFramework");
            }
        catch (ClassNotFoundException cnfe)
            {
            return;
            }
        classArray = new Class [2];
        classArray[0] = (objectClass == null) ? (objectClass = loadClass ("java.lang.Object")) : objectClass;
        classArray[1] = (methodClass == null) ? (methodClass = loadClass ("java.lang.reflect.Method")) : methodClass;
      // Look up the static method "registerSetVisibleInterest" by reflection
      //  to avoid a static dependency on UIFramework
        Method regMethod = null;
        try {
                regMethod = classObj.getMethod ("registerSetVisibleInterest", classArray);
            }
        catch (NoSuchMethodException nsme)
            {
            return;
            }
        Object[] args = new Object[2];
        args[0] = s;
        args[1] = method;
      //  Call the static method to register our "showJavaWindow" method
        try {
                regMethod.invoke (null, args);
            }
        catch (InvocationTargetException ite)
            {
            return;
            }
        catch (IllegalAccessException iae)
            {
            return;
            }
    }




    /**
     * Returns the names of the systems in the system list kept by Navigator.
     */
    public String[] getSystemList() throws UIServicesException
    {
        return UIServicesNative.getSystemList();
     }

    /**
     * This method returns an array of integers that are the ids of the columns currently displayed in the list.
     */
     public int[] getDisplayedColumns(Frame frame, ObjectName name)
    {
        int[] retval = new int[0];
        OpNavFrame opf = getJavaFrame(frame);
       if (opf != null)
       {
           String t = "";
           try {
                    t = name.getObjectType();
               }
           catch (ObjectNameException e ){};
           retval = opf.getDisplayedColumns(t);
       }
       else System.out.println("ERROR: In UIServices.getDisplayedColumns, parameter frame is null");
       return retval;
     }

     /**
     * This method closes the window associated with the handle.
     */
     public boolean closeWindow(Frame hWnd)
    {
        boolean retval = false;
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           retval = opf.hideWindow();
       }
       return retval;
     }


     /**
     * This method will tell the framework to close the system associated with this object name.
     *
     *This method is supported on WINDOWS ONLY.
     */
     public boolean closeSystem(ObjectName name)
        throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return UIServicesNative.closeSystem(name);
     }


    /**
     * This method will tell the framework to close the open/explore window associated with this object name.
     *
     *This method is supported on WINDOWS ONLY.
     */
     public boolean closeOpenWindow(ObjectName name)
        throws UIServicesException
    {
        if (!m_windowsFrameworkAvailable) return false;
        else return UIServicesNative.closeWindow(name);
     }

      /**
     * This method will tell the framework to select objects names passed to this method.
     */

     public boolean selectObject(Frame hWnd, ObjectName[] names, int type)
    {
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           return opf.selectObject(names,type);
       }
       else System.out.println("ERROR: In UIServices.selectObject, parameter frame is null");
       return false;
     }


      /**
     * This method is used to determine which window is selected when an object is selected.  Returns 1 or 0
     * for the selected window, or -1 if the frame is unknown.
     */
     public int getSelectedWindow(Frame hWnd)
    {
        int retval = -1;
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           if (opf.getWindowSelected() == 1)
            retval = 1;
           else retval = 0;
       }
       else System.out.println("ERROR: In UIServices.getSelectedWindow, parameter frame is null");
       return retval;
     }

      /**
     * This method is used to get the current selected objects in the tree or list, depending on which window is
     * currently selected.
     */
     public ObjectName[] getSelectedObjects(Frame hWnd)
    {
        ObjectName[] retval = new ObjectName[0];
        OpNavFrame opf = getJavaFrame(hWnd);
       if (opf != null)
       {
           OpNavItem[] nodes = opf.getSelectedNodes();
           retval = new ObjectName[nodes.length];
           for(int i=0; i<nodes.length;i++)
            retval[i] = nodes[i].getObjectName();
           return retval;
       }
       else System.out.println("ERROR: In UIServices.getSelectedObjects, parameter frame is null");
       return retval;
     }


    /**
     *
     *  Refreshes the given list.
     *
     * @param hNavWnd The frame that contains the list.
     * @param listName The name of the list.
     * @param firstItem The item at the top of the display pane
     * @param totalItems The number of items that are now visible in the display pane
     */
    public void refreshList(
            Frame hNavWnd,
            String listName,
            int firstItem,
            int totalItems) throws UIServicesException

    {
        OpNavFrame opf = getJavaFrame(hNavWnd);
        if (opf != null)
        {
            opf.refreshList(listName, new int[]{firstItem, totalItems});
            return;
        }

    }


   /**
   * Returns the copyright string.
   */
     private static String getCopyright()
   {
       return "(C)Copyright Example Corp. 1999";
   }


   /*  CHANGE ALL IN-STRING TO UPPER CASE.  IT CHECKS THE FIRST CHARACTER IN
    * THE STRING AND IF IS '"' THEN NOTHING WILL BE DONE.
    * if in-string was null or "" return it as is.
    */
    public String stringToUpperCase(String inString)
    {
     String result = "";
       if (inString == null)
           return inString;
       if (inString.equals(""))
           return inString;

       char c = inString.charAt(0);
       if (c == '"')
           result = inString;
       else
           result = inString.toUpperCase(Locale.ENGLISH);
       return result;
   }


    // Loads a class by name, failing like an unresolved class literal
    // ------------------------------
    static Class loadClass (String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
