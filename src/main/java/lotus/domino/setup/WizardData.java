/*
 * Holds every setting gathered by the server setup wizard as one serializable DataBean that the UI
 * framework's panels read and write through getter and setter pairs. Before any password setter is
 * used, load() must run once to fill in defaults, generate the key that the password setters pass
 * to DominoConstants.encryptString, build the time-zone choices and pull defaults from
 * DominoServer. Platform and mode decide most behaviour. Host platform comes from the os.name
 * property, server platform comes from the client connection manager when one is set, and file
 * checks go to the OS/400 IFS, the remote connection or java.io.File. In playback or silent mode,
 * setDefaultWizardData merges a recorded bean into this one, and values left as "*default" take
 * the recorded value.
 */
package lotus.domino.setup;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.framework.java.WizardManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * 
 * WizardData is a bean that holds the properties that will be defined
 * during the Domino for the AS/400 server setup.
 * 
 */
public class WizardData  implements com.ibm.as400.ui.framework.java.DataBean, Serializable
{
    //Run time setting used to make default settings to all wizard data bean 
	private boolean m_recordModeEncrypt = false;
	/**
	 * Paired with m_recordModeEncrypt. In playback or silent mode, setDefaultWizardData writes
	 * both flags onto every port of the copied network config, so any per-port setting carried in
	 * the recorded bean is replaced.
	 */
	private boolean m_recordModeCompress = false;
	/**
	 * Not marked transient, so it is part of this bean's default serialization, unlike the many
	 * transient fields below.
	 */
	private dlgModemSettingsData m_modemSettingsData;

    public void setModemSettingsData(dlgModemSettingsData data)
    {
            this.m_modemSettingsData = data;
	}

	public dlgModemSettingsData getModemSettingsData()
	{
		return this.m_modemSettingsData;
	}


/** dialog DialogAddingOrganizationalUnit data
*/
    private boolean m_bchkOUCertIDFile;
	public void setchkOUCertIDFile(boolean p_bchkOUCertIDFile) {
		m_bchkOUCertIDFile = p_bchkOUCertIDFile;
	}
	public boolean ischkOUCertIDFile() {
		return m_bchkOUCertIDFile;
	}

/** dialog DialogGetProfile data
*/
    private String m_slblProfilePathRecord;
	public void setlblProfilePathRecord(String p_slblProfilePathRecord) {
		m_slblProfilePathRecord = p_slblProfilePathRecord;
	}
	public String getlblProfilePathRecord() {
		return m_slblProfilePathRecord;
	}
	
/** dialog FontDialog data
*/
    private transient FontDialog m_fontDialog;
	/**
	 * Creates the dialog lazily on first call. Because the field is transient, a deserialized bean
	 * starts with null here and gets a fresh FontDialog on its next call.
	 */
	public FontDialog getFontDialog() {
		if(m_fontDialog==null)
		{
			m_fontDialog = new FontDialog();
		}
		return m_fontDialog;
	}
	public void setFontDialog(FontDialog p_fontDialog) {
		m_fontDialog = p_fontDialog;
	}

/** dialog dialogOS400Signon data
*/
    private transient String m_OS400UserName = "";
	/**
	 * Transient, so this value is not serialized. A deserialized bean holds null here rather than
	 * the empty-string initializer, because field initializers do not run when a Serializable
	 * object is restored.
	 */
	public void setOS400UserName(String p_OS400UserName) {
		m_OS400UserName = p_OS400UserName;
	}
	public String getOS400UserName() {
		return m_OS400UserName;
	}
	
    private transient String m_OS400Passwd = "";
	/**
	 * Unlike the admin, certificate and org-unit password setters further down, this setter stores
	 * the value exactly as given, with no call to encryptString.
	 */
	public void setOS400Passwd(String p_OS400Passwd) {
		m_OS400Passwd = p_OS400Passwd;
	}
	public String getOS400Passwd() {
		return m_OS400Passwd;
	}

/** BasicProfileSetupDialog data
*/	
    private boolean m_bchkGetFromMedia;
    public void setchkGetFromMedia(boolean p_bchkGetFromMedia) {
    	m_bchkGetFromMedia = p_bchkGetFromMedia;
    }
    public boolean ischkGetFromMedia() {
    	return m_bchkGetFromMedia;
    }
    
/** SavePassword dialog data 
*/
	private int m_key;
	private String m_keyword;
	/**
	 * m_key is the key that every encrypting password setter passes to
	 * DominoConstants.encryptString at the moment it is called. Changing it afterwards does not
	 * re-encrypt values that are already stored. load() generates it before any defaults are
	 * applied.
	 */
	public void setKey(int k)
	{
		m_key = k;
	}

    public int getKey()
    {
		return m_key;
    }

    /**
     * Only the choice name is kept. initTimeZoneInfo later looks for a rebuilt ChoiceDescriptor
     * with the same name, selects it and clears this field. Passing null clears any pending
     * selection.
     */
    void saveTimeZoneSelection(ChoiceDescriptor cd)
    {
		if (null == cd)
		{
			m_timeZoneName = null;
		}
		else
		{
			m_timeZoneName = cd.getName();
		}
	}
	
	
	/**
	 * Reset to false by load(). The accessors are package-private, so only classes in this package
	 * can mark setup finished.
	 */
	private boolean m_setupComplete;
	void setSetupComplete(boolean b)
	{
		m_setupComplete = b;
	}

	boolean isSetupComplete()
	{
		return m_setupComplete;
	}

	private String m_proxyType;
	void setProxyType(String s)
	{
		m_proxyType = s;
	}
	String getProxyType()
	{
		return m_proxyType;
	}

    
    /**
     * Not transient, so a pending time-zone name survives serialization and can be re-selected
     * when initTimeZoneInfo rebuilds the choice list.
     */
    private String m_timeZoneName;
    
	/**
	  * Always update the serialVersionUID when a new version of this class
		* is not backward compatible with the old.
	  */
	static final long serialVersionUID = 1L;
	/**
	* Returns the version.
	*/
	public static long getVersion()
	{
		// Returns the same value as serialVersionUID, so the two must be changed together.
		return (long) 1;
	}

	/**
	 * Guards the one-time defaulting in load(). It is not transient, so a bean that was loaded
	 * before serialization skips those defaults after it is restored.
	 */
	private boolean m_loaded = false;
	private transient WizardData m_defaultbean;
	
	/**
	 * Call setMode first, because the playback and silent branch is chosen from m_mode. The
	 * platforms and time-zone choices are always copied. In playback or silent mode, connection,
	 * path and network data are taken from the recorded bean, and string settings are merged
	 * through replaceDefaultSetting. bean must be non-null, because its fields are read at once.
	 */
	public void setDefaultWizardData(WizardData bean)
	{
	        m_defaultbean = bean;
	        m_platform = bean.m_platform;
	        m_serverPlatform = bean.m_serverPlatform;
	        
	        m_cdtimeZone = bean.m_cdtimeZone;
	        
	        if ((m_mode == PLAYBACK_MODE) || (m_mode == SILENT_MODE))
	        {
		        m_stxtRemoteServer = bean.m_stxtRemoteServer;
		        m_stxtRemotePort = bean.m_stxtRemotePort;
		        m_sDirectoryOfNotesIni = bean.m_sDirectoryOfNotesIni;
		        m_wizardTitle = bean.m_wizardTitle;
		        
		        m_cdProxyComboBox = bean.m_cdProxyComboBox;
		        m_cdcmbCopyAdminFile = bean.m_cdcmbCopyAdminFile;
		        
		        m_cdCountryCodeComboBox = bean.m_cdCountryCodeComboBox;
		        m_asp = bean.m_asp;
		        m_profilePath = bean.m_profilePath;
		        m_dataPath = bean.m_dataPath;
		        m_defaultDataPath = bean.m_defaultDataPath;
		
		        m_networkConfig = bean.m_networkConfig;
				// In playback or silent mode the recorded bean must carry a network config,
				// because getPortCount is called on it with no null check. The config object is
				// shared with that bean, not copied, so the per-port flags set below also change
				// the recorded bean's config.
				int portCount = m_networkConfig.getPortCount();
				for (int idx=0; idx<portCount; idx++)
				{
			        // Apply the recorded encryption and compression settings to each port.
			       	m_networkConfig.setEncryption(idx, m_recordModeEncrypt);
					m_networkConfig.setCompression(idx, m_recordModeCompress);
				}
		        m_ccm = bean.m_ccm;
		        m_scm = bean.m_scm;
		        
		        // The first argument is this bean's current value and the second is the recorded
		        // bean's value. This bean's value is kept unless it is null or exactly "*default".
		        // For example, a current "*default" with a recorded "/ids/copy" gives "/ids/copy",
		        // while a current "/x" stays "/x".
		        m_slblCopyIDFilePath = replaceDefaultSetting(m_slblCopyIDFilePath, bean.m_slblCopyIDFilePath);
	        	// Only playback mode passes the merged password values through encryptString with
	        	// this bean's m_key. Silent mode copies the merged values unchanged.
	        	if (m_mode == PLAYBACK_MODE)
				{
		            m_stxtAdditionalServerIDPassword = DominoConstants.encryptString(replaceDefaultSetting(m_stxtAdditionalServerIDPassword, bean.m_stxtAdditionalServerIDPassword),m_key);
		            m_scertPassword = DominoConstants.encryptString(replaceDefaultSetting(m_scertPassword, bean.m_scertPassword),m_key);
		            m_sconfirmCertPassword = DominoConstants.encryptString(replaceDefaultSetting(m_sconfirmCertPassword, bean.m_sconfirmCertPassword),m_key);
		            m_sadminPassword = DominoConstants.encryptString(replaceDefaultSetting(m_sadminPassword, bean.m_sadminPassword),m_key);
		            m_sconfirmAdminPassword = DominoConstants.encryptString(replaceDefaultSetting(m_sconfirmAdminPassword, bean.m_sconfirmAdminPassword),m_key);
				}
				else
				{
		            m_stxtAdditionalServerIDPassword = replaceDefaultSetting(m_stxtAdditionalServerIDPassword, bean.m_stxtAdditionalServerIDPassword);
		            m_scertPassword = replaceDefaultSetting(m_scertPassword, bean.m_scertPassword);
		            m_sconfirmCertPassword = replaceDefaultSetting(m_sconfirmCertPassword, bean.m_sconfirmCertPassword);
		            m_sadminPassword = replaceDefaultSetting(m_sadminPassword, bean.m_sadminPassword);
		            m_sconfirmAdminPassword = replaceDefaultSetting(m_sconfirmAdminPassword, bean.m_sconfirmAdminPassword);	
				}
		        // Neither mode runs the org-unit passwords through encryptString here. They are
		        // merged exactly as stored in either bean.
		        m_stxtOrgUnitConfirmPassword = replaceDefaultSetting(m_stxtOrgUnitConfirmPassword, bean.m_stxtOrgUnitConfirmPassword);
	            m_stxtOrgUnitPassword = replaceDefaultSetting(m_stxtOrgUnitPassword, bean.m_stxtOrgUnitPassword);   
	            m_slblIDFilePath = replaceDefaultSetting(m_slblIDFilePath, bean.m_slblIDFilePath);
	            m_slblExistingAdminIDFile = replaceDefaultSetting(m_slblExistingAdminIDFile, bean.m_slblExistingAdminIDFile);
	            m_slblFileNameExisting = replaceDefaultSetting(m_slblFileNameExisting, bean.m_slblFileNameExisting);
	            m_slblSaveAdminIDFileDirectory = replaceDefaultSetting(m_slblSaveAdminIDFileDirectory, bean.m_slblSaveAdminIDFileDirectory);
		        m_stxtDataDirectoryName = replaceDefaultSetting(m_stxtDataDirectoryName, bean.m_stxtDataDirectoryName);
		        m_sdirectoryFromMediaPath = replaceDefaultSetting(m_sdirectoryFromMediaPath, bean.m_sdirectoryFromMediaPath);
		        m_stxtProxyPort = replaceDefaultSetting(m_stxtProxyPort, bean.m_stxtProxyPort);
		        m_sotherDirectoryServer = replaceDefaultSetting(m_sotherDirectoryServer, bean.m_sotherDirectoryServer);
		        m_soptionalNetworkAddress = replaceDefaultSetting(m_soptionalNetworkAddress, bean.m_soptionalNetworkAddress);
		        m_stxtProxyAddress = replaceDefaultSetting(m_stxtProxyAddress, bean.m_stxtProxyAddress);
		        m_sgetDirectory = replaceDefaultSetting(m_sgetDirectory, bean.m_sgetDirectory);
		        m_slblAdminIDFile = replaceDefaultSetting(m_slblAdminIDFile, bean.m_slblAdminIDFile);
		        m_sOrgUnitName = replaceDefaultSetting(m_sOrgUnitName, bean.m_sOrgUnitName);
		        m_sCountryCode = replaceDefaultSetting(m_sCountryCode, bean.m_sCountryCode);
		        m_sOrgUnitCertIDFile = replaceDefaultSetting(m_sOrgUnitCertIDFile, bean.m_sOrgUnitCertIDFile);
				
			    m_sfirstName = replaceDefaultSetting(m_sfirstName, bean.m_sfirstName);
				m_smiddleName = replaceDefaultSetting(m_smiddleName, bean.m_smiddleName);
				m_slastName = replaceDefaultSetting(m_slastName, bean.m_slastName);
				m_sdominoDomainName = replaceDefaultSetting(m_sdominoDomainName, bean.m_sdominoDomainName);
				m_sOrganizationName = replaceDefaultSetting(m_sOrganizationName, bean.m_sOrganizationName);
				m_stxtServerName = replaceDefaultSetting(m_stxtServerName, bean.m_stxtServerName);
				m_stxtServerTitle = replaceDefaultSetting(m_stxtServerTitle, bean.m_stxtServerTitle);
				m_slblPortSuggestion = replaceDefaultSetting(m_slblPortSuggestion, bean.m_slblPortSuggestion);
				m_slblHostNameValue = replaceDefaultSetting(m_slblHostNameValue, bean.m_slblHostNameValue);
				m_dominoDirectory = replaceDefaultSetting(m_dominoDirectory, bean.m_dominoDirectory);
				m_organizationIDFile = replaceDefaultSetting(m_organizationIDFile, bean.m_organizationIDFile);
				m_adminIDFile = replaceDefaultSetting(m_adminIDFile, bean.m_adminIDFile);
				m_copyAdminFileText = replaceDefaultSetting(m_copyAdminFileText, bean.m_copyAdminFileText);
				m_serverName = replaceDefaultSetting(m_serverName, bean.m_serverName);  
				m_slblServerIDFile = replaceDefaultSetting(m_slblServerIDFile, bean.m_slblServerIDFile);
	        }
	}
	
