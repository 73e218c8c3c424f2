/*
 * Runs the Domino installer and then the setup wizard when started from OpNav. The three static
 * setters record the install choice, the CD source and the PC drive, and each also sets m_notV5R1.
 * That flag makes the five-argument launchWizardManager pass the recorded values to the
 * six-argument overload; without it, fixed values are used. Both paths hand the frame and manager
 * to WizardManagerDomino, dispose the manager, run launchInstallShield to completion and only then
 * start the wizard through mainJNI. launchInstallShield writes a batch file, runs it through cmd,
 * waits for it and deletes it, and puts user.dir back on every return after it changes it.
 */
package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.opnav.ezcore.EZNativeInterface;
import com.ibm.as400.opnav.wzd.EZDomCD;
import com.ibm.as400.opnav.wzd.EZDomInterface;
import com.ibm.as400.opnav.wzd.EZDomLog;
import com.ibm.as400.ui.framework.java.WizardManager;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

/**
 * Entry point for the Domino setup when being called from OpNav.
 *  Launches the InstallShield installer (SETUP.JAR) through a batch file
 *  and then starts the setup wizard.
 */
public class EZDomSecondHalf implements EZDomInterface
{
  /**
   * Relative name, so it resolves against the working directory both when written and when
   * deleted; the exec call spells the same name literally, so the two must stay in step.
   */
  public final static String START_ISMP_BATCH = "SDMISMP.BAT";

  private static boolean  m_fromWzd;
  private static boolean  m_cdLocation;
  private static String   m_pcDrive;
  /**
   * Starts false; only the three setters set it true, and nothing sets it back.
   */
  private static boolean  m_notV5R1;

  /**
   * Set Install/Configure selection
   */
  public static void setFromWzd(boolean install)
  {
    m_fromWzd = install;
    // Any one setter marks all three values as supplied, so fields not set keep their defaults
    // (false, false, null).
    m_notV5R1 = true;
  }
  /**
   * Source of CD (OS400 Vs PC)
   */
  public static void setCDLocation(boolean b)
  {
    m_cdLocation = b;
    m_notV5R1 = true;
  }
  /**
   * PC drive to use if install is being done from a PC driven drive
   */
  public static void setPCDriven(String b)
  {
    m_pcDrive = b;
    m_notV5R1 = true;
  }

  public static void launchInstallShield(AS400 as400, boolean fromWzd, boolean cdLocation, String pcDrive)
  {
    System.out.println("EZDomSecondHalf::launchInstallShield");
    DominoConstants.getWizardData(); // sets the wizard data the messages below need; the wizard's main reuses it
      String as400Name = as400.getSystemName();
      String userId    = as400.getUserId();
      String spce     = " ";
      String setupPath;
      try
      {
        EZNativeInterface ezNat = new EZNativeInterface();
		// A failure here returns before user.dir has been changed, so this path has nothing to
		// restore.
		setupPath = ezNat.getCommonWritablePath("EZProd"+File.separator+"Domino");
      }
      catch(Exception e)
      {
        System.out.println("Error - can't find the path where SETUP.JAR is installed, so install failed");
        Messages.showMessage("ErrorNoInstaller", null, JOptionPane.ERROR_MESSAGE);
        return;
      }
      int quote = 34;	// double quote
      String startServer = " run -os400 ";
      String currentDir = System.getProperty("user.dir");
      // user.dir is changed here, and each later exit path restores the saved currentDir.
      System.setProperty("user.dir", System.getProperty("java.home"));
      String InstallPath           = System.getProperty("java.home") + "\\bin\\";
      String ClassPath           = setupPath+"\\SETUP.JAR";
      // Character 34 puts double quotes around the jar path so spaces in it survive, e.g. java -cp
      // "<setupPath>\SETUP.JAR" run -os400 SYS1 USER1.
      String command = "java -cp "+(char)quote+ClassPath+(char)quote+startServer+as400Name+spce+userId;

      // see if we even have the installer
      File sF = new File(ClassPath);
      if(!sF.exists())
      {
        System.out.println("Error - can't find the path where SETUP.JAR is installed, so install failed");
        Messages.showMessage("ErrorNoInstaller", null, JOptionPane.ERROR_MESSAGE);
        System.setProperty("user.dir", currentDir);
        return;
      }

      // When install is not requested, the method returns only after the SETUP.JAR check; the
      // caller then goes on to start the wizard.
      if (!fromWzd)
      {
        System.setProperty("user.dir", currentDir);
        return;//just return if not 'install'
      }
      String fromCD = " -drive ";
      // Examples: a PC-driven CD with pcDrive "E:" gives " -drive E:OS400", a null pcDrive gives "
      // -drive 0", and a CD on the system gives " -drive QOPT".
      if (cdLocation)
      {
              if(pcDrive == null){
                      fromCD = fromCD + "0";
              } else {
                      fromCD = fromCD + pcDrive;
                      fromCD = fromCD + "OS400";
              }
      }
      else
      {
              fromCD = fromCD + "QOPT";
      }

      String batchCommand = command + fromCD;
      try
      {
        // create batch file with command
        PrintWriter  pOutFile = new PrintWriter(new FileWriter(START_ISMP_BATCH),true);
        // The batch first switches to the Java bin directory, so the plain "java" in the next line
        // is run from there.
        pOutFile.println("CD /D "+InstallPath);
        pOutFile.println(batchCommand);
        pOutFile.close();
      }
      catch(Exception e)
      {
        System.out.println("Error - can't start installshield file create error");
        Messages.showMessage("ErrorInstallFileCreateError", null, JOptionPane.ERROR_MESSAGE);
        System.setProperty("user.dir", currentDir);
        return;
      }
    try
    {
      // launch installer
      //
      // The OpNavWizardManager is ended before launching the installer,
      // and a simple dialog tells the user to wait until installation is done.
      //

      WizardManagerDomino.endOpNavWizardManager();
      // The OpNav wizard manager is ended before the installer starts, and the wait dialog stays
      // up until hideDialog below.
      WizardManagerDomino.showDialog(Messages.getResourceString("InstallMessage"), Messages.getResourceString("InstallWaitMessage"));


      Process p = Runtime.getRuntime().exec("cmd /c SDMISMP.BAT");

      // Both output streams are drained on their own threads so the child cannot stall on a full
      // pipe while waitFor blocks.
      Thread g1 = new StreamGobbler(p.getErrorStream(), "ERR");
      Thread g2 = new StreamGobbler(p.getInputStream(), "OUT");
      //Start the gobbler threads.
      g1.start();
      g2.start();

      // register the running ISMP installer process
      WizardManagerDomino.setISMPProcess(p);
      // Blocks until the installer exits; the exit value is only logged, and a non-zero value
      // still takes the normal path.
      int i = p.waitFor();
      System.out.println("InstallShield installer ExitValue: " + i);

      // Now we need to delete the Installer batch file here.  Once the
      // installer has run, this batch is no longer needed
      File f = new File(START_ISMP_BATCH) ;
      if (f.exists())
         f.delete() ;


      WizardManagerDomino.hideDialog();
      // The loading dialog is left showing while the caller goes on to mainJNI.
      WizardManagerDomino.showDialog(Messages.getResourceString("DialogLabel"), Messages.getResourceString("LoadingMessage"));
      System.setProperty("user.dir", currentDir);
    }
    catch(Exception e)
    {
      System.out.println("Error - can't start installshield");
      Messages.showMessage("ErrorInstallStartException", null, JOptionPane.ERROR_MESSAGE);
      System.setProperty("user.dir", currentDir);
      return;
    }
  }


