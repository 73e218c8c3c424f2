/*
 * Turns wizard answers into server setup values. Each DominoServer stores its WizardData as the
 * static m_databean, which many static helpers read, and takes the bean's ClientConnectionManager
 * when one exists. When that manager is set, every read and write goes over the remote connection;
 * otherwise it goes through the local API from DominoConstants. completeServerSetup checks the
 * target, writes either the first-server or the additional-server values, then the common values,
 * saves, and releases the setup database. setValue and setListValue carry all of those values.
 * saveProfileFile instead serializes the whole bean to a profile file.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.ChoiceDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class provides the interface to command a Domino Server
 */
public class DominoServer
{
	/**
	 * Shared by all instances and static helpers. When non-null, every branch below uses this
	 * remote manager instead of the local API. The constructor assigns it only when the bean
	 * supplies a manager, so a later instance built without one keeps the earlier value.
	 */
	private static ClientConnectionManager m_ccm;
	private String m_remoteSystemName;
	/**
	 * Static although set per instance: each constructor overwrites it, so the latest DominoServer
	 * decides which bean static calls and every instance read.
	 */
	protected static WizardData m_databean;

	/**
	 * Profile file most recently chosen by saveProfileFile.
	 */
	private File m_scriptFile;

	static void setWizardData( WizardData inputData )
	{
		m_databean = inputData;
	}
	//********************************************************************************
	static void setClientConnectionManager( ClientConnectionManager newCCM )
	{
		m_ccm = newCCM;
	}

	static void SetupProgressBar( String msgKey, int current_count, int total_count )
	{
		// A count of exactly 80 creates the window through SetupProgressBar.SetupProgressBar. Any
		// other count updates the existing bar through changeProgressbar, which
		// completeServerSetup also calls directly.
		System.out.println( "DominoServer - SetupProgressBar " + msgKey );

		// Create the Message Window
		if( current_count == 80 )
			SetupProgressBar.SetupProgressBar( msgKey, current_count, total_count );
		else
			SetupProgressBar.changeProgressbar( msgKey, current_count, total_count );

		System.out.println( "DominoServer - SetupProgressBar exit" );
	}

	//********************************************************************************

	public static String PromptHandler( String strResourceKey )
	{
		System.out.println( "DominoServer - PromptHandler " + strResourceKey );
		String strInputText = "";
		// Returns the raw password stored under the resource key, asking the bean's
		// ServerConnectionManager when there is one and Messages otherwise. setWizardData must
		// have run first, because m_databean is dereferenced here without a null check.
		ServerConnectionManager tempSCM = m_databean.getServerConnectionManager();

		if( tempSCM != null )
			strInputText = tempSCM.getRawPassword( strResourceKey );
		else
			strInputText = Messages.getRawPassword( strResourceKey );

		return strInputText;
	}

	//********************************************************************************

	public static String findDataDirectory()
	{
		// Walks java.library.path one entry at a time, split on the platform path separator. It
		// returns the first entry whose notes.ini exists and yields a non-null Directory value.
		// The entry itself is returned, not that Directory value. Null is returned when the
		// property is absent or no entry qualifies.
		String ps = System.getProperty( "path.separator" );
		String classPath = System.getProperty( "java.library.path" );
		if(classPath == null)
			return null;

		String item = classPath.trim();
		int index;
		while( true )
		{
			index = item.indexOf( ps );
			// With no separator left, the remainder is the final entry; it is tested once and the
			// loop ends either way. For "a:b", "a" is tested first, then "b" here.
			if( index==-1 )
			{
				if( isDataDirectory( item ) )
					return item;
				else
					return null;
			}
			String workItem = item.substring( 0, index );
			item = item.substring( index + 1 );
			if( isDataDirectory( workItem ) )
			{
				return workItem;
			}
			// A trailing separator leaves an empty remainder, so the loop stops rather than
			// testing an empty name.
			if( item.length()==0 )
				return null;
		}
	} //end findDataDirectory

	//********************************************************************************

	public static boolean isDataDirectory( String dirName )
	{
		// True only when getDataDirectory finds notes.ini in dirName and DominoAPI returns a
		// non-null Directory value for it.
		return( getDataDirectory( dirName ) != null );
	}

	//********************************************************************************

	public static String getDataDirectory( String dirName )
	{
		String fs = System.getProperty( "file.separator" );
		// Appends the file separator and notes.ini, so "/opt/srv" becomes "/opt/srv/notes.ini".
		// The file's Directory entry is read through DominoAPI, and null is returned when the file
		// does not exist.
		String path = dirName + fs + "notes.ini";
		File f = new File( path );
		if( f.exists() )
		{
			System.out.println( "iniFile path= " + path );
			String dataDir = DominoAPI.getNotesINIValue( "Directory", path );
			System.out.println( "data dir path from iniFile= " + dataDir );
			return dataDir;
		}
		return null;
	}