	public WizardData getDefaultWizardData()
	{
    	return m_defaultbean;
	}
	
	
	// this function will replace current settings which is defaultSetting string with the settings from the recording one
	// It is used only in playback or silent mode
	String replaceDefaultSetting(String recordingBeanSetting, String playbackBeanSetting)
	{
		// value for current bean setting is not recorded
		String replaceString;
		// A null current value counts as not recorded, so the other bean's value is returned even
		// if it is also null. The comparison is case-sensitive, so "*DEFAULT" is kept as it is,
		// unlike isRecordingModeKeyword, which ignores case.
		if (recordingBeanSetting == null)
		{
			replaceString = playbackBeanSetting;
		}
		// replace current setting with recorded setting
		else if (recordingBeanSetting.equals("*default"))
		{
			replaceString = playbackBeanSetting;
			// The value itself is not logged, it may be a password.
			System.out.println("Replacing setting *default");
		}
		// no need to replace
		else
		{
			replaceString = recordingBeanSetting;
		}
		return replaceString;
	}

	
	// false means use the local separator, true means use the server's separator
	String getFileSeparator(boolean remote)
	{
		// When remote is false, the local JVM separator is always returned. When remote is true, a
		// Windows server gives a backslash, an unknown server platform falls back to the local
		// separator, and every other platform gives a forward slash. getServerPlatform may query
		// the connection manager on each call.
		String fileSep = System.getProperty("file.separator");
		if (!remote) return fileSep;

		if (getServerPlatform() ==  WINDOWS_PLATFORM)
		{
			fileSep = "\\";
		}
		else if (getServerPlatform() == NO_PLATFORM)
		{
			// for remote, if no platform then use environment default separator, else use '/';
			fileSep = fileSep;
		}
		else
		{
			fileSep = "/";
		}
		return fileSep;
		
	}

	/**
	 * Checks the server platform when remote is true and the local JVM platform otherwise. isLinux
	 * and isWindows below use the same scheme.
	 */
	public boolean isSun(boolean remote)
	{
		if (remote)
		{
			if (getServerPlatform() == SUN_PLATFORM) return true;
		}
		else
		{
			if (getPlatform() == SUN_PLATFORM) return true;
		}
		return false;
	}

	public boolean isLinux(boolean remote)
	{
		if (remote)
		{
			if (getServerPlatform() == LINUX_PLATFORM) return true;
		}
		else
		{
			if (getPlatform() == LINUX_PLATFORM) return true;
		}
		return false;
	}

	/**
	 * Gives the same result as isRemoteSetup: true exactly when a client connection manager is
	 * set.
	 */
	public boolean isClient()
	{
		if (m_ccm == null) return false;
		return true;
	}

	/**
	 * Has no local variant. It looks only at the server platform, which also decides file access
	 * and the network config type elsewhere in this class.
	 */
	public boolean isOS400()
	{
		boolean isos400 = false;
		if (getServerPlatform() == OS400_PLATFORM) isos400 = true;
		return isos400;
	}
	
	public boolean isWindows(boolean remote)
	{
		if (remote)
		{
			if (getServerPlatform() == WINDOWS_PLATFORM) return true;
		}
		else
		{
			if (getPlatform() == WINDOWS_PLATFORM) return true;
		}
		return false;
	}

	private transient boolean m_asp = false;
	public boolean isASP()
	{
		return m_asp;
	}

	/**
	 * The message is printed only when ASP is being turned on. Turning it off is silent.
	 */
	public void setASP(boolean asp)
	{
		if (asp)
		{
			System.out.println("ASP setup detected");
		}
		m_asp = asp;
	}
	
	/**
	* If a server connection manager is present, this setup wizard is
	* running as a remote service.
	*/
	public boolean isRemoteServer()
	{
		if (m_scm != null) return true;
		return false;
	}

	/**
	* If a client connection manager is present, this setup wizard is
	* being sent to a remote service.
	*/
	public boolean isRemoteSetup()
	{
		if (m_ccm != null) return true;
		return false;
	}
	
	private String m_serverName;
	public void setServerName(String s)
	{
		m_serverName = s;
	}
	
	/**
	 * getPlatformType never yields OS400_PLATFORM or UNIX_PLATFORM, so those values come only from
	 * setPlatform or setServerPlatform. A transient int field reads 0 after deserialization, which
	 * equals OS400_PLATFORM.
	 */
	public final static int OS400_PLATFORM = 0;
	public final static int WINDOWS_PLATFORM = 1;
	public final static int SUN_PLATFORM = 2;
	public final static int LINUX_PLATFORM = 3;
	public final static int AIX_PLATFORM = 4;
	public final static int UNIX_PLATFORM = 5;
	public final static int NO_PLATFORM = 6;
	public final static int OS390_PLATFORM = 7;
	
	/* Recording mode is used to record what the user is doing
	*/
	public final static int RECORDING_MODE = 0;
	/* Playback mode used by client to setup domino remotely
	*/
	public final static int PLAYBACK_MODE = 1;
	/* Interactive mode, used when this application runs alone
	*/
	public final static int INTERACTIVE_MODE = 2;
	/* Silent mode used by server to setup domino
	*/
	public final static int SILENT_MODE = 3;
	
	/**
	 * Starts as INTERACTIVE_MODE for a newly built bean. Because the field is transient, a
	 * deserialized bean holds 0, which equals RECORDING_MODE, until setMode is called.
	 */
	private transient int m_mode = INTERACTIVE_MODE;
	public boolean isSilentMode()
	{
		if (m_mode == SILENT_MODE) return true;
		return false;
	}
	public boolean isPlaybackMode()
	{
		if (m_mode == PLAYBACK_MODE) return true;
		return false;
	}
	public boolean isRecordingMode()
	{
		if (m_mode == RECORDING_MODE) return true;
		return false;
	}
	/**
	 * True only when the server is not OS/400, the wizard is not recording and no client
	 * connection manager is set, which means file and directory checks go through java.io.File on
	 * this machine.
	 */
	public boolean isLocalMode() {
		if (!isOS400() && !isRecordingMode() && !isRemoteSetup()) {
			return true;
		}
		
		return false;
	}
	
	public boolean fileExistsLocal(String name) {
		File file = null;
		file = new File(name);
		return file.exists();
	}
	
