/*
 * Static bridge to the native library jsetdom, loaded once during class initialization; if the
 * library cannot be loaded, that initialization fails. Thin wrappers supply the mode argument for
 * the log-file call and wrap the port and modem queries in exception handling. The ID-file helpers
 * call through DominoConstants.getDominoAPI() instead of calling the native methods declared here.
 */
package lotus.domino.setup;

public class dominojni {
 
  static
  {
    System.loadLibrary ("jsetdom");
  }

  public static native int setup (String command, int portInfo);
  public static native int getKnownNetworkPorts ();
  public static native int getModemList ();
  public static native boolean isIISInstalled();
  public static native int initLogFilePath(String fname,int fsync);
  public static native int getDataDirectories(String obj_dir);
  public static native String getCurrentDirectory();
  public static native int setCurrentDirectory(String obj_dir);
  public static native String getCurrentEnv(String EnvName);
  public static native int setCurrentEnv(String EnvName,String EnvValue);
  public static native int cleanupCurrentEnv();
  public static native int getInfoFromIDFile(String IDfile, IDFileInfo IDFinfo);
  public static native int verifyIDFilePassword(String IDfile, String Password);

  /**
   * The three log wrappers differ only in the second argument: 2 with a file name here, 1 with an
   * empty name for buffering, and 3 with a name for freeing.
   */
  public static int initLogFile(String fname)
  {
	 	return initLogFilePath(fname,2);
  }

  public static int bufferLogFile()
  {
	 	return initLogFilePath("",1);
  }

  public static int freeLogFile(String fname)
  {
	 	return initLogFilePath(fname,3);
  }

  // returns -1 when the ports are not queried or the native call fails
  public static int initNetworkPorts()
  {
    int rc = -1;
    WizardData wd = DominoConstants.getWizardData();

    // In remote or recording mode the native query is never called and -1 is returned.
    if (wd.isRemoteSetup() || wd.isRecordingMode())
    {
      System.out.println("initNetworkPorts - skipping init in remote/recording modes");
      return rc;
    }
    try
    {
      // Only Exceptions are caught; an UnsatisfiedLinkError from the native call is an Error and
      // passes through.
      rc = getKnownNetworkPorts();
    }
    catch (Exception e)
    {
      System.out.println("Error initNetworkPorts() exception");
      e.printStackTrace();
      rc = -1;
    }
	  return rc;
  }

	 public static int initModems()
	 {
	 	int rc = -1;
		try
		{
			rc = getModemList();
		}
		catch (Exception e)
		{
			System.out.println("Error initModems() exception");
			e.printStackTrace();
      rc = -1;
		}
		return rc;
  }

  /**
   * Logs the file name, then asks the API object from DominoConstants to fill IDFinfo and return a
   * code. The initial -1 is always replaced by that code.
   */
  public static int getIDFileInfo(IDFileInfo IDFinfo) {
    int rc = -1;
    String id_file = IDFinfo.getFileName();
    System.out.println("calling dominojni.getInfoFromIDFile() with "+id_file);
    rc = DominoConstants.getDominoAPI().getInfoFromIDFile(id_file, IDFinfo);

    return rc;

  }

  /**
   * Only the file name is logged before the call goes to the same API object.
   */
  public static int verifyIDFilePasswd(String id_file, String passwd) {
    int rc = -1;
    System.out.println("calling dominojni.verifyIDFilePassword() for "+id_file);
    rc = DominoConstants.getDominoAPI().verifyIDFilePassword(id_file, passwd);

    return rc;

  }

  /**
   * Always true. Reaching this method means class initialization, and with it the library load,
   * has already succeeded.
   */
  public static boolean canLoadJNIInterface()
  {
    return true;
  }
}