  public void launchWizardManager(Frame frame, AS400 as400,
                                WizardManager manager,
                                boolean                 fromWzd,
                                boolean                 cdLocation,
                                String                  pcDrive)
  {
    String displ = "launchWizardManager\n";
    displ += "\nrunInstaller= " + fromWzd + "\n";
    displ += " cdLocation=" + cdLocation + "\n";
    displ += " pcDrive=" + pcDrive;
    System.out.println("EZDomSecondHalf::launchWizardManager: " +
                       "Creating WizardManager for second half");
    WizardManagerDomino.setStartedFromOpNav(true);
    WizardManagerDomino.setOwningFrame(frame);
    WizardManagerDomino.setOpNavWizardManager(manager);
    String system = as400.getSystemName();
    // The manager is disposed before the installer runs; the same object was registered with
    // WizardManagerDomino just above.
    manager.dispose();
    launchInstallShield(as400, fromWzd, cdLocation, pcDrive);
    NetworkConfigOS400.setSystem(as400);
    String startArgs = "-nosplash -os400 " + system;
    // Called only after launchInstallShield has returned, so the wizard starts after the installer
    // process has ended or an error dialog has been shown.
    WizardManagerDomino.mainJNI(startArgs);
  }

  /**
   * Starts the wizard with just "-os400" and no system name, and does not run the installer.
   */
  public void launchSetupWizard(Frame frame, AS400 as400)
  {
    System.out.println("EZDomSecondHalf::launchSetupWizard");
    WizardManagerDomino.setOwningFrame(frame);
    WizardManagerDomino.mainJNI("-os400");
  }

  public void launchWizardManager(Frame frame, AS400 as, EZDomLog log, EZDomCD cd, WizardManager manager)
  {
    // When no setter has been called, the else branch repeats the same steps with install on and
    // the CD on the system.
    if (m_notV5R1)
      launchWizardManager(frame,as,manager, m_fromWzd, m_cdLocation, m_pcDrive);
    else
    {
      System.out.println("EZDomSecondHalf::launchWizardManager: "+
        "Creating WizardManager for second half from V5R2");
              WizardManagerDomino.setStartedFromOpNav(true);
      WizardManagerDomino.setOwningFrame(frame);
      WizardManagerDomino.setOpNavWizardManager(manager);
      String system = as.getSystemName();
      manager.dispose();
      // With cdLocation false the pcDrive value " " is never read, so the drive argument is always
      // QOPT.
      launchInstallShield(as,true,false," ");
      NetworkConfigOS400.setSystem(as);
      String startArgs = "-nosplash -os400 " + system;
      WizardManagerDomino.mainJNI(startArgs);
    }

	}
}
