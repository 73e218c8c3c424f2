/*
 * Drives the setup wizard without a GUI. The constructor checks that a server is installed, starts
 * the wizard, loads the play file into a WizardData in silent mode, fills its gaps from the
 * currently loaded data and installs it as the shared data through DominoConstants. runWizard then
 * reads passwords from the optional password file, verifies ID files for a first server or adjusts
 * the dial-up setting for an additional server, and asks the state machine for page after page
 * until it returns page 19. A failed check here calls endWizard(-1).
 */
package lotus.domino.setup;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

// Runs the setup wizard without a GUI, using the values of a play file
// and the passwords of an optional password file.
//
public class WizardManagerSilent
{
    private WizardData m_databean;
    private String m_playFile;
    private String m_passwdFile;
    /**
     * Passwords default to an empty string, which stays when there is no password file or no
     * matching line.
     */
    private String m_serverPasswd = "";
    private String m_certPasswd = "";
    private String m_oucertPasswd = "";
    private String m_adminPasswd = "";
    /**
     * Static so getAddServerPasswd can hand it out without an instance; the latest password-file
     * read sets it.
     */
    private static String m_addServerPasswd = "";
    /**
     * Prefixes are matched anywhere in a line, not only at its start.
     */
    private final String SERVER_PASSWD = "Server=";
    private final String ADD_SERVER_PASSWD = "AddServer=";
    private final String CERT_PASSWD = "Certifier=";
    private final String OUCERT_PASSWD = "OUCertifier=";
    private final String ADMIN_PASSWD = "Administrator=";

    public static void processPasswdError(int status)
    {
         // Status 0 shows nothing, 1 reports a bad ID file, and every other value reports an
         // invalid password.
         if (status == 1)
            Messages.showMessage("ErrorBadIDFile", null, JOptionPane.ERROR_MESSAGE);

         else if (status != 0)
            Messages.showMessage("ErrorInvalidIDFilePassword", null, JOptionPane.ERROR_MESSAGE);
    }

    public static String getAddServerPasswd()
    {
       return m_addServerPasswd;
    }

    public WizardManagerSilent(String playFile, String passwdFile)
    {
        m_playFile = playFile;
        m_passwdFile = passwdFile;

        m_databean = DominoConstants.getWizardData();

        System.out.println("WizardManager: Testing if DominoServer is installed");
        if (!isDominoServerInstalled())
        {
           Messages.showMessage("ErrorServerNotInstalled", null, JOptionPane.ERROR_MESSAGE);
           WizardManagerDomino.endWizard(-1);
        }

        WizardManagerDomino.startWizard();

        // Load play file into new droplet
        DominoProfile prof = new DominoProfile(m_playFile);
        // On a failed load the play file path is inserted into the error text before the wizard is
        // ended.
        if (!prof.load())
        {
           String msg = Messages.getResourceString("ErrorFilePermission");
           Vector vars = new Vector();
           vars.addElement(m_playFile);
           msg = Messages.insertStringVars(msg, vars);
           Messages.showTextMessage(msg, null, JOptionPane.ERROR_MESSAGE);
           WizardManagerDomino.endWizard(-1);
        }

        WizardData playData = prof.getWizardData();
        // The current data must be loaded before setDefaultWizardData reads it; only then is the
        // play data made the shared data.
        playData.setMode(WizardData.SILENT_MODE);

        // Load current data
        m_databean.load();

        // Set default values using current data
        playData.setDefaultWizardData(m_databean);

        m_databean = playData;

        DominoConstants.setWizardData(m_databean);

        // Use the given host name unless it is the default marker
        if ((m_databean.getlblHostNameValue() != null) &&
            (m_databean.getlblHostNameValue().length() > 0) &&
            (!m_databean.getlblHostNameValue().equals("*default")))
           m_databean.getNetworkConfig().setFullyQualifiedServerName(m_databean.getlblHostNameValue());

       if (m_databean.isOS400())
          m_databean.initTimeZoneInfo();
    }

    // Reads the passwords, verifies the play file settings and then steps
    // through the wizard pages until the finish page is reached.
    public void runWizard()
    {
       System.out.println("RunWizard - silent");

       System.out.println("WizardManager: Creating state machine");
       // Built after the constructor swapped in the play data, so the state machine works on the
       // silent-mode values.
       WizardStateMachineDomino wsm = new WizardStateMachineDomino(m_databean);

       // Passwords must be read before the ID checks below verify them.
       readPasswdFile();
       boolean abortWizard;

       int currentPage = 0;

       // server, certifier, org unit certifier and admin ids are verified
       // before the pages are run
       if (m_databean.getFirst_radio().equals("radFirstServer"))
          abortWizard = initFirstServer();
       else
          abortWizard = initAddServer();

       if (abortWizard)
          WizardManagerDomino.endWizard(-1);

       boolean done = false;
       // Each getNextPage call derives the next index from the current one, and the loop exits
       // only when it returns 19.
       while (!done)
       {
          currentPage = wsm.getNextPage(currentPage);
	  
          // page index 19 is the finish page
          if ((currentPage == 19))
          {
             done = true;
          }
       }
       System.out.println("RunWizard: silent wizard has ended");
    }

