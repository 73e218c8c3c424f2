/*
 * Holds the setup wizard's shared constants and static helpers: string keys and flag values for
 * wizard settings, server task command names, and progress and log codes. The static fields
 * m_databean and m_api are process-wide state. setWizardData or getWizardData must install the
 * WizardData before setKey, getKey, isRNext, initServerTasks or changeCurrentOSPath read it, and
 * getDominoAPI builds its DominoAPIThread once from whatever bean is current at that moment.
 * initServerTasks fills the parallel SERVER_TASKS and SERVER_TASKS_TEXT vectors once, and the
 * index-based lookups then read them. The remaining helpers adjust library and OS paths, compare
 * and mask passwords, frame strings with a four-byte length over byte streams, and XOR strings
 * with a small key.
 */
package lotus.domino.setup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DominoConstants
{
	// constants
	public static final String NOTES_DB_NAME      = "setupdomwizard";
	public static final String NOTES_DB_DESC      = "Setup Wizard Database";
	public static final String NAMES_DB_NAME      = "NAMES";

    public static final String SETUP_WIN_REG_DATAPATH                    = "SOFTWARE\\Lotus\\Domino";

	public static final String SETUP_VERSION                             = "1.0";
	public static final String SETUP_DOMINO_VERSION                      = "6.0.0";
	public static final String SETUP_DEFAULT_REMOTE_PORT                 = "8585"; 	
	public static final String SETUP_DEFAULT_ORGANIZATION	             = "Organization";
    public static final String SETUP_DEFAULT_USER                        = "Jane Doe";
	
	/**
	 * Constants ending in _ITEM are key names, not values, and a few share a string:
	 * SETUP_EXISTINGSERVER_ITEM and SETUP_HOMESERVER_ITEM are both ExistingServerName, and
	 * SETUP_SMTPOPTIONALNETADDRESS_ITEM equals SMTP_OPTIONALNETADDRESS_ITEM, so a lookup by one
	 * also matches the other.
	 */
	public static final String SETUP_SERVERTYPE_ITEM                     = "ServerType";
	public static final String SETUP_SERVERNAME_ITEM                     = "ServerName";
	public static final String SETUP_ISADMINMACHINE_ITEM                 = "$IsAdminMachine";
	public static final String SETUP_SMTPINSTALLED_ITEM                  = "SMTPSetup";
	public static final String SETUP_SMTPENABLED_ITEM                    = "SMTPEnabled";
	public static final String SETUP_LOGREPLICATION_ITEM				 = "Log_Replication";
	public static final String SETUP_LOGSESSIONS_ITEM				     = "Log_Sessions";
	public static final String SETUP_SERVERTASKS_ITEM                    = "ServerTasks";
	public static final String SETUP_DOLS_ITEM					         = "DOLS";
	public static final String SETUP_SERIALPORT_ITEM				     = "SerialPort";
	public static final String SETUP_MODEMTYPE_ITEM	                     = "Modem";
    public static final int MAX_PROXY_ITEMS                              = 7;
	public static final String SETUP_PROXYFTP_ITEM                       = "Proxy_FTP"; 
    public static final String SETUP_PROXYGOPHER_ITEM                    = "Proxy_Gopher"; 
    public static final String SETUP_PROXYSSL_ITEM                       = "Proxy_SSL"; 
    public static final String SETUP_PROXYNOTESHTTP_ITEM                 = "Proxy_NotesHTTP"; 
    public static final String SETUP_PROXYSOCKS_ITEM                     = "Proxy_Socks"; 
    public static final String SETUP_PROXYNONE_ITEM                      = "No_Proxy"; 
    public static final String SETUP_PROXYHTTP_ITEM                      = "Proxy_HTTP";
    public static final String SETUP_PROXYHTTPTUNNEL_ITEM                = "Proxy_HTTP_Tunnel";
    public static final String SETUP_PROXYALL_ITEM                       = "Proxy_All"; 
    
    public static final String SETUP_ENCRYPTION_ITEM                     = "Encryption";
    public static final String SETUP_COMPRESSION_ITEM                    = "Compression"; 
    
	public static final String SETUP_NETWORKTYPE_ITEM                    = "Ports";
	public static final String SETUP_NETWORKNAME_ITEM                    = "PortNames";
	public static final String SETUP_NOTESNAMEDNETWORK_ITEM              = "NotesNamedNetwork";
	public static final String SETUP_CUSTOMNOTESNETWORK_ITEM             = "NotesNamedNetworkCustom";
	public static final String SETUP_NETADDRESS_ITEM                     = "NetworkAddress";
	public static final String SETUP_DEFAULT_CERTIDFILE                  = "cert.id";
	public static final String SETUP_DEFAULT_SERVERIDFILE                = "server.id";
    public static final String SETUP_DEFAULT_ORGUNITIDFILE               = "oucert.id";
	public static final String SETUP_SERVERTITLE						 = "ServerTitle";
	public static final String SETUP_ORGNAME_ITEM                        = "OrgName";
	public static final String SETUP_ADMINLNAME_ITEM                     = "LastName";
	public static final String SETUP_ADMINFNAME_ITEM                     = "FirstName";
	public static final String SETUP_ADMINMI_ITEM                        = "Middle";
	/**
	 * CertifierPassword here, with AdminPassword, ServerPassword and OrgUnitPassword, forms the
	 * set of item names that isPassword masks.
	 */
	public static final String SETUP_CERTPASSWORD_ITEM                   = "CertifierPassword";
	public static final String SETUP_ADMINPASSWORD_ITEM                  = "AdminPassword";
	public static final String SETUP_CREATECERTID_ITEM                   = "CertIDFile";
	public static final String SETUP_CREATEADMINID_ITEM                  = "AdminIDFile";
	public static final String SETUP_CREATESERVERID_ITEM                 = "ServerIDFile";
	public static final String SETUP_CERTIDNAME_ITEM                     = "CertIDFileName";
    public static final String SETUP_ADMINIDNAME_ITEM                    = "AdminIDFileName";
	public static final String SETUP_SERVERIDNAME_ITEM                   = "ServerIDFileName";
    public static final String SETUP_SERVERPASSWORD_ITEM                 = "ServerPassword";
    public static final String SETUP_COPYTODATADIR_ITEM                  = "CopyToDataDir";
    public static final String SETUP_DOMAIN_ITEM		                 = "DomainName";
    public static final String SETUP_COUNTRYCODE_ITEM                    = "$CountryCode";
    public static final String SETUP_MINPASSLENGTH_ITEM                  = "MinPasswordLength";
    public static final String SETUP_MINPASSWORDLENGTH                   = "5"; // default minimum length
    public static final String SETUP_SMTPLANGUAGEPARM_ITEM               = "SMTPLanguageParam"; 
    public static final String SETUP_SMTPOPTIONALNETADDRESS_ITEM         = "OptionalNetworkAddress"; 
    public static final String SETUP_EXISTINGSERVER_ITEM                 = "ExistingServerName"; 
    public static final String SETUP_IDONDISKETTE_ITEM                   = "$IDFileOnDisk"; 
    public static final String SETUP_CONNECTIONTYPE_ITEM                 = "ConnectionType"; 
    public static final String SETUP_PHONENUMBER_ITEM                    = "PhoneNumber"; 
    public static final String SETUP_PHONENUMNET_ITEM                    = "PhoneNumberNet"; 
    public static final String SETUP_DIRECTORY_TYPE_ITEM                 = "FullDirectory"; 
    /**
     * Values for the FullDirectory item are held as strings, so compare them with equals rather
     * than ==.
     */
    public static final String SETUP_DIRECTORY_CONFIG_DIR                = "2"; 
    public static final String SETUP_DIRECTORY_FULL_DIR                  = "1"; 

    public static final String SETUP_CLIENTTYPE_ITEM                     = "$ClientType"; 
    public static final String SETUP_USERNAME_ITEM                       = "$UserName"; 
    public static final String SETUP_HOMESERVER_ITEM                     = "ExistingServerName"; 
    public static final String SETUP_PROFILE_ITEM                        = "$ProfileName"; 
    
	public static final String SERVER_PORTNAME_ITEM                      = "Port_";
	public static final String SERVER_NETWORKNAME_ITEM                   = "NetName_";
	public static final String SERVER_NETADDRESS_ITEM                    = "NetAddr_";
	public static final String SERVER_ENABLED_ITEM                       = "Enabled_";
	public static final String SERVER_MAILTASKS_ITEM                     = "Tasks";
	public static final String SERVER_SMTPGLOBALDOMAIN_ITEM              = "SMTPGlobalDomain";
	public static final String SERVER_SMTPHOSTDOMAIN_ITEM                = "SMTPFullHostDomain";
	public static final String SERVER_SMTPLANGUAGEPARM_ITEM              = "SMTPLanguageParam"; 
	public static final String SERVER_HOST_NAME                          = "ServerHostName"; 
	public static final String SERVER_HTTP_STACK                         = "HTTP_CompanionStack";
	public static final String SETUP_HTTP_STACK                          = "HTTPStack";
	public static final String SERVER_HTTP_HTTPS                         = "HTTP_RedirectUseHTTPS";
	public static final String SERVER_HTTP_NAME                          = "HTTP_RedirectServerName";
 	public static final String SERVER_HTTP_PORT                          = "HTTP_RedirectPortNo";
                 
 	public static final String SMTP_DOMAINTYPE_ITEM                      = "DomainType"; 
 	public static final String SMTP_OTHERDOMAINNAME_ITEM                 = "OtherDomainName"; 
 	public static final String SMTP_GLOBALDOMAINTASKS_ITEM               = "GlobalDomainTasks"; 
 	public static final String SMTP_DOMAINSUFFIXES_ITEM                  = "SMTPDomainSuffixes"; 
 	public static final String SMTP_SMTPDOMAINNAME_ITEM                  = "SMTPDomainName"; 
 	public static final String SMTP_DOMAINNEXTDOMAIN_ITEM                = "DomainRuleNextDomain"; 
 	public static final String SMTP_OPTIONALNETADDRESS_ITEM              = "OptionalNetworkAddress"; 
 	public static final String SMTP_SMTPWORKDIR_ITEM                     = "SMTPWork"; 
 	
    /**
     * Flag values from here on are one-character strings, not ints or booleans. Many names share
     * "1" or "0", so a stored flag cannot tell which constant produced it, and comparisons must
     * use equals.
     */
    public static final String ISADMINMACHINE				             = "1";
	public static final String SERVERTYPEFIRST                           = "1";
	public static final String SERVERTYPEADDITIONAL                      = "0";
	public static final String SETUPLOGREPLICATION					     = "1";
	public static final String SETUPLOGSESSIONS					 	     = "1";
	public static final String SETUPDOLS						 	     = "1";
	
	public static final String USENETWORKPORT                            = "0";
	public static final String USESERIALPORT                             = "1";
	public static final String USENETWORKANDSERIAL                       = "2";
	public static final String SETUPNOLOG					              = "0";
	public static final String SETUPTRUE                                  = "1";
	public static final String SETUPFALSE                                 = "0";
	public static final String IDONDISKETTE                               = "1";
    public static final String CREATEIDFILE                               = "0";
    public static final String MINPASSLENGTH                              = "5";
	
	public static final String SMTP_WORK_DIR                              = "MTATEMP";
        
    // migration stuff
    public static final int SETUP_MIGRATE_NONE       = 0;
    public static final int SETUP_MIGRATE_OUTLOOK    = 1;
    public static final int SETUP_MIGRATE_NETSCAPE   = 2;
    public static final int SETUP_MIGRATE_EUDORA     = 3;
	public static final String NETSCAPE_MIGRATE_DB   = "ns2notes.nsf";
	public static final String EUDORA_MIGRATE_DB     = "eu2notes.nsf";
    
    // location items
    public static final String LOCATION_TIMEZONE     = "TimeZone";
    public static final String LOCATION_R5TIMEZONE   = "R5TimeZone";
    public static final String LOCATION_USEOSTZ      = "UseOSTZ";
    public static final String LOCATION_DST          = "DST";

    /**
     * DST flags use the same "1"/"0" string form as the other setup flags.
     */
    public static final String DST_TRUE              = "1";
    public static final String DST_FALSE             = "0";

    public static final String SETUP_IISINSTALLED_ITEM                   = "IISInstalled"; 
    public static final String SETUP_ORGUNITNAME_ITEM                    = "OrgUnitName";
    public static final String SETUP_ORGUNITPASSWORD_ITEM                = "OrgUnitPassword";
    public static final String SETUP_ADMINUSERIDPATH_ITEM                = "AdminUserIDPath";   
    public static final String SETUP_SOURCENAB_ITEM                      = "SourceNAB";
    public static final String SETUP_PROHIBIT_ANONYMOUS_ACCESS_ITEM      = "ProhibitAnonymousAccess"; 
    public static final String SETUP_LOCALDOMAINADMINS_ITEM              = "LocalDomainAdmins";
    public static final String SETUP_CREATEORGUNITID_ITEM                = "OrgUnitIDFile";
    public static final String SETUP_ORGUNITIDNAME_ITEM                  = "OrgUnitIDFileName";
    
    /**
     * Codes with a leading asterisk. Many mirror a task command further down, such as
     * Router_TASK_OS400 ("*ROUTER") beside Router_TASK ("Router"), but they are separate strings,
     * and initServerTasks does not put them in SERVER_TASKS.
     */
    public static final String Administration_Process_TASK_OS400         = "*ADMINP"; 
    public static final String Agent_manager_TASK_OS400                  = "*AMGR"; 
    public static final String Calendar_Connector_TASK_OS400             = "*CALCONN"; 
    public static final String Certificate_Authority_TASK_OS400          = "*CERTAUTH"; 
    public static final String Domain_Indexer_PROP_OS400                 = "*DMNIDX"; 
    public static final String ISpy_TASK_OS400                           = "*ISPY"; 
    public static final String Replicator_TASK_OS400                     = "*REPLICA"; 
    public static final String Remote_Debug_TASK_OS400                   = "*RMTDBG"; 
    public static final String Router_TASK_OS400                         = "*ROUTER"; 
    public static final String Schedule_manager_TASK_OS400               = "*SCHED"; 
    public static final String Statistic_Collector_PROP_OS400            = "*STATCOL"; 
    public static final String Statistics_TASK_OS400                     = "*STATLOG"; 
    public static final String Stats_TASK_OS400                          = "*STATS"; 
    public static final String Web_Retriever_PROP_OS400                  = "*WEBRTV";
    public static final String Billing_TASK_OS400                        = "*BILLING";
    public static final String Partition_OS400                           = "*PARTITION";
    public static final String SYSTEM_OS400                              = "*SYSTEM";
    public static final String IMAP_Server_TASK_OS400                    = "*IMAP";
    public static final String POP3_Server_TASK_OS400                    = "*POP3";
    public static final String SMTP_Server_PROP_OS400                    = "*SMTP";
    
    public static final String COPYADMIN_ALL_OS400                       = "*ALL";
    public static final String COPYADMIN_DOMINODIR_OS400                 = "*DOMDIR";
    public static final String COPYADMIN_DATADIR_OS400                   = "*DTADIR";
    public static final String BRMS                                      = "*BRMS";
    public static final String ChangeManager_TASK_OS400                  = "*CHGMGR";
    public static final String LDAP_TASK_OS400                           = "*LDAP";
    /**
     * isDefaultPassword matches this keyword ignoring case, and only while the wizard is in
     * recording mode.
     */
    public static final String SETUP_DEFAULT_ITEM                        = "*default";
 
    	
    public static final String SETUP_PROFILE_SUFFIX                      = "pds";
    public static final String SETUP_PROFILE_TEMP_FILENAME               = "cfgdomserver_lotus";
    
    /**
     * Raw Vector of task command strings, filled once by initServerTasks. The index of an entry is
     * the handle used by IsServerTask and FindServerTaskName, so entries must stay in step with
     * SERVER_TASKS_TEXT.
     */
    public static Vector SERVER_TASKS = new Vector();
        
    /**
     * Holds the display text for the command in SERVER_TASKS at the same index, produced by
     * getServerTaskText from the message resources.
     */
    public static Vector SERVER_TASKS_TEXT = new Vector();
        
    /**
     * Command strings for server tasks; some carry arguments or spaces, such as "RunJava ISpy" and
     * "Object Collect mailobj.nsf". Five of the _PROP names (DOLS, SMTP_property, Cladmin, Domidx,
     * Collect) are the ones IsServerTask reports as non-tasks, while others such as
     * Web_Retriever_PROP still count as tasks there.
     */
    final public static String Administration_Process_TASK = "AdminP"; 
    final public static String Agent_manager_TASK = "AMgr"; 
    final public static String Billing_TASK = "Billing"; 
    final public static String Calendar_Connector_TASK = "CalConn"; 
    final public static String Cataloger_TASK = "Catalog"; 
    final public static String Certificate_Authority_TASK = "CA"; 
    final public static String Chronos_PROP = "Chronos";
    final public static String Cluster_Administration_Process_PROP = "Cladmin"; 
    final public static String Cluster_Database_Directory_Manager_TASK = "Cldbdir";     
    final public static String Cluster_Replicator_TASK = "Clrepl"; 
    final public static String Database_compactor_PROP = "Compact"; 
    final public static String Database_fixup_PROP = "Fixup"; 
    final public static String Designer_TASK = "Design"; 
    final public static String DIIOP_TASK = "DIIOP"; 
    final public static String DECS_TASK = "DECS"; 
    final public static String DOLS_PROP = "DOLS";
    final public static String Directory_Cataloger_PROP = "Dircat"; 
    final public static String Domain_Indexer_PROP = "Domidx"; 
    final public static String Event_Monitor_TASK = "Event"; 
    final public static String HTTP_Server_TASK = "HTTP"; 
    final public static String IMAP_Server_TASK = "IMAP"; 
    final public static String Indexer_TASK = "Updall"; 
    final public static String ISpy_TASK = "RunJava ISpy";
    final public static String LDAP_Server_TASK = "LDAP"; 
    final public static String MTC_TASK = "MTC";
    final public static String NNTP_Server_TASK = "NNTP"; 
    final public static String Object_store_manager_TASK = "Object Collect mailobj.nsf"; 
    final public static String POP3_Server_TASK = "POP3"; 
    final public static String Remote_Debug_TASK = "Rdebug"; 
    final public static String Replicator_TASK = "Replica"; 
    final public static String Reporter_PROP = "Report"; 
    final public static String Router_TASK = "Router"; 
    final public static String Schedule_manager_TASK = "Sched"; 
    final public static String Statistic_Collector_PROP = "Collect"; 
    final public static String Statistics_TASK = "Statlog"; 
    final public static String Stats_TASK = "Stats"; 
    final public static String Web_Retriever_PROP = "Web";
    final public static String SMTP_Server_PROP = "SMTP_property";
    final public static String Update_Task = "Update";
    final public static String ChangeManager_TASK = "runjava ChangeMan";
	
	public static final int MAX_PASSWORD = 5;
	

	/**
	 * Progress codes from 1 to 32 are distinct powers of two, so each occupies its own bit.
	 */
	public static final int SETUP_PROGRESS_ENABLE    			= 1;
	public static final int SETUP_PROGRESS_DISABLE	   			= 2;
	public static final int SETUP_PROGRESS_STATUS	   			= 4;
	public static final int SETUP_PROGRESS_BARPOS	   			= 8;
	public static final int SETUP_PROGRESS_ERROR                = 16;
	public static final int SETUP_PROGRESS_ERRORPATH            = 32;
	
    /**
     * These four codes are multiples of 16, not single bits; SETUP_PORTINFO (48) has the same bits
     * as SETUP_PROGRESS_ERROR and SETUP_PROGRESS_ERRORPATH together.
     */
    public static final int SETUP_PORTINFO                      = 48;
    public static final int SETUP_MODEMINFO                     = 64;
    public static final int SETUP_DATADIR                       = 80;
	public static final int SETUP_DOMAININFO                    = 96;
	
    public static final int ERR_REG_DO_SETUP                    = 8366;
    
	public static final int BUFFER_JNI_LOG                      = 1;
	public static final int WRITE_JNI_LOG                       = 2;
	public static final int FREE_JNI_LOG                        = 3;
	
	// ini file variables for server records
	public static final String INI_USER_NAME                    = "UserName";
	public static final String INI_COMPANY_NAME                 = "CompanyName";
	public static final String INI_ASP_SET                      = "ASPInstall";
	public static final String INI_SERVER_SETUP                 = "ServerSetup";
	public static final String INI_KITTYPE                      = "KitType";
    public static final String SERVER_KIT                       = "2";
    
    /**
     * Original OS PATH, read once by changeCurrentOSPath. Keeping it lets each later call prepend
     * its directory to this value rather than to a PATH that already holds an earlier directory.
     * It is null until that first read.
     */
    public static String m_OSPath = null;
	// beans and classes
    public static WizardData m_databean = null;
  	/**
  	 * initServerTasks sets this to true before it fills the vectors, so later calls return without
  	 * adding duplicate entries.
  	 */
  	public static boolean m_serverTasksInitialized = false;
    /**
     * Created lazily by getDominoAPI and then reused; it is not rebuilt when setWizardData
     * installs a new bean.
     */
    public static DominoAPIThread m_api = null;
    
    /**
     * Delegates to m_databean, so setWizardData or getWizardData must have run first; with no bean
     * set this throws NullPointerException. getKey has the same precondition.
     */
    public static void setKey(int key)
    {
    	m_databean.setKey(key);
    }
    
    public static int getKey()
    {
    	return m_databean.getKey();
    }

    /**
     * Builds the DominoAPI around the bean current at the first call and wraps it in one
     * DominoAPIThread, which every later call returns. Call setWizardData beforehand, otherwise
     * the API is given a null bean.
     */
    public static DominoAPIThread getDominoAPI()
    {
    	if(m_api == null) {
    		DominoAPI api = new DominoAPI(m_databean);
    		m_api = new DominoAPIThread(api);
    	}
    	return m_api;
    }

    /**
     * Stores the bean and hands the same instance to Messages and DominoServer, so all three read
     * one shared WizardData.
     */
    public static void setWizardData(WizardData data)
    {
        m_databean = data;
    	Messages.setWizardData(m_databean);
    	DominoServer.setWizardData(m_databean);
    }
    
    /**
     * Creates a bean on first use and registers it through setWizardData, so Messages and
     * DominoServer also see it; later calls return the stored instance.
     */
    public static WizardData getWizardData()
    {
        if(m_databean == null) {
        	System.out.println("Creating new WizardData instance");
            m_databean = new WizardData();
	    	setWizardData(m_databean);
        }
        return m_databean;
    }
    
    /**
     * The count of 8 matches indices 0 to 7, which GetServerTaskDefaultName answers; keep the two
     * in step when editing either.
     */
    public static int GetServerTaskDefaultCount() { return 8; }
    /**
     * Maps a position to a default task command: 0 Replica, 1 Router, 2 AMgr, 3 AdminP, 4 DOLS, 5
     * CalConn, 6 Sched, 7 LDAP. Any other index, negative ones included, yields null.
     */
    public static String GetServerTaskDefaultName(int i) 
    {
    	 if(i == 0) {return(DominoConstants.Replicator_TASK);}
   	else if(i == 1) {return(DominoConstants.Router_TASK);}
   	else if(i == 2) {return(DominoConstants.Agent_manager_TASK);}
   	else if(i == 3) {return(DominoConstants.Administration_Process_TASK);}
   	else if(i == 4) {return(DominoConstants.DOLS_PROP);}
   	else if(i == 5) {return(DominoConstants.Calendar_Connector_TASK);}
   	else if(i == 6) {return(DominoConstants.Schedule_manager_TASK);}
    else if(i == 7) {return(DominoConstants.LDAP_Server_TASK);}
    else return(null);
    }
    
    /**
     * Looks up the command at nItem in SERVER_TASKS and returns false only for DOLS,
     * SMTP_property, Cladmin, Domidx and Collect, compared ignoring case; every other entry counts
     * as a task. nItem must be a valid index, because Vector.elementAt throws
     * ArrayIndexOutOfBoundsException otherwise.
     */
    public static boolean IsServerTask(int nItem)
    {
    	boolean ret_val = true;

    	String tasks_string = ( String )SERVER_TASKS.elementAt( nItem );

        if( tasks_string.equalsIgnoreCase( DominoConstants.DOLS_PROP ) ) {
        	ret_val = false;
        }
        else
        if( tasks_string.equalsIgnoreCase( DominoConstants.SMTP_Server_PROP ) ) {
        	ret_val = false;
        }
        else
        if( tasks_string.equalsIgnoreCase( DominoConstants.Cluster_Administration_Process_PROP ) ) {
        	ret_val = false;
        }
        else
        if( tasks_string.equalsIgnoreCase( DominoConstants.Domain_Indexer_PROP ) ) {
        	ret_val = false;
        }
        else
        if( tasks_string.equalsIgnoreCase( DominoConstants.Statistic_Collector_PROP ) ) {
        	ret_val = false;
        }
		return( ret_val );
    }

    /**
     * Linear, case-insensitive search of SERVER_TASKS that returns the first matching index, or
     * -1. A null cmd matches nothing, because equalsIgnoreCase(null) is false. For example, "http"
     * finds "HTTP" at index 11 after initServerTasks on a machine where isOS400() is false.
     */
    public static int FindServerTaskIndex(String cmd)
    {
    	for(int i = 0; i < SERVER_TASKS.size(); i++)
    	{
    		String task = (String)SERVER_TASKS.elementAt(i);
    		if(task.equalsIgnoreCase(cmd))
    		{
    			return i;
    		}
    	}
    	return -1;
    } 
	
    /**
     * Returns the raw command at nItem; the same index range rule as IsServerTask applies.
     */
    public static String FindServerTaskName(int nItem)
    {
    	return((String)SERVER_TASKS.elementAt(nItem));
    }
    
    /**
     * Builds a resource key from the command. The two multi-word commands are first replaced by
     * single words, so the key has no space: "RunJava ISpy" gives dlgServerTasksAdvanced.ISpy,
     * while "HTTP" gives dlgServerTasksAdvanced.HTTP unchanged. A null cmd throws
     * NullPointerException.
     */
    public static String getServerTaskText(String cmd)
    {
    	if (cmd.equalsIgnoreCase(DominoConstants.ISpy_TASK))
    		cmd = "ISpy";
    	else
    	if (cmd.equalsIgnoreCase(DominoConstants.ChangeManager_TASK))
    		cmd = "ChangeManager";
    	String key = "dlgServerTasksAdvanced." + cmd;
    	return Messages.getResourceString(key);
    }
    

    /**
     * Returns true whenever m_databean.isOS400() is false, and otherwise asks DominoServerOS400.
     * initServerTasks uses this answer to include or drop several tasks.
     */
    public static boolean isRNext()
    {
        boolean bRC = true;
        if (!m_databean.isOS400())
         	return bRC;
        else
        {
            bRC = DominoServerOS400.isRNext(); 
        }

    	return bRC;
    }
    
       
    /**
     * Fills SERVER_TASKS and SERVER_TASKS_TEXT side by side: each command is inserted at index i
     * together with its display text, then i advances, so both vectors keep one order. On a
     * machine where isOS400() is false the list has 22 entries: seven leading tasks from Replica
     * to Statlog, then DIIOP through SMTP_property including ISpy and Rdebug, then Stats, Collect,
     * Web and ChangeMan.
     */
    public static void initServerTasks()
    {
    	int i = 0;
    	boolean bRNext = DominoConstants.isRNext();
    	// isRNext runs before this guard, so it is evaluated on every call, even when the vectors
    	// are already filled.
    	if (m_serverTasksInitialized) return;
    	// The flag is raised before filling, so a repeat call skips all inserts; clearing the
    	// vectors without also clearing this flag leaves them empty.
    	m_serverTasksInitialized = true;
        
        // make sure tasks are in order
		if(bRNext == true) {
			SERVER_TASKS.insertElementAt(DominoConstants.Replicator_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Replicator_TASK),i);
			i++;
	
			SERVER_TASKS.insertElementAt(DominoConstants.Router_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Router_TASK),i);
			i++;

		    SERVER_TASKS.insertElementAt(DominoConstants.Agent_manager_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Agent_manager_TASK),i);
			i++;
		
			SERVER_TASKS.insertElementAt(DominoConstants.Administration_Process_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Administration_Process_TASK),i);
			i++;
			
			SERVER_TASKS.insertElementAt(DominoConstants.Calendar_Connector_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Calendar_Connector_TASK),i);
			i++;
		
			SERVER_TASKS.insertElementAt(DominoConstants.Schedule_manager_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Schedule_manager_TASK),i);
			i++;
		
		    SERVER_TASKS.insertElementAt(DominoConstants.Statistics_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Statistics_TASK),i);
			i++;
		} 
        
        
        // Tasks from here on are added on every machine, except those inside the later bRNext or
        // isOS400 checks.
        SERVER_TASKS.insertElementAt(DominoConstants.DIIOP_TASK,i);
        SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.DIIOP_TASK),i);
        i++;

        SERVER_TASKS.insertElementAt(DominoConstants.DECS_TASK,i);
        SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.DECS_TASK),i);
        i++;
		
		SERVER_TASKS.insertElementAt(DominoConstants.DOLS_PROP,i);
        SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.DOLS_PROP),i);
        i++;
        
        SERVER_TASKS.insertElementAt(DominoConstants.Billing_TASK,i);
		SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Billing_TASK),i);
		i++;
	
		SERVER_TASKS.insertElementAt(DominoConstants.HTTP_Server_TASK,i);
		SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.HTTP_Server_TASK),i);
		i++;

		SERVER_TASKS.insertElementAt(DominoConstants.IMAP_Server_TASK,i);
		SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.IMAP_Server_TASK),i);
		i++;

		if(bRNext == true) {
			SERVER_TASKS.insertElementAt(DominoConstants.ISpy_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.ISpy_TASK),i);
			i++;
	    }
		
        SERVER_TASKS.insertElementAt(DominoConstants.LDAP_Server_TASK,i);
		SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.LDAP_Server_TASK),i);
		i++;

		// NNTP is added only when isOS400() is true and DominoServerOS400.isRNext() is false;
		// otherwise it never enters the list.
		if (m_databean.isOS400() ) {
			if(!DominoServerOS400.isRNext()) {
				SERVER_TASKS.insertElementAt(DominoConstants.NNTP_Server_TASK,i);
				SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.NNTP_Server_TASK),i);
				i++;
			}
	    }
		
		SERVER_TASKS.insertElementAt(DominoConstants.POP3_Server_TASK,i);
		SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.POP3_Server_TASK),i);
		i++;
	

		if(bRNext == true) {
			SERVER_TASKS.insertElementAt(DominoConstants.Remote_Debug_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Remote_Debug_TASK),i);
			i++;
		}
	
		SERVER_TASKS.insertElementAt(DominoConstants.SMTP_Server_PROP,i);
		SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.SMTP_Server_PROP),i);
		i++;	

		// These four come last and are added only when bRNext is true, so on that path ChangeMan
		// ends up as the final entry.
		if(bRNext == true) {
		    SERVER_TASKS.insertElementAt(DominoConstants.Stats_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Stats_TASK),i);
			i++;
		
			SERVER_TASKS.insertElementAt(DominoConstants.Statistic_Collector_PROP,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Statistic_Collector_PROP),i);
			i++;

			SERVER_TASKS.insertElementAt(DominoConstants.Web_Retriever_PROP,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.Web_Retriever_PROP),i);
			i++;
			
			SERVER_TASKS.insertElementAt(DominoConstants.ChangeManager_TASK,i);
			SERVER_TASKS_TEXT.insertElementAt(getServerTaskText(DominoConstants.ChangeManager_TASK),i);
			i++;
	    }
    }
    
    public static String getOperatingSystem()
    {
    	return System.getProperty("os.name");
    }
    
    public static String getCurrentDirectory()
    {
		return(System.getProperty("user.dir"));
    }
    // prepend the given directory and the working directory to java.library.path
    public static void setCurrentDirectory(String exeloc)
    {
        // For example, with exeloc C:\app, working directory C:\work, separator ';' and an
        // existing library path X, the new value is C:\app;C:\work;X.
        String seperator = System.getProperty("path.separator");
        String workingDir = System.getProperty("user.dir");
		// The copy takes the current system properties as defaults, so props itself stores only
		// the new library path, and every other key still reads through to the old values after
		// setProperties installs props.
		Properties props = new Properties(System.getProperties());
		String path = exeloc + seperator + workingDir + seperator;
		props.setProperty("java.library.path", path + props.getProperty("java.library.path"));
        System.setProperties(props);
    }
    /**
     * Walks the string once. At a separator followed by another separator it advances j to the
     * second one, so only one of the pair is copied: with ';' as separator, "a;;b;;c" becomes
     * "a;b;c". Only the first character of path.separator is compared, and an empty input gives an
     * empty result.
     */
    public static String eliminateDuplicateSeperators(String in_path)
    {
        String seperator = System.getProperty("path.separator");
        String out_path = "";
        char c;
        for(int j = 0; j < in_path.length(); j++)
        {
        	c = in_path.charAt(j);
            if (c == seperator.charAt(0))
            	if(j + 1 < in_path.length())
                	if(in_path.charAt(j+1) == seperator.charAt(0))
                		j = j + 1;
            out_path = out_path + in_path.charAt(j);
        }
        return out_path;
    }
    
    
    // change/set the OS environment path so that the domino server code can run.
    public static void changeCurrentOSPath(String path)
    {
    	// In recording mode nothing changes: no directory switch, no PATH update and no
    	// reinitialization.
    	if(m_databean.getMode() == WizardData.RECORDING_MODE) return;    	
    	
    	if(path == null) return;    	
    	// trim for good measure
    	path = path.trim();
    	
    	// if we are on unix then set the current directory first
    	if(m_databean.isWindows(true) == false)
    	{
    		// test to see if we need to change
    		String currentDir = dominojni.getCurrentDirectory();
    		// On non-Windows systems the process working directory is moved to the data path
    		// through dominojni, and only when it differs from the current one.
    		System.out.println("Current directory is " + currentDir);
    		if(currentDir.equals(path) == false)
    		{
    			System.out.println("Changing current directory to " + path);
    			dominojni.setCurrentDirectory(path);
    			// test to see if it was set 
    			currentDir = dominojni.getCurrentDirectory();
    			System.out.println("Current directory after change is " + currentDir);
    		}
    	}
    	
    	// remember the original PATH the first time through
    	if (m_OSPath == null) m_OSPath = dominojni.getCurrentEnv("PATH");
    	// An unreadable PATH is treated as empty, so the value built below is the path followed by
    	// a lone separator.
    	if (m_OSPath == null) m_OSPath = "";
    	
        String seperator = System.getProperty("path.separator");
		// Prepending puts the data path ahead of the original PATH, so it is searched first. With
		// path /data, original PATH /usr/bin and ':' this gives /data:/usr/bin. A second call with
		// /other gives /other:/usr/bin, not /other:/data:/usr/bin, because m_OSPath keeps the
		// first value.
		String fullPath = path + seperator + m_OSPath;
		
		// collapse doubled separators
		fullPath =  eliminateDuplicateSeperators(fullPath);
		
		System.out.println("Setting current path to include datapath " + path);
		System.out.println("Setting new path to " + fullPath);
		
		// JNI
		if (dominojni.setCurrentEnv("PATH", fullPath) != 0) {
			// A non-zero result from setCurrentEnv counts as failure: ErrorBadDataDirectory goes
			// to Messages.showMessage as an error, and endWizard is called with -1.
			System.out.println("**Error - setpath failed quit");
			Messages.showMessage("ErrorBadDataDirectory", null, JOptionPane.ERROR_MESSAGE);
	    	WizardManagerDomino.endWizard(-1);
		}
		
		// test it
		String currPath = dominojni.getCurrentEnv("PATH");
		System.out.println("path after set= " + currPath);
		// reinitialize notes so it picks up the new data directory
		DominoAPIThread apiT = DominoConstants.getDominoAPI();
		// Only an already initialized session is ended and started again, in that order, so it
		// picks up the new PATH and directory; an uninitialized one is left for its first init.
		if(apiT.isNotesInitialized())
		{
			System.out.println("Reinitializing notes because the notes data direcoty has changed");
			// quit/init
			apiT.endNotes();
			apiT.initNotes();
		}
	}
    
    public static void setHelpSetWriteDir(String path)
    {
    	// A recording-mode keyword given in place of a path is replaced by the JVM working
    	// directory before use.
    	if(m_databean.isRecordingModeKeyword(path))
    	{
    		path = getCurrentDirectory();
    	}
        // only set it when no client connection manager is present
    	// setup help properties
        if(m_databean.getClientConnectionManager() == null)
            System.setProperty("opnav.write.dir",path);
    }
    
    
    /**
     * Succeeds only when both strings are non-null and equal, and p1 has at least minPasswordSize
     * characters; a size of zero or less skips the length test. Because p2 must equal p1, checking
     * p1's length covers both. For example, ("abcd","abcd",5) fails on length, ("abcde","abcdf",5)
     * fails on equality, and ("abcde","abcde",5) passes.
     */
    public static boolean validatePasswords(String p1, String p2, int minPasswordSize)
    {
    	boolean status = true;
    	if (p1 == null || p2 == null) return false;
    	if (minPasswordSize > 0)
    	{
    		if(p1.length() < minPasswordSize) return false; 
    	}
    	
    	// compare sizes and return false
    	if(p1.length() != p2.length()) {return false;} 
    	// test elements
    	if(p1.equals(p2) == false) return false;
    	
    	return status;
    }
    
    /**
     * Returns six asterisks instead of the value when name exactly matches one of the four
     * password item names (case-sensitive); otherwise returns value unchanged, null included. A
     * null name throws NullPointerException.
     */
    public static String isPassword( String name, String value )
    {
	    if(name.equals(DominoConstants.SETUP_ADMINPASSWORD_ITEM)) return "******";
    	else
	    if(name.equals(DominoConstants.SETUP_CERTPASSWORD_ITEM)) return "******";
    	else
	    if(name.equals(DominoConstants.SETUP_SERVERPASSWORD_ITEM)) return "******";
        else
        if(name.equals(DominoConstants.SETUP_ORGUNITPASSWORD_ITEM)) return "******";
	    else
	    return value; 
    }

    /**
     * Outside recording mode this returns false for any input, null included. In recording mode a
     * password equal to "*default", ignoring case, returns true, and a null password throws
     * NullPointerException.
     */
    public static boolean isDefaultPassword(String password)
    {
    	// if its not recording mode, return false;
    	if (m_databean.isRecordingMode() == false) return false;
    	if(password.equalsIgnoreCase(DominoConstants.SETUP_DEFAULT_ITEM))
        {
            return true;
        }
		else return false;
    }
    
    /**
     * Splits x into four bytes, most significant first: 258 (0x00000102) gives {0, 0, 1, 2}, and
     * -1 gives four 0xFF bytes. toInt reverses this.
     */
    public static byte[] toBytes(int x)
    {
        byte [] b = new byte[4];
        b[0] = (byte) ((x & 0xff000000) >>> 24);
        b[1] = (byte) ((x & 0x00ff0000) >>> 16);
        b[2] = (byte) ((x & 0x0000ff00) >>> 8);
        b[3] = (byte) ((x & 0x000000ff));
        return b;
    }
    
    /**
     * Each shifted byte is masked because Java bytes are signed: (byte)0xFF widens to -1, and
     * without the mask its sign bits would overwrite the higher bytes. Arrays shorter than four
     * give 0, and bytes after the fourth are ignored.
     */
    public static int toInt(byte[] b)
    {
        if(b.length < 4) return 0;
        int x  = (b[0] << 24) & 0xff000000;
        x =x | ((b[1] << 16) & 0x00ff0000);
        x =x | ((b[2] << 8) & 0x0000ff00);
        x =x | (b[3] & 0x000000ff);
        return x;
    }
    
    /**
     * Reads one frame written by println: a four-byte big-endian length, then that many UTF-8
     * bytes. readFully blocks until every byte arrives and throws EOFException if the stream ends
     * first. A fresh DataInputStream wrapper each time loses nothing, because DataInputStream
     * keeps no buffer of its own. A negative length makes the array allocation throw
     * NegativeArraySizeException.
     */
    public static String readLine(BufferedInputStream br) throws IOException
    {
        // read the length prefix
        byte [] lenBytes = new byte[4];
        new DataInputStream(br).readFully(lenBytes);
        int len = toInt(lenBytes);

        byte [] bytes = new byte[len];
        new DataInputStream(br).readFully(bytes);
        
        String strRead = new String(bytes, "UTF8");
        
        return strRead;
    }
    
    /**
     * Writes the frame that readLine expects; despite the name, no newline is sent. The length
     * counts UTF-8 bytes, not characters: "hé" is sent as {0,0,0,3} followed by three bytes. The
     * final flush pushes the whole frame to the underlying stream, so a reader blocked in readLine
     * can finish.
     */
    public static void println(String str, BufferedOutputStream bos) throws IOException
    {
        byte [] bytes = str.getBytes("UTF8");
        int len = bytes.length;
        bos.write(toBytes(len), 0, 4);
        bos.flush();
        bos.write(bytes, 0, len);
        bos.flush();
    }
    
    /**
     * On non-Windows systems returns /tmp without any check. On Windows it returns the working
     * directory when File.canWrite allows it; otherwise it returns the folder of a freshly created
     * and deleted temp file in the default temporary directory. If that file cannot be created,
     * the working directory is returned anyway.
     */
    public static String getWritableDirectory()
    {
    	System.out.println("DominoConstants.getWritableDirectory()");
    	// Going through getWizardData guarantees a bean exists and also registers it with Messages
    	// and DominoServer.
    	if(m_databean == null) m_databean = getWizardData();
    	// if windows return user.dir, else /tmp
		String dir = "/tmp";
		if(m_databean.isWindows(false) == true)
		{
			dir = getCurrentDirectory();
			// test to see whether this directory is writeable
			File testDir = new File(dir);
			if(testDir.canWrite() == false)
			{
		        // create a temp file and get the path from it.
				File f = null;
				try
				{
			        f = File.createTempFile("domwzd", null);
			        String absPath = f.getAbsolutePath();
			        // The folder is cut at the last backslash, which matches the Windows path
			        // format this branch runs on.
			        dir = absPath.substring(0,absPath.lastIndexOf("\\"));
			        // delete the file
			        f.delete();
				}
				catch(Exception e)
				{
					System.out.println("Unable to create a temporary file");
				}
			}
		}
		System.out.println("writable directory = " + dir);
		return dir;
    }
    
    
    /**
     * nextInt(9) yields 0 to 8, so keys run from 1 to 9 and are never zero.
     */
    public static int generateKey()
    {
    	Random r = new SecureRandom();
		return (r.nextInt(9) + 1);
    }
    
    /**
     * XORs each UTF-8 byte with the key; null returns null and an empty string returns "". For
     * ASCII text and a key from generateKey, every result byte stays below 0x80, so the output
     * decodes to the same bytes, and a second call with the same key restores the input: 'A'
     * (0x41) with key 3 becomes 'B' (0x42) and back.
     */
    public static String encryptString(String str, int key)
    {
    	if(str == null) return null;
    	else
    	if(str.equals("")) return "";
    	
    	// xor the value of the key to the bytes
    	int i;
    	byte[] outBytes = new byte[str.length()];
    	byte[] inBytes = null;
    	try
    	{
    		inBytes = str.getBytes("UTF8");
    	}
    	catch(Exception ex) { return ""; }
    	// xor 
    	for(i = 0; i < inBytes.length; i++)
    	{
    		// Only the low eight bits of key affect the result, because the XOR is cast back to a
    		// byte.
    		inBytes[i] = (byte)(inBytes[i] ^ key);
    	}
    	// return string
    	try
    	{
    		return new String(inBytes, "UTF8");
    	}catch(Exception e) { }
    	return "";
    }
}