	// Returns true if the file exists.
	// You don't need to check to see if a file exists before you can check for canWrite, 
	// a file which does not exists but whose path does exist can do a canWrite check, see 
	// code in canWriteFile.
	public boolean fileExists(String name) {
		// The check goes one of three ways. An OS/400 server is checked through the IFS using the
		// system object from NetworkConfigOS400. Otherwise the client connection manager answers
		// when one is set, and java.io.File on this machine answers when it is not. An IFS
		// IOException is logged and reported as "does not exist".
		boolean exists = false;
		if (isOS400()) {
			try 
			{
				IFSFile file = new IFSFile(NetworkConfigOS400.getSystem(), name);	
				exists = file.exists();
			} 
			catch (IOException i) 
			{
				System.out.println("*Error isFileExists I/O exception on OS/400.");
				System.out.println(i.getMessage());
				return false;
			}	
		}
		else
		{
				ClientConnectionManager ccm = this.getClientConnectionManager();
				if (ccm != null)
				{
					exists = ccm.getFileExists(name);
				}
				else {
					exists = fileExistsLocal(name);
				}	
				
		}// else		
		
		if (exists) {
			System.out.println("File " + name + " exists.");
		}
		else {
			System.out.println("File " + name + " does not exist.");			
		}
		return exists;
	}
	
	/**
	 * When the file is missing, the answer is whether its parent directory is writable. For
	 * example, a missing "/tmp/new.txt" checks "/tmp". getAbsoluteFile resolves a relative name
	 * against the working directory first, so a bare "a.txt" checks the working directory.
	 */
	public boolean canWriteLocalFile(String name) {
		boolean canWrite = false;
		File file = null;
		file = new File(name);
		if (file.exists())
		{
			canWrite = file.canWrite();
		}
		else
		{
			// See if we can write to the directory instead if the file doesn't exists.
			file = new File(file.getAbsoluteFile().getParent());
			canWrite = file.canWrite();
		}
		return canWrite;
	}
	
	// Returns true if we won't get an error if we try to write to this file
	public boolean canWriteFile(String name) {
		// Starts as true so that a successful write probe below leaves it true. Any exception from
		// the IFS calls, including a failed probe, is logged and makes the method return false.
		boolean canWrite = false;
		if (isOS400()) {
			try {
				IFSFile file = new IFSFile(NetworkConfigOS400.getSystem(), name);
				canWrite = true;
				// An existing file reports its own write permission. A missing file is tested by
				// creating it, writing one byte and deleting it. The file briefly exists on the
				// server during this check.
				if (file.exists())
				{
					canWrite = file.canWrite();
				}
				else
				{
					file = new IFSFile(NetworkConfigOS400.getSystem(), name);			
					IFSFileOutputStream ifs = new IFSFileOutputStream(file);
					try {
						ifs.write(1);
					}
					finally {
						// Closing in finally releases the stream even when the write throws. The
						// exception still reaches the outer catch, so the method returns false.
						ifs.close();
					}
					file.delete();				
				}
			}
			catch (Exception e) {
				System.out.println("*Error isFileCanWrite exception on OS/400.");
				System.out.println(e.getMessage());
				return false;					
			}
		
		}	
		else
		{
			ClientConnectionManager ccm = this.getClientConnectionManager();
			if (ccm != null)
			{
				canWrite = ccm.getCanWrite(name);
			}
			else {
				canWrite = canWriteLocalFile(name);
			}					
		}// else	
		
		if (canWrite) {
			System.out.println(name + " is writeable.");
		}
		else {
			System.out.println(name + " is read only.");			
		}
		return canWrite;
	}	
	
	public void setRecordEncryptPort(boolean isEncrypt)
	{
		m_recordModeEncrypt = isEncrypt;
	}
	
	public boolean getRecordEncryptPort()
	{
		return m_recordModeEncrypt;
	}
	
	public void setRecordCompressPort(boolean isCompress)
	{
		m_recordModeCompress = isCompress;		
	}
	
	public boolean getRecordCompressPort()
	{
		return m_recordModeCompress;
	}
	
	/**
	 * Static, so all WizardData instances share one value, and static fields are never serialized
	 * with the bean. The other IDFileInfo holders below behave the same way.
	 */
	private static IDFileInfo m_adminIDFileInfo;
	public void setAdminIDFileInfo(IDFileInfo info)
	{
		m_adminIDFileInfo = info;
    }
	public IDFileInfo getAdminIDFileInfo()
	{
		return m_adminIDFileInfo;
	}

	private static IDFileInfo m_certIDFileInfo;
    public void setCertIDFileInfo(IDFileInfo info)
    {
        m_certIDFileInfo = info;
    }
    
	public IDFileInfo getCertIDFileInfo()
    {
        return m_certIDFileInfo;
    }

	private static IDFileInfo m_oucertIDFileInfo;
	public void setOUCertIDFileInfo(IDFileInfo info)
	{
		m_oucertIDFileInfo = info;
    }
	public IDFileInfo getOUCertIDFileInfo()
	{
		return m_oucertIDFileInfo;
	}
	
	private static IDFileInfo m_serverIDFileInfo;
	public void setServerIDFileInfo(IDFileInfo info)
	{
		m_serverIDFileInfo = info;
	}
    
	public IDFileInfo getServerIDFileInfo()
	{
		return m_serverIDFileInfo;
	}

	private static IDFileInfo m_addServerIDFileInfo;
	public void setAddServerIDFileInfo(IDFileInfo info)
	{
		m_addServerIDFileInfo = info;
	}
    
	public IDFileInfo getAddServerIDFileInfo()
	{
		return m_addServerIDFileInfo;
	}
	
	/**
	 * Lazily substitutes the "*default" placeholder only in recording mode, and stores it, so
	 * later direct reads of m_serverName, for example in getDefaultDataPath, also see "*default".
	 * In other modes null is returned unchanged.
	 */
	public String getServerName()
	{
		if(m_serverName==null)
        {
        	if(isRecordingMode())
            {
           		m_serverName = "*default";
            }
        }
		
		return m_serverName;
	}
	
	/**
	 * Transient, so this is null after deserialization. That is why the accessors below go through
	 * getDataPathVector instead of using the field directly.
	 */
	private transient Vector m_dataPath = new Vector();
	public void delDataPath()
	{
		m_dataPath = new Vector();
	}

	private transient String m_profilePath;
	public void setProfilePath(String path)
	{
		m_profilePath = path;
	}
	public String getProfilePath()
	{
		return m_profilePath;
    }
	
	private transient String m_defaultDataPath;
	public void setDefaultDataPath(String path)
	{
		m_defaultDataPath = path;
	}
	
	/**
	 * The result is cached in m_defaultDataPath. When nothing is stored, the first listed data
	 * path is used. If the list is empty and the server is OS/400, the path is built from
	 * m_serverName: "SRV1" gives "/Domino/SRV1/Data", and null gives "/Domino/Data". On other
	 * platforms an empty list returns null and nothing is cached.
	 */
	public String getDefaultDataPath()
	{
		// If value already exists, return value
		if (m_defaultDataPath != null) return m_defaultDataPath;
		
		// If not set and there is no list of data paths, then there is no data directory.
		if (m_dataPath == null) return null;

		// If there is a data path in the list, then use the first one with the highest priority
		if (m_dataPath.size() > 0)
		{
			m_defaultDataPath = (String)m_dataPath.elementAt(0);
		}
		else	
		{
			// If there are no entries, and OS/400 then use the default.
			if (isOS400()) {
				m_defaultDataPath = "/Domino/";
				String svrname = m_serverName;
				if (svrname != null)
				{	
					m_defaultDataPath = m_defaultDataPath + svrname + "/";
				}		
				m_defaultDataPath = m_defaultDataPath + "Data";
			}
		}
		return m_defaultDataPath;
	}
	
	// If the path has spaces, then enclose each subdir with a space with quotes.
	// That is, if a subdir has a space in it, then we need to enclose that subdir in quotes.
	public String qualifyPath(String path)
	{
		// Works only when the local platform is Windows, and splits on the local separator. Each
		// segment after a separator that contains a space is wrapped in double quotes. For
		// example, C:\Program Files\x becomes C:\"Program Files"\x. Text before the first
		// separator is copied unquoted, and a path with no space comes back trimmed but otherwise
		// unchanged.
		System.out.println("qualifyPath " + path);
		// If we aren't windows, don't worry about it. We don't want to get in the way
		if (!isWindows(false)) return path;
		
		path = path.trim();
		// Check for spaces
		if (path.indexOf(" ") == -1) return path;

		String fs = System.getProperty("file.separator");
		String np = "";
		// Start building up the string.
		char quote[] = {'"'};
		String q = new String(quote);
		
		String pathRemaining = path;
		while (pathRemaining != null) {
			int i = pathRemaining.indexOf(fs);
			
			// If we had a slash, then parse everything up to but not including the slash
			if (i > -1)
			{
				// Build up the new path partially. It's okay if this includes things already qualified
				// with quotes.
				np = np + pathRemaining.substring(0, i+1);
				
				String parseString = pathRemaining.substring(i + 1);
	
				// Now add the matched string to the path.
				int j = parseString.indexOf(fs);
				String matchString;
	
				if (j > -1) {
					matchString = parseString.substring(0, j);
					// The separator stays at the front of pathRemaining, so on the next pass
					// indexOf finds it at position 0 and copies it before the next segment is
					// examined.
					pathRemaining = parseString.substring(j);
				}
				else
				{
					matchString = parseString;
					pathRemaining = null;
				}
					
				// At this point, there are no / or \ in matchString.
				int k = matchString.indexOf(" ");
				if (k > -1) {
					// It had a space.
					np = np + q + matchString + q;
				}
				else
				{
					np = np + matchString;
				}
			}
			// We don't have any more slashes, so just append the rest of the string.
			else
			{
				np = np + pathRemaining;
				pathRemaining = null;
			}
		}
		System.out.println("qualifyPath result " + np);
		return np;
	}

	/**
	 * Appends to the list and never replaces, so the first path added becomes the default in
	 * getDefaultDataPath, and duplicates are kept. Recording mode always accepts. Otherwise the
	 * path must be an existing local directory, unless a client connection manager is set, in
	 * which case it is accepted without checking.
	 */
	public boolean setDataPath(String dataPath)
	{
		if (dataPath == null) return false;
		m_dataPath = getDataPathVector();
		
		// When recordmode, connect to remote service, return true unconditionally
		if (isRecordingMode()) {
				m_dataPath.addElement(dataPath);
				return true;
		}
        // Check directory exists. If return false when not exists, else return true
        // for remote check.  
		File file = new File(dataPath);
		if (file.isDirectory() || m_ccm != null) {
			m_dataPath.addElement(dataPath);
			return true;
		}
		return false;
	}
	
	public Vector getDataPathVector()
	{
		// If this has been null at other times, then the vector has not been initialized...
		if (m_dataPath == null) m_dataPath = new Vector();
		return m_dataPath;
	}
	
	public int getDataPathCount()
	{
		m_dataPath = getDataPathVector();
		return m_dataPath.size();
	}
	