    // Checked early in the constructor so that a missing server is
    // reported before the wizard starts.
    private boolean isDominoServerInstalled()
    {
       boolean installed = false;

       // Three tests in order: the static check when isOS400 is true, a non-null client connection
       // manager, and otherwise whether a DominoServer can be built.
       if (m_databean.isOS400())
          installed = DominoServerOS400.isServerInstalled();
       else if (m_databean.getClientConnectionManager() != null)
          installed = true;
       else
       {
          try
          {
              new DominoServer(m_databean);
              installed = true;
          }
          catch (java.lang.NoClassDefFoundError e)
          {
             // NoClassDefFoundError means a class that DominoServer needs could not be loaded.
             Messages.showMessage("ErrorNoNotesJar", null, JOptionPane.ERROR_MESSAGE);
             installed = false;
          }
       }
       return installed;
    }

    private void readPasswdFile()
    {
      // A null path skips reading, leaving every password empty.
      if (m_passwdFile != null)
      {
          BufferedReader dataIn = null;
          try
          {
             dataIn = new BufferedReader(new FileReader(m_passwdFile));
          }
          catch(FileNotFoundException e)
          {
             System.out.println("Unable to find passwd file " + m_passwdFile);
             return;
          }

          String line;

          try
          {
             while ( (line = dataIn.readLine()) != null )
             {
                 // Order matters because "AddServer=" contains "Server=" and "OUCertifier="
                 // contains "Certifier="; the value is everything after the first "=", so
                 // "Server=a=b" gives "a=b".
                 if (line.indexOf(ADD_SERVER_PASSWD) > -1)
                    m_addServerPasswd = line.substring(line.indexOf("=") + 1);
                 else if (line.indexOf(SERVER_PASSWD) > -1)
                    m_serverPasswd = line.substring(line.indexOf("=") + 1);
                 else if (line.indexOf(OUCERT_PASSWD) > -1)
                    m_oucertPasswd = line.substring(line.indexOf("=") + 1);
                 else if (line.indexOf(CERT_PASSWD) > -1)
                    m_certPasswd = line.substring(line.indexOf("=") + 1);
                 else if (line.indexOf(ADMIN_PASSWD) > -1)
                    m_adminPasswd = line.substring(line.indexOf("=") + 1);
             }
          }
          catch (IOException ioexcep)
          {
             System.out.println("Unable to read passwd file " + m_passwdFile);
          }
          finally
          {
             try
             {
                // Closing runs in finally, and a failure to close is ignored.
                dataIn.close();
             }
             catch (IOException closeexcep)
             {
             }
          }
      }
    }