	//********************************************************************************

	public static String getSetupVersion()
	{
		// Constant; the server is not queried.
		return "1.0";
	}

	//********************************************************************************

	public static String getDominoVersion()
	{
		// Recording mode yields the "*default" placeholder, and a remote connection yields a
		// single space. Only the local path asks DominoAPI for the version.
		if( m_databean.isRecordingMode() )
			return "*default";
		else if( m_ccm != null )
			return( " " );
		else
			return DominoConstants.getDominoAPI().getDominoVersion();
	}

	//********************************************************************************

	public static String getDefaultUserId( WizardData data )
	{
		// Checks run in this order: recording mode, then the OS400 user id, then the notes.ini
		// UserName for Windows or any remote connection, and finally the JVM's user.name.
		if( m_databean.isRecordingMode() )
			return "*default";

		if( m_databean.isOS400() )
			return NetworkConfigOS400.getUserId();
		else if( m_databean.isWindows( false ) || m_ccm != null )
		{
			if( m_ccm != null )
				return( m_ccm.getNotesINIValue( "UserName" ) );
			else
				return( DominoConstants.getDominoAPI().getNotesINIValue( "UserName" ) );
		}
		else
			return System.getProperty( "user.name" );
	}

	//****************************************************************************

	public static String getNotesINIValue( WizardData data, String tag )
	{
		String returnValue = null;

		// Returns null without touching notes.ini in recording mode or on OS400. Otherwise the tag
		// is read remotely when m_ccm is set, and locally otherwise.
		if( m_databean.isRecordingMode() )
			return null;

		if( m_databean.isOS400() )
			return null;

		if( m_ccm != null )
		{
			returnValue = m_ccm.getNotesINIValue( tag );
		}
		else
		{
			returnValue = DominoConstants.getDominoAPI().getNotesINIValue( tag );
		}

		return returnValue;
	}

	//****************************************************************************

	public static void setNotesINIValue( String tag, String value )
	{
		// Ignored silently in recording mode or on OS400; callers get no sign that nothing was
		// written.
		if( m_databean.isRecordingMode() ||
				m_databean.isOS400() )
			return;

		if( m_ccm != null )
		{
			m_ccm.setNotesINIValue( tag, value );
		}
		else
		{
			DominoConstants.getDominoAPI().setNotesINIValue( tag, value );
		}
	}

	//********************************************************************************

	public static boolean isServerAlreadySetup( WizardData m_databean )
	{
		// The parameter named m_databean hides the field. The recording-mode and OS400 checks
		// inside getNotesINIValue still use the static field, and the null they return counts as
		// "not set up". Only a non-null value other than a single space counts as set up.
		boolean bServerInstalled = false;

		// Check ServerSetup in the Notes.INI
		String serverSetup = getNotesINIValue( m_databean, "ServerSetup" );

		// Server may already be setup check!!!
		if( serverSetup != null && serverSetup.equalsIgnoreCase( " " ) == false )
		{
			System.out.println( "Server is already setup ServerSetup=" + serverSetup );
			bServerInstalled = true;
		}
		else
		{
			System.out.println( "Server has not been setup yet" );
		}

		return bServerInstalled;
	}

	//********************************************************************************

	public static String getDefaultDomain( WizardData data )
	{
		// Takes the second-to-last dot-separated label of the fully qualified server name.
		// "host.sales.corp.net" drops ".net" to give "host.sales.corp", whose last label is
		// "corp". "srv.com" gives "srv". With no dot, no network config or no name, the result is
		// the empty string.
		if( m_databean.isRecordingMode() )
			return "*default";

		String defaultDomain = "";
		NetworkConfig networkConfig = data.getNetworkConfig();

		if( networkConfig == null )
			return defaultDomain;

		String fullyQualifiedServerName = networkConfig.getFullyQualifiedServerName();

		if( fullyQualifiedServerName == null )
			return defaultDomain;

		int lastDotIndex = fullyQualifiedServerName.lastIndexOf( "." );

		if( lastDotIndex == -1 )
			return defaultDomain;

		String domainOrg_OU = fullyQualifiedServerName.substring( 0, lastDotIndex );

		lastDotIndex = domainOrg_OU.lastIndexOf( "." );

		if( lastDotIndex == -1 )
		{
			defaultDomain = domainOrg_OU;
		}
		else
		{
			defaultDomain = domainOrg_OU.substring( lastDotIndex+1, domainOrg_OU.length() );
		}

		return( defaultDomain );
	}

	//********************************************************************************