	/**
	 * An index at or beyond the list size gives null rather than an exception.
	 */
	public String getDataPath(int idx)
	{
		String def;
		// Don't return nulls...
		m_dataPath = getDataPathVector();
		if (m_dataPath.isEmpty()) return null;
		if (m_dataPath.size() <= idx) return null;
		def = (String)m_dataPath.elementAt(idx);
		return def;
	}
	
	public void setMode(int mode)
	{
		m_mode = mode;
	}
	
	public int getMode()
	{
		return m_mode;
	}

	private transient int m_platform = NO_PLATFORM;
	public void setPlatform(int platform)
	{
		m_platform = platform;
	}
	
	/**
	 * The name is lowercased, and the first matching substring wins, in this order: window, sun,
	 * linux, aix, z/os. For example, "SunOS" gives SUN_PLATFORM and "Linux" gives LINUX_PLATFORM.
	 * Anything else, including "OS/400", gives NO_PLATFORM.
	 */
	public int getPlatformType(String osname)
	{
		int retval = NO_PLATFORM;
  		osname = osname.toLowerCase();
		if (osname.indexOf("window")>-1) retval = WINDOWS_PLATFORM;
		else if (osname.indexOf("sun")>-1) retval = SUN_PLATFORM;
		else if (osname.indexOf("linux")>-1) retval = LINUX_PLATFORM;
		else if (osname.indexOf("aix")>-1) retval = AIX_PLATFORM;
		else if (osname.indexOf("z/os")>-1) retval = OS390_PLATFORM;
		return retval;
	}
	
	/**
	 * Detection runs only while the field equals NO_PLATFORM. An unrecognized OS therefore
	 * triggers detection on every call, and a deserialized bean, whose transient field is 0
	 * (OS400_PLATFORM), skips detection altogether.
	 */
	public int getPlatform()
	{
		if (m_platform == NO_PLATFORM)
		{
			String osname = System.getProperty("os.name");
			m_platform = getPlatformType(osname);
		}
		return m_platform;
	}
	
	private transient int m_serverPlatform = NO_PLATFORM;
	public void setServerPlatform(int platform)
	{
		m_serverPlatform = platform;
	}
	/**
	 * When a client connection manager is set, the server OS is fetched and parsed again on every
	 * call, which overwrites any value given to setServerPlatform. Without one, the stored value
	 * is returned.
	 */
	public int getServerPlatform()
	{
		if (m_ccm != null)
		{
			String osname = m_ccm.getServerOS();
			m_serverPlatform = getPlatformType(osname);
		}
		return m_serverPlatform;
	}

	// Set for remote setup; null otherwise.
	private transient ClientConnectionManager m_ccm;
	public ClientConnectionManager getClientConnectionManager()
	{
		return m_ccm;
	}
	/**
	 * Also hands the manager to DominoServer's static holder, so code there sees the same remote
	 * connection as this bean.
	 */
	public void setClientConnectionManager(ClientConnectionManager ccm)
	{
		m_ccm = ccm;
		DominoServer.setClientConnectionManager(ccm);
	}

	private transient ServerConnectionManager m_scm;
	public ServerConnectionManager getServerConnectionManager()
	{
		return m_scm;
	}
	public void setServerConnectionManager(ServerConnectionManager scm)
	{
		m_scm = scm;
	}
	
    private transient String m_errorText;
    public void setErrorText(String s)
    {
    	m_errorText = s;
    }
    public String getErrorText()
    {
		return m_errorText;
    }

    
/** dialog dialModemSelectionDialog data
*/

	private String m_phoneNumber;
	public String getPhoneNumber() {
		return m_phoneNumber;
	}
	public void setPhoneNumber(String p_phoneNumber) {
		m_phoneNumber = p_phoneNumber;
	}
	
	private int m_serialPortIndex;
	public int getSerialPortIndex() {
		return m_serialPortIndex;
	}
	public void setSerialPortIndex(int p_serialPortIndex) {
		m_serialPortIndex = p_serialPortIndex;
	}
	

/** dialog dialCountryCodeComboBox data
*/
	
	private int m_modemIndex;
	/**
	 * Method getModemIndex get ChoiceIndex of modemComboBox on the profile wizard.
	 * 
	 * @return int modem index
	 */
	public int getModemIndex() {
		return m_modemIndex;
	}

	/**
	 * Set modem index to modemIndex data member.
	 * 
	 * @param p_modemIndex selected index of the modemComboBox on the profile wizard.  
	 */
	public void setModemIndex(int p_modemIndex) {
		m_modemIndex = p_modemIndex;
	}
	
	
	private int m_countryCodeComboBoxIndex;
	/**
	 * Method getCountryCodeComboBoxIndex get ChoiceIndex of cmbCountryCode on the profile wizard.
	 * 
	 * @return int country code combobox index
	 */
	public int getCountryCodeComboBoxIndex() {
		return m_countryCodeComboBoxIndex;
	}
	/**
	 * Set country code combobox index to countryCodeComboBoxIndex data member.
	 * 
	 * @param p_countryCodeComboBoxIndex selected index of cmbCountryCode on the profile wizard.  
	 */
	public void setCountryCodeComboBoxIndex(int p_countryCodeComboBoxIndex) {
		m_countryCodeComboBoxIndex = p_countryCodeComboBoxIndex;
	}
	
		
    private transient boolean m_setupError = false;    
    public void setSetupError(boolean b)
    {
            m_setupError = b;
    }

    public boolean getSetupError()
    {
            return m_setupError;
    }
     
    
	private String m_adminIDFile;
	public String getAdminIDFile()
	{
		return m_adminIDFile;
	}
	public void setAdminIDFile(String idfile)
	{
		m_adminIDFile = idfile;
	}
	
	private String m_adminIDFileCommonName;
	public String getAdminIDFileCommonName()
	{
		return m_adminIDFileCommonName;
	}
	public void setAdminIDFileCommonName(String commonName)
	{
		m_adminIDFileCommonName = commonName;
	}

	private String m_organizationIDFile;
	public String getOrganizationIDFile()
	{
		return m_organizationIDFile;
	}
	public void setOrganizationIDFile(String orgIDfile)
	{
		m_organizationIDFile = orgIDfile;
	}

	private String m_dominoDirectory;
	public String getDominoDirectory()
	{
		return m_dominoDirectory;
	}
	public void setDominoDirectory(String dominopath)
	{
		m_dominoDirectory = dominopath;
	}
	
	private boolean m_serverTasksCustomizeSave;
 
	private transient NetworkConfig m_networkConfig;
	public void setNetworkConfig(NetworkConfig config)
	{
		m_networkConfig = config;
	}
	/**
	 * The subtype is chosen on the first call only, from isOS400 at that moment. Set the server
	 * platform or connection manager before the first call, because a later platform change does
	 * not replace an existing config.
	 */
	public NetworkConfig getNetworkConfig()
	{
		if (m_networkConfig == null)
		{
			if (isOS400()) m_networkConfig = new NetworkConfigOS400(this);
			else m_networkConfig = new NetworkConfig(this);
		}
		return m_networkConfig;
	}

	private boolean m_advancedTaskSelected[];
	private int m_advancedTaskCount;
	/**
	 * Allocates a new all-false array, which discards any earlier selections. load() calls this
	 * before turning on the default tasks.
	 */
	public void setAdvancedTaskCount(int count)
	{
		m_advancedTaskCount = count;
		m_advancedTaskSelected = new boolean[count];
	}
	public int getAdvancedTaskCount()
	{
		return m_advancedTaskCount;
	}
	public int getAdvancedTaskSelectedCount()
	{
		int count = getAdvancedTaskCount();
		int selCount = 0;
		for (int ndx=0; ndx<count; ndx++)
		{
			// Only count the ones that are selected
			if (getAdvancedTaskSelected(ndx)) selCount++;
		}
		return selCount;
	}

	/**
	 * An index at or beyond the task count reads as unselected. The setter below ignores such
	 * indexes in the same way.
	 */
	public boolean getAdvancedTaskSelected(int idx)
	{
		if (m_advancedTaskCount <= idx) return false;
		return m_advancedTaskSelected[idx];
	}

	public void setAdvancedTaskSelected(int idx, boolean isSelected)
	{
		if (m_advancedTaskCount <= idx) return;

		m_advancedTaskSelected[idx] = isSelected;
	}
	
	private transient String m_remoteTitle;
	/**
	 * Computed once through updateTitle(null) and cached. updateTitle also stores its result in
	 * m_wizardTitle.
	 */
	public String getRemoteTitle()
	{
		if (m_remoteTitle == null)
		{
			m_remoteTitle = updateTitle(null);
		}
		return m_remoteTitle;
	}

	/**
	 * With no panel manager, the globally held bean from DominoConstants is returned. Otherwise
	 * the first registered DataBean that is a WizardData is returned, or null if there is none.
	 */
	public static WizardData findDataBean(PanelManager pm)
	{
		if (pm == null)
		{
			WizardData wd = DominoConstants.getWizardData();
			return wd;
		}
		
		WizardData wd = null;
		DataBean [] dbs = pm.getDataBeans();
		if (dbs != null)
		{
			for (int idx=0; idx < dbs.length; idx++)
			{
				DataBean db = dbs[idx];
				if (db instanceof WizardData)
				{
					wd = (WizardData)db;	
					break;
				}
			}
		}
		return wd;
	}
	       
	private transient String m_wizardTitle;
	/**
	 * Recording mode and local setups rebuild the title on each call. Remote or OS/400 setups fill
	 * in the system or server name, with an ASP variant, only while no title is stored yet, so an
	 * earlier title is kept. The result is pushed to the panel manager when one is given.
	 */
	public String updateTitle(PanelManager pm)
	{	
		if (isRecordingMode()) {
			m_wizardTitle = Messages.getResourceString("DialogLabelRecord");
		}
		else if ((m_ccm != null) || isOS400())
		{
			Vector parms = new Vector();
			if (isOS400()) 
			{
	   			parms.addElement(NetworkConfigOS400.getSystemName());
			}
			else
			{
	   			parms.addElement(WizardManagerDomino.getServerName());
			}
	
			String key;
			if (isASP())
			{
				key = "RemoteSetupWizardTitleASP";
			}
			else
			{
				key = "RemoteSetupWizardTitle";
			}
			
			if (m_wizardTitle == null)
			{
				m_wizardTitle = Messages.getResourceString(key);
				m_wizardTitle = Messages.insertStringVars(m_wizardTitle,parms);
			}
		}
		else
		{
			if (isASP())
			{
				m_wizardTitle = Messages.getResourceString("ServerSetupASP");
			}
			else
			{
				m_wizardTitle = Messages.getResourceString("DialogLabel");
			}
		}
		if (pm != null)
		{
			pm.setTitle(m_wizardTitle);
		}
		
		return m_wizardTitle;
	}
	
