package lotus.domino.setup;

import java.net.InetAddress;
import java.util.Vector;

/**
 * This class is used to store and retrieve Network Address and Network Port config info
 */
public  class NetworkConfig 
{
	/**
	 * Struct-like class to hold Network (modem) config/setup info
	 */
	class modemEntry
	{
		public String m_name;
		public String m_modemNumber;
		public String m_modemFile;
		public boolean m_selected;
	}

	/**
	 * Struct-like class to hold Network Port config/setup info
	 * Also doubles as a Netdll config class
	 */
	class portEntry
	{
		public String m_name;
		public String m_portNumber; // Netdll uses this as driver name, netdll doesn't use port name
		public String m_portName;
		public String m_notesNamedNetwork;	// NetDLL Network NAME for Netdll driver
		public String m_address;	
		public boolean m_selected;
		public boolean m_compress;
		public boolean m_encrypt;
		public boolean m_customNotesNetwork = false;
		public boolean m_userCreated;
		/**
		 * False for rows added since the table was loaded; cancelAddDeletePortEntries removes
		 * those.
		 */
		public boolean m_saved;
		/**
		 * Row position recorded by initializeTableLocation, used to put a deleted row back in the
		 * same place.
		 */
		public int m_oldIndex;
	}

	/* fully qualified server name */
	protected String m_fullyQualifiedServerName = " ";

	/* Server IP address */
	protected String m_serverAddress = " ";

	/** List of Port table entries of type portEntry */
	protected static Vector m_portVector = null;
	/** List of Port table entries that will be deleted of type portEntry
		This is so we can undo changes made by the user */
	protected static Vector m_deletedPortVector = null;

	/** List of Modem config entries of type modemEntry */
	protected static Vector m_modemVector = null;

	/** Points to instance of networkconfig class - only ever go through ref to be sure 
		we are using same info */
	protected static NetworkConfig m_currentConfig;

	/**
	 * Matched as a substring of port names in setNetworkInfo and used as the fallback port name.
	 */
	protected final static String TCP = "TCP/IP";
	protected static WizardData m_databean;
	protected static boolean m_IISInstalled;
	/**
	 * Stays -1 until setDeletedRowNumber is called.
	 */
	protected int m_deletedRowNumber = -1;

	/**
	 * Method to add another Modem entry - modem's config file and port identifier

	* @param name - modem name appears in popup list of available modems
	* @param modemNumber - what the client uses to identify modem
	* @param modemFile - name of .CFG file that holds modem definition
	* @param selected - is it the modem the client intends to use
	*/
	public void addModemEntry(String name, String modemNumber, String modemFile, boolean selected)
	{
		// Entries that arrive before initModemTable has created the vector are dropped without
		// notice.
		if (m_modemVector == null)
		{
			return;
		}
		modemEntry newentry = new modemEntry();
		newentry.m_name = name;
		newentry.m_modemNumber = modemNumber;
		newentry.m_modemFile = modemFile;
		newentry.m_selected = selected;
		m_modemVector.addElement(newentry);
	}