	public static boolean getASPConfig( WizardData data )
	{
		// True only when the ASPInstall entry is exactly "1"; OS400 always gives false. Recording
		// mode is not checked, so notes.ini is read while recording too.
		boolean aspConfig = false;
		ServerConnectionManager scm = null;
		String returnValue = null;

		if( m_databean.isOS400() )
			return false;

		if( m_ccm != null )
		{
			returnValue = m_ccm.getNotesINIValue( "ASPInstall" );
		}
		else
		{
			returnValue = DominoConstants.getDominoAPI().getNotesINIValue( "ASPInstall" );
		}

		if( returnValue != null &&
				returnValue.equals( "1" ) )
		{
			aspConfig = true;
			System.out.println( "ASP configuration detected" );
		}

		return aspConfig;
	}

	//********************************************************************************

	public static String getDefaultCompany( WizardData data )
	{
		if( m_databean.isRecordingMode() )
			return "*default";

		String defaultDomain = null;

		// Returns the same value as getDefaultDomain, the second-to-last label of the server name.
		defaultDomain = getDefaultDomain( data );

		return( defaultDomain );
	}


	//********************************************************************************

	public DominoServer(WizardData inputData)
	{
		// Pass in databean class - assume created and allocated elsewhere
		setWizardData( inputData );
		// setWizardData must run before this line, because the lookup reads the static field.
		// After it, the progress bar is initialized with the bean's ServerConnectionManager.
		ClientConnectionManager tempCCM = m_databean.getClientConnectionManager();
		if( tempCCM != null )
			setClientConnectionManager( tempCCM );

		// Initialize the progress bar
		SetupProgressBar.initialize( m_databean.getServerConnectionManager() );
		return;
	}

	public String getRemoteSystemName()
	{
		return m_remoteSystemName;
	}

	public void setRemoteSystemName( String param )
	{
		m_remoteSystemName = param;
	}