	public String getWizardTitle()
	{
		return m_wizardTitle;
	}
	
	private transient WizardButtonPanel m_buttonPanel;
	public void setButtonPanel(WizardButtonPanel bp)
	{
		m_buttonPanel = bp;
	}
	public WizardButtonPanel getButtonPanel()
	{
		return m_buttonPanel;
	}
	
	private static transient WizardManager m_wm;
	public static void setWizardManager(WizardManager wm)
	{
		m_wm = wm;
    }

	public static WizardManager getWizardManager()
	{
		return m_wm;
    }
    
	/** dialDomainInfoDialog data
	*/
	    private String m_stxtServerName;
		public String gettxtServerName() {
			return m_stxtServerName;
		}
		public void settxtServerName(String p_stxtServerName) {
			m_stxtServerName = p_stxtServerName;
		}

	    private String m_stxtServerTitle;
		public String gettxtServerTitle() {
			return m_stxtServerTitle;
		}
		public void settxtServerTitle(String p_stxtServerTitle) {
			m_stxtServerTitle = p_stxtServerTitle;
		}

	private String m_slblPortSuggestion;
		public String getlblPortSuggestion() {
			return m_slblPortSuggestion;
		}
		public void setlblPortSuggestion(String p_slblPortSuggestion) {
			m_slblPortSuggestion = p_slblPortSuggestion;
		}
		
	private String m_slblHostNameValue;
		public String getlblHostNameValue() {
			return m_slblHostNameValue;
		}
		public void setlblHostNameValue(String p_slblHostNameValue) {
			m_slblHostNameValue = p_slblHostNameValue;
		}
		
	/** dialSelectServicesDialog data
	*/
	    private boolean m_bchkWeb;
		public boolean ischkWeb() {
			return m_bchkWeb;
		}
		public void setchkWeb(boolean p_bchkWeb) {
			m_bchkWeb = p_bchkWeb;
		}

	    private boolean m_bchkMail;
		public boolean ischkMail() {
			return m_bchkMail;
		}
		public void setchkMail(boolean p_bchkMail) {
			m_bchkMail = p_bchkMail;
		}
		
		public boolean isServerTasksCustomizeSave() {
			return m_serverTasksCustomizeSave;
		}

		public void setServerTasksCustomizeSave(boolean flag) {
			m_serverTasksCustomizeSave = flag;
		}
		
    private boolean m_bchkCertIDFile;
	public void setchkCertIDFile(boolean p_bchkCertIDFile) {
		m_bchkCertIDFile = p_bchkCertIDFile;
	}
	public boolean ischkCertIDFile() {
		return m_bchkCertIDFile;
	}

	/** dialProfileCustomizeDialog data
	*/
	    private boolean m_bchkDirectory;
		public boolean ischkDirectory() {
			return m_bchkDirectory;
		}
		public void setchkDirectory(boolean p_bchkDirectory) {
			m_bchkDirectory = p_bchkDirectory;
		}

	    private String m_stxtProfileName = "";
	    public String gettxtProfileName()
	    {
	        return m_stxtProfileName;
	    }     
	    public void settxtProfileName(String profileName)
	    {
	        m_stxtProfileName = profileName;
	    }
	    

	    private String m_stxtProfileDescription = "";
	    public String gettxtProfileDescription()
	    {
	        return m_stxtProfileDescription; 
	    }    
	    public void settxtProfileDescription(String s)
	    {
	        m_stxtProfileDescription = s; 
	    }


	    private String m_stxtDescription;
	    public String gettxtDescription()
	    {
	        return m_stxtDescription;
	    }
	    public void settxtDescription(String p_stxtDescription)
	    {
	        m_stxtDescription = p_stxtDescription;
	    }
	    
	    /**
	     * Bean capability, check this Java bean can run in the environment or not
	     */
	    public Capabilities getCapabilities()
	    {
	    	return null;
	    }
	    
	    //
	    //Called by Wizard.invokeNext() to verify if the data are valid
	    //Before Proceeding to the next panel
	    //
		public void verifyChanges(){
		}
		
		public void save(){
		}			
		
	/** Security server id selection panel
	*/
        private String m_sLocalServerFile_radio;
       
		public String getLocalServerFile_radio() {
			return m_sLocalServerFile_radio;
		}
		public void setLocalServerFile_radio(String p_sLocalServerFile_radio) {
			m_sLocalServerFile_radio = p_sLocalServerFile_radio;
		}
	
        private String m_sFirst_radio;
       
		public String getFirst_radio() {
			return m_sFirst_radio;
		}
		public void setFirst_radio(String p_sFirst_radio) {
			m_sFirst_radio = p_sFirst_radio;
		}

	/** Adminisrator name panel       
	*/
        private String m_sfirstName;
       
		public String getfirstName() {
			return m_sfirstName;
		}
		public void setfirstName(String p_sfirstName) {
			m_sfirstName = p_sfirstName;
		}

		private String m_smiddleName;
		       
		public String getmiddleName() {
			return m_smiddleName;
		}
		public void setmiddleName(String p_smiddleName) {
			m_smiddleName = p_smiddleName;
		}
		
        private String m_slastName;
       
		public String getlastName() {
			return m_slastName;
		}
		public void setlastName(String p_slastName) {
			m_slastName = p_slastName;
		}
		
		/**
		 * Joins the non-empty parts with single spaces. For example, "Ann", "", "Lee" gives "Ann
		 * Lee", and "", "", "Lee" gives "Lee". The first and middle names must be non-null,
		 * because length() is called on them. load() sets both to "".
		 */
		public String getFullAdminName() {
			String s;
			if (m_sfirstName.length() != 0)
			{
				if (m_smiddleName.length() != 0)
				{
					s =  m_sfirstName + " " + m_smiddleName + " " + m_slastName;
				}
				else
				{
					s = m_sfirstName + " " + m_slastName;
				}
			}
			else
			{
				if (m_smiddleName.length() != 0)
				{
					s = m_smiddleName + " " + m_slastName;
				}
				else
				{	
					 s = m_slastName;
				}
			}
		  	return s;
		}

	/** setupDomainOnServerDialog  
	*/
		private String m_sadminPassword;
		// see SavePassword dialog data definitions for other password setters.		       
		public String getadminPassword() {
			return m_sadminPassword;
		}
		/**
		 * The value is encrypted as it is stored, with the current key cast to char, and the
		 * getter returns the encrypted form. The confirm, certificate, additional-server and
		 * org-unit password setters work the same way.
		 */
		public void setadminPassword(String p_sadminPassword) 
		{
			m_sadminPassword = DominoConstants.encryptString(p_sadminPassword,(char)m_key);
		}
	
		private String m_sconfirmAdminPassword;
		       
		public String getconfirmAdminPassword() {
			return m_sconfirmAdminPassword;
		}
		public void setconfirmAdminPassword(String p_sconfirmAdminPassword) {
			m_sconfirmAdminPassword = DominoConstants.encryptString(p_sconfirmAdminPassword,(char)m_key);
		}
		
		private String m_sdominoDomainName;
		       
		public String getdominoDomainName() {
			return m_sdominoDomainName;
		}
		public void setdominoDomainName(String p_sdominoDomainName) {
			m_sdominoDomainName = p_sdominoDomainName;
		}
	
	/** organizationNameDialog  
	*/
		private String m_sOrganizationName;
		       
		public String getOrganizationName() {
			return m_sOrganizationName;
		}
		public void setOrganizationName(String p_sOrganizationName) {
			m_sOrganizationName = p_sOrganizationName;
		}
	/** static DialogAddingOrganizationalUnit data
	*/
		private String m_sOrgUnitName;
		       
		public String getOrgUnitName() {
			return m_sOrgUnitName;
		}
		public void setOrgUnitName(String p_sOrgUnitName) {
			m_sOrgUnitName = p_sOrgUnitName;
		}

		private String m_sCountryCode;
		       
		public String getCountryCode() {
			return m_sCountryCode;
		}
		public void setCountryCode(String p_sCountryCode) {
			m_sCountryCode = p_sCountryCode;
		}

		private String m_sOrgUnitCertIDFile;
	    public void setOrgUnitCertIDFile(String p_sOrgUnitCertIDFile) {
	        m_sOrgUnitCertIDFile = p_sOrgUnitCertIDFile;
	    }
	    public String getOrgUnitCertIDFile() {
	        return m_sOrgUnitCertIDFile;
	    }
	    
	/** AdminIDFileDialog data
	*/
	    private String m_sgetDirectory;
	    private String m_slblAdminIDFile;
		public String getlblAdminIDFile() {
			return m_slblAdminIDFile;
		}

	    private String m_ssetupDirectoryType_radio;
        
		public String getsetupDirectoryType_radio() {
			return m_ssetupDirectoryType_radio;
		}
		public void setsetupDirectoryType_radio(String p_ssetupDirectoryType_radio) {
			m_ssetupDirectoryType_radio = p_ssetupDirectoryType_radio;
		}

	/** CertIDFilePasswordSetDialog data
	*/
	    private String m_scertPassword;
	    // see SavePassword dialog data definitions for other password setters.   
	    public String getcertPassword() {
			return m_scertPassword;
		}
	    public void setcertPassword(String p_scertPassword) {
	    	m_scertPassword = DominoConstants.encryptString(p_scertPassword,(char)m_key);
	    }
	    
		private String m_sconfirmCertPassword;
	
		public String getconfirmCertPassword() {
			return m_sconfirmCertPassword;
		}
		
		public void setconfirmCertPassword(String p_sconfirmCertPassword) {
			m_sconfirmCertPassword = DominoConstants.encryptString(p_sconfirmCertPassword,(char)m_key);;
		}


	/** CountryCodeComboBox data
	*/
	    private transient Object m_oCountryCodeComboBox;
		public Object getCountryCodeComboBox() {
			return m_oCountryCodeComboBox;
		}
		public void setCountryCodeComboBox(Object p_oCountryCodeComboBox) {
			m_oCountryCodeComboBox = p_oCountryCodeComboBox;
		}


		private transient ChoiceDescriptor[] m_cdCountryCodeComboBox;
		public ChoiceDescriptor[] getCountryCodeComboBoxChoices() {
			return m_cdCountryCodeComboBox;
		}

	/** 1st dialog data
	*/
	    private boolean m_buseAdminFile;
		public boolean isuseAdminFile() {
			return m_buseAdminFile;
		}
		public void setuseAdminFile(boolean p_buseAdminFile) {
			m_buseAdminFile = p_buseAdminFile;
		}

	    private String m_srFile_radio;
       
		public String getrFile_radio() {
			return m_srFile_radio;
		}
		public void setrFile_radio(String p_srFile_radio) {
			m_srFile_radio = p_srFile_radio;
		}