    // Returns true if Setup should abort for any reason
    private boolean initFirstServer()
    {
       boolean abort = false;

       IDFileInfo idInfo;
       boolean retVal;
       int verify;
       // Default ID file names are built from this directory, e.g. the data path plus separator
       // plus "server.id".
       String path = m_databean.getDefaultDataPath() + m_databean.getFileSeparator(true);
       String id_name;

       // Each of the four ID blocks follows the same steps: default the name, report a missing
       // file but continue, read and store the ID info, copy names only if the read succeeded,
       // then verify the password; every enabled block runs, so several failures are each
       // reported.
       if (m_databean.ischkServerIDFile())
       {
          id_name = m_databean.getlblServerIDFile();
          if ((id_name == null) || id_name.equals(""))
             id_name = path + "server.id";
          if (!m_databean.fileExists(id_name))
          {
              Messages.showMessage("ErrorBadIDFile", null, JOptionPane.ERROR_MESSAGE);
              Messages.showTextMessage(id_name, null, JOptionPane.ERROR_MESSAGE);
          }
          idInfo = new IDFileInfo(id_name, m_databean);
          retVal = idInfo.readIDFile();
          m_databean.setServerIDFileInfo(idInfo);
          m_databean.setlblServerIDFile(id_name);
          if (retVal == true)
             m_databean.settxtServerName(idInfo.getCommonName());

          verify = idInfo.verifyPassword(m_serverPasswd);
          if (verify != 0)
          {
             processPasswdError(verify);
             abort = true;
          }
       }

       if (m_databean.ischkCertIDFile())
       {
          id_name = m_databean.getOrganizationIDFile();
          if ((id_name == null) || id_name.equals(""))
             id_name = path + "cert.id";
          if (!m_databean.fileExists(id_name))
          {
              Messages.showMessage("ErrorBadIDFile", null, JOptionPane.ERROR_MESSAGE);
              Messages.showTextMessage(id_name, null, JOptionPane.ERROR_MESSAGE);
          }
          idInfo = new IDFileInfo(id_name, m_databean);
          retVal = idInfo.readIDFile();
          m_databean.setCertIDFileInfo(idInfo);
          m_databean.setOrganizationIDFile(id_name);
          if (retVal == true)
             m_databean.setOrganizationName(idInfo.getOrgName());

          verify = idInfo.verifyPassword(m_certPasswd);
          if (verify != 0)
          {
             processPasswdError(verify);
             abort = true;
          }
       }

       if (m_databean.ischkOUCertIDFile())
       {
          id_name = m_databean.getOrgUnitCertIDFile();
          if ((id_name == null) || id_name.equals(""))
             id_name = path + "oucert.id";
          if (!m_databean.fileExists(id_name))
          {
              Messages.showMessage("ErrorBadIDFile", null, JOptionPane.ERROR_MESSAGE);
              Messages.showTextMessage(id_name, null, JOptionPane.ERROR_MESSAGE);
          }
          idInfo = new IDFileInfo(id_name, m_databean);
          retVal = idInfo.readIDFile();
          m_databean.setOUCertIDFileInfo(idInfo);
          m_databean.setOrgUnitCertIDFile(id_name);
          if (retVal == true)
             m_databean.setOrgUnitName(idInfo.getOrgUnitName());

          verify = idInfo.verifyPassword(m_oucertPasswd);
          if (verify != 0)
          {
             processPasswdError(verify);
             abort = true;
          }
       }

       if (m_databean.ischkUseExistingAdminIDFile())
       {
          id_name = m_databean.getAdminIDFile();
          if ((id_name == null) || id_name.equals(""))
             id_name = path + "user.id";
          if (!m_databean.fileExists(id_name))
          {
              Messages.showMessage("ErrorBadIDFile", null, JOptionPane.ERROR_MESSAGE);
              Messages.showTextMessage(id_name, null, JOptionPane.ERROR_MESSAGE);
          }
          idInfo = new IDFileInfo(id_name, m_databean);
          retVal = idInfo.readIDFile();
          m_databean.setAdminIDFileInfo(idInfo);
          m_databean.setAdminIDFile(id_name);
          if (retVal == true)
          {
             m_databean.setfirstName(idInfo.getFirstName());
             m_databean.setmiddleName(idInfo.getMiddleName());
             m_databean.setlastName(idInfo.getLastName());
             m_databean.setAdminIDFileCommonName(idInfo.getCommonName());
          }
          verify = idInfo.verifyPassword(m_adminPasswd);
          if (verify != 0)
          {
             processPasswdError(verify);
             abort = true;
          }
       }

       // Overwrites the host-name value even when it came from the play file: a "TCP/IP"
       // suggestion, isOS400 or recording mode takes the configured server name, and otherwise it
       // becomes a single space.
       String portSuggestion = pnlServerNetworks.getPortSuggestion();
       m_databean.setlblPortSuggestion(portSuggestion);
       int position = portSuggestion.indexOf("TCP/IP");
       boolean showNetworks = false;
       // Set default value for show selectNetworks dialog.
       String hostName = " ";
       if ((position > -1) || m_databean.isOS400() || m_databean.isRecordingMode())
       {
          hostName = m_databean.getNetworkConfig().getFullyQualifiedServerName();
          showNetworks = true;
       }
       m_databean.setlblHostNameValue(hostName);

       return abort;
    }
		
    // Returns true if Setup should abort for any reason
    private boolean initAddServer()
    {
       // Returns false in every case, so the additional-server path never aborts here.
       boolean abort = false;
       // Remote setup won't allow dial-up
       if ((m_databean.isuseDialupConnection()) &&
           ((m_databean.getServerPlatform() != 1) ||
            (m_databean.isRemoteSetup())))
       {
           m_databean.setuseDialupConnection(false);
           String msg = "Modem not valid for this configuration. Setting was disabled.";
           Messages.showTextMessage(msg, null, JOptionPane.ERROR_MESSAGE);
       }

       return abort;
    }
}