	public void setupCommonServer() throws Exception
	{
		System.out.println( "DominoServer - setupCommonServer" );

		// The task list starts as "Update,". Each selected advanced task that DominoConstants
		// marks as a server task is appended, with a comma before every one but the first. Two
		// such tasks A and B give "Update,A,B"; with none the value stays "Update,".
		String tasks = "Update,";
		boolean isFirst = true;
		int tmpIndex;
		int numAdvancedTasks;
		String tmpTask;

		// None of the boolean results from setValue are checked in this method. A remote failure
		// is recorded on the bean, and later values are still written.
		setValue( "ServerName", m_databean.gettxtServerName() );

		numAdvancedTasks = m_databean.getAdvancedTaskCount();
		tmpIndex = m_databean.getAdvancedTaskSelectedCount();

		for( tmpIndex = 0; tmpIndex < numAdvancedTasks; tmpIndex++ )
		{
			if( m_databean.getAdvancedTaskSelected( tmpIndex ) )
			{
				if( DominoConstants.IsServerTask( tmpIndex ) )
				{
					if( !isFirst )
					{
						tasks += ",";
					}
					else
						isFirst = false;
					tasks += DominoConstants.SERVER_TASKS.elementAt( tmpIndex );
				}
			}
		}

		setValue( "ServerTasks", tasks );

		// Should we disable LDAP?
		if( ! m_databean.ischkDirectory() )
		{
			// This needs to be run on either a fresh server, or if the user selected full setup
			setNotesINIValue( "DisableLDAPOnAdmin=", "1" );
		}
		else
		{
			setNotesINIValue( "DisableLDAPOnAdmin=", "0" );
		}

		// Do we configure DOLS?
		tmpIndex = DominoConstants.FindServerTaskIndex( "DOLS" );
		// The index from FindServerTaskIndex is used with the advanced-task selections. DOLS is
		// written only when that task is selected, so otherwise the item is absent rather than
		// "0".
		if( tmpIndex > 0 )
		{
			if( m_databean.getAdvancedTaskSelected( tmpIndex ) )
			{
				setValue( "DOLS", "1" );
			}
		}

		// Seven parallel lists gain one element per selected port, in port order. Index i in each
		// list therefore describes the same port, and all of them must stay the same length.
		Vector ports = new Vector();
		Vector portNameList = new Vector();
		Vector namedNetworkList = new Vector();
		Vector namedNetworkCustom = new Vector();
		Vector networkAddressList = new Vector();
		Vector encryptionList = new Vector();
		Vector compressionList = new Vector();
		int numPorts;
		boolean isPortSelected;
		String port = "";
		String encryptionEnabled;
		String compressionStatus;

		NetworkConfig networkConfig;

		networkConfig = m_databean.getNetworkConfig();

		// A bean without a NetworkConfig throws NullPointerException here. completeServerSetup
		// catches it and flags a setup error.
		numPorts = networkConfig.getPortCount();

		for( tmpIndex = 0; tmpIndex < numPorts; tmpIndex++ )
		{
			isPortSelected = networkConfig.getPortSelected( tmpIndex );

			if( isPortSelected )
			{
				boolean bIsUserCreated = networkConfig.isUserCreated( tmpIndex );

				// A user-created port takes the number after the previous port; as the first one it keeps its own
				if( bIsUserCreated && port.length() > 0 )
					port = Integer.toString( Integer.parseInt( port ) + 1 );
				else
					port = networkConfig.getPortNumber( tmpIndex );
				// Selected ports numbered 1352, then two user-created ports, give 1352, 1353,
				// 1354. The previous number must parse as an integer, or parseInt throws
				// NumberFormatException.
				ports.addElement( port );
				portNameList.addElement( networkConfig.getPortName( tmpIndex ) );

				tmpTask = networkConfig.getNotesNamedNetwork( tmpIndex );
				namedNetworkList.addElement( tmpTask );
				// Custom-network, encryption and compression flags are stored as "1" or "0"
				// strings, like the other flag values.
				if( networkConfig.getCustomNotesNetwork( tmpIndex ) )
				{
					namedNetworkCustom.addElement( "1" );
				}
				else
				{
					namedNetworkCustom.addElement( "0" );
				}

				networkAddressList.addElement( networkConfig.getNetworkAddress( tmpIndex ) );

				encryptionEnabled = networkConfig.getEncryption( tmpIndex ) ? "1" : "0";
				encryptionList.addElement( encryptionEnabled );

				compressionStatus = networkConfig.getCompression( tmpIndex ) ? "1" : "0";
				compressionList.addElement( compressionStatus );
			}
		}

		// The lists are written only after the loop. With no selected port, each one goes out
		// empty.
		setListValue( "Ports", ports );
		setListValue( "PortNames", portNameList );
		setListValue( "NotesNamedNetwork", namedNetworkList );
		setListValue( "NotesNamedNetworkCustom", namedNetworkCustom );
		setListValue( "NetworkAddress", networkAddressList );
		setListValue( "Encryption", encryptionList );
		setListValue( "Compression", compressionList );

		//SMTP server handling
		tmpIndex = DominoConstants.FindServerTaskIndex( "SMTP_property" );
		// Follows the same pattern as DOLS: SMTPEnabled is written only when that task is
		// selected.
		if( tmpIndex > 0 )
		{
			if( m_databean.getAdvancedTaskSelected( tmpIndex ) )
			{
				setValue( "SMTPEnabled", "1" );
			}
		}

		String temp = m_databean.getlblHostNameValue();
		setValue( "ServerHostName", temp );

		// Each flag below starts at "0" and becomes "1" only when the matching bean flag is true.
		temp = "0";
		if( m_databean.islogReplicationEvents() )
			temp = "1";
		setValue( "Log_Replication", temp );

		temp = "0";
		if( m_databean.islogClientSessionEvents() )
			temp = "1";
		setValue( "Log_Sessions", temp );

		boolean isIISInstalled = networkConfig.isIISInstalled();

		temp = "0";
		if( isIISInstalled ) // IIS installed?
		{
			temp = "1";
		}
		setValue( "IISInstalled", temp );

		temp = "0";
		if( m_databean.ischkAnonymous() )
			temp = "1";
		setValue( "ProhibitAnonymousAccess", temp );

		temp = "0";
		if( m_databean.ischkLocalDomainAdmins() )
			temp = "1";
		setValue( "LocalDomainAdmins", temp );
	}