	/** dialNetworkConnectionDialog data
	*/
	    private boolean m_buseDialupConnection;
		public boolean isuseDialupConnection() {
			return m_buseDialupConnection;
		}
		public void setuseDialupConnection(boolean p_buseDialupConnection) {
			m_buseDialupConnection = p_buseDialupConnection;
		}

	/** dialSpecifyDirectoryServerDialog data
	*/
	    private String m_sotherDirectoryServer;
		public String getotherDirectoryServer() {
			return m_sotherDirectoryServer;
		}
		public void setotherDirectoryServer(String p_sotherDirectoryServer) {
			m_sotherDirectoryServer = p_sotherDirectoryServer;
		}

	/** dialSpecifyServerNetworkAddressDialog data
	*/
	    private String m_soptionalNetworkAddress;
		public String getoptionalNetworkAddress() {
			return m_soptionalNetworkAddress;
		}
		public void setoptionalNetworkAddress(String p_soptionalNetworkAddress) {
			m_soptionalNetworkAddress = p_soptionalNetworkAddress;
		}

	/** dialUseProxyServerDialog data
	*/
	    private boolean m_bchkUseProxyServer;
		public boolean ischkUseProxyServer() {
			return m_bchkUseProxyServer;
		}
		public void setchkUseProxyServer(boolean p_bchkUseProxyServer) {
			m_bchkUseProxyServer = p_bchkUseProxyServer;
		}

	    private String m_stxtProxyAddress;
		public String gettxtProxyAddress() {
			return m_stxtProxyAddress;
		}
		public void settxtProxyAddress(String p_stxtProxyAddress) {
			m_stxtProxyAddress = p_stxtProxyAddress;
		}

	    private String m_stxtProxyPort;
	    private int m_itxtProxyPort;
		public int gettxtProxyPort() {
			return m_itxtProxyPort;
		}
		public void settxtProxyPort(int p_itxtProxyPort) {
			m_itxtProxyPort = p_itxtProxyPort;
		}
		/**
		 * The string overload writes a separate field from the int one, and gettxtProxyPort
		 * returns only the int. The string form is the one that setDefaultWizardData merges.
		 */
		public void settxtProxyPort(String p_stxtProxyPort) {
			m_stxtProxyPort = p_stxtProxyPort;
		}

	/** setupSitesFromMediaDialog data
	*/
	    private String m_sdirectoryFromMediaPath;
		public String getdirectoryFromMediaPath() {
			return m_sdirectoryFromMediaPath;
		}

	/** timeZoneDialog data
	*/
	    private transient Object m_otimeZone;
		public Object gettimeZone() {
			return m_otimeZone;
		}
		public void settimeZone(Object p_otimeZone) {
			m_otimeZone = p_otimeZone;
		}
		private transient ChoiceDescriptor[] m_cdtimeZone;

		public ChoiceDescriptor[] gettimeZoneChoices() {
			return m_cdtimeZone;
		}
		public void settimeZoneChoices(ChoiceDescriptor[] p_cdtimeZone) {
			m_cdtimeZone = p_cdtimeZone;
		}

	    private boolean m_bdaylightsavingsTime;
		public boolean isdaylightsavingsTime() {
			return m_bdaylightsavingsTime;
		}
		public void setdaylightsavingsTime(boolean p_bdaylightsavingsTime) {
			m_bdaylightsavingsTime = p_bdaylightsavingsTime;
		}

	/** dialEventLoggingDialog data
	*/
	    private boolean m_blogReplicationEvents;
		public boolean islogReplicationEvents() {
			return m_blogReplicationEvents;
		}
		public void setlogReplicationEvents(boolean p_blogReplicationEvents) {
			m_blogReplicationEvents = p_blogReplicationEvents;
		}

	    private boolean m_blogClientSessionEvents;
		public boolean islogClientSessionEvents() {
			return m_blogClientSessionEvents;
		}
		public void setlogClientSessionEvents(boolean p_blogClientSessionEvents) {
			m_blogClientSessionEvents = p_blogClientSessionEvents;
		}

	/** dialDataDirectoryNameDialog data
	*/
	    private String m_stxtDataDirectoryName;
		public String gettxtDataDirectoryName() {
			return m_stxtDataDirectoryName;
		}
		public void settxtDataDirectoryName(String p_stxtDataDirectoryName) {
			m_stxtDataDirectoryName = p_stxtDataDirectoryName;
		}
		
		/*
		**	gettxtServerName() Initialization method
		**	Set ShortServerName
		*/
		public void initServerInfo()
		{
			
			//name
			m_stxtServerName = "";
			if( isRecordingMode() )
	        {
				m_stxtServerTitle = "*default";
	        }
			
			if (m_networkConfig != null)
			{
				String shortserverName = m_networkConfig.getShortServerName();
				if (shortserverName != null)
				{
					if (isRecordingModeKeyword(shortserverName) &&
						m_serverName != null)
					{
						//migrate the real server name from m_serverName to short server name for last screen
						m_stxtServerName = m_serverName;
					}
					else
					{
						m_stxtServerName = shortserverName;
					}
				}
			}
		}

		/** dialCheckNotesIniDialog data
		*/
		    private transient String m_sDirectoryOfNotesIni;
			public String getDirectoryOfNotesIni() {
					
				return m_sDirectoryOfNotesIni;
			}
			public void setDirectoryOfNotesIni(String p_sDirectoryOfNotesIni) {
				m_sDirectoryOfNotesIni = p_sDirectoryOfNotesIni;
			}			
		
		
		/**
		 * Builds 36 choices with the internal names TIMEZONE.ITEM1 to TIMEZONE.ITEM36 and
		 * localized display text. If a name saved by saveTimeZoneSelection matches a choice, that
		 * choice is selected and the saved name is cleared, so it is applied once.
		 */
		public void initTimeZoneInfo()
		{
			int count = 36 ;
			int modemIndexNum = 1;
			
			m_cdtimeZone = new ChoiceDescriptor[count];
			for(int i=0; i<count; i++)
			{
				String choiceItem = new String ("TIMEZONE.ITEM"+Integer.toString(modemIndexNum));
				String tmp = Messages.getResourceString(choiceItem);
				ChoiceDescriptor cd = new ChoiceDescriptor(choiceItem, tmp);
				m_cdtimeZone[i] = cd;
				if (m_timeZoneName != null)
				{
					if (choiceItem.equals(m_timeZoneName))
					{
						settimeZone(cd);
						m_timeZoneName = null;
					}
				}
				
				modemIndexNum++;
			}
						
		}
	/** dialModemSelectionDialog data
	*/
		private boolean m_bServerNetworksCustomizeEntered;
		public void setServerNetworksCustomizeEntered(boolean serverNetworksCustomizeEntered) {
			m_bServerNetworksCustomizeEntered = serverNetworksCustomizeEntered;
		}
		
		public boolean isServerNetworksCustomizeEntered(){
			return m_bServerNetworksCustomizeEntered;
		}

	    private transient Object m_oProxyComboBox;
		public Object getProxyComboBox() {
			return m_oProxyComboBox;
		}
		public void setProxyComboBox(Object p_oProxyComboBox) {
			m_oProxyComboBox = p_oProxyComboBox;
		}

		private transient ChoiceDescriptor[] m_cdProxyComboBox;
		public ChoiceDescriptor[] getProxyComboBoxChoices() {
			return m_cdProxyComboBox;
		}


	/** StartDominoAdvancedServerDialog data
	*/
		private String m_sadvancedServerParms_radio;
	       
		public String getadvancedServerParms_radio() {
			return m_sadvancedServerParms_radio;
		}
		public void setadvancedServerParms_radio(String p_sadvancedServerParms_radio) {
			m_sadvancedServerParms_radio = p_sadvancedServerParms_radio;
		}
		
		private ItemDescriptor[] m_idAdvancedServerParmsName;
		public ItemDescriptor[] getAdvancedServerParmsNameList() {
			return m_idAdvancedServerParmsName;
		}
		public void setAdvancedServerParmsNameList(ItemDescriptor[] idAdvancedServerParmsName) {
			m_idAdvancedServerParmsName = idAdvancedServerParmsName;
		}
 
    	private String[] m_sAdvancedServerParmsName;       
		public String[] getAdvancedServerParmsNameSelection() {
			return m_sAdvancedServerParmsName;
		}
		public void setAdvancedServerParmsNameSelection(String[] p_sAdvancedServerParmsName) {
			m_sAdvancedServerParmsName = p_sAdvancedServerParmsName;
		}
 	
		private ItemDescriptor[] m_idAdvancedServerParmsSettings;
		public ItemDescriptor[] getAdvancedServerParmsSettingsList() {
			return m_idAdvancedServerParmsSettings;
		}
		public void setAdvancedServerParmsSettingsList(ItemDescriptor[] idAdvancedServerParmsSettings) {
			m_idAdvancedServerParmsSettings = idAdvancedServerParmsSettings;
		}

    	private String[] m_sAdvancedServerParmsSettings;
		public String[] getAdvancedServerParmsSettingsSelection() {
			return m_sAdvancedServerParmsSettings;
		}
		public void setAdvancedServerParmsSettingsSelection(String[] p_sAdvancedServerParmsSettings) {
			m_sAdvancedServerParmsSettings = p_sAdvancedServerParmsSettings;
		}

	    private boolean m_bchkStartServer;
		public boolean ischkStartServer() {
			return m_bchkStartServer;
		}
		public void setchkStartServer(boolean p_bchkStartServer) {
			m_bchkStartServer = p_bchkStartServer;
		}

	    private boolean m_bchkStartTCP;
		public boolean ischkStartTCP() {
			return m_bchkStartTCP;
		}
		public void setchkStartTCP(boolean p_bchkStartTCP) {
			m_bchkStartTCP = p_bchkStartTCP;
		}

	    private boolean m_bchkBRMS;
		public boolean ischkBRMS() {
			return m_bchkBRMS;
		}
		public void setchkBRMS(boolean p_bchkBRMS) {
			m_bchkBRMS = p_bchkBRMS;
		}
		public void setchkPartition(boolean p_bchkPartition) {
			m_bchkPartition = p_bchkPartition;
		}
		public boolean ischkPartition() {
			return m_bchkPartition;
		}
		private boolean m_bchkPartition;
	
	/** copyAdminFileDialog data
	*/
		private String m_copyAdminFileText;
	    public String getCopyAdminFileText() 
	    {
	    	return m_copyAdminFileText;
	    }
	    
	    public void setCopyAdminFileText(String p_copyAdminFileText) 
	    {
	        m_copyAdminFileText = p_copyAdminFileText;
	    }

	    private transient Object m_ocmbCopyAdminFile;
		public Object getcmbCopyAdminFile() {
			return m_ocmbCopyAdminFile;
		}
		public void setcmbCopyAdminFile(Object p_ocmbCopyAdminFile) {
			m_ocmbCopyAdminFile = p_ocmbCopyAdminFile;
		}