	/**
	 * Method to initialize m_modemVector and holds
	 * info on all of the modem config files
	 */
	public boolean initModemTable()
	{
		int rc, windowJustDragged, oldEntry;
		Object vecptr;		
		if (m_modemVector != null)
		{
			return true;
		}
		// The empty vector is created before the native call because modems arrive through
		// setNetworkInfo, and addModemEntry drops entries while the vector is null. It also means
		// a second call returns true at once even if this one fails.
		m_modemVector = new Vector();
		ClientConnectionManager ccm = m_databean.getClientConnectionManager();
		if (ccm != null)
		{
			// The table from the connection manager is returned without the reordering below.
			return ccm.getModemTable(this);
		}

		rc = DominoConstants.getDominoAPI().initModems();

		if (rc == 0)
		{
			// windowJustDragged holds the modem count. Example: with five entries, index 3 moves
			// to index 0 and indexes 0 to 2 shift to 1 to 3.
			windowJustDragged = m_modemVector.size();
			/*
			 * With more than three entries, move the entry second from the end
			 * to the front of the list so it becomes the default modem.
			 */
			if (windowJustDragged > 3)
			{
				oldEntry = windowJustDragged - 2;
				vecptr = m_modemVector.elementAt(oldEntry);
				m_modemVector.removeElementAt(oldEntry);
				m_modemVector.insertElementAt(vecptr, 0);
			}	
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Method to return number of modem files present
	 */
	int getModemCount()
	{
		int count = 0;
		// Zero until initModemTable has created the vector.
		if (m_modemVector != null)
		{
			count = m_modemVector.size();
	
		}

		return count;
	}

	/**
	 * Method to return a modem's port number
	 * @param index - which modem in file/cfg vector
	 */
	String getModemNumber(int index)
	{
		if (m_modemVector == null)
		{
			return null;
		}
		if (index >= m_modemVector.size())
		{
			return null;
		}

		return ((NetworkConfig.modemEntry)(m_modemVector.elementAt(index))).m_modemNumber;
	}

	/**
	 * Method to return a modem's name used to identify modem in list box 
	 * @param index - which modem in file/cfg vector
	 */
	String getModemName(int index)
	{
		if (m_modemVector == null)
		{
			return null;
		}
		if (index >= m_modemVector.size())
		{
			return null;
		}

		return ((NetworkConfig.modemEntry)(m_modemVector.elementAt(index))).m_name;
	}

	/**
	 * Method to return a modem's config file name
	 * @param index - which modem in file/cfg vector
	 */
	String getModemFile(int index)
	{
		if (m_modemVector == null)
		{
			return null;
		}
		if (index >= m_modemVector.size())
		{
			return null;
		}

		return ((NetworkConfig.modemEntry)(m_modemVector.elementAt(index))).m_modemFile;
	}

	/**
	 * Method to turn on or off the "selected" field for a modem vector entry
	 * intended for use by UI in allowing user to select which ports to enable
	 * @param select - true = set selected true, false - set selected false
	 * @param index - which modem in file/cfg vector
	 */
	void setModemSelected(int index, boolean select)
	{
		if (m_modemVector == null)
		{
			return;
		}
		if (index >= m_modemVector.size())
		{
			return;
		}

		((NetworkConfig.modemEntry)(m_modemVector.elementAt(index))).m_selected = select;
	}

	/**
	 * Method to return whether a given port is selected - see setModemSelected
	 * @param index - which modem in file/cfg vector
	 */
	boolean getModemSelected(int index)
	{
		if (m_modemVector == null)
		{
			return false;
		}
		if (index >= m_modemVector.size())
		{
			return false;
		}

		return ((NetworkConfig.modemEntry)(m_modemVector.elementAt(index))).m_selected;
	}

	/**
	 * Method to add another Port entry - port number, port name, 
	 * notes network name plus encryption/compression booleans
	 * @param name - port name appears in popup list of available ports
	 * @param portNumber - what the client uses to identify port
	 * @param portName - name of port, IBMTOK for example
	 * @param notesNamedNetwork - netdll network name
	 * @param address - netdll network host name for communications
	 * @param selected - is it the port the client intends to use
	 * @param encrypt - encrypt network traffic
	 * @param compress - compress network traffic
	 */
	public void addPortEntry(String name, String portNumber, String portName, 
		String notesNamedNetwork, String address, boolean selected, boolean encrypt, boolean compress)
	{
		System.out.println("adding port " + name + " port no= " + portNumber + " notes network=" 
			+ notesNamedNetwork + " port addr= " + address);
		NetworkConfig.portEntry newentry;
		// first get vector pointing to port vector
		Vector portVector = this.getPortVector();

		if (portVector == null)
		{
			System.out.println("Error adding port - failed");
			return;
		}
		newentry = new NetworkConfig.portEntry();

		// now stuff parms in 
		newentry.m_name = name;
		// Entries added here count as saved and not user-created, so cancelAddDeletePortEntries
		// keeps them. m_oldIndex stays 0 until initializeTableLocation runs.
		newentry.m_portNumber = portNumber;
		newentry.m_portName = portName;
		newentry.m_notesNamedNetwork = notesNamedNetwork;
		newentry.m_address = address;
		newentry.m_selected = selected;
		newentry.m_compress = compress;
		newentry.m_encrypt = encrypt;
		newentry.m_userCreated = false;
		newentry.m_saved = true;
		newentry.m_oldIndex = 0;

		portVector.addElement(newentry);
	}

	/**
	 * Method called to undo any added/deleted ports since 
	 * we last loaded the table - called if user hit cancel button	 
	 */
	public void cancelAddDeletePortEntries()
	{
		int size, i;
		NetworkConfig.portEntry restoredPort;
		// first get vector pointing to port vector
		Vector portVector = this.getPortVector();
		if (portVector != null)
		{
			// Runs backwards so that removing a row does not shift the indexes still to be
			// visited.
			for (i=portVector.size()-1 ; i >= 0; --i)
			{
				// Rows loaded through addPortEntry are marked saved, so only rows whose flag was
				// cleared with setSaved are dropped here.
				if (!isSaved(i))
				{
					portVector.removeElementAt(i);
				}
			}
		}
		if (m_deletedPortVector != null)
		{
			size = m_deletedPortVector.size();
			for (i=0 ; i < size; ++i)
			{
				// Always takes element 0 because the removal below shifts the rest forward; after
				// size passes the deleted list is empty.
				restoredPort = (NetworkConfig.portEntry)m_deletedPortVector.elementAt(0);
				// Deleted entries come out in ascending m_oldIndex order, so each insert puts a
				// row back in its original slot after all lower rows are already restored.
				// Example: rows 1 and 3 deleted from five rows leave three; inserting at 1 gives
				// four rows, then inserting at 3 gives all five in their first order.
				portVector.insertElementAt(restoredPort, restoredPort.m_oldIndex);
				m_deletedPortVector.removeElementAt(0); 
			}
		}
	}

	/**
	 * Method to delete a Port entry - port number, port name, notes network
	 * we validate port is saved.  If it is we save it in case user hits cancel,
	 * also if it isn't first entry we try to put back in same place
	 * @param index - Index of port to be removed from port table
	 */
	public void deletePortEntry(int index)
	{
		NetworkConfig.portEntry oldport;
		Vector portVector;
		int size = 0, insertIndex;
		int compareIndex;
		// The deleted list is created on first delete and lives in a static, so it is shared by
		// every instance.
		if (m_deletedPortVector == null)
		{
			m_deletedPortVector = new Vector();
		}
		// first get vector pointing to port vector
		portVector = this.getPortVector();
		if (portVector == null || index >= portVector.size())
		{
			System.out.println("Error removing port " + index + " failed");
			return;
		}
		oldport = (NetworkConfig.portEntry)portVector.elementAt(index);
		
		System.out.println("removing port " + oldport.m_name + " port no= " + oldport.m_portNumber + " port addr= " + oldport.m_address);

		// A row that is not saved was added after the table was loaded, so cancel has nothing to
		// restore and it is not kept.
		if (!oldport.m_saved) // whoa - user just added this one, not much to save
		{
			portVector.removeElementAt(index);
			return;
		}

		// Keeps m_deletedPortVector sorted by m_oldIndex, ascending, which
		// cancelAddDeletePortEntries relies on. The row goes before the first entry with a larger
		// original index, or at the end if none is larger; equal indexes keep their deletion
		// order.
		size = m_deletedPortVector.size();
		if (size != 0)
		{
			for (insertIndex = 0 ; insertIndex < size; ++insertIndex)
			{
				compareIndex = ((NetworkConfig.portEntry)(m_deletedPortVector.elementAt(insertIndex))).m_oldIndex;
				if (compareIndex > oldport.m_oldIndex) // found where we insert
				{
					m_deletedPortVector.insertElementAt(oldport, insertIndex);
					break;
				}
			}
			if (insertIndex >= size)
			{
				m_deletedPortVector.addElement(oldport);
			}
		}
		else
		{
			m_deletedPortVector.addElement(oldport);			
		}


		portVector.removeElementAt(index);

	}

	/**
	 * Method to discard any saved deleted port entries - called
	 * if the user clicked ok so our deleted port info is now 
	 * irrelevant, and we no longer need to save it
	 */	
	public void discardDeletedPortEntries()
	{
		
		// Removes from the front size times, leaving the list empty but still allocated.
		int size = 0, i;

		if (m_deletedPortVector != null)
		{
			size = m_deletedPortVector.size();
			for (i=0 ; i < size; ++i)
			{
				m_deletedPortVector.removeElementAt(0); 
			}
		}
	}
	/**
	 * Was IIS installed?
	 */
	public boolean isIISInstalled()
	{
		return m_IISInstalled;
	}
	/**
	 * The databean holds a reference to the client connection mgr for use in finding
	 * installed ports, so check there first, else try to get info locally
	 */
	public boolean initIISStatus()
	{
		ClientConnectionManager ccm;

		// Reset first so that recording mode without a connection manager reports false.
		m_IISInstalled = false;

		ccm = m_databean.getClientConnectionManager();
		if (ccm != null)
		{
			m_IISInstalled =  ccm.getIISStatus();
			}
		else
		{
		
			if (!m_databean.isRecordingMode())
			{
				System.out.println("Calling dominojni.isIISInstalled()");
				m_IISInstalled =  dominojni.isIISInstalled();
				System.out.println("Calling dominojni.isIISInstalled() exit");
			}
		}	

		return m_IISInstalled;
	}

	/**
	 *
	 * Initialize internal port table and get DNS name for port entries
	 * Gets called on demand.
	 * If this succeeds we return true, else return false after loading in internal default info
	 */
	public boolean initPortTableAndDnsName()
	{
		int rc=0;
		String name, busname;
		boolean valid = false;
		// Only a non-empty table ends early; an empty one, including one emptied by deletions, is
		// replaced and rebuilt.
		if (m_portVector != null && m_portVector.size() > 0)
		{
			return true;
		}

		m_portVector = new Vector();
		/* note - get DNS name first - it may be used to try to figure out default ports */

		name = NetworkConfig.TCP;
		busname = "TCPIP";

		/* get name info - may be on other side of client connection */
		ClientConnectionManager ccm = m_databean.getClientConnectionManager();
		if (ccm != null)
		{
			// Host info is fetched before the ports because each port built in setNetworkInfo
			// copies the fully qualified name as its address.
			ccm.getRemoteHostInfo(this);	
			valid = ccm.getNetworkPorts(this);
		}
		else
		{
			if (m_databean.isRecordingMode())
			{
				// Recording mode builds one placeholder entry named "*default", uses that name as
				// the server name, and reports success without calling the native layer.
				String dllname = "*default";
				addPortEntry(dllname, "0", " ", " ", " ", true, 
					m_databean.getRecordEncryptPort(), m_databean.getRecordCompressPort());
				m_fullyQualifiedServerName = dllname;
				return true;
			}
			System.out.println("calling dominojni.initNetworkPorts()");
			// Zero means success; the port entries themselves arrive through setNetworkInfo
			// callbacks during this call.
			rc = DominoConstants.getDominoAPI().initNetworkPorts();
			if (rc == 0)
			{
				valid = true;
			}
		}
		// On failure one TCP/IP entry is added with m_serverAddress, which stays " " unless a
		// resolved address was set. The method still returns false so callers know the default is
		// in use.
		if (!valid)
		{
			addPortEntry(name, "0", busname, busname + " " + Messages.getNetwork(), 
				this.m_serverAddress, true, false, false);
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Method to return nth field from "record" text line - fields are separated by |
	 * @param parmIndex - which field in file/cfg vector
	 * @param line of text
	 */
	public String parseTextLine(int parmIndex, String line)
	{
		String text, separator;
		int pos,i;
		separator = "|";
		text = line;
		// Skips parmIndex separators; the field then runs to the next separator or the end of the
		// line. Example: for "a|b|c", index 1 gives "b", index 2 gives "c", and index 3 gives " ".
		// An empty field, such as index 1 of "a||c", gives an empty string, while a missing field
		// gives a single space.
		for (i=0 ; i < parmIndex; i++)
		{
			pos = text.indexOf(separator);
			if (pos > -1)
			{
				text = text.substring(pos+1, text.length());
			}
			else 	// we don't have separator, don't go beyond string
			{
				System.out.println("Error - No parm " + parmIndex + " in " + line);
				return " ";
			}
		}
		pos = text.indexOf(separator);
		if (pos > -1)
		{
			text = text.substring(0, pos);
		}

		return text;
	}
	/**
	 * Callback to have caller function tell us 
	 * info we want about the installed modems/ports
	 */
	static void setNetworkInfo(String text, int status, int param)
	{
		String name;
		String portNumber, portName, notesNamedNetwork, address, modemNumber, modemFile;
		boolean encrypt, compress, select;
		// Callbacks reach only the instance last built with a WizardData; before any such
		// construction they are ignored.
		if (m_currentConfig == null)
		{
			return;  // nothing to update
		}
		switch (status)
		{
			case DominoConstants.SETUP_DOMAININFO: // fully qualified server name
				m_currentConfig.setFullyQualifiedServerName(text);
				try
				{
					// Only the numeric address is stored; if resolution fails the previous server
					// address stays in place.
					InetAddress inetaddr = InetAddress.getByName(text);
					// only care about numeric
					m_currentConfig.setServerAddress(inetaddr.getHostAddress());
				}
				catch (Exception e)
				{
					System.out.println("*Warning - unable to set server address");
				}
				break;
			case DominoConstants.SETUP_PORTINFO: // network port
				name = m_currentConfig.parseTextLine(0, text);
				portNumber = m_currentConfig.parseTextLine(1, text);
				address = m_currentConfig.getFullyQualifiedServerName();
				// Field 2 of the port record is not read.
				portName = m_currentConfig.parseTextLine(3, text);
				notesNamedNetwork = m_currentConfig.parseTextLine(4, text) + 
					" " + Messages.getNetwork();
				// Ports from this callback always start selected. The "TCP/IP" match below is
				// case-sensitive, while the "netbios" match ignores case.
				select = true;

				/*
				 * If its not TCPIP or it is netbios - pick server portion of address instead
				 * of whole thing (except on OS/400)
				 */
				if (name.indexOf(NetworkConfig.TCP) == -1 || name.toLowerCase().indexOf("netbios") > -1)
				{
					if (!m_databean.isOS400())
					{
						address = m_currentConfig.getShortServerName() ;
					}

				}

				compress = false;
				encrypt = false;

				// Encryption and compression default to off and take the recorded settings only in
				// playback or silent mode.
				if (m_databean.isPlaybackMode() || m_databean.isSilentMode())
				{
					encrypt = m_databean.getRecordEncryptPort();
					compress = m_databean.getRecordCompressPort();
				}

				m_currentConfig.addPortEntry(
					name,
					portNumber,
					portName,
					notesNamedNetwork,
					address,
					select,
					encrypt,
					compress );
				break;

			case DominoConstants.SETUP_MODEMINFO: // modem
				name = m_currentConfig.parseTextLine(0, text);
				modemNumber = m_currentConfig.parseTextLine(1, text);
				modemFile = m_currentConfig.parseTextLine(2, text);
				// Modems from this callback always start unselected.
				m_currentConfig.addModemEntry(name, modemNumber, modemFile, false);
				break;

			default:
				break;
		}
	}		
	
	public NetworkConfig()
	{

	}

	/**
	 *
	 * Constructor.  Initialize internal port table and get DNS name
	 * so they are valid when someone uses them.
	 */
	public NetworkConfig(WizardData databean)
	{
		// These fields are static, so building an instance replaces the shared configuration for
		// every instance.
		m_databean = databean;
		// Must be set before the init calls below, because native callbacks reach the
		// configuration only through m_currentConfig.
		m_currentConfig = this;
		// Clearing both tables forces them to be rebuilt against this databean.
		m_modemVector = null;
		m_portVector = null;


		initIISStatus();

		if (!initPortTableAndDnsName())
		{
		/* it is ok if user hasn't set client connection yet and this fails */
			if ( m_databean.getClientConnectionManager() != null && m_databean.getServerName() ==null)
			{
	    	    	return;
			}
			System.out.println("*Warning - unable to get port info using default");
		}
	}
	/**
	 *
	 * getShortServerName - returns the short server name (no DNS info)
	 * Does lazy initialization so that we don't have to get the names every time
	 */
	public String getShortServerName()
	{
		int root;
		String shortname;
		ClientConnectionManager ccm;
		
		// The field starts as " ", not null, so the remote lookup runs only after the name was set
		// to null.
		shortname = m_fullyQualifiedServerName;
		if (shortname == null)
		{
			/* get name info - may be on other side of client connection */
			ccm = m_databean.getClientConnectionManager();
			if (ccm == null)
			{
				return " ";
			}
			ccm.getRemoteHostInfo(this);
			shortname = m_fullyQualifiedServerName;
			if (shortname == null)
			{
				return " ";
			}
		}

		// Cuts at the first dot, so "a.b.c" gives "a"; a name without a dot is returned unchanged.
		root = shortname.indexOf(".");
		if (root > -1)
		{
			shortname = shortname.substring(0, root);
		}

		return shortname;		

	}
	/**
	 *
	 * getFullyQualifiedServerName - returns the fully qualified server name
	 */
	 
	public String getFullyQualifiedServerName()
	{
		return m_fullyQualifiedServerName;
	}

	/**
	 *
	 * setFullyQualifiedServerName - set the fully qualified server name
	 * Used to set name if we are handed it
	 * @param name - new fullname
	 */
	public void setFullyQualifiedServerName(String name)
	{
		m_fullyQualifiedServerName = name;
	}

	/**
	 *
	 * getServerAddress - returns server IP address string
	 */
	public String getServerAddress()
	{
		return m_serverAddress;
	}	

	/**
	 * Method to set our server IP address
	 * @param name - new server IP address
	 */
	public void setServerAddress(String name)
	{
		m_serverAddress = name;
	}	
	/**
	 * Method to return whole vector to caller who can loop through ports
	 */
	Vector getPortVector()
	{
		// Builds the table on first use; after that call m_portVector is not null.
		if (m_portVector == null)
		{
			initPortTableAndDnsName();
		}

		return m_portVector;
	}	

	/**
	 * Method to return number of port entries present
	 */
	int getPortCount()
	{
		Vector portVector;
		int size = 0;

		// This call rebuilds the table whenever it is empty, so counting after every row was
		// deleted reloads the ports.
		initPortTableAndDnsName();

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return 0;
		}
		else
		{
			size = portVector.size();
		}

		return size;
	}

	/**
	 * Method to return number of selected port entries
	 */
	int getPortSelectedCount()
	{
		Vector portVector;
		int selCount = 0;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return 0;
		}
		else
		{
			for (int i = 0; i < portVector.size(); i++)
			{
				if (((NetworkConfig.portEntry)(portVector.elementAt(i))).m_selected)
				{
					selCount++;
				}
			}
		}

		return selCount;
	}

	/**
	 * Method to return a port entry's port number
	 * @param index - which port in file/cfg vector
	 */
	String getPortNumber(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return null;
		}
		if (index >= portVector.size())
		{
			return null;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_portNumber;
	}

	/**
	 * Method to return a port entry's name used to identify port in list box 
	 * @param index - which port in file/cfg vector
	 */
	String getDisplayName(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return null;
		}
		if (index >= portVector.size())
		{
			return null;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_name;
	}
	/**
	 * Method to set a port entry's name used to identify port in list box 
	 * @param name - new name to be used for field
	 * @param index - which port in file/cfg vector
	 */
	void setDisplayName(int index, String name)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_name = name;
	}
	/**
	 * Method to return a port entry's address field used to identify port in list box 
	 * @param index - which port in file/cfg vector
	 */
	String getNetworkAddress(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return null;
		}
		if (index >= portVector.size())
		{
			return null;
		}

		return ((NetworkConfig.portEntry)portVector.elementAt(index)).m_address;
	}