	public void setupFirstServer() throws Exception
	{
		// ServerType "1" is written on this path, and the serial port is fixed at -1.
		// setupAdditionalServer instead derives the serial port from the bean.
		setValue( "ServerType", "1" );
		setValue( "SerialPort", "-1" );

		String certIDFile = null;
		String certPassword = "";

		String certCountryCode = null;
		String certOrgName = null;
		String certDomainName = null;
		String certServerTitle = "";
		String adminIDFile = null;
		String firstName = null;
		String middleName = null;
		String lastName = null;
		String minPasswordLength = null;
		String temp = null;

		certIDFile = null;

		// An existing server ID file is used only when its checkbox is set. Otherwise the values
		// "0" and "server.id" are written and no ServerPassword is sent. An empty password is
		// skipped as well.
		if( m_databean.ischkServerIDFile() )
		{
			certIDFile = m_databean.getlblServerIDFile();
		}

		if( certIDFile != null )
		{
			setValue( "ServerIDFile", "1" );
			setValue( "ServerIDFileName", certIDFile );
			certPassword = m_databean.getServerIDFileInfo().getPassword();
			if( certPassword.length() > 0 )
				setValue( "ServerPassword", certPassword );
		}
		else
		{
			setValue( "ServerIDFile", "0" );
			setValue( "ServerIDFileName", "server.id" );
		}

		// Organizational Unit
		temp = m_databean.getOrgUnitName();
		// When a unit name exists, a chosen OU certifier file and its stored password win.
		// Otherwise oucert.id is named and the password typed in the wizard is written.
		if( temp != null && temp.length() > 0 )
		{
			setValue( "OrgUnitName", temp );

			// Organizational Unit ID file and password
			if( m_databean.ischkOUCertIDFile() )
			{
				temp = m_databean.getOrgUnitCertIDFile();
			}
			else
			{
				temp = "";
			}

			if( temp.length() > 0 )
			{
				setValue( "OrgUnitIDFile", "1" );
				setValue( "OrgUnitIDFileName", temp );
				temp = m_databean.getOUCertIDFileInfo().getPassword();
				setValue( "OrgUnitPassword", temp );
			}
			else
			{
				setValue( "OrgUnitIDFile", "0" );
				setValue( "OrgUnitIDFileName", "oucert.id" );
				setValue( "OrgUnitPassword", m_databean.gettxtOrgUnitPassword() );
			}
		}

		// Else OrgUnitName field is null or "" so we iterate to next field

		boolean proceed = false;

		// $CountryCode is always written: the code when it is non-empty, otherwise an explicit
		// null value.
		certCountryCode = m_databean.getCountryCode();
		if( certCountryCode != null && certCountryCode.length() > 0 )
		{
			proceed = true;
			setValue( "$CountryCode", certCountryCode );
		}

		if( proceed == false )
		{
			setValue( "$CountryCode", null );
		}

		// OrgName and DomainName are written exactly as returned, without an empty check.
		certOrgName = m_databean.getOrganizationName();

		setValue( "OrgName", certOrgName );

		// Reset to "" rather than null because length() is called on it below. An unticked
		// certifier checkbox keeps it empty, which selects the cert.id values and the typed
		// certifier password.
		certIDFile = "";

		if( m_databean.ischkCertIDFile() )
		{
			certIDFile = m_databean.getOrganizationIDFile();
		}

		if( certIDFile.length() > 0 )
		{
			setValue( "CertIDFile", "1" );
			setValue( "CertIDFileName", certIDFile );
			certPassword = m_databean.getCertIDFileInfo().getPassword();
			setValue( "CertifierPassword", certPassword );
		}
		else
		{
			setValue( "CertIDFile", "0" );
			setValue( "CertIDFileName", "cert.id" );
			setValue( "CertifierPassword", m_databean.getcertPassword() );
		}

		certDomainName = m_databean.getdominoDomainName();
		setValue( "DomainName", certDomainName );

		// LastName is omitted when empty, while FirstName and Middle below are written as null
		// instead.
		lastName = m_databean.getlastName();
		if( lastName != null && lastName.length() > 0 )
			setValue( "LastName", lastName );


		proceed = false;
		firstName = m_databean.getfirstName();

		if( firstName != null && firstName.length() > 0 )
		{
			proceed = true;
			setValue( "FirstName", firstName );
		}

		if( proceed == false )
		{
			setValue( "FirstName", null );
		}

		proceed = false;
		middleName = m_databean.getmiddleName();
		if( middleName != null && middleName.length() > 0 )
		{
			proceed = true;
			setValue( "Middle", middleName );
		}

		if( proceed == false )
		{
			setValue( "Middle", null );
		}

		// Fixed at 5 regardless of wizard input.
		minPasswordLength = "5";
		setValue( "MinPasswordLength", minPasswordLength );

		adminIDFile = m_databean.getAdminIDFile();

		// An existing admin ID needs both a path and the use-existing checkbox. Otherwise
		// AdminIDFileName is null and the password typed in the wizard is used.
		if( adminIDFile != null && m_databean.ischkUseExistingAdminIDFile() )
		{
			setValue( "AdminIDFile", "1" );
			setValue( "AdminIDFileName", adminIDFile );
			IDFileInfo adminIDFileInfo = m_databean.getAdminIDFileInfo();
			setValue( "AdminPassword", adminIDFileInfo.getPassword() );
		}
		else
		{
			setValue( "AdminIDFile", "0" );
			setValue( "AdminIDFileName", null );

			setValue( "AdminPassword", m_databean.getadminPassword() );
		}

		// AdminUserIDPath is written only when saving the admin ID was chosen.
		if( m_databean.ischkSaveAdminIDFile() )
		{
			temp = m_databean.getlblSaveAdminIDFileDirectory();
			setValue( "AdminUserIDPath", temp );
		}

		certServerTitle = m_databean.gettxtServerTitle();
		if( certServerTitle != null && certServerTitle.length() > 0 )
			setValue( "ServerTitle", certServerTitle );
	}