		private transient ChoiceDescriptor[] m_cdcmbCopyAdminFile;
		public ChoiceDescriptor[] getcmbCopyAdminFileChoices() {
			return m_cdcmbCopyAdminFile;
		}
		
		private String m_sSummaryErrorText;
		public String getSummaryErrorText()
		{
			return m_sSummaryErrorText;
		}

	/*  dialRemoteServerMachine 
	**/
	    private transient String m_stxtRemoteServer;
		public String gettxtRemoteServer() {
			return m_stxtRemoteServer;
		}
	
		public void settxtRemoteServer(String p_stxtRemoteServer) {
			m_stxtRemoteServer = p_stxtRemoteServer;
		}

	    private transient String m_stxtRemotePort = "8585";
		public String gettxtRemotePort() {
			return m_stxtRemotePort;
		}
		public void settxtRemotePort(String p_stxtRemotePort) {
			m_stxtRemotePort = p_stxtRemotePort;
		}	    		

		public void setchkSaveAdminIDFile(boolean p_bchkSaveAdminIDFile)
		{
			m_bchkSaveAdminIDFile = p_bchkSaveAdminIDFile;
		}

	    private boolean m_bchkSaveAdminIDFile;

		public boolean ischkSaveAdminIDFile() {
			return m_bchkSaveAdminIDFile;
		}
		
		public String getlblSaveAdminIDFileDirectory() {
			return m_slblSaveAdminIDFileDirectory;
		}

		public void setlblSaveAdminIDFileDirectory(String slblSaveAdminIDFileDirectory) {
			m_slblSaveAdminIDFileDirectory = slblSaveAdminIDFileDirectory;
		}

		private String m_slblSaveAdminIDFileDirectory;

		
	public void updateINIInfo()
	{
		// For older and local setups
		if (!isRecordingMode() && !m_asp)
		{
			// ASP is detected through DominoServer only when the wizard is not recording and ASP
			// is not already on. A set client connection manager stops the method here, leaving
			// the name and company values untouched.
			m_asp = DominoServer.getASPConfig(this);
		}
		if (m_ccm != null)
		{  
			// For remote setup, it directly uses the values get from the 
			// wizard bean during playback mode
			return;
		}
		
		//get company name  with signon machine default value
		m_sOrganizationName = DominoServer.getDefaultCompany(this);

		// Get User id
		String userstr = DominoServer.getDefaultUserId(this);
		// The default user id is split at its last space. "John Q Smith" gives first name "John Q"
		// and last name "Smith". An id with no space becomes the last name only. The middle name
		// is not changed.
		if (userstr != null)
		{
			userstr = userstr.trim();
			String slastname = userstr;
			int idx = slastname.lastIndexOf(" ");
			if (idx > -1)
			{
				slastname = userstr.substring(idx+1);
				m_sfirstName = userstr.substring(0,idx);
			}
			m_slastName = slastname;
		}
	    /*
	    **	Recording default change
	    */
		if( isRecordingMode() )
	    {
	        // Recording mode overwrites every name derived above with the placeholder, so these
	        // fields take the recorded values when the bean is merged later.
	        m_slastName = "*default";
	        m_smiddleName = "*default";
	        m_sfirstName = "*default";
	    } 
	}

	private String[] m_sconfirmationSetting;
	private ItemDescriptor[] m_idconfirmationSetting;
	public ItemDescriptor[] getconfirmationSettingList() {
		return m_idconfirmationSetting;
	}
	public String[] getconfirmationSettingSelection() {
		return m_sconfirmationSetting;
	}
    
	private String[] m_sconfirmationOption;
	private ItemDescriptor[] m_idconfirmationOption;
	public ItemDescriptor[] getconfirmationOptionList() {
		return m_idconfirmationOption;
	}
	public String[] getconfirmationOptionSelection() {
           
		return m_sconfirmationOption;
        
	}
	
	    private boolean m_bchkUseExistingAdminIDFile;
		public boolean ischkUseExistingAdminIDFile() {
			return m_bchkUseExistingAdminIDFile;
		}
		public void setchkUseExistingAdminIDFile(boolean p_bchkUseExistingAdminIDFile) {
			m_bchkUseExistingAdminIDFile = p_bchkUseExistingAdminIDFile;
		}
		
	    private boolean m_bchkServerIDFile;
		public boolean ischkServerIDFile() {
			return m_bchkServerIDFile;
		}
		public void setchkServerIDFile(boolean p_bchkServerIDFile) {
			m_bchkServerIDFile = p_bchkServerIDFile;
		}
		
	private String m_slblFileNameExisting;
		public String getlblFileNameExisting() {
			return m_slblFileNameExisting  ;
		}
	
	private String m_slblExistingAdminIDFile;
		public String getlblExistingAdminIDFile() {
			return m_slblExistingAdminIDFile  ;
		}
		
		private String m_stxtAdditionalServerIDPassword;
		       
		public String gettxtAdditionalServerIDPassword() {
			return m_stxtAdditionalServerIDPassword;
		}
		public void settxtAdditionalServerIDPassword(String p_stxtAdditionalServerIDPassword) {
			m_stxtAdditionalServerIDPassword = DominoConstants.encryptString(p_stxtAdditionalServerIDPassword,(char)m_key);
		}
	
			
		public void setlblIDFilePath(String p_slblIDFilePath)
		{
			m_slblIDFilePath =p_slblIDFilePath;
		}
	
		public String getlblIDFilePath()
		{
			return m_slblIDFilePath  ;
		}
		
		private String m_slblIDFilePath;

		private transient String m_currentProfile;
		/**
		 * When no profile path is set, the writable directory from DominoConstants becomes the
		 * profile path and is stored. The name is then built as profilePath + separator + path +
		 * ".pds". For example, "/home/u" and "prof" give "/home/u/prof.pds" on a system whose
		 * separator is "/".
		 */
		public void setCurrentProfile(String path)
		{		
			String profilePath = getProfilePath();
			String fs = System.getProperty("file.separator");
			if (profilePath == null)
			{
				profilePath = DominoConstants.getWritableDirectory();
				setProfilePath(profilePath);
				profilePath = getProfilePath();
			} 

			m_currentProfile = profilePath + fs + path + "." ; 
			
			{
				m_currentProfile = m_currentProfile + "pds";
			}
		}
		
		public String getCurrentProfile()
		{		
			return m_currentProfile;
		}

/* private data for domainInfo
-----------------------------------*/
    public String gettxtFullOrganizationName() {
        
        // Builds a slash-led name from the org unit, the organization and the country, skipping an
        // empty unit or country. An empty or missing organization becomes "Organization". For
        // example, unit "Sales", organization "Org1" and country "US" give "/Sales/Org1/US".
        String txtFullOrganizationName = "";
        
        if(m_sOrgUnitName!=null && m_sOrgUnitName.length()>0)
        {
            txtFullOrganizationName = txtFullOrganizationName + "/" + m_sOrgUnitName;
        }
		String orgname = m_sOrganizationName;
		if ((orgname == null) || (orgname.equals("")))
		{
				orgname = "Organization";
		}
		txtFullOrganizationName = txtFullOrganizationName + "/" + orgname;
        if(m_sCountryCode!=null && m_sCountryCode.length()>0)
        {
            txtFullOrganizationName = txtFullOrganizationName + "/" + m_sCountryCode;
        }
        
        return txtFullOrganizationName;
    }
    
	/**
	 * True only in recording mode for a case-insensitive "*default". In other modes it is false
	 * even for that text.
	 */
	public boolean isRecordingModeKeyword(String str)
	{
		boolean result = false;
		
		if( isRecordingMode() == true &&
			str.equalsIgnoreCase("*default") == true )
		{
			result = true;
		}
		return result;
	}


	private boolean m_bchkEditProfile;
	public void setchkEditProfile(boolean p_bchkEditProfile) {
		m_bchkEditProfile = p_bchkEditProfile;
	}
	public boolean ischkEditProfile() {
		return m_bchkEditProfile;
	}
	
    private String m_stxtOrgUnitConfirmPassword;
       
	public String gettxtOrgUnitConfirmPassword() {
		return m_stxtOrgUnitConfirmPassword;
	}
	public void settxtOrgUnitConfirmPassword(String s) {
		m_stxtOrgUnitConfirmPassword = DominoConstants.encryptString(s,(char)m_key);
	}
	
    private String m_stxtOrgUnitPassword ; 
       
	public String gettxtOrgUnitPassword() {
		return m_stxtOrgUnitPassword;
	}
	public void settxtOrgUnitPassword(String s) {
		m_stxtOrgUnitPassword = DominoConstants.encryptString(s,(char)m_key);
	}
	
	private boolean m_bchkIDCopies;
		public void setchkIDCopies(boolean p_bchkIDCopies) {
			m_bchkIDCopies = p_bchkIDCopies;
		}
		public boolean ischkIDCopies() {
			return m_bchkIDCopies;
		}
	
		private String m_slblCopyIDFilePath ;
		       
		public String getlblCopyIDFilePath() {
			return m_slblCopyIDFilePath;
		}
		public void setlblCopyIDFilePath(String p_slblCopyIDFilePath) {
			m_slblCopyIDFilePath = p_slblCopyIDFilePath;
		}
		
		/**
		 * Returns names only when the first-server radio choice is selected, and an empty vector
		 * otherwise. Each name is added when its checkbox flag is false. With fullPath set, a name
		 * is joined to the default data path using the server's separator. The admin entry instead
		 * uses the save directory value as its whole path.
		 */
		public Vector getIDFilesList(boolean fullPath)
		{
			// fullPath: return fully qualified names of the id files.
			Vector idFiles = new Vector();

			if (this.getFirst_radio().equals("radFirstServer") == true)
			{
				String fileName;
				
				if (this.ischkServerIDFile() == false)
				{
					fileName = "server.id";
					if (fullPath) fileName = getDefaultDataPath() + getFileSeparator(true) + "server.id";					
					idFiles.addElement(fileName);
				}
				
				if (this.ischkCertIDFile() == false)
				{
					fileName = "cert.id";
					if (fullPath) fileName = getDefaultDataPath() + getFileSeparator(true) + "cert.id";					
					idFiles.addElement(fileName);
				}
				if (DominoConstants.isRNext()==true)
				{
					if (this.ischkOUCertIDFile() == false)
					{
						// Check whether or nor we should be creating an OU View
						boolean doOUView = true;
						String orgunit = getOrgUnitName();
						// The org-unit certifier file is listed only when an org unit name is
						// present, so a null or empty name leaves it out.
						if (orgunit == null) doOUView = false;
						else if (orgunit.length() == 0) doOUView = false;
						if (doOUView)
						{
							fileName = "oucert.id";
							if (fullPath) fileName = getDefaultDataPath() + getFileSeparator(true) + "oucert.id";					
							idFiles.addElement(fileName);
						}
					}
				}

				if (isOS400())
				{
					String copyAdminFileText = getCopyAdminFileText();
					// On OS/400, the admin user file is listed when the copy setting is *ALL or
					// *DTADIR (case ignored). That setting must be non-null; load() sets it to
					// "*ALL".
					if (copyAdminFileText.equalsIgnoreCase("*ALL") ||
						copyAdminFileText.equalsIgnoreCase("*DTADIR"))
					{
						fileName = "user.id";
						if (fullPath) fileName = getDefaultDataPath() + getFileSeparator(true) + "user.id";					
						idFiles.addElement(fileName);
					}
				}
				else if (this.ischkSaveAdminIDFile() == true)
				{
					
					fileName = "admin.id";
					if (fullPath) fileName = getlblSaveAdminIDFileDirectory();					
					idFiles.addElement(fileName);
				}
			}
			return idFiles;
		}

