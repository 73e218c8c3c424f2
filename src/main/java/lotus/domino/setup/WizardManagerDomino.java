package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.framework.java.UIFramework;
import com.ibm.as400.ui.framework.java.WizardManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class WizardManagerDomino
{
	private static Frame m_owningFrame;
	private static WizardManager m_opnavWM;
	static boolean m_opnavWmClosed=false;
	static Process m_ismp;
	static WizardModelessDialog m_dialog;
	static boolean m_startedFromOpNav;
	static String m_path;
	static WizardModelessDialog m_listenDialog;
	private static WizardData m_databean;
	private static WizardManager m_wm;
	private static String m_serverName;

	static void setStartedFromOpNav(boolean startedFromOpNav) {m_startedFromOpNav=startedFromOpNav;}
	static boolean isStartedFromOpNav() {return m_startedFromOpNav;}

	static void setISMPProcess(Process p) {m_ismp=p;}
	static int waitForISMP()
	{
		int rc=0;
		if (m_ismp == null)
			return rc;
		try {
			rc = m_ismp.waitFor();
		}
		catch(Exception e)
		{
			System.out.println("*Error waitFor failed!");
			rc=-1;
		}

		// turn off splash screen
		hideDialog();
		return rc;
	}

	static void hideSplashScreen()
	{
		// turn off splash screen
		hideDialog();

		// turn off GIF window
		GifWindow.hideGifFile();
	}
	static void showSplashScreen()
	{
		try
		{
			// turn on GIF window
			WizardManagerDomino w=new WizardManagerDomino();
			java.net.URL url=null;
			Image img = new ImageIcon(w.getClass().getResource("splash.gif")).getImage();
			GifWindow.showGifFile(img,394,567);
		}
		catch (Error e)
		{
			// this most likely will be a java.lang.UnsatisfiedLinkError
			// because of a missing x11 on a UNIX system
			System.out.println(e.getMessage());
			if (! m_databean.isWindows(false))
				Messages.printToCommandLine(Messages.getResourceString("X11Error"));
			endWizard(-1);
		}
	}

	static boolean isJNIAvailable() {return m_jniFound;}
	static boolean displayProgressBar() {return m_displayProgressBar;}
	static void startWizard() {
		if (m_remote || m_os400 || m_recording) return;
		if (!DominoConstants.getDominoAPI().initNotes()) {
			Messages.showMessage("ErrorServerNotInstalled",null,JOptionPane.ERROR_MESSAGE);
			m_remote=true;
			endWizard(-1);
		}
	}
	static void endWizard(int rc)
	{
		System.out.println("endWizard");

		if (!m_remote && !m_os400 && !m_kill && !m_help && !m_recording) {
			dominojni.cleanupCurrentEnv();
			DominoAPIThread api = DominoConstants.getDominoAPI();
			api.endNotes();
			api.term();
		}

		if (! m_debug)
			termLog();

		// Tell the remote client we are done
		endListener();

		// normal silent mode will always exit the vm
		// opnav will call dispose on the opnav wizard and clear the data and window frames
		if (m_silent)
			Messages.closeSilentLog(DominoConstants.getWritableDirectory()+System.getProperty("file.separator")+"errorlog.txt");

		if (isStartedFromOpNav())
		{
			if (m_wm != null)
              m_wm.dispose();
        	Frame f = getOwningFrame();
        	if (f != null)
        		f.dispose();
		}
		else System.exit(rc);
	}

	static void setVisibleOpNavWizardManager(boolean value)
	{
		// don't display the opnav wizard in the cleanup phase
		if (m_opnavWmClosed) return;

		getOpNavWizardManager().setVisible(value);

	}
	static void endOpNavWizardManager()
	{
		if (m_opnavWmClosed)
			return;		// already called by normal exit path
		m_opnavWmClosed=true;

		// close the opnav wizard manager
		WizardManager wm=getOpNavWizardManager();
		if (wm != null)
			wm.dispose();



	}
	static void setOpNavWizardManager(WizardManager wm) {m_opnavWM=wm;}
	static WizardManager getOpNavWizardManager() {return m_opnavWM;}


	static void setOwningFrame(Frame frame) {m_owningFrame=frame;}
	static Frame getOwningFrame() {return m_owningFrame;}

	private static int m_mode=WizardData.INTERACTIVE_MODE;
	private static boolean m_showSplash=true;
	private static boolean m_useMetalLook=false;
	private static boolean m_promptForServer=false;
	private static boolean m_ping=false;
	private static boolean m_listen=false;
	private static boolean m_help=false;
	private static boolean m_kill=false;
	private static ClientConnectionManager m_ccm;
	private static int m_portNumber=Integer.valueOf("8585").intValue();
	private static boolean m_dataPathError=false;
	private static String m_dataPathErrorValue;
	private static boolean m_remoteINI=false;
	private static String m_dataPath;

	// log file info
	private static String m_logFile;
    private static boolean m_debug=false;
	private static boolean m_playback=false;
	private static boolean m_recording=false;
	private static boolean m_os400=false;
	private static boolean m_remote=false;
	private static boolean m_jniFound=true;
	private static boolean m_silent=false;
	private static String m_silentFileName;
	private static String m_silentDataPath="";
	private static String m_silentPasswdFileName;
	private static boolean m_displayProgressBar=true;

	private static int m_platform=1;

	// These are command line args
    private static final String OS400="-os400";
    private static final String REMOTE="-remote";
    private static final String DATAPATH="-data";
    private static final String DATAPATHEQUAL="=";
    private static final String NOSPLASH="-nosplash";
    private static final String RECORDING="-record";
    private static final String SILENT="-silent";
    private static final String SILENT_SHORT="-s";
	private static final String PROGRESS_BAR="-pb";
    private static final String PLAYBACK="-playback";
    private static final String PLAYBACK_SHORT="-pl";
    private static final String METAL_LOOK="-metal";
    private static final String METAL_LOOK_SHORT="-m";
    private static final String LISTEN="-listen";
    private static final String LISTEN_SHORT="-l";
    private static final String PING="-ping";
    private static final String PING_SHORT="-p";
    private static final String QUIT="-quit";
    private static final String QUIT_SHORT="-q";
    private static final String HELP="-help";
    private static final String HELP_SHORT="-h";
    private static final String HELP_SHORT_QUESTION="-?";

	// debug
    private static final String DEBUG="-debug";



    private static final String OS400_SLASH="/os400";
    private static final String REMOTE_SLASH="/remote";
    private static final String DATAPATH_SLASH="/data";
    private static final String NOSPLASH_SLASH="/nosplash";
    private static final String SILENT_SLASH="/silent";
    private static final String SILENT_SHORT_SLASH="/s";
	private static final String PROGRESS_BAR_SLASH="/pb";
    private static final String RECORDING_SLASH="/record";
    private static final String PLAYBACK_SLASH="/playback";
    private static final String PLAYBACK_SHORT_SLASH="/pl";
    private static final String METAL_LOOK_SLASH="/metal";
    private static final String METAL_LOOK_SHORT_SLASH="/m";
    private static final String LISTEN_SLASH="/listen";
    private static final String LISTEN_SHORT_SLASH="/l";
    private static final String PING_SLASH="/ping";
    private static final String PING_SHORT_SLASH="/p";
    private static final String QUIT_SLASH="/quit";
    private static final String QUIT_SHORT_SLASH="/q";
    private static final String HELP_SLASH="/help";
    private static final String HELP_SHORT_SLASH="/h";
    private static final String HELP_SHORT_QUESTION_SLASH="/?";

	// debug
    private static final String DEBUG_SLASH="/debug";


 // parameters
    private static final String PING_PARM="-p[ing]";
    private static final String QUIT_PARM="-q[uit] xxxx";
    private static final String HELP_PARM="-h[elp]";
    private static final String OS400_PARM="-os400 [xxxx] [yyyy] [zzzz]";
    private static final String DATA_PARM="-data xxxx";
    private static final String REMOTE_PARM="-remote xxxx[:port]";
    private static final String NOSPLASH_PARM="-nosplash";
    private static final String RECORD_PARM="-record";
    private static final String PLAYBACK_PARM="-pl[ayback]";
    private static final String METAL_PARM="-m[etal]";
    private static final String LISTEN_PARM="-l[isten] [port]";
    private static final String SILENT_PARM="-s[ilent] xxxx [yyyy]";
    private static final String PROGRESSBAR_PARM="-pb";

	public static void parseParms(String parms, Vector list)
	{
		int inQuotes=0;
		char quote=(char) 34;
		String tmpstr="";
		parms=parms.trim();
		char c;
		for (int idx=0; idx < parms.length(); idx++)
		{
			c=parms.charAt(idx);
			if (c == quote)
			{
				if (inQuotes == 0)	// starting a quote
					inQuotes=1;
				else // ending a quote
				{
					inQuotes=0;
					if (tmpstr.length() > 0)
					{
						list.addElement(tmpstr);
						tmpstr="";
					}
				}
			}
			else
			{
				if (c==' ')
				{
					if (inQuotes == 1)		// inside a quoted string spaces are OK
						tmpstr+=c;
					else // a blank separator
					{
						if (tmpstr.length() > 0)
						{
							list.addElement(tmpstr);
							tmpstr="";
						}
					}
				}
				else // some other character so add to string
					tmpstr+=c;
			}
		}
		// see if there is a string left
		if (tmpstr.length() > 0)
		{
			list.addElement(tmpstr);
			tmpstr="";
		}

	}
	public static void mainJNI(String parms)
	{
		Vector v1=new Vector();
		boolean proceed=true;

		if (parms == null)
			{v1.addElement(" "); proceed=false;}
		else
		{
			parms=parms.trim();
			if (parms.length() <= 0)
				{v1.addElement(" "); proceed=false;}
		}

		if (proceed == true)
			parseParms(parms,v1);

		String [] args = new String[v1.size()];
		for (int idx=0; idx < v1.size(); idx++ )
		{
			args[idx]=(String) v1.elementAt(idx);
		}
		main(args);
	}

	public static void setLookAndFeel()
	{
		// be sure to turn the built in look and feel features off!
		// they will force the windows look and feel on the user
		UIFramework.setSystemLookAndFeelEnabled( false );

    	boolean lfSet=false;
    	if (!m_useMetalLook)
    	{
	    	try
	    	{
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				lfSet=true;
			}
			catch (UnsupportedLookAndFeelException | ReflectiveOperationException ex)
			{
				System.out.println("*Warning - This OS does not support the windows look and feel");
				lfSet=false;
			}
		}
		// try metal as the default
	   	if (lfSet == false)
    	{
			try
			{
				UIManager.setLookAndFeel(new MetalLookAndFeel());
			}
			catch (UnsupportedLookAndFeelException ex)
			{
				System.out.println("*Error - This OS does not support the metal look and feel");
				UIFramework.setSystemLookAndFeelEnabled( true );
			}
			catch  (Error e)
			{
			    // this most likely will be a java.lang.UnsatisfiedLinkError
              	// because of a missing x11 on a UNIX system
				System.out.println(e.getMessage());
              	if (! m_databean.isWindows(false))
              		Messages.printToCommandLine(Messages.getResourceString("X11Error"));
              	endWizard(-1);
			}
		}
	}
	public static void setPing(boolean ping) {m_ping=ping;}
	public static void setServerName(String serverName) {m_serverName=serverName;}
	public static String getServerName() { return m_serverName;}
	public static void setPort(String portNo) {m_portNumber = Integer.valueOf(portNo).intValue();}

	static void setClientConnectionManager(ClientConnectionManager ccm) {m_ccm=ccm;}
	static ClientConnectionManager getClientConnectionManager()
	{
		if (m_ccm == null)
			m_ccm = new ClientConnectionManager(m_serverName, m_portNumber);
		return m_ccm;
	}

	public static void initLog()
	{
		// if we have already initialized the log file return
		if (m_logFile != null)
			return;

		// set the default log path
		String path=DominoConstants.getWritableDirectory();;

		// in local mode log to the default data path, otherwise to the launch path
		if (m_jniFound)
		{
			if (m_remote || m_os400 || m_recording)
				path = m_databean.getLaunchPath();
			else path = m_databean.getDefaultDataPath();
		}

		// Tell the jni where the common log file is
		if (!m_remote && !m_os400 && !m_recording)
			dominojni.initLogFile(path+System.getProperty("file.separator")+"setupjni.txt");

		m_logFile = path+System.getProperty("file.separator")+"setuplog.txt";
		Messages.logOutput(m_logFile);
	}
	public static void termLog()
	{
		// nothing to do if a log file name is already set
		if (m_logFile != null)
			return;

		String path=DominoConstants.getWritableDirectory();
		if (m_jniFound)
		{
		// Tell the jni to write/cancel the log file
			if (!m_kill && !m_help)
			{
				String tmp=m_databean.getLaunchPath();
				if (tmp != null)
					path=tmp;
				dominojni.freeLogFile(path+System.getProperty("file.separator")+"setupjni.txt");
			}
		}
		// terminate the java log file
		m_logFile = path+System.getProperty("file.separator")+"setuplog.txt";
		Messages.closeLog(m_logFile);
	}
	public static void setPlatforms()
	{
		// Platform
		String tmp = DominoConstants.getOperatingSystem();
 		tmp=tmp.toLowerCase();
		if (tmp.indexOf("sun") > -1)
			m_databean.setPlatform(2);
		else
			if (tmp.indexOf("window") > -1)
				m_databean.setPlatform(1);
			else
				if (tmp.indexOf("linux") > -1)
					m_databean.setPlatform(3);
				else m_databean.setPlatform(5);
	}
	public static void endListener()
	{

		if (m_ccm != null)
		{
			m_ccm.disconnect();

			// give the option of killing the server if not running in silent mode
			if (! m_silent)
			{
				String msg = Messages.getResourceString("KillSetupServerListener");
				if (Messages.showConfirmMessage(msg,null))
					m_ccm.killServer(true);
			}
		}
	}

    public static void main( String[] args )
    {

    	// buffer the screen output
		String startupArgs="";
    	if (args != null) {
            for (int idx = 0; idx < args.length; idx++) {
				startupArgs+=args[idx]+" ";

				// handle debug switch for the low level and screen output
				if (args[idx].equalsIgnoreCase(DEBUG))
				{
					m_debug=true;
	            }
				if (args[idx].equalsIgnoreCase(SILENT) || args[idx].equalsIgnoreCase(SILENT_SLASH) || args[idx].equalsIgnoreCase(SILENT_SHORT) || args[idx].equalsIgnoreCase(SILENT_SHORT_SLASH))
				{
					m_silent=true;
					m_displayProgressBar=false;

					// turn on silent buffered output
					Messages.bufferSilentLog();
	            }
				if (args[idx].equalsIgnoreCase(REMOTE) || args[idx].equalsIgnoreCase(REMOTE_SLASH))
				{
					m_remote=true;
				}
				 }
			if (! m_debug)
			{
				// turn on the wizard screen output buffering but send data to the file system
				Messages.bufferLogOutput();
			}
			System.out.println("Startup arguments = "+startupArgs);
			m_databean = DominoConstants.getWizardData();
			m_databean.setDebug(m_debug);

            boolean tmp=false;
            for (int idx = 0; idx < args.length; idx++) {
				System.out.println("argument "+idx+" "+args[idx]);

				if (args[idx].equalsIgnoreCase(OS400) || args[idx].equalsIgnoreCase(OS400_SLASH))
				{
					m_platform=0;
					m_os400=true;
					m_databean.setServerPlatform(0);
					for (int jdx=0; jdx < 3; jdx++)
					{
						if (idx+1 < args.length)
						{
							String tmpParm=args[idx+1];
							if (tmpParm.startsWith("-") || tmpParm.indexOf("=") > -1)
								break;
							switch (jdx)
							{

								case 0:
									// server name - optional
									m_serverName=tmpParm;
									break;

								case 1:
									// user name
	                                m_databean.setOS400UserName(tmpParm);
									break;
								case 2:
									// passwd
	                                m_databean.setOS400Passwd(tmpParm);
									break;
							}
							// point to next parameter
							idx++;

						}
					}
				}
				else if (args[idx].equalsIgnoreCase(DEBUG))
				{
					m_debug=true;
	            }
				else if (args[idx].equalsIgnoreCase(RECORDING) || args[idx].equalsIgnoreCase(RECORDING_SLASH))
				{
					m_mode=WizardData.RECORDING_MODE;
					m_databean.setMode(m_mode);
					m_recording=true;
	            }
				else if (args[idx].equalsIgnoreCase(PLAYBACK) || args[idx].equalsIgnoreCase(PLAYBACK_SLASH) || args[idx].equalsIgnoreCase(PLAYBACK_SHORT) || args[idx].equalsIgnoreCase(PLAYBACK_SHORT_SLASH))
				{
					if (! m_silent)
					{
						m_mode=WizardData.PLAYBACK_MODE;
						m_databean.setMode(m_mode);
						m_playback=true;
					}
	            }
				else if (args[idx].equalsIgnoreCase(PROGRESS_BAR) || args[idx].equalsIgnoreCase(PROGRESS_BAR_SLASH))
				{
						m_displayProgressBar=true;
	            }
				else if (args[idx].equalsIgnoreCase(SILENT) || args[idx].equalsIgnoreCase(SILENT_SLASH) || args[idx].equalsIgnoreCase(SILENT_SHORT) || args[idx].equalsIgnoreCase(SILENT_SHORT_SLASH))
				{
					m_mode=WizardData.SILENT_MODE;
					m_databean.setMode(m_mode);
					m_silent=true;
					boolean silentError=false;

					// profile file name
					if (idx+1 < args.length)
					{
						String tmpParm=args[idx+1];
						if (tmpParm.indexOf("-") != 0 && tmpParm.indexOf("=") != 0)
						{
							if (!new File(tmpParm).exists())
								silentError=true;
							else
							{
								m_silentFileName=tmpParm;
								idx++;
							}
						}
						else
						{
							Messages.showMessage("ErrorBadProfileFile",null,JOptionPane.ERROR_MESSAGE);
							silentError=true;
						}
					}
					else
					{
						Messages.showMessage("ErrorBadProfileFile",null,JOptionPane.ERROR_MESSAGE);
						silentError=true;
					}

					// optional password file name
					if (idx+1 < args.length)
					{
						String tmpParm=args[idx+1];
						if (tmpParm.indexOf("-") < 0 && tmpParm.indexOf("=") < 0)
						{
							m_silentPasswdFileName=tmpParm;
							if (!new File(tmpParm).exists())
							{
								String msg=Messages.getResourceString("ErrorFileNotFound");
								Vector v=new Vector();
								v.addElement(m_silentPasswdFileName);
								Messages.showTextMessage(Messages.insertStringVars(msg,v),null,JOptionPane.ERROR_MESSAGE);
								silentError=true;
							}
							idx++;
						}
					}

					if (silentError)
						endWizard(-1);
	            }
				else if (args[idx].indexOf(DATAPATHEQUAL) == 0)
				{

					System.out.println("Processing = parameter "+args[idx]);
					m_dataPath=new String(args[idx].substring(1));
					m_databean.setDirectoryOfNotesIni(m_dataPath);

					if (m_remote)
					{

						// flag this as system still needs to be setup
						// this will be checked later when we decide if
						// the default notes.ini needs to be read
						m_remoteINI=true;

						// This will default to the same directory as the partition name
						m_silentDataPath=m_dataPath;
					}
					else
					{
					String filePath = m_dataPath;
					System.out.println("iniFile path= "+filePath);
					String dirValue=DominoAPI.getNotesINIValue("Directory",filePath);
					m_dataPath=dirValue;

					System.out.println("data dir path from iniFile= "+dirValue);
					if (m_silent)
					{
						// this will default to the same dir as the partition name
						if (m_dataPath != null)
							m_silentDataPath=m_dataPath;
						else
						{
							System.out.println("*Error invalid partition= "+m_dataPath);
							Messages.showMessage("ErrorInvalidPartition",null,JOptionPane.ERROR_MESSAGE);
							endWizard(-1);
						}
					}
					else
					{
						boolean rc=m_databean.setDataPath(dirValue);
						if (!rc)
						{
							System.out.println("*Error invalid data directory= "+dirValue);
							m_dataPathError=true;
							m_dataPathErrorValue=args[idx];
							break;
						}
					}
					System.out.println("Valid data directory detected as "+m_dataPath);
					}

	            }
				else if (args[idx].equalsIgnoreCase(DATAPATH) || args[idx].equalsIgnoreCase(DATAPATH_SLASH))
				{
					System.out.println("Processing -data parameter ");
					m_dataPath=args[idx];
					idx++;
					tmp=true;
					if (idx < args.length)
					{
						m_dataPath=args[idx];
						tmp=!m_databean.setDataPath(m_dataPath);
					}
					if (tmp)
					{
						System.out.println("*Error invalid data directory= "+m_dataPath);
						m_dataPathError=true;
                        m_dataPathErrorValue=m_dataPath;
						break;
					}
				}
				else if (args[idx].indexOf(DATAPATH) > -1 || args[idx].indexOf(DATAPATH_SLASH) > -1)
				{
					System.out.println("Processing '-data parameter' "+args[idx]);
					String parms=args[idx].trim();
					parms=parms.substring(6);
					m_dataPath=new String(parms);

					boolean rc=m_databean.setDataPath(m_dataPath);
					if (!rc)
					{
						System.out.println("*Error invalid data directory= "+m_dataPath);
						m_dataPathError=true;
                        m_dataPathErrorValue=parms;
						break;
					}
				}
                else if (args[idx].equalsIgnoreCase(NOSPLASH) || args[idx].equalsIgnoreCase(NOSPLASH_SLASH))
				    m_showSplash=false;
                else if (args[idx].equalsIgnoreCase(METAL_LOOK) || args[idx].equalsIgnoreCase(METAL_LOOK_SLASH) ||
                		 args[idx].equalsIgnoreCase(METAL_LOOK_SHORT) || args[idx].equalsIgnoreCase(METAL_LOOK_SHORT_SLASH))
				    m_useMetalLook=true;
                else if (args[idx].equalsIgnoreCase(REMOTE) ||  args[idx].equalsIgnoreCase(REMOTE_SLASH))
                {
					m_remote=true;
					if (idx+1 < args.length)
					{
						String tmpParm=args[idx+1];
						if (tmpParm.startsWith("-") || tmpParm.indexOf("=") > -1)
							{m_promptForServer=true;}
						else {
							// look for port number
                           	int index=tmpParm.indexOf(":");
							if (index > -1)
							{
								String portNo=tmpParm.substring(index+1);
								tmpParm=tmpParm.substring(0,index);
								m_portNumber=Integer.valueOf(portNo).intValue();
							}
							m_serverName=tmpParm;
							idx++;
						}
					}
					else
						m_promptForServer=true;
				}
                else if (args[idx].equalsIgnoreCase(QUIT) || args[idx].equalsIgnoreCase(QUIT_SLASH) ||
                		 args[idx].equalsIgnoreCase(QUIT_SHORT) || args[idx].equalsIgnoreCase(QUIT_SHORT_SLASH))
				{
					m_kill=true;
					tmp=false;

					if (idx+1 < args.length)
					{
						String tmpParm=args[idx+1];
						if (tmpParm.startsWith("-") || tmpParm.indexOf("=") > -1)
							{tmp=true;}
						else {
							m_serverName=tmpParm;
							idx++;
						}
					}
					else
						tmp=true;

					if (tmp)
					{
						// server name must be passed
						if (m_databean.isWindows(false))
							Messages.showMessage("ErrorBadServerWithKill",null,JOptionPane.ERROR_MESSAGE);
						else Messages.printToCommandLine(Messages.getResourceString("ErrorBadServerWithKill"));
						endWizard(-1);
					}
				}
				 else if (args[idx].equalsIgnoreCase(PING) ||  args[idx].equalsIgnoreCase(PING_SLASH) ||
			      		 		args[idx].equalsIgnoreCase(PING_SHORT) ||  args[idx].equalsIgnoreCase(PING_SHORT_SLASH))
				{
						m_ping=true;
						if (idx+1 < args.length)
						{
							String tmpParm=args[idx+1];
							if (tmpParm.startsWith("-") || tmpParm.indexOf("=") > -1)
								{m_promptForServer=true;}
							else {
								// look for port number
	                           	int index=tmpParm.indexOf(":");
								if (index > -1)
								{
									String portNo=tmpParm.substring(index+1);
									tmpParm=tmpParm.substring(0,index);
									m_portNumber=Integer.valueOf(portNo).intValue();
								}
								m_serverName=tmpParm;
								idx++;
							}
						}
						else
							m_promptForServer=true;
				 }
				else if (args[idx].equalsIgnoreCase(LISTEN) || args[idx].equalsIgnoreCase(LISTEN_SLASH) ||
                		 args[idx].equalsIgnoreCase(LISTEN_SHORT) || args[idx].equalsIgnoreCase(LISTEN_SHORT_SLASH))
				{
					m_listen=true;

	                m_databean.setServerConnectionManager(new ServerConnectionManager());
                   	if (idx+1 < args.length)
					{
						String tmpParm=args[idx+1];
						if (tmpParm.indexOf("-") > -1 || tmpParm.startsWith("/") || tmpParm.indexOf("=") > -1)
						{}
						else
						{
							m_portNumber=Integer.valueOf(tmpParm).intValue();
							idx++;
						}
					}
				}
				else if (args[idx].equalsIgnoreCase(HELP) || args[idx].equalsIgnoreCase(HELP_SLASH) || args[idx].equalsIgnoreCase(HELP_SHORT) ||
						 args[idx].equalsIgnoreCase(HELP_SHORT_QUESTION) || args[idx].equalsIgnoreCase(HELP_SHORT_QUESTION_SLASH) || args[idx].equalsIgnoreCase(HELP_SHORT_SLASH))
				{
					m_help=true;
					String tmpString="";
					// build help string
					tmpString+=Messages.getResourceString("HelpCommand0")+"\n";
					tmpString+=OS400_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand2")+"\n\n";
					tmpString+=DATA_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand3")+"\n\n";
					tmpString+=REMOTE_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand4")+"\n\n";
					tmpString+=NOSPLASH_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand5")+"\n\n";
					tmpString+=RECORD_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand6")+"\n\n";
					tmpString+=PLAYBACK_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand7")+"\n\n";
					tmpString+=METAL_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand8")+"\n\n";
					tmpString+=LISTEN_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand9")+"\n\n";
					tmpString+=PING_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand10")+"\n\n";
					tmpString+=QUIT_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand11")+"\n\n";
					tmpString+=SILENT_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand12")+"\n\n";
					tmpString+=PROGRESSBAR_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand13")+"\n\n";
					tmpString+=HELP_PARM+"\n";
					tmpString+=Messages.getResourceString("HelpCommand14");

					showText(tmpString,JOptionPane.INFORMATION_MESSAGE);
					endWizard(0);
				}
				else System.out.println("*Warning an invalid parameter was detected and will be ignored "+args[idx]);
            }

			if (m_os400 && m_remote) {
				Messages.showMessage("ErrorRemoteWithOS400",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

			// test to see if jsetdom is available
            try {
				if (!DominoConstants.getDominoAPI().getDominoAPI().canFindNotesJar()) {
					System.out.println("*Warning unable to detect Notes.jar");
					if (!m_remote && !m_recording && !m_os400 && !m_kill && !m_silent && !m_listen)
					{
						System.out.println("*Warning - switching to remote mode");
						m_remote=true;
						m_promptForServer=true;
					}
					m_jniFound=false;
				}
				dominojni.canLoadJNIInterface();
				System.out.println("detected jsetdom JNI interface");
			}
			catch (Error e)
			{
				System.out.println("*Warning unable to detect JNI Library (jsetdom)");
				if (!m_remote && !m_recording && !m_os400 && !m_kill && !m_silent && !m_listen)
				{
					System.out.println("*Warning - switching to remote mode");
					m_remote=true;
					m_promptForServer=true;
				}
				m_jniFound=false;

			}
			if (m_jniFound && !m_kill)
			{
				// Only buffer the log file if we are not temination the setup
				if (! m_debug)
					dominojni.bufferLogFile();
				m_databean.initLaunchPath();
			}

            // validate arguments
			if (m_playback && m_recording) {
				Messages.showMessage("ErrorPlaybackWithRecord",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

			if (m_silent && m_recording) {
				Messages.showMessage("ErrorSilentWithRecord",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

			if (m_silent && m_listen) {
				Messages.showMessage("ErrorSilentWithListen",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

			if (m_ping && m_os400) {
				Messages.showMessage("ErrorPingWithOS400",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

            if (m_listen && m_os400) {
				Messages.showMessage("ErrorListenWithOS400",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

            if (m_listen && m_remote) {
				Messages.showMessage("ErrorListenWithRemote",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

            if (m_listen && m_ping) {
				Messages.showMessage("ErrorListenWithPing",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

            if (m_kill && m_os400) {
				Messages.showMessage("ErrorKillWithOS400",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

            if (m_kill && (m_listen || m_ping ||m_remote || m_recording || m_playback || m_silent)) {
				Messages.showMessage("ErrorKillWithOptions",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

			// set the writable directory for the help set
			String helpDir=m_databean.getDefaultDataPath();
			if (helpDir == null || helpDir.equalsIgnoreCase("*default") || m_os400)
				helpDir=DominoConstants.getWritableDirectory();
			System.out.println("Set writable helpdir "+helpDir);
			DominoConstants.setHelpSetWriteDir(helpDir);

			if (m_recording)
			{
				String launchPath=m_databean.getLaunchPath();
				if (launchPath == null || launchPath.equals(""))
					launchPath=DominoConstants.getWritableDirectory();
				m_databean.setProfilePath(launchPath);
				m_dataPath="*default";
				m_databean.setDefaultDataPath(m_dataPath);
			}

		} // end command line processing
		// log file is initiated when base dir is known

		// check for errors found during command line processing
		if (m_platform == 0)
		{
			m_ping=false;
			m_promptForServer=false;
		}
		if (m_mode == WizardData.RECORDING_MODE)
		{
			m_ping=false;
			m_promptForServer=false;
		}
		if (m_dataPathError)
		{
	        String tmp =Messages.getResourceString("ErrorBadDataDirectory");
    	    String msgs=tmp+"\n";
        	msgs+=m_dataPathErrorValue;
        	Messages.showTextMessage(msgs,null,JOptionPane.ERROR_MESSAGE);
			endWizard(-1);
		}

		// only show the splash screen if we are NOT in ping or listen-server mode
		if (!m_ping && !m_listen && ! m_kill && !m_silent)
			setLookAndFeel();
		else
		{
			m_showSplash=false;
		}

		setPlatforms();

		m_databean.setMode(m_mode);

		if (m_kill)
		{
			m_silent=true;
			m_ccm = getClientConnectionManager();
			m_ccm.killServer(true);
			endWizard(0);
		}

	    if (m_promptForServer)
	    {
			if (m_silent)
			{
				System.out.println("*Error - Silent can not prompt for server");
				Messages.showMessage("ErrorNoRemoteSystem",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}
	        m_ccm = getClientConnectionManager();
	        m_databean.setClientConnectionManager(m_ccm);
	        m_ccm.promptForServer(null);
	        if (! m_ccm.isConnected())
				endWizard(-1);
	        m_databean.setServerName(m_serverName);
	    }
		else if (m_serverName != null && !m_ping && !m_databean.isOS400())
	    {
	    	m_ccm = getClientConnectionManager();
	        m_ccm.connectToRemoteServer();
	        m_databean.setClientConnectionManager(m_ccm);
	        m_databean.setServerName(m_serverName);
	    }

		if (! m_databean.isOS400())
		{
			String tmp="";
			if (m_ccm != null)
			{
				tmp = m_ccm.getServerOS();
				m_databean.setRemoteLaunchPath(m_ccm.getLaunchPath());
			}
			else
				tmp=System.getProperty("os.name").toLowerCase();
			if (tmp.indexOf("sun") > -1)
				m_databean.setServerPlatform(2);
			else
				if (tmp.indexOf("window") > -1)
					m_databean.setServerPlatform(1);
				else
					if (tmp.indexOf("linux") > -1)
						m_databean.setServerPlatform(3);
					else m_databean.setServerPlatform(5);
		}

	    if (m_ping)
		{
			m_ccm = getClientConnectionManager();
			m_ccm.setServerName(m_serverName);
			m_ccm.setPortNumber(m_portNumber);
			m_ccm.pingServer(false);
			endWizard(0);
		}

	    if (m_ccm != null)
    	{
    		// set appropriate connection manager for DataBeans
            m_databean.setClientConnectionManager(m_ccm);
            DominoServer.setClientConnectionManager(m_ccm);
        }

		// check to see if remote connection is OK to proceed
        if (m_serverName != null && !m_databean.isOS400())
    	if (!m_ccm.isConnected())
		{
			System.out.println("Setup terminated");
            Messages.showMessage("ErrorHostConnectFailed",null,JOptionPane.ERROR_MESSAGE);
			endWizard(-1);
		}

		// at this point we have not set up a data path yet
		// but we do know that we do need to set one up if
		// the services are being run remotely and this is
		// silent mode. This is because we know we need
		// to confirm the remote server MUST be defaulted
		// to the partition name directory because that is
		// what is being reported in the 89xx panels
		if (m_remoteINI && m_silent)
		{

            int idx=-1;
            String path=m_silentDataPath;

            if (m_databean.isWindows(true))
				idx=m_silentDataPath.lastIndexOf("\\");
            else idx=m_silentDataPath.lastIndexOf("/");

            if (idx > -1)
				path=m_silentDataPath.substring(0,idx);

			// this will default the partition name (path) to verify it's existance
            m_ccm.setDataPath(path);

            System.out.println("remote iniFile path= "+path);
			String tmp=m_ccm.getNotesINIValue("Directory");
			m_dataPath=tmp;

			System.out.println("data dir path from iniFile= "+tmp);
			if (m_dataPath != null)
			{
				m_silentDataPath=m_dataPath;
			}
			else
			{
				System.out.println("*Error invalid partition= "+m_dataPath);
				Messages.showMessage("ErrorInvalidPartition",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}
		}

	    // must initialize server name after call to connectToRemoteServer()!
	    // because it can modify it
	    if (m_serverName != null)
			m_databean.setServerName(m_serverName);

		// Get the data directory list
		String serverDataPath=null;
	    if (m_ccm != null)
		{
			serverDataPath=m_ccm.getDataPath();
		}
	    int databeanCount = m_databean.getDataPathCount();
	    if (m_databean.isRecordingMode())
			databeanCount=1;	// fake out the code below - mabe changes later in code
	    if (databeanCount == 0 && m_databean.isWindows(false) && m_ccm == null && !m_databean.isOS400())
	    {
	        // read in the list of data paths
	        String keyName;
	        keyName="SOFTWARE\\Lotus\\Domino";
	        dominojni.getDataDirectories(keyName);
	    }
	    databeanCount = m_databean.getDataPathCount();

		// now see if we need to choose a data path
        boolean selectDataDir=true;
        if (m_listen || m_databean.isOS400() || m_databean.isRecordingMode())
	        selectDataDir=false;

        if (selectDataDir)
		{
			if (databeanCount == 0)
			{
		        if (m_databean.isWindows(false))
				{
					// when run locally and local data path can't be found
					// see if it is inside a notes.ini in the current directory
					String iniDir=DominoAPI.getNotesINIValue("Directory",DominoConstants.getCurrentDirectory()+"\\notes.ini");
					if (m_ccm != null)
						m_ccm.setDataPath(iniDir);
					else
						DominoConstants.changeCurrentOSPath(iniDir);
					m_databean.setDefaultDataPath(iniDir);
					if (m_ccm == null)
						m_databean.setProfilePath(iniDir);
				}
				else {
					System.out.println("Error - can't locate a valid data directory");
					Messages.showMessage("ErrorBadDataDirectory",null,JOptionPane.ERROR_MESSAGE);
					endWizard(-1);
				}
			}
			else if (databeanCount == 1)		// only one data directory to choose from
			{
				String defaultPath=m_databean.getDefaultDataPath();
				if (defaultPath != null)
				{
					if (m_ccm != null)
						m_ccm.setDataPath(defaultPath);
					else
						DominoConstants.changeCurrentOSPath(defaultPath);
				}
				else System.out.println("Error - can't set the default data path");
			}
			else if (databeanCount > 1)
			{
				String dataPathSelected=null;
				if (m_silent)
				{
					boolean found=false;
                    String path=m_silentDataPath;
					int idx=path.indexOf("\\\\");
					while (idx> -1)
					{
						path=path.substring(0,idx)+path.substring(idx+1);
						idx=path.indexOf("\\\\");
					}
					if (path.endsWith("\\"))
						path=path.substring(0,path.length()-1);

					System.out.println("Trying to match dir= "+path);

					Vector v = m_databean.getDataPathVector();

					for (int jdx=0; jdx < databeanCount; jdx++)
					{
						String entry=(String) v.elementAt(jdx);
						entry=entry.trim();
						System.out.println(entry);

						// use case insenitive compare for OS400 path
						if (m_databean.isOS400() || m_databean.isWindows(true))
						{
							if (entry.equalsIgnoreCase(path))
							{
								dataPathSelected=entry;
								found=true;
								break;
							}
						}
						else
						{
							if (entry.equals(path))
							{
								dataPathSelected=entry;
								found=true;
								break;
							}
						}
					}
					if (!found)
					{
						System.out.println("*Error - Partition directory doesn't match");
						Messages.showMessage("ErrorInvalidPartition",null,JOptionPane.ERROR_MESSAGE);
						endWizard(-1);
					}
				}
				else
				{
					try
					{
						dataPathSelected = Messages.promptForDataDir(m_databean);
					}
					catch (Error e)
					{
					    // this most likely will be a java.lang.UnsatisfiedLinkError
				        // because of a missing x11 on a UNIX system
						System.out.println(e.getMessage());
		              	if (! m_databean.isWindows(false))
		              		Messages.printToCommandLine(Messages.getResourceString("X11Error"));
		              	endWizard(-1);
					}
				}

				if (dataPathSelected == null)
				{
				   	System.out.println("User canceled setup");
                   	endWizard(0);
				}


				// now we know the data path to set as default
				if (m_ccm != null)
					m_ccm.setDataPath(dataPathSelected);
				else
					DominoConstants.changeCurrentOSPath(dataPathSelected);

				m_databean.setDefaultDataPath(dataPathSelected);
				if (m_ccm == null)
					m_databean.setProfilePath(dataPathSelected);
			}
		}

		// now that the data path has been set initiate the log file
		if (m_silent)
		{
			String path=DominoConstants.getWritableDirectory();
			if (m_jniFound)
			{
				if (! m_remote && !m_os400)
					path=m_databean.getDefaultDataPath();
				else path=m_databean.getLaunchPath();
			}
			Messages.initSilentLog(path+System.getProperty("file.separator")+"errorlog.txt");
		}

		// init the log file- JNI one set here
		if (!m_listen && !m_debug)
		{
			initLog();
			System.out.println("Default data directory = "+m_databean.getDefaultDataPath());
		}

		if (m_listen)
			listen();
		else
		if (m_silent)
		{
			WizardManagerSilent wms = new WizardManagerSilent(m_silentFileName, m_silentPasswdFileName);
	        wms.runWizard();
		}
		else {
			// Frames must be created after initLog
			boolean setupAlreadyCompleted = false;
			if (!m_os400  && !m_databean.isRecordingMode())
				setupAlreadyCompleted = DominoServer.isServerAlreadySetup(m_databean);

			if (setupAlreadyCompleted)
			{
				System.out.println("Terminating the setup wizard, can't set up a configured server");
				Messages.showMessage("ErrorServerAlreadySetup",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}

			boolean validNotesIni=true;
			if (!m_os400  && !m_databean.isRecordingMode())
			{
				validNotesIni=false;
				String value = DominoServer.getNotesINIValue(m_databean,"KitType");
				if (value == null)
					System.out.println("*Error - missing KitType=2 keyword in notes.ini");
				else  if (!value.equalsIgnoreCase("2"))
					System.out.println("*Error - KitType="+value+" is an invalid kit for a server setup");
				else validNotesIni=true;
			}
			else validNotesIni=true;

			if (validNotesIni == false)
			{
				System.out.println("Terminating the setup wizard, invalid notes.ini file");
				Messages.showMessage("ErrorBadNotesINI",null,JOptionPane.ERROR_MESSAGE);
				endWizard(-1);
			}




			// terminate the application if there is no frame
			if (m_owningFrame == null)
      		{
      			try
      			{
					m_owningFrame = new Frame();
				}
				catch  (Error e)
				{
				    // this most likely will be a java.lang.UnsatisfiedLinkError
              		// because of a missing x11 on a UNIX system
					System.out.println(e.getMessage());
            	  	if (! m_databean.isWindows(false))
              			Messages.printToCommandLine(Messages.getResourceString("X11Error"));
              		endWizard(-1);
				}
			}

			// run the windows setup
			WizardManagerDomino wm = new WizardManagerDomino(m_owningFrame);
	        wm.runWizard();
		}
		endWizard(0);
    }

	public  WizardManagerDomino() {
	}
	public  void setupForPlayback(WizardData wd)
	{
		wd.setMode(WizardData.PLAYBACK_MODE);

		// must call to initialize the data in the running mode
		// if not the content of netconfig would not be set up correctly
		startWizard();

		// this is initialize the data for displaying on the panels
		m_databean.load();

		// save the default copy
        wd.setDefaultWizardData(m_databean);

        // accept the selected profile
        m_databean = wd;
        DominoConstants.setWizardData(m_databean);

		// in playback mode make sure to set the server name if it has a value
		if (m_databean.getlblHostNameValue() != null && m_databean.getlblHostNameValue().length() > 0)
			if (!m_databean.getlblHostNameValue().equals("*default"))
        		m_databean.getNetworkConfig().setFullyQualifiedServerName(m_databean.getlblHostNameValue());
	}

	public boolean ShowProfileSelectionDialog()
	{
		dlgSetupProfilesSelectData profilesdata = new dlgSetupProfilesSelectData();
		profilesdata.load();
		DataBean profilesdatabeans[] =  {profilesdata};

		// create the profile selection panel
		Frame f = new Frame();
		PanelManager dialogManager = null;
		try
	    {
		    dialogManager = new PanelManager( "lotus.domino.setup.server", "dlgSetupProfilesSelect", profilesdatabeans, f);
	    }
	    catch ( DisplayManagerException dme )
      	{
        	System.out.println("Error - unable to display profile selection dialog "+dme.getMessage());
			return false;
      	}

		dialogManager.setVisible(true);
		f.dispose();
        DominoProfile profile = dlgSetupProfilesSelect.getSelectedProfile();

		// if ok was pressed start the wizard.
        // NOTE: if no profile was selected, the user must of hit create profile,
        //		 so just launch the wizard as a normal recording session
        if ( profilesdata.isOkPressed() )
        {
			int index = dlgSetupProfilesSelect.getSelectedProfileIndex();
			WizardData wd=profile.getWizardData();

			// in edit mode or recording mode - just exit
			if ( profile.isEditMode() )
			{
				// we can get here if we are remote - display panels similar to the
				// way it is done locally

				// close the current remote system connection
				if (m_remote || m_ccm != null)
				{
					m_ccm.disconnect();
					m_databean.setClientConnectionManager(null);
				}

				// change to recording mode
				m_recording=true;

				// if the wizard data is null just run a
				//normal recording session with a different connection manager
				if (wd == null)
				{
					m_recording=false;
					return true;
				}

				// we must have a profile data - so modify the current wizard data to support
				// recording mode
				wd.setMode(WizardData.RECORDING_MODE);
				wd.setDefaultWizardData(m_databean);
				m_dataPath="*default";
        		wd.setDefaultDataPath(m_dataPath);
        		wd.setProfilePath(m_databean.getProfilePath());
        		m_databean=wd;
        		DominoConstants.setWizardData(m_databean);

				// make sure UI mods for OS/400 are initiated or not initiated
				setPlatforms();

				// create a service manager if running locally on windows
				DominoConstants.initServerTasks();

				// clear any previous network data
				wd.setNetworkConfig(null);
                wd.getNetworkConfig().setFullyQualifiedServerName(wd.getlblHostNameValue());
			}
			else
			{
				// run in playback mode when the wizard has run
				if (wd == null)
				{
					m_recording=false;
					return true;
				}
				setupForPlayback(wd);
			}

			// if this is an AS400 set the time zone
            if (m_databean.isOS400())
            {
	            m_databean.initTimeZoneInfo();

            }
			// selected a profile so return true
			return true;
		}
		else
			// no profile selected so return false
			return false;
	}
	public  WizardManagerDomino(Frame owningFrame )
	{
		m_owningFrame = owningFrame;
		if ( m_playback && !ShowProfileSelectionDialog() )
		{
			System.out.println("*Warning In playback mode a profile must be selected - user ended setup");
			endWizard(-1);
		}

		// this will initiate the remote connection when in playback mode
		// before any panels are displayed! If this is not here playback
		// may not work when the wizard is remote because it loads in the
		// data for the first panel
		startWizard();

		// show splash image in a separate window now that we know
		// where the log file is
		// even on OS/400 we may be booting on a remote windows system
		// and the log file would be in it's Log directory so the full
		// path would be provided
		if (m_showSplash)
		{
			showSplashScreen();
		}

		//this will force load the last profile the user was on when
		//the wizard exited
		m_databean.load();
		if (!m_playback && !m_recording)
		{
			// set the profile path in case we are running as MCS
            String tmp=m_databean.getDefaultDataPath();
	    	if (m_os400 || m_remote)
	    		tmp = DominoConstants.getWritableDirectory();
            m_databean.setProfilePath(tmp);

            m_databean.setCurrentProfile("cfgdomserver_lotus");
            tmp = m_databean.getCurrentProfile();
            if (tmp != null)
            {
                File f =  new File(tmp);
                if (f.exists())
                {
                    DominoProfile curProfile =  new DominoProfile(tmp);
                    boolean rc=curProfile.load();
                    if (rc == false)
                        System.out.println("*Error - can't load old wizard settings from temp file "+tmp);
                    else
                    {

						// see if the settings should be restored
						if (Messages.promptForChoice(Messages.getResourceString("RestorePreviousSettings"),null,new WizardData()))
						{
                			System.out.println("Restoring setup settings from temp file");
                			setupForPlayback(curProfile.getWizardData());

            				// handle setting OS/400 time zone cause java can't figure it out
				            if (m_databean.isOS400())
				            {
					            m_databean.initTimeZoneInfo();

				            }
						}
						else System.out.println("User decided not to restore old settings");
                    }
                }
                else
                    System.out.println("Temp profile file does not exist "+tmp);
            }
            else System.out.println("Temp profile file was null");
		}

        System.out.println("WizardManager: Initializing databeans");

		DataBean databeans[] =  {m_databean};

        System.out.println("WizardManager: Testing if DominoServer is installed");

		// don't allow the wizard to continue if the server is not installed
        if (!isDominoServerInstalled())
        {
			Messages.showMessage("ErrorServerNotInstalled",null,JOptionPane.ERROR_MESSAGE);
			endWizard(-1);
		}

        System.out.println("WizardManager: Creating state machine");

		// this will set the current panel
		WizardStateMachineDomino sm = new WizardStateMachineDomino(m_databean);
		try
        {
            if (WizardManagerDomino.m_owningFrame == null)
            {
           	    System.out.println("WizardManager: new WizardManager no frame");
               	m_wm = new WizardManager("lotus.domino.setup.server",  "wzdSetup",  databeans, sm);
            }
            else
            {
            	System.out.println("WizardManager: new WizardManager with frame");
               	m_wm = new WizardManager("lotus.domino.setup.server",  "wzdSetup",  databeans, WizardManagerDomino.m_owningFrame,  sm);
            }
        }
        catch ( DisplayManagerException dme )
      	{
        	System.out.println("Error - unable to start the wizard"+dme.getMessage());
			dme.displayUserMessage(null);
			endWizard(-1);
			return;
      	}

		// remove the default images, titles and reposition the buttons on the panel
		modifyButtons();



		// make this accessible to the data beans to update help contexts
		WizardData.setWizardManager(m_wm);

         m_databean.getButtonPanel().setWindowListener();

		// JNI titled the selection window "Java Platform" - assign this window to one of ours
		if (WizardManagerDomino.m_owningFrame != null && m_databean.isWindows(false) )
		{
            Window mainWindow = m_wm.getWindow();
            TaskBarWindow taskBarWindow = new TaskBarWindow(WizardManagerDomino.m_owningFrame, m_databean, mainWindow);
         }
    }

    public boolean isDominoServerInstalled()
    {

        // Just return true if we are in recording mode since server
        // does not exit on the install system.
        boolean serverInstalled = true;
        if (m_recording) {
            return serverInstalled;
        }
		if (m_platform == 0)
			serverInstalled=DominoServerOS400.isServerInstalled();
		else {
			if (m_ccm != null) return true;
			try {
          		DominoServer ds=new DominoServer(m_databean);
			}
			catch (NoClassDefFoundError ex) {
				showText(Messages.getResourceString("ErrorNoNotesJar"),JOptionPane.ERROR_MESSAGE);
			    serverInstalled = false;
		    }
		}
		return serverInstalled;
    }

	void saveButtons()
	{
		// save the default buttons in a panel for later reference

    	JButton backButton=m_wm.getBackButton();
    	JButton nextButton=m_wm.getNextButton();
    	JButton finishButton=m_wm.getFinishButton();
    	JButton cancelButton=m_wm.getCancelButton();

    	Container buttonsPanel = cancelButton.getParent();

    	JButton helpButton=null;
    	Component  scrollPanel=null;
		for (int idx=0; idx < buttonsPanel.getComponentCount(); idx++)
	   	{
			Component c = buttonsPanel.getComponent(idx);
			if (c instanceof Panel)
			{
				Panel panel = (Panel) c;
				helpButton = (JButton) panel.getComponent(0);
				scrollPanel=panel.getComponent(1);
				break;
			}
		}

		// now create out own button panel from the awt pane
		// with out turning off the openwindow bug
		WizardButtonPanel wbp = new WizardButtonPanel();
		wbp.set(cancelButton,0);
		wbp.set(backButton,2);
		wbp.set(nextButton,1);
		wbp.set(helpButton,4);
		wbp.set(finishButton,3);

		// set the context id
		wbp.setHelpContext(scrollPanel);

		// save the button panel
		m_databean.setButtonPanel(wbp);


	}

	// remove the default images from the panels
	void modifyButtons()
	{
		// remove the image from the back button
    	JButton backButton=m_wm.getBackButton();
		backButton.setIcon(null);
        String label = backButton.getText();
	   	backButton.setMnemonic(label.charAt(0));
		label="< "+label;
		backButton.setText(label);

		JButton nextButton=m_wm.getNextButton();
		nextButton.setIcon(null);
		label = nextButton.getText();
	   	nextButton.setMnemonic(label.charAt(0));
		label+=" >";
		nextButton.setText(label);

		JButton finishButton=m_wm.getFinishButton();
		finishButton.setIcon(null);
		label = finishButton.getText();
		finishButton.setMnemonic(label.charAt(0));

		JButton cancelButton=m_wm.getCancelButton();
		cancelButton.setIcon(null);

		// get the button panel out of the wiz that contaiins the buttons
    	Container buttonsPanel = cancelButton.getParent();

    	JButton helpButton=null;
    	Component  scrollPanel=null;
   		for (int idx=0; idx < buttonsPanel.getComponentCount(); idx++)
   		{
			Component c = buttonsPanel.getComponent(idx);
			if (c instanceof Panel)
			{
				Panel panel = (Panel) c;
				helpButton = (JButton) panel.getComponent(0);
				scrollPanel=panel.getComponent(1);
				break;
			}
			else if (c instanceof JPanel)
			{
				JPanel panel = (JPanel) c;
				helpButton = (JButton) panel.getComponent(0);
				scrollPanel=panel.getComponent(1);
				break;
			}
		}

		// turn off the icon for the help button
		if (helpButton != null)

		{
			helpButton.setIcon(null);
			label=helpButton.getText();
   			helpButton.setMnemonic(label.charAt(0));
		}


		// now create out own button panel from the awt pane
		// with out turning off the openwindow bug

		JPanel wizard = (JPanel) buttonsPanel.getParent();
		wizard.remove(buttonsPanel);

		// get the wizard size for use with the status text
		Dimension wizardSize=m_wm.getPreferredSize();
		WizardButtonPanel wbp = new WizardButtonPanel(wizard, wizardSize);
		wbp.set(cancelButton,0);
		wbp.set(backButton,2);
		wbp.set(nextButton,1);
		wbp.set(helpButton,4);
		wbp.set(finishButton,3);

		// set the context id
		wbp.setHelpContext(scrollPanel);
		wbp.initPanel();

		// save the button panel
		m_databean.setButtonPanel(wbp);
	}

	// sets a white background on container and toggle-type components
	 void setWhite( Component c )  {
        if ( ( c instanceof Window ) || ( c instanceof Panel ) || (c instanceof JDialog) || (c instanceof JPanel ) )
        {
            c.setBackground( Color.white );
            c.setForeground( Color.white );
        }
        if ( ( c instanceof JCheckBox ) || ( c instanceof JRadioButton ) || (c instanceof JProgressBar) || (c instanceof JToggleButton) )
        {
            c.setBackground( Color.white );
        }
    }

    void runWizard()
    {
        System.out.println("RunWizard - show wizard");

		// show the wizard
        m_wm.setVisible(true);

        System.out.println("RunWizard: Wizard has ended");
    }

	static void listen()
	{
		ServerSocket ss;

		startWizard();

		// load is up so user can see things
		m_databean.load();

		String tmp=Messages.getResourceString("RemoteServerEnabled");
		Vector v = new Vector();
		v.addElement(Integer.toString(m_portNumber));
		tmp=Messages.insertStringVars(tmp,v);
    	String msgs=tmp+"\n\n";

		// determine syntax for running in remote console mode
		String tmpmsg;
		Vector v1;
		String cmd;
		String tmpstr="server";
		if (System.getProperty("os.name").toLowerCase().indexOf("windows") > -1)
			tmpstr="nserver";

		String hostName=m_databean.getServerName();

		if (hostName == null)
			hostName=m_databean.getNetworkConfig().getShortServerName();

		tmpmsg=Messages.getResourceString("RemoteServerListen1");
		msgs+=tmpmsg+"\n";
		msgs+=Messages.getResourceString("RemoteServerListen2")+"\n\n";
		msgs+=Messages.getResourceString("RemoteServerListen3")+"\n";
		msgs+=Messages.getResourceString("RemoteServerListen4")+"\n";
		tmpmsg=Messages.getResourceString("RemoteServerListen5");
		v1 = new Vector();
		v1.addElement(tmpstr);
		tmp=Messages.insertStringVars(tmpmsg,v1);
		msgs+=tmp+"\n\n";

		msgs+=Messages.getResourceString("RemoteServerListen6")+"\n";

		tmpmsg=Messages.getResourceString("RemoteServerListen7");
		v1 = new Vector();
		v1.addElement(hostName);
		tmp=Messages.insertStringVars(tmpmsg,v1);
		msgs+=tmp+"\n";

		tmpmsg=Messages.getResourceString("RemoteServerListen8");
		v1 = new Vector();
		v1.addElement(tmpstr);
		v1.addElement(hostName);
		cmd=Messages.insertStringVars(tmpmsg,v1);
		msgs+=cmd+"\n\n";

		msgs+=Messages.getResourceString("RemoteServerListen9")+"\n";

		if (! m_databean.isWindows(false))
			Messages.printToCommandLine(msgs);
		else {
			tmp=Messages.getResourceString("DialogLabel");
			m_listenDialog = new WizardModelessDialog(tmp,msgs);

			// need to hide the message box with a killserver parm
			m_listenDialog.setExitOnClose(true);
			m_listenDialog.showDialog();

		}


		for(;;) {
            try {
				ss =new ServerSocket(m_portNumber) ;
			    for (;;) {
	                Socket s  = ss.accept();
	                System.out.println("Accepted new incoming socket connection");
	                new ServerConnectionManager(s, m_databean).start();
	            }
            }
			catch (IOException ioe) {
				// not a common condition so post to operator console
				// and exit
				showText(Messages.getResourceString("CommError"),JOptionPane.ERROR_MESSAGE);
				ioe.printStackTrace();

                    endWizard(-1);
            }
        }
	}


static void testEnv()
	{
		System.out.println("Testing new env functions!");

		System.out.println("test getIIS");
		boolean OK=dominojni.isIISInstalled();
		System.out.println("isIISinstalled = "+OK);

		System.out.println("testing getCurrentEnv()");
		String env = dominojni.getCurrentEnv("PATH");
		System.out.println("current path = "+env);
		System.out.println("testing getCurrentEnv() 2nd time");
		env = dominojni.getCurrentEnv("PATH");
		System.out.println("current path = "+env);
		System.out.println("testing setCurrentEnv()");
		int rc=dominojni.setCurrentEnv("PATH","./:"+env);
		System.out.println("setcurrentEnv = "+rc);
		System.out.println("testing getCurrentEnv() - after set");
		env = dominojni.getCurrentEnv("PATH");
		System.out.println("current path = "+env);

	}
	static void testDir()
	{
		int rc=0;
		System.out.println("Testing new directory functions!");

		System.out.println("test getIIS");
		boolean OK=dominojni.isIISInstalled();
		System.out.println("isIISinstalled = "+OK);


		System.out.println("testing getCurrentDirectory()");
		String dir = dominojni.getCurrentDirectory();
		System.out.println("current dir = "+dir);

		String newDir="c:\\tools";

		System.out.println("testing setCurrentDirectory() "+newDir);
		rc = dominojni.setCurrentDirectory(newDir);
		System.out.println("setCurrentDirectory() result = "+rc);

		System.out.println("testing getCurrentDirectory() after a set");
		dir = dominojni.getCurrentDirectory();
		System.out.println("current dir = "+dir);

		System.out.println("testing getDataDirectories()");

		rc = dominojni.getDataDirectories("SOFTWARE\\Lotus\\Domino\\5.0");
		System.out.println("getDataDirectories() count = "+rc);
	}
	public static void showDialog(String title, String text)
	{
		m_dialog = new WizardModelessDialog(title,text);

		// need to hide the message box with a killserver parm
		m_dialog.setExitOnClose(true);
		m_dialog.showDialog();
	}
	public static void hideDialog()
	{
		if (m_dialog != null)
			m_dialog.dispose();
	}

	public static void showText(String msgs,int icon)
	{
		if (m_databean.isWindows(false))
			Messages.showTextMessageBox(msgs,null,icon);
		else
			Messages.printToCommandLine(msgs);
	}


}