	public void setupAdditionalServer() throws Exception
	{
		// ServerType "0" is written on this path.
		setValue( "ServerType", "0" );

		String connectionType = "";

		String serverIDFile = null;

		// Check to see what version of server ID we are using, file or local variable
		if( m_databean.getLocalServerFile_radio().equals( "" ) )
		{
			// An empty radio value selects the ID file path and its stored password. Any other
			// value uses the typed password and leaves serverIDFile null, so ServerIDFile is not
			// written. Empty passwords are skipped in both cases.
			serverIDFile = m_databean.getlblIDFilePath();
			// Now grab password from Notes Object
			IDFileInfo addServerIDFileInfo = m_databean.getAddServerIDFileInfo();
			if( addServerIDFileInfo != null )
			{
				String password = addServerIDFileInfo.getPassword();
				if( password.length() > 0 )
					setValue( "ServerPassword", password );
			}
		}
		else
		{
			// Pull password from local variable
			String localPassword = m_databean.gettxtAdditionalServerIDPassword();
			if( localPassword.length() > 0 )
				setValue( "ServerPassword", localPassword );
		}

		if( serverIDFile != null )
		{
			setValue( "ServerIDFile", "1" );
			setValue( "ServerIDFileName", serverIDFile );
		}

		// Do we set the port number?
		int portNumber = m_databean.getSerialPortIndex();
		// The bean's index is zero-based, and the written value is one-based: index 0 gives "1". A
		// negative index gives "-1".
		if( portNumber >= 0 )
		{
			setValue( "SerialPort", ( new StringBuffer().append( "" ).append( portNumber + 1 ) ).toString() );
		}
		else
		{
			setValue( "SerialPort", "-1" );
		}

		// Should we dialup our connection?
		if( m_databean.isuseDialupConnection() )
		{
			connectionType = "";

			String tmpString = m_databean.getPhoneNumber();
			if( tmpString != null )
			{
				setValue( "PhoneNumber", tmpString );
			}
			// Modem is written only for a non-negative modem index, resolved through
			// NetworkConfig.
			int tmpInteger = m_databean.getModemIndex();
			if( tmpInteger >= 0 )
			{
				NetworkConfig networkConfig;

				networkConfig = m_databean.getNetworkConfig();
				tmpString = networkConfig.getModemNumber( tmpInteger );
				setValue( "Modem", tmpString );
			}

			// The entry name is the one-based port followed by "=", so index 1 gives "2=", and the
			// value starts "2,15,0,". With modem settings present, it continues with other flags,
			// speed, volume flags, modem file, dial timeout and hang-up, plus the script file when
			// set. It is written through setNotesINIValue, so it is skipped in recording mode or
			// on OS400.
			tmpString = String.valueOf( portNumber + 1 );
			String dialupString = ( new StringBuffer().append( "" ).append( tmpString ).append( "=" ) ).toString();

			// Get dialup defaults, then replace variables if they exist
			String paramString = ( new StringBuffer().append( "" ).append( tmpString ).append( ",15,0," ) ).toString();

			dlgModemSettingsData modemSettingsData = m_databean.getModemSettingsData();
			if( modemSettingsData != null )
			{
				paramString = paramString + "," + modemSettingsData.getOtherFlags() + "," + modemSettingsData.getModemSpeed() + ",";
				paramString = paramString + modemSettingsData.getVolumeModeFlags() + "," + modemSettingsData.getModemFile();
				paramString = paramString + "," + modemSettingsData.gettxtDialTimeout() +
						"," + modemSettingsData.gettxtHangUp();

				String scriptFile = modemSettingsData.getScriptFile();
				if( scriptFile != null )
				{
					paramString = paramString + "," + scriptFile;
				}
			}

			setNotesINIValue( dialupString, paramString );
		}

		setValue( "ConnectionType", connectionType );

		// What type of server are we?
		String fullDirectory = "1";
		// FullDirectory stays "1" unless the directory is not taken from media and the
		// config-directory radio is chosen, which gives "2". Taking it from media instead writes
		// SourceNAB when a directory is given.
		String tempDirectory = "";

		// Getting from media?
		if( m_databean.ischkGetFromMedia() )
		{
			// Get the nab
			tempDirectory = m_databean.getDominoDirectory();

			if( tempDirectory != null && tempDirectory.length() > 0 )
				setValue( "SourceNAB", tempDirectory );
		}
		else
		{
			// Is directory selected?
			if( m_databean.getsetupDirectoryType_radio().equals( "radConfigDirectory" ) )
			{
				fullDirectory = "2";
			}
		}

		setValue( "FullDirectory", fullDirectory );

		// Set name of another Domino server on network
		String serverNetName = m_databean.getotherDirectoryServer();
		if( serverNetName != null )
			setValue( "ExistingServerName", serverNetName );

		// Setup other things
		String optionalNetworkAddress = m_databean.getoptionalNetworkAddress();
		if( optionalNetworkAddress != null && optionalNetworkAddress.length() > 0 )
			setValue( "OptionalNetworkAddress", optionalNetworkAddress );

		if( m_databean.ischkUseProxyServer() )
		{
			// Address and port are joined as "proxy.example.net:8080". The result goes under
			// Proxy_Socks when the combo title is exactly "Socks" and under Proxy_HTTP_Tunnel for
			// any other title. Nothing is written when there is no combo choice.
			String httpProxy = m_databean.gettxtProxyAddress() +
					":" + m_databean.gettxtProxyPort();
			ChoiceDescriptor tmpCBDesc;
			tmpCBDesc = ( ChoiceDescriptor ) m_databean.getProxyComboBox();

			// Proxy setup
			// Set the correct variable in Notes.ini
			if( tmpCBDesc != null )
			{
				if( tmpCBDesc.getTitle().compareTo( "Socks" ) == 0 )
				{
					setValue( "Proxy_Socks", httpProxy );
				}
				else
				{
					setValue( "Proxy_HTTP_Tunnel", httpProxy );
				}
			}
		}
	}