	private String m_slblServerIDFile;
	public void setlblServerIDFile(String serverPath) {
		m_slblServerIDFile = serverPath;
	}
	public String getlblServerIDFile() {
		return m_slblServerIDFile;
	}

    private boolean m_bchkAnonymous;
	public boolean ischkAnonymous() {
		return m_bchkAnonymous;
	}
	public void setchkAnonymous(boolean b) {
		m_bchkAnonymous = b;
	}
	
    private boolean m_bchkLocalDomainAdmins;
	public boolean ischkLocalDomainAdmins() {
		return m_bchkLocalDomainAdmins;
	}
	public void setchkLocalDomainAdmins(boolean b) {
		m_bchkLocalDomainAdmins = b;
	}

	/**
	 * On hosts other than Windows, the launch path is the first PATH entry, cut at its first
	 * space. For example, PATH "/opt/d/bin:/usr/bin" gives "/opt/d/bin". A PATH that starts with
	 * the separator is kept whole, because only a position greater than 0 cuts it. On Windows, the
	 * current directory from DominoConstants is used.
	 */
	public void initLaunchPath()
	{
		String launchPath;
		launchPath = "";
		// Set config path.
		if (!isWindows(false))
		{
			launchPath = dominojni.getCurrentEnv("PATH");
			int idx = launchPath.indexOf(System.getProperty("path.separator"));
			if (idx > 0)
			{
				launchPath = launchPath.substring(0,idx);
			}
			launchPath = launchPath.trim();
			idx = launchPath.indexOf(" ");
			if (idx > -1)
			{
				launchPath = launchPath.substring(0,idx);
			}
			
		}
		else
		{
			launchPath = DominoConstants.getCurrentDirectory();
		}
		System.out.println("launch path= " + launchPath);
		m_launchPath = launchPath;		
	}

	
	private String m_launchPath;
	public String getLaunchPath()
	{
		return m_launchPath;
	}
	
	private String m_remoteLaunchPath;
	public String getRemoteLaunchPath()
	{
		return m_remoteLaunchPath;
	}
	
	public void setRemoteLaunchPath(String path)
	{
		m_remoteLaunchPath = path;
	}
	
	private boolean m_debug;
	public boolean isDebug()
	{
		return m_debug;
	}
	public void setDebug(boolean d)
	{
		m_debug = d;
	}

	private boolean m_bchkxSP;
	public boolean ischkxSP()
	{
		return m_bchkxSP;
	}
	public void setchkxSP(boolean b)
	{
		m_bchkxSP = b;
	}

	/**
	 * Writes empty strings straight into the fields without calling encryptString. The OS/400
	 * signon password is not changed here.
	 */
	public void clearPasswords()
	{
		// Clean up password fields
		m_stxtOrgUnitConfirmPassword = "";
		m_stxtOrgUnitPassword = "";
		m_stxtAdditionalServerIDPassword = "";
		m_scertPassword = "";
		m_sconfirmCertPassword = "";
		m_sadminPassword = "";
		m_sconfirmAdminPassword = "";
	}

	/**
	 * Sets the default values of this bean; runs only once per bean.
	 */
    public void load() {
		// Make sure we omit this option if we're not R next...
		if (DominoConstants.isRNext() == false)
		{
			m_bchkxSP = false; // Only available in R Next
		}
		m_slblProfilePathRecord = "";
        if(m_loaded) return;
        m_loaded = true;
 
		m_bchkGetFromMedia = false;
		m_bchkxSP = false;
		m_bchkOUCertIDFile = false;

		m_serverTasksCustomizeSave = false;
		m_adminIDFileCommonName = "";
	    m_bchkAnonymous = true;
	    m_bchkLocalDomainAdmins = true;
		//store immediate Server ID File Name
		m_slblServerIDFile = "";
		m_bchkIDCopies = false;
		m_slblCopyIDFilePath = "";
		m_stxtOrgUnitConfirmPassword = "";
		m_stxtOrgUnitPassword = "";
		
		m_bchkEditProfile = false;

		m_oProxyComboBox = null;
		// Empty arrays rather than null, so panels that read these choice lists see zero entries.
		m_cdProxyComboBox = new ChoiceDescriptor[0];

		m_bServerNetworksCustomizeEntered = false;
	        //define location of ID file
		
		m_slblIDFilePath = "";
		
		m_ocmbCopyAdminFile = null; 
		m_stxtAdditionalServerIDPassword = "";
		m_slblExistingAdminIDFile = "";
		m_slblFileNameExisting = "";
		m_bchkServerIDFile = false;
		
		//define default empty confirmation settings and options
		m_sconfirmationSetting = new String[0];
		m_idconfirmationSetting= new ItemDescriptor[0];
		m_sconfirmationOption= new String[0];
		m_idconfirmationOption = new ItemDescriptor[0];
        m_slblSaveAdminIDFileDirectory = null;
		m_bchkSaveAdminIDFile = false;
	
		/*Connection data*/
		System.out.println("WizardData.load()");        	
    	m_stxtRemoteServer = "";
    	m_stxtRemotePort = "8585";
		m_sSummaryErrorText = "";
    	
    	m_bchkStartServer = false;
    	m_bchkStartTCP = false;
    	m_bchkBRMS = false;
		m_bchkPartition = true;
    	m_cdcmbCopyAdminFile = new ChoiceDescriptor[0];
    	m_sAdvancedServerParmsName = new String[0];
    	m_idAdvancedServerParmsName = new ItemDescriptor[0];
    	m_sAdvancedServerParmsSettings = new String[0];
    	m_idAdvancedServerParmsSettings = new ItemDescriptor[0];
    	m_sadvancedServerParms_radio = "";
		// The network config type is fixed here from isOS400, so the server platform or client
		// connection manager must be set before load() runs.
		m_networkConfig = this.getNetworkConfig();   	    	
    	m_stxtDataDirectoryName = "";

        //timeZoneDialog
        m_otimeZone = null;
        // m_otimeZone is cleared just before the choices are rebuilt, so only a pending
        // m_timeZoneName can select a zone.
        initTimeZoneInfo();
        m_bdaylightsavingsTime = true;

		//dialEventLoggingDialog
        m_blogReplicationEvents = true;
        m_blogClientSessionEvents = true;
        
		//setupSitesFromMediaDialog
        m_sdirectoryFromMediaPath = "";
        
        m_stxtProxyPort = "";
        m_sotherDirectoryServer = "";
	
        //dialSpecifyServerNetworkAddressDialog
        m_soptionalNetworkAddress = "";

        //dialUseProxyServerDialog
        m_bchkUseProxyServer = false;
        m_stxtProxyAddress = "";
        m_itxtProxyPort = 0;
        m_buseDialupConnection = false;
		m_buseAdminFile = false;	        
		m_srFile_radio = "";
		m_oCountryCodeComboBox = null;
		m_cdCountryCodeComboBox = new ChoiceDescriptor[0];
		m_scertPassword = "";
		m_sconfirmCertPassword = "";
		m_ssetupDirectoryType_radio = "radCentralDirectory";
		
 		/*--------------------------------------------------*/
	    /*	Intial AdminstratorWizard's field value 		*/
	    /*--------------------------------------------------*/
	     		m_sgetDirectory = "";
	     		m_slblAdminIDFile = "";
	     		m_sOrgUnitName = "";
	     		m_sCountryCode = "";	     
	            m_sOrgUnitCertIDFile = null;
	            
		        m_sfirstName = "";
		        m_smiddleName = "";
		        m_sadminPassword = "";
		        m_sconfirmAdminPassword = "";
	            m_sLocalServerFile_radio = "radIDinFile";
	            m_sFirst_radio = "radFirstServer";
	     		m_slblPortSuggestion = "";
	     		m_slblHostNameValue = "";
				m_bchkWeb = false;
				m_bchkMail = false;
				m_bchkDirectory = true;

				m_setupComplete = false;

				m_bchkCertIDFile = false;
				m_buseAdminFile = false;
				m_stxtDescription = "";
				/*---------------------------------------------*/
				/*  Intial Server Tasks  Array  variables      */
				/*---------------------------------------------*/
				
				DominoConstants.initServerTasks();
				// The selection array is sized from the freshly initialized task list before the
				// default tasks are marked selected in the loop below.
				setAdvancedTaskCount(DominoConstants.SERVER_TASKS.size());

				m_countryCodeComboBoxIndex = 0;
				m_modemIndex = -1;
				m_serialPortIndex = -1; // first time is -1
				/*----------------------------------------------*/
				m_copyAdminFileText = "*ALL";
				
		    	// Generated before any encrypting password setter runs with this bean's defaults.
		    	// A generated 0 is replaced by 5.
		    	m_key = DominoConstants.generateKey(); 
		    	// Don't initialize ever to 0
				if (m_key==0)
				{
					m_key = 5;
				}
				
				settxtRemotePort("8585");				

				// Turn on the default set of server tasks.
				for (int i=0; i<DominoConstants.GetServerTaskDefaultCount(); i++)
				{
					// Default task names that FindServerTaskIndex cannot find return a negative
					// index and are skipped.
					int taskIndex = DominoConstants.FindServerTaskIndex(DominoConstants.GetServerTaskDefaultName(i));
					if (taskIndex > -1)
					{
						setAdvancedTaskSelected(taskIndex, true);
					}
				}

		// Runs after the network config exists, because the short server name comes from it.
		// updateINIInfo runs last, so its company and user-name values override the empty defaults
		// set above.
		initServerInfo();
		m_sdominoDomainName = DominoServer.getDefaultDomain(this);
		updateINIInfo();

		if (m_ccm != null)
		{
			m_ccm.getServerOS();
		}
     }    
}