	/**
	 * Method to set a port entry's address field used to identify port in list box 
	 * @param name - new name to be used for field
	 * @param index - which port in file/cfg vector
	 */
	void setNetworkAddress(int index, String name)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)portVector.elementAt(index)).m_address = name;
	}

	/**
	 * Method to return a port entry's port name used to identify port in list box 
	 * @param index - which port in file/cfg vector
	 */
	String getPortName(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return null;
		}
		if (index >= portVector.size())
		{
			return null;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_portName;
	}

	/**
	 * Method to return a port entry's NetDLL Network name (only used by NetDLL's) 
	 * @param index - which port in file/cfg vector
	 */
	String getNotesNamedNetwork(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return null;
		}
		if (index >= portVector.size())
		{
			return null;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_notesNamedNetwork;
	}

	/**
	 * Method to have UI tell us what a port entry's NetDLL Network name is 
	 * @param name of Notes named network to be stored in porttable
	 * @param index - which port in file/cfg vector
	 */
	void setNotesNamedNetwork(int index, String name)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_notesNamedNetwork = name;
	}

	/**
	* Method to get a port entry's customNotesNetwork boolean
	* true means user edited row and changed names
	* @param index - which port in file/cfg vector
	*/
	boolean getCustomNotesNetwork(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return false;
		}
		if (index >= portVector.size())
		{
			return false;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_customNotesNetwork;
	}

	/**
	* Method to have UI tell us a manual entry of a new notes
	* network name occurred
	* @param index - which port in file/cfg vector
	* @param customEntry - true if the user entered the network name
	*/
	void setCustomNotesNetwork(int index, boolean customEntry)
	{
		Vector portVector;
		portVector = this.getPortVector();
		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}
		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_customNotesNetwork = customEntry;
	}

	/**
	 * Method to set a port entry as "selected"
	 * @param index - which port to set entry for
	 */
	void setPortSelected(int index, boolean select)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_selected = select;
	}

	/**
	 * Method to see if a port entry is "selected"
	 * @param index - which port to get entry for
	 */
	boolean getPortSelected(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return false;
		}
		if (index >= portVector.size())
		{
			return false;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_selected;
	}

	/**
	 * Method to set a port entry's encryption value 
	 * @param index - which port in file/cfg vector
	 */
	void setEncryption(int index, boolean encrypt)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_encrypt = encrypt;
	}

	/**
	 * Method to get a port entry's encryption value 
	 * @param index - which port in file/cfg vector
	 */
	boolean getEncryption(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return false;
		}
		if (index >= portVector.size())
		{
			return false;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_encrypt;
	}

	/**
	 * Method to set a port entry's compression value 
	 * @param index - which port in file/cfg vector
	 */
	void setCompression(int index, boolean compress)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_compress = compress;
	}

	/**
	 * Method to get a port entry's compression value 
	 * @param index - which port in file/cfg vector
	 */
	boolean getCompression(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return false;
		}
		if (index >= portVector.size())
		{
			return false;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_compress;
	}

	/**
	 * Method to set a flag saying that the user created this entry.
	 * @param index - index of port in port table.
	 * @param userCreated - true if user created row
	 */
	void setUserCreated(int index, boolean userCreated)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_userCreated = userCreated;
	}
	/**
	 * Method to see if port was user created
	 * @param index - index of port in port table.
	 */
	boolean isUserCreated(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return false;
		}
		if (index >= portVector.size())
		{
			return false;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_userCreated;
	}

	/**
	 * Method to set a flag saying that port info is saved.
	 * Unsaved entries are removed again by cancelAddDeletePortEntries.
	 * @param index - index of port in port table.
	 * @param saved - true if info is saved
	 */
	void setSaved(int index, boolean saved)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return;
		}
		if (index >= portVector.size())
		{
			return;
		}

		((NetworkConfig.portEntry)(portVector.elementAt(index))).m_saved = saved;
	}

	/**
	 * Method to see if the flag saying that port info is saved is set.
	 * Unsaved entries are removed again by cancelAddDeletePortEntries.
	 * @param index - index of port in port table.
	 */
	boolean isSaved(int index)
	{
		Vector portVector;

		// first get vector pointing to port vector
		portVector = this.getPortVector();

		if (portVector == null)
		{
			return false;
		}
		if (index >= portVector.size())
		{
			return false;
		}

		return ((NetworkConfig.portEntry)(portVector.elementAt(index))).m_saved;
	}
	/**
	 * Method to initialize vector indicating where row originally was in table
	 * For use when deleting old rows in case user does not delete them, and 
	 * when put back we should try to put them where they came from
	 */
	void initializeTableLocation()
	{
		Vector portVector;
		int size,i;
		portVector = this.getPortVector();
		if (portVector != null)
		{
			// Must run before deletions start, because deletePortEntry and
			// cancelAddDeletePortEntries use these indexes to put rows back where they were.
			size = portVector.size();
			for (i=0; i < size; ++i)
			{
				((NetworkConfig.portEntry)(portVector.elementAt(i))).m_oldIndex = i;
			}
		}
	}
	public void setDeletedRowNumber(int indexnum)
	{
		m_deletedRowNumber = indexnum;
	}
	public int getDeletedRowNumber()
	{
		return m_deletedRowNumber;
	}
	/**
	 * Tell us if a network address is valid - currently always true
	 * @param protocolIndex - index of port name in port name vector (TCPIP, StreetTalk, etc)
	 * @param address - address we are considering
 	 * return true - valid, false otherwise
	 */
	boolean isNetworkAddressValid(int protocolIndex, String address)
	{
		return true;
	}
	// currently accepts every address
	boolean isIPAddressValid(String address)
	{

		return true;

	}


}