	public boolean setServerTitle()
	{
		// With a remote connection nothing is done and true is returned; only the local API sets
		// the title.
		if( m_ccm != null )
		{
			// Nice to know if this was provided from the other end!
		}
		else
		{
			return DominoConstants.getDominoAPI().setServerTitle();
		}
		return true;
	}

	public boolean completeServerSetup()
	{
		boolean returnValue = true;

		System.out.println( "completeServerSetup" );

		// Set to 8%
		SetupProgressBar.changeProgressbar( "1", 8, 0 );

		// Did handle creation succeed? Error otherwise
		try
		{
			// A remote connection is sent its key first. The local path instead needs an open
			// document from DominoAPI. Without one, it shows a warning, stores the error text,
			// sets the setup-error flag and returns early, which also skips deleteDB.
			if( m_ccm != null )
				m_ccm.sendKey();
			if( m_ccm == null )
			{
				if( DominoConstants.getDominoAPI().getDocument() == null )
				{
					System.out.println( "*Error - document could not be created" );
					// Error - Document could not be created
					Messages.showMessage( "ErrorCreateNote", null, JOptionPane.WARNING_MESSAGE );

					String strTemp = Messages.getResourceString( "ErrorCreateNote" );

					this.m_databean.setErrorText( strTemp );
					this.m_databean.setSetupError( true );

					// Don't continue
					returnValue = false;
					return returnValue;
				}
			}

			// The first-server radio value selects setupFirstServer, and any other value selects
			// setupAdditionalServer. setupCommonServer always follows, and saveDoc runs only after
			// every value has been written; its result becomes the return value.
			if( m_databean.getFirst_radio().equals( "radFirstServer" ) )
			{
				setupFirstServer();
			}
			else
			{
				setupAdditionalServer();
			}

			setupCommonServer();
			returnValue = saveDoc();
		}

		catch( Exception e )
		{
			// Any exception from the steps above, including those thrown by setValue, sets the
			// error flag and returns false, but still continues to deleteDB.
			System.out.println( "Serversetup failed!!" );
			e.printStackTrace();
			m_databean.setSetupError( true );
			returnValue = false;
		}

		// Delete our reference to a database and allow GC
		try
		{
			System.out.println( "Trying to delete the setup database" );
			// Runs after both success and failure. Its exceptions are swallowed, so they never
			// change the result.
			deleteDB();
		}

		// We don't care if this fails
		catch( Exception e )
		{
			System.out.println( "*Error - Exception in trying to delete the setup database" );
		}

		return returnValue;
	}

	public boolean saveDoc() throws Exception
	{
		// Remotely, the manager completes setup with the bean, and a false result sets the
		// setup-error flag. ID files are copied back to this client only when chkIDCopies is set,
		// and startCopy's result is not checked. Locally, DominoAPI.saveDoc decides the result.
		if( m_ccm != null )
		{
			if( !m_ccm.completeServerSetup( m_databean ) )
			{
				m_databean.setSetupError( true );
				return false;
			}

			if( m_databean.ischkIDCopies() )
			{
				// Perform copy of ID files to the local client system
				CopyIDFileFromServer copyFile = new CopyIDFileFromServer( m_databean, this );
				copyFile.startCopy();
			}

			return true;
		}
		else
		{
			return DominoConstants.getDominoAPI().saveDoc();
		}
	}

