package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;

/**
 * Gives access to the Windows Help Engine.
 **/

public class WindowsServices {

  static
  {
         try 
           {
				String pathName = Monitor.getInstallPath();

               if (pathName == null)
               {
                   String libName = "cwbunjas";
                   System.out.println("System.loadLibrary: " + libName);
                   System.loadLibrary(libName);
               }
               else
               {
                   String libName = pathName + "cwbunjas.dll";
                   System.load(libName);
               }
      }
      catch (UnsatisfiedLinkError e) {
		Trace.log(Trace.ERROR, "WindowsServices cannot load cwbunjas", e);
      }
      catch (Exception e) {
		Trace.log(Trace.ERROR, "WindowsServices cannot load cwbunjas", e);
      } 

  }

  public static final int HELP_CONTEXT    = 0x0001;  // Display topic in ulTopic
  public static final int HELP_CONTEXTPOPUP       = 0x0008;  // Display topic in ulTopic
  public static final int HELP_KEY              = 0x101;  // Display topic for keyword in offabData
	/**
   * Calls the Windows <code>WinHelp()</code> method. Use to activate the WinHelp program and request help.
   * @param file The file containing the help collection.
   * @param command The help command to execute.
   * @param data Additional data required by some commands.
   * @return <i>true</i> if successful; <i>false</i> otherwise.
   */
  public static native boolean winHelp( String file, int command, String data );

  public static native boolean winHelp( String file, int command, int data );

  private WindowsServices()
  {

  }

} // WindowsServices
