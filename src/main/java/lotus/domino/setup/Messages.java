/*
 * Supplies the setup wizard's user-facing text and dialogs and redirects its console output.
 * Strings come from one resource bundle. Dialogs are PanelManager panels over a throwaway Frame or
 * Swing option panes, with console or silent-log fallbacks chosen from the static WizardData,
 * which setWizardData must set before most methods run. bufferLogOutput and bufferSilentLog hold
 * output in memory until a path is known; logOutput, closeLog, initSilentLog and closeSilentLog
 * then copy it to a file, and printToCommandLine still reaches the real console.
 */
package lotus.domino.setup;

import com.ibm.as400.opnav.ResourceLoader;
import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.MessageBoxDialog;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class Messages
{
  private static ResourceLoader m_resourceLoader;
  /**
   * Holds the answer of the last confirm dialog. showConfirmMessage resets it to false before
   * showing the panel and returns whatever it holds once setVisible returns.
   */
  private static boolean m_confirmDialogState = false;
  private static WizardData m_databean;
  private static PrintStream m_systemOut;
  /**
   * Non-null while System.out and System.err are redirected, either into the memory buffer or into
   * the log file.
   */
  private static PrintStream m_logfileStream      = null;
  /**
   * Holds the log in memory from bufferLogOutput until it is written to a file; it is null once
   * flushed.
   */
  private static ByteArrayOutputStream m_savedLogStream   = null;
  private static String m_network                 = null;
  /**
   * Receives silent-mode messages: the memory buffer before initSilentLog, the file after. It is
   * null if bufferSilentLog never ran, and then silent messages are dropped.
   */
  private static PrintStream m_silentStream;
  private static ByteArrayOutputStream m_savedSilentStream = null;

  static
  {
    m_resourceLoader = new ResourceLoader();
    m_resourceLoader.setResourceName("lotus.domino.setup.server");
    // Captures the console stream before any redirect, so the redirect can be undone and
    // printToCommandLine can reach it.
    m_systemOut = System.out;
  }

  public static String getNetwork()
  {
    // Looked up once and then reused.
    if ( m_network == null )
      m_network = getResourceString("NETWORK");

    return m_network;
  }

  public static void setConfirmDialogState(boolean state)
  {
    m_confirmDialogState = state;
  }

  public static boolean getConfirmDialogState()
  {
    return m_confirmDialogState;
  }

  public static void setWizardData(WizardData data)
  {
     m_databean = data;
  }

  /*
   *  Method to return the JDialog that 'ultimately' owns
   *  this PanelManager object if applicable.
   */
  public static JDialog findDialogObject(java.awt.Container cont)
  {
    if ( cont == null )
      return null;

    JDialog dialogObj = null;
    Container newcont = null;

    // try to find dialog box
    while ( true )
    {
      newcont = cont.getParent();
      if (newcont == null)
      	break;

      if ( newcont instanceof JDialog )
      {
        dialogObj = ((JDialog) newcont);
        break;
      }

      if ( newcont instanceof Container )
          cont = newcont;
      else
      	break;
    }

    return dialogObj;
  }

  public static void setDialogHeight(PanelManager manager,int delta)
  {
    // change height of dialog
    if (FontDialog.hasFontChanged())
      FontDialog.setFont(manager,FontDialog.getCurFont());

    Container cont = manager.getContainer();
    JDialog dialog = findDialogObject(cont);
    if ( dialog != null )
    {
      dialog.setResizable( true );

      // The size is set by hand only on Linux: a preferred height of 400 with delta 30 gives 430.
      // Elsewhere the dialog is only made resizable and revalidated.
      if (m_databean.isLinux(false))
      {
        Dimension d = dialog.getPreferredSize();
        d.height+=delta;
        dialog.setSize(d);
      }

      dialog.validate();
    }
  }

  public JDialog getJDialogFromPanel(PanelManager manager){
    return findDialogObject(manager.getContainer());
  }

  static String getResourceString(String key)
  {
    return m_resourceLoader.getString(key);
  }

  public static String promptForDataDir(WizardData databean)
  {
     dlgChoosePartitionData mydataDir = new dlgChoosePartitionData(databean.getDataPathVector());
     DataBean[] tmpdatabeans = { mydataDir };
     mydataDir.load();

     PanelManager mngr = null;
     String launchPath = null;

     // The current launch path, remote or local, is preselected when it matches a listed data
     // directory.
     if ( m_databean.isRemoteSetup() )
       launchPath = m_databean.getRemoteLaunchPath();
     else
       launchPath = m_databean.getLaunchPath();

     ChoiceDescriptor[] choices = mydataDir.getdataDirChoices();
     int deviceCount = m_databean.getDataPathCount();

     launchPath = launchPath.trim();
     // Runs over getDataPathCount entries, so the choice array must hold at least that many.
     for ( int locI = 0; locI < deviceCount; locI++ )
     {
       String curChoice = choices[locI].getName().trim();

       // Matching ignores case on OS400 and Windows and is exact elsewhere; the first match wins.
       if(m_databean.isOS400() || m_databean.isWindows(true))
       {
         if ( curChoice.equalsIgnoreCase(launchPath) )
         {
           mydataDir.setdataDir(choices[locI]);
           break;
         }
       }
       else
       {
         if ( curChoice.equals(launchPath) )
         {
           mydataDir.setdataDir(choices[locI]);
           break;
         }
       }
     }

     Frame parent = new Frame();
     try
     {
      mngr = new PanelManager("lotus.domino.setup.server", "dlgChoosePartition", tmpdatabeans, parent);
     }
     catch ( DisplayManagerException e )
     {
     	System.out.println("Error - unable to display dlgChoosePartitionData "+e.getMessage());
		return null;
     }

     mngr.setVisible(true);
     parent.dispose();

     String newpath=null;
     // The choice is read right after setVisible returns. Null means Cancel or a panel that could
     // not be built.
     if( mydataDir.getOkPressed() )
     {
      newpath = ((ChoiceDescriptor)mydataDir.getdataDir()).getTitle();
     }

     return newpath;
  }

   public static String getRawPassword(String file)
   {
     // In silent mode nothing is asked: -1 is reported to the silent wizard and null is returned.
     if ( m_databean.isSilentMode() )
     {
       WizardManagerSilent.processPasswdError(-1);
       return null;
     }
     
     dlgPasswordData mypasswd = new dlgPasswordData();
     DataBean[] tmpdatabeans = {mypasswd};
     mypasswd.setFileName(file);
     mypasswd.load();
     PanelManager mngr = null;
     Frame tmpframe = new Frame();

     try {
       mngr = new PanelManager("lotus.domino.setup.server", "dlgPassword", tmpdatabeans, tmpframe);
     } catch ( DisplayManagerException e ) {
       System.out.println("Error - unable to display dlgPassword "+e.getMessage());
       return null;
     }

     mngr.setVisible(true);
     mngr.dispose();
     tmpframe.dispose();
     if (mypasswd.getOkPressed())
       return mypasswd.getpasswd();
     else
       return null;
   }

   public static String promptForPassword(WizardData databean, IDFileInfo info)
   {
     String passwdstr;
     int status;

     // Keeps asking until the password checks out or the user cancels. Status 1 shows the bad ID
     // file warning, and status 2 or any other nonzero value shows the invalid password warning
     // before asking again. The plain password is returned, while info keeps only the encrypted
     // copy.
     while ( true )
     {  
       passwdstr = getRawPassword(info.getFileName());
       if ( passwdstr == null )
         break;

       status = info.verifyPassword(passwdstr);
       if ( status == 1 )
       {
         Messages.showMessage("ErrorBadIDFile",null,JOptionPane.WARNING_MESSAGE);
         continue;
       }
       if ( status == 0 )
         break;

       Messages.showMessage("ErrorInvalidIDFilePassword",null,JOptionPane.WARNING_MESSAGE);
     }
     return passwdstr;
   }

   public static String insertStringVars(String s, Vector args)
   {
     // Copies the Vector into an array for MessageFormat: "Copy {0} to {1}" with elements "a" and
     // "b" gives "Copy a to b".
     Object vargs[] = new Object[args.size()];
     for ( int locI = 0; locI < args.size(); locI++ )
      vargs[locI] = args.elementAt(locI);
     return MessageFormat.format(s,vargs);
   }

  public static boolean promptForChoice(String s, Component parent, WizardData m_databean)
  {
     String dlgTitle = Messages.getResourceString("DialogLabel");
     String yesStr = Messages.getResourceString("YES");
     String noStr = Messages.getResourceString("NO");

     String remoteTitle = m_databean.getRemoteTitle();
     if ( remoteTitle != null )
       dlgTitle = remoteTitle;
     
     String optionStr[] = { yesStr, noStr };
     Object initialchoice = optionStr[0];
     int option = JOptionPane.showOptionDialog( parent, s,
                                                dlgTitle,
                                                JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.WARNING_MESSAGE,
                                                null,
                                                optionStr,
                                                initialchoice );

     // The first button (Yes) is index 0, which equals YES_OPTION. No gives 1 and closing the
     // dialog gives CLOSED_OPTION, and both return false. The m_databean parameter hides the
     // static field and supplies only the remote title.
     if ( option == JOptionPane.YES_OPTION )
      return true;
     else
      return false;
  }

  public static String promptForTextValue(String s, Component parent, String startVal)
  {
    String returnval = null;
    String dlgTitle = Messages.getResourceString("DialogLabel");

    if ( startVal == null )
      returnval = JOptionPane.showInputDialog( parent, s, dlgTitle, JOptionPane.QUESTION_MESSAGE );
    else
      returnval = (String) JOptionPane.showInputDialog( parent, s, dlgTitle, JOptionPane.QUESTION_MESSAGE, null, null, startVal );

     // An empty entry is treated the same as Cancel, so callers get null for both.
     if ( returnval != null )
     if ( returnval.equals("") )
       returnval = null;

     return returnval;
  }

   public static boolean showConfirmMessage(String str,Frame parent)
   {
     m_confirmDialogState = false;

     WizardData confirmData = new WizardData();
     confirmData.setErrorText(str);

     DataBean[] tmpdatabeans = {confirmData};
     Frame tmpframe = new Frame();
     PanelManager mngr = null;


     try
     {
     	 mngr = new PanelManager("lotus.domino.setup.server", "dlgConfirm", tmpdatabeans, tmpframe);
     }
     catch ( DisplayManagerException e )
     {
     	System.out.println("Error - unable to display confirm message dialog "+e.getMessage());
		// If the confirm panel cannot be built, the answer defaults to true.
		return true;
     }

     mngr.setTitle(Messages.getResourceString("DialogLabel"));
     mngr.setVisible(true);
     tmpframe.dispose();

     return Messages.getConfirmDialogState();
   }

   public static void displayMessage(String strMessage, String strTitle, Component parent, int type)
   {
      // Windows uses a MessageBoxDialog. Elsewhere a panel is picked from type:
      // INFORMATION_MESSAGE and WARNING_MESSAGE have their own panels, and every other type uses
      // the error panel.
      if ( m_databean.isWindows(false) )
      {
        MessageBoxDialog.showMessageDialog( parent, strMessage, strTitle, type );
      }
      else
      {
        WizardData errorData = new WizardData();
        errorData.setErrorText(strMessage);

        DataBean[] tmpdatabeans = {errorData};
        PanelManager mngr = null;
        Frame tmpframe = new Frame();

        String dialogName="dlgErrorMessage";

        if ( type == JOptionPane.INFORMATION_MESSAGE )
          dialogName="dlgInformMessage";
        else if ( type == JOptionPane.WARNING_MESSAGE )
          dialogName="dlgWarningMessage";

        try
        {
        	mngr = new PanelManager("lotus.domino.setup.server", dialogName, tmpdatabeans, tmpframe);
        }
        catch ( DisplayManagerException e )
        {
        	System.out.println("Error - unable to display error message dialog "+e.getMessage());
			return;
        }

        mngr.setTitle(strTitle);
        mngr.setVisible(true);
        tmpframe.dispose();
      }
   }

   public static void showMessage(String msgkey, Component parent, int type)
   {
     String strTitle=Messages.getResourceString("DialogLabel");
     String strMessage=Messages.getResourceString(msgkey);

     // When a server connection manager is present, the text goes only to standard output and no
     // dialog is shown.
     if ( m_databean.getServerConnectionManager() != null )
     {
		System.out.println( strMessage );
		return;
     }

     if ( m_databean.isSilentMode() )
     {
     	if ( m_silentStream != null )
        	m_silentStream.println(strMessage);
     }
     else
     {
       try
       {
         Messages.displayMessage(strMessage, strTitle, parent, type);
       }
       catch ( Error e )
       {
         System.out.println(e.getMessage());
         if ( ! m_databean.isWindows(false) )
           Messages.printToCommandLine(Messages.getResourceString("X11Error"));
         WizardManagerDomino.endWizard(-1);
       }
     }
   }

   public static void showTextMessage(String strMessage, Component parent, int type)
   {
     String strTitle=Messages.getResourceString("DialogLabel");

     // Routes messages the same way as showMessage, but takes the text directly instead of a
     // resource key.
     if ( m_databean.getServerConnectionManager() != null )
     {
		System.out.println( strMessage );
		return;
     }

     if ( m_databean.isSilentMode() )
     {
     	if ( m_silentStream != null )
        	m_silentStream.println(strMessage);
     }
     else
     {
       try
       {
         Messages.displayMessage(strMessage, strTitle, parent, type);
       }
       catch ( Error e )
       {
         System.out.println(e.getMessage());
         if ( ! m_databean.isWindows(false) )
           Messages.printToCommandLine(Messages.getResourceString("X11Error"));
         WizardManagerDomino.endWizard(-1);
       }
     }
   }

  public static void showTextMessageBox(String strMessage, Component parent, int type)
  {
     String strTitle = Messages.getResourceString("DialogLabel");
     // Has no silent, server or error handling; the dialog is always attempted.
     Messages.displayMessage(strMessage, strTitle, parent, type);
  }

   static void bufferLogOutput()
   {
     try
     {
       // Sends both System.out and System.err into memory until logOutput or closeLog writes them
       // to a file.
       m_savedLogStream = new ByteArrayOutputStream();
       m_logfileStream = new PrintStream(m_savedLogStream);
       System.setOut(m_logfileStream);
       System.setErr(m_logfileStream);
     }
     catch ( Exception e0 )
     {
       m_logfileStream = null;
       System.out.println("Error log stream failed redirect");
       System.out.println(e0.toString());
     }
   }

   static void logOutput(String pathname )
   {
     FileOutputStream out=null;

     // Goes to the real console, since output is still redirected at this point.
     Messages.printToCommandLine("*Warning all runtime debug info will be logged to "+pathname);

     File f = new File(pathname);

     try
     {
       out = new FileOutputStream(f);
       // Copies everything buffered so far into the file and keeps streaming both outputs there.
       // If bufferLogOutput never ran, the null buffer throws here and the catch restores the
       // original console.
       m_savedLogStream.writeTo(out);
       m_savedLogStream.close();
       m_savedLogStream = null;
       m_logfileStream = new PrintStream(out);
       System.setOut(m_logfileStream);
       System.setErr(m_logfileStream);
     }
     catch ( Exception e0 )
     {
       m_logfileStream = null;
       System.setOut(m_systemOut);
       System.setErr(m_systemOut);
       System.out.println("Error log file failed redirect");
       System.out.println(e0.toString());
     }
   }

   static void closeLog(String pathname )
   {
     FileOutputStream out=null;

     // Does nothing when logOutput has already moved the log to a file.
     if ( m_savedLogStream != null ) {
       Messages.printToCommandLine("*Warning all runtime debug info will be logged to "+pathname);

       File f = new File(pathname);

       try {
         out = new FileOutputStream(f);
         m_savedLogStream.writeTo(out);
         m_savedLogStream.close();
         m_savedLogStream = null;
         out.close();
       }
       catch ( Exception e0 )
       {
         m_logfileStream = null;
         System.out.println("Error log file failed flushing");
         System.out.println(e0.toString());
       }
     }
   }


   static void bufferSilentLog()
   {
     try
     {
       m_savedSilentStream = new ByteArrayOutputStream();
       m_silentStream = new PrintStream(m_savedSilentStream);
     }
     catch ( Exception e0 )
     {
       System.out.println("*Error - silent stream buffer failed");
       System.out.println(e0.toString());
     }
   }

   static void initSilentLog(String pathname)
   {
     FileOutputStream out=null;
     System.out.println("Silent error log is "+pathname);
     Messages.printToCommandLine("All runtime errors will be logged to "+pathname);

     File f = new File(pathname);

     try
     {
       out = new FileOutputStream(f);
       PrintStream newStream = new PrintStream(out);
       // Writes the buffered silent messages into the new file first, then makes the file the
       // target for later messages.
       m_savedSilentStream.writeTo(newStream);
       m_savedSilentStream.close();
       m_savedSilentStream = null;
       m_silentStream = newStream;
     }
     catch ( Exception e0 )
     {
       System.out.println("*Error - failed to create silent error log");
       System.out.println(e0.toString());
     }
   }

   static void closeSilentLog(String pathname )
   {
     System.out.println("Close silent log");
     // Flushes a buffer still held in memory to pathname before closing whichever stream is
     // current.
     if ( m_savedSilentStream != null )
       initSilentLog(pathname);

     if ( m_silentStream != null )
       m_silentStream.close();
   }

  static void printToCommandLine(String msg)
  {
    // make sure if we're redirecting that this stuff goes to commandline
    if ( m_logfileStream != null )
    {
      System.setOut(m_systemOut);
      System.out.println(msg);
      System.setOut(m_logfileStream);
    }
    else
      System.out.println(msg);
  }
}