	public boolean deleteDB() throws Exception
	{
		// There is nothing to delete on a remote connection, so this returns true; locally,
		// DominoAPI removes the setup database.
		if( m_ccm != null )
			return true;
		else
			return DominoConstants.getDominoAPI().deleteDB();
	}

	public boolean setValue( String key, String value ) throws Exception
	{
		boolean success = false;

		// Remote writes go through appendItemValue and, on failure, copy the manager's error
		// message into the bean. Local writes encrypt only the four password keys with
		// DominoConstants' key before DominoAPI stores them; remote values are passed as given.
		if( m_ccm != null )
		{
			success = m_ccm.appendItemValue( key, value );

			if( !success )
			{
				m_databean.setErrorText( m_ccm.getErrorMessage() );
				m_databean.setSetupError( true );
			}
		}
		else
		{
			// Encrypt password items when using the APIs
			if( key.equals( "AdminPassword" ) || key.equals( "CertifierPassword" ) ||
					key.equals( "ServerPassword" ) || key.equals( "OrgUnitPassword" ) )
			{
				value = DominoConstants.encryptString( value, DominoConstants.getKey() );
			}

			success = DominoConstants.getDominoAPI().setValue( key, value );
		}

		return success;
	}

	public boolean setListValue( String key, Vector value ) throws Exception
	{
		boolean success = false;

		// Uses the same remote or local split as setValue, without encryption.
		if( m_ccm != null )
		{
			success = m_ccm.appendListValue( key, value );

			if( !success )
			{
				m_databean.setErrorText( m_ccm.getErrorMessage() );
				m_databean.setSetupError( true );
			}
		}
		else
		{
			success = DominoConstants.getDominoAPI().setListValue( key, value );
		}

		return success;
	}

	public String getNotesINIValue( String key ) throws Exception
	{
		String value;

		// Unlike the static getNotesINIValue, this has no recording-mode or OS400 check and always
		// reads through the active backend.
		if( m_ccm != null )
		{
			value = m_ccm.getNotesINIValue( key );
		}
		else
		{
			value = DominoConstants.getDominoAPI().getNotesINIValue( key );
		}

		return value;
	}

	public void saveProfileFile()
	{
		// write out the wizard data
		String profile = m_databean.getCurrentProfile();

		System.out.println( "Saving settings in file " + profile );

		// The profile path comes from the bean and is remembered in m_scriptFile.
		m_scriptFile = new File( profile );

		ChoiceDescriptor proxyComboBox;
		String strProxyType;
		proxyComboBox = ( ChoiceDescriptor ) m_databean.getProxyComboBox();
		// Before serializing, the proxy combo title is copied into the bean as a plain string and
		// the time zone choice is stored through saveTimeZoneSelection. Both values are therefore
		// part of the serialized bean.
		if( proxyComboBox != null )
		{
			strProxyType = proxyComboBox.getTitle();
			m_databean.setProxyType( strProxyType );
		}

		// Let's save timezone selection
		ChoiceDescriptor timezone;
		timezone = ( ChoiceDescriptor ) m_databean.gettimeZone();
		if( timezone != null )
		{
			String timezoneString = timezone.getTitle();
			m_databean.saveTimeZoneSelection( timezone );
		}

		try
		{
			// The whole bean is written with Java serialization, so WizardData and everything it
			// references must be Serializable, or writeObject throws NotSerializableException. The
			// progress bar is marked complete only after a successful write.
			ObjectOutputStream profileStream = new ObjectOutputStream( new FileOutputStream( m_scriptFile ) );
			profileStream.writeObject( m_databean );
			profileStream.close();
			profileStream = null;
			// Close the progress bar
			SetupProgressBar.setSetupComplete( true );
		}
		catch( Exception e )
		{
			System.out.println( "*Error writing profile file" );
			e.printStackTrace();
			// Outside recording mode, a failed write is only logged. In recording mode, the user
			// sees an error naming the profile path and the setup-error flag is set.
			if( m_databean.isRecordingMode() )
			{
				String message = Messages.getResourceString( "ErrorUnableToWriteFile" );
				Vector tmpVector = new Vector();
				tmpVector.addElement( this.m_databean.getCurrentProfile() );
				message = Messages.insertStringVars( message, tmpVector );
				Messages.showTextMessage( message, null, JOptionPane.ERROR_MESSAGE );
				this.m_databean.setSetupError( true );
			}
		}
	}
}
