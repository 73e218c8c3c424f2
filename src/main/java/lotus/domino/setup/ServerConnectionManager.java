/*
 * Runs one socket connection for a setup wizard as a line-based request/reply server. The listen
 * loop reads a command token, runs the matching handler, and ends the connection when any handler
 * returns false. Handlers read their arguments from m_in and write their replies to m_out. Most
 * handlers refuse to run until CONNECT has set m_connected. The DominoServer object is created
 * lazily and shared by the value-writing commands. SetupProgressBar and getRawPassword also write
 * on the same streams, but from outside the loop, so listen must have created the streams before
 * either is called.
 */
package lotus.domino.setup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * Each instance serves exactly one accepted socket, and start() runs the command loop on its own
 * thread.
 */
class ServerConnectionManager extends Thread {
	/**
	 * The accepted client socket; listen opens its streams and closes it when the loop ends.
	 */
	Socket m_incoming;
	/**
	 * Null until listen runs; every handler, and getRawPassword, reads request arguments from this
	 * stream.
	 */
	BufferedInputStream m_in;
	/**
	 * Null until listen runs; every reply, progress update and outbound password request is
	 * written here.
	 */
	BufferedOutputStream m_out;
	WizardData m_databean; // used to get access to the Domino server
							// interface
	DominoServer m_server;
	/**
	 * Set by CONNECT and cleared by DISCONNECT or EXIT; isConnected checks it before most handlers
	 * run.
	 */
	boolean m_connected;

	/**
	 * Reply line sent to acknowledge EXIT, CONNECT and DISCONNECT.
	 */
	public static final String ACK = "";
	/**
	 * Command tokens are matched with equals, so a client must send each one exactly, including
	 * the asterisks and case.
	 */
	public static final String PING = "*PING*";
	public static final String CONNECT = "*CONNECT*";
	public static final String DISCONNECT = "*DISCONNECT*";
	public static String GET_PORTS = "*GET_PORTS*";
	public static String GET_FILE = "*GET_FILE*";
	public static String GET_MODEMS = "*GET_MODEMS*";
	public static String GET_HOST_INFO = "*GET_HOST_INFO*";
	public static String GET_IDINFO = "*GET_IDINFO*";
	/**
	 * The text of this token has no GET_ prefix, so clients must send it as written here, not as
	 * the field name suggests.
	 */
	public static String GET_IIS_STATUS = "*IIS_STATUS*";
	public static String GET_DATADIR = "*GET_DATADIR*";
	public static String SET_DATADIR = "*SET_DATADIR*";
	public static String GET_SERVEROS = "*GET_SERVEROS*";
	public static String GET_LAUNCH_PATH = "*GET_LAUNCH_PATH*";
	public static String COMPLETE_SETUP = "*COMPLETE_SETUP*";
	public static String EXIT = "*EXIT*";
	public static String CONNECTED = "*CONNECTED*";
	public static String WRITE_VALUE = "*WRITE_VALUE*";
	public static String WRITE_LIST = "*WRITE_LIST*";
	/**
	 * Marker that stands for null in both directions: incoming values equal to it become null, a
	 * null result goes out as it, and as a GET_FILES filter it means "no filter".
	 */
	public static String NULL_VALUE = "*NULL*";

	public static String READ_INI_VALUE = "*READ_INI_VALUE*";
	public static String SET_INI_VALUE = "*SET_INI_VALUE*";
	public static String SETUP_OK = "*SETUP_OK*";
	public static String SETUP_FAILED = "*SETUP_FAILED*";

	public static String CAN_WRITE = "*CAN_WRITE*";
	public static String FILE_EXISTS = "*FILE_EXISTS*";
	public static String GET_FILES = "*GET_FILES*";
	public static String GET_PARENTDIR = "*GET_PARENTDIR*";
	public static String GET_ROOTS = "*GET_ROOTS*";
	public static String GET_HOMEDIR = "*GET_HOMEDIR*";
	public static String GET_ISHIDDEN_FILE = "*GET_ISHIDDEN_FILE*";
	public static String GET_ISDIR = "*GET_ISDIR*";
	public static String CREATE_NEW_FOLDER = "*CREATE_NEW_FOLDER*";
	public static String VERIFY_PASSWD = "*VERIFY_PASSWD*";
	/**
	 * Not handled by listen; getRawPassword sends it to the client as an outbound request.
	 */
	public static String GET_RAW_PASSWD = "*GET_RAW_PASSWD*";
	/**
	 * Reply meaning "no password"; getRawPassword compares it ignoring case.
	 */
	public static String NULL_PASSWD = "*NULL_" + (char)27 + "_PASSWD*";
	public static String SET_KEY = "*SET_KEY*";

	/**
	 * Leaves the socket and databean unset; setDatabean can supply the bean later, but listen
	 * still needs a socket.
	 */
	public ServerConnectionManager() {
	}

	/**
	 * Registers this manager with the databean (when non-null) and with SetupProgressBar, so that
	 * code can call back into SetupProgressBar and getRawPassword on this connection.
	 */
	public ServerConnectionManager(Socket i, WizardData databean) {
		m_incoming = i;
		m_databean = databean;
		if (m_databean != null) {
			m_databean.setServerConnectionManager(this);
		}
		SetupProgressBar.setServerConnectionManager(this);
	}

	public void setDatabean(WizardData d) {
		m_databean = d;
	}

	/**
	 * Lazily creates the server from whatever m_databean holds at the first call; a later
	 * setDatabean does not rebuild an existing server.
	 */
	public DominoServer getDominoServer() {
		if (m_server == null) {
			m_server = new DominoServer(m_databean);
		}
		return m_server;
	}

	/**
	 * Thread entry point; the whole connection is served on this thread.
	 */
	@Override
	public void run() {

		listen();
	}

	/**
	 * Dispatch loop: one command line per pass. A handler result of false, or DISCONNECT, breaks
	 * out, and the socket is then closed. For example, GET_PORTS sent before CONNECT fails
	 * isConnected, so processPorts returns false and the connection ends.
	 */
	public void listen() {
		System.out.println("ServerConnectionManager.listen() ");
		try {
			// The streams are created once here and shared by all handlers for the life of the
			// connection.
			m_in = new BufferedInputStream(m_incoming.getInputStream());
			m_out = new BufferedOutputStream(m_incoming.getOutputStream());
			do {
				String command = DominoConstants.readLine(m_in);
				System.out.println("ServerConnectionManager.command request= "
						+ command);

				// EXIT acknowledges, closes the socket and ends the wizard with status 0, then
				// returns directly, so it skips the close after the loop.
				if (command.equals(EXIT)) {
					System.out.println("Client terminated server ");
					DominoConstants.println(ACK, m_out);
					m_connected = false;
					System.out.println("Client closing socket connection");
					m_incoming.close();
					WizardManagerDomino.endWizard(0);
					return;
				} else if (command.equals(PING)) {
					if (!processPing())
						break;
				} else if (command.equals(CONNECT)) {

					if (!processConnect())
						break;
				} else if (command.equals(DISCONNECT)) {
					// DISCONNECT always ends the loop, whether or not its acknowledgement could be
					// written.
					processDisconnect();
					break;
				} else if (command.equals(GET_PORTS)) {
					if (!processPorts()) {
						break;
					}
				} else if (command.equals(GET_DATADIR)) {
					if (!processGetDataDir()) {
						break;
					}
				} else if (command.equals(SET_DATADIR)) {
					if (!processSetDataDir()) {
						break;
					}
				}

				else if (command.equals(GET_MODEMS)) {
					if (!processModems()) {
						break;
					}
				} else if (command.equals(COMPLETE_SETUP)) {
					if (!completeSetup()) {
						break;
					}
				} else if (command.equals(GET_HOST_INFO)) {
					if (!processHostInfo()) {
						break;
					}
				} else if (command.equals(WRITE_VALUE)) {
					if (!writeValue()) {
						break;
					}
				} else if (command.equals(WRITE_LIST)) {
					if (!writeList()) {
						break;
					}
				} else if (command.equals(READ_INI_VALUE)) {
					if (!readINIValue()) {
						break;
					}
				} else if (command.equals(SET_INI_VALUE)) {
					if (!setINIValue()) {
						break;
					}
				} else if (command.equals(CAN_WRITE)) {
					if (!processCanWriteFile()) {
						break;
					}
				} else if (command.equals(FILE_EXISTS)) {
					if (!processFileExists()) {
						break;
					}
				} else if (command.equals(GET_FILES)) {
					if (!processGetFiles()) {
						break;
					}
				} else if (command.equals(GET_ROOTS)) {
					if (!processGetRoots()) {
						break;
					}
				} else if (command.equals(CREATE_NEW_FOLDER)) {
					if (!processCreateNewFolder()) {
						break;
					}
				} else if (command.equals(GET_PARENTDIR)) {
					if (!processGetParentDir()) {
						break;
					}
				} else if (command.equals(GET_HOMEDIR)) {
					if (!processGetHomeDir()) {
						break;
					}
				} else if (command.equals(GET_ISHIDDEN_FILE)) {
					if (!processGetIsHiddenFile()) {
						break;
					}
				} else if (command.equals(GET_ISDIR)) {
					if (!processGetIsDir()) {
						break;
					}
				} else if (command.equals(GET_IIS_STATUS)) {
					if (!processIIS()) {
						break;
					}
				} else if (command.equals(SET_KEY)) {
					if (!processSetKey()) {
						break;
					}
				} else if (command.equals(GET_FILE)) {
					if (!processGetFile()) {
						break;
					}
				} else if (command.equals(GET_IDINFO)) {
					if (!processGetIDInfo()) {
						break;
					}
				} else if (command.equals(VERIFY_PASSWD)) {
					if (!verifyPassword()) {
						break;
					}
				} else if (command.equals(GET_SERVEROS)) {
					if (!processGetServerOS()) {
						break;
					}
				} else if (command.equals(GET_LAUNCH_PATH)) {
					if (!processGetLaunchPath()) {
						break;
					}
				} else {
					System.out
							.println("**Error unknown command from client ");
				}

			} while (true);
			// Reached only through a break; unlike EXIT, this path does not call endWizard.
			System.out.println("Client closing socket connection");
			m_incoming.close();
		} catch (IOException e) {
			System.out.println("Network error" + e);
			WizardManagerDomino.endWizard(-1);
		}
	}

	/**
	 * Replies with three lines in fixed order: the operating system name, the server version and
	 * the setup version.
	 */
	public boolean processPing() {
		System.out.println("Client pinging server from "
				+ m_incoming.getInetAddress());
		if (!isConnected()) {
			return false;
		}

		try {
			String osName = DominoConstants.getOperatingSystem();
			System.out.println("returning OS = " + osName);
			DominoConstants.println(osName, m_out);
			String serverVersion = DominoServer.getDominoVersion();
			System.out.println("returning version = " + serverVersion);
			DominoConstants.println(serverVersion, m_out);
			String setupVersion = DominoServer.getSetupVersion();
			System.out.println("Returning Server setupVersion = "
					+ setupVersion);
			DominoConstants.println(setupVersion, m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing pinging server" + e);
		}
		return false;
	}

	/**
	 * Gate used by every handler except CONNECT and DISCONNECT; it logs the refusal, and the
	 * caller then returns false, which closes the connection.
	 */
	public boolean isConnected() {
		if (!m_connected) {
			System.out
					.println("*Error - can't process request without a connection");
		}
		return (m_connected);

	}

	/**
	 * Sends the count first so the client knows how many path lines follow; with two paths the
	 * reply is three lines.
	 */
	public boolean processGetDataDir() {
		System.out.println("processing Get Data Directories");
		if (!isConnected()) {
			return false;
		}

		try {
			// send the number of paths
			int numPaths = m_databean.getDataPathCount();
			DominoConstants.println(String.valueOf(numPaths), m_out);
			for (int i = 0; i < numPaths; i++) {
				// send each directory path
				DominoConstants.println(m_databean.getDataPath(i), m_out);
			}
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing GetDataDir" + e);
		}
		return false;
	}

	/**
	 * Reads one line, the new data path, and sends no reply. It stores the path in the databean
	 * and applies it to the process environment. Outside debug mode it also re-initialises the
	 * log.
	 */
	public boolean processSetDataDir() {
		System.out.println("processing Set Data Directory");
		if (!isConnected()) {
			return false;
		}
		try {
			String dataDir = DominoConstants.readLine(m_in);
			// change the value
			// although the default- former data dir was set by now it needs to
			// be put into the local environment
			m_databean.setDefaultDataPath(dataDir);
			DominoConstants.changeCurrentOSPath(dataDir);
			if (!m_databean.isDebug()) {
				WizardManagerDomino.initLog();
				System.out.println("Default data directory = "
						+ m_databean.getDefaultDataPath());
			}
			return true;
		} catch (Exception e) {
			System.out.println("*Error setting data dir" + e);
		}
		return false;
	}

	/**
	 * A failure of initPortTableAndDnsName is only logged; the reply still uses whatever count the
	 * config then reports. Each port takes five lines, so two ports produce 1 + 10 = 11 lines.
	 */
	public boolean processPorts() {
		System.out.println("processing Ports");
		if (!isConnected()) {
			return false;
		}

		NetworkConfig networkConfig = m_databean.getNetworkConfig();
		if (!networkConfig.initPortTableAndDnsName()) {
			System.out.println("*Error - unable to get active ports using default");
		}
		int portCount = networkConfig.getPortCount();

		try {
			DominoConstants.println(String.valueOf(portCount), m_out);
			for (int i = 0; i < portCount; i++) {
				DominoConstants.println(networkConfig.getDisplayName(i), m_out);
				DominoConstants.println(networkConfig.getPortNumber(i), m_out);
				DominoConstants.println(networkConfig.getNetworkAddress(i),
						m_out);
				DominoConstants.println(networkConfig.getPortName(i), m_out);
				DominoConstants.println(networkConfig.getNotesNamedNetwork(i),
						m_out);

			}
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing ports" + e);
		}
		return false;
	}

	/**
	 * Reads a path and replies "0" when the file cannot be opened, does not exist or cannot be
	 * read. In those cases it returns true, so the connection stays open.
	 */
	public boolean processGetFile() {
		System.out.println("processing GetFile");
		if (!isConnected()) {
			return false;
		}
		try {
			String fileName = DominoConstants.readLine(m_in);
			System.out.println("opening " + fileName);
			File file;
			FileInputStream f;
			try {

				// try to open the file and see if it exists
				file = new File(fileName);
				f = new FileInputStream(file);
				if (!file.exists()) {
					System.out.println("*Error file does not exist");
					DominoConstants.println("0", m_out);
					return true;
				}
				if (!file.canRead()) {
					System.out.println("*Error file can not be read");
					DominoConstants.println("0", m_out);
					return true;
				}

			} catch (Exception e) {
				System.out.println("*Error file doest not exist");
				DominoConstants.println("0", m_out);
				return true;
			}
			file.length();
			String fileSizeStr = Long.toString(file.length());
			System.out.println("File size = " + fileSizeStr);

			// The size line tells the client how many raw bytes follow. A readable empty file also
			// sends "0", followed by no bytes.
			DominoConstants.println(fileSizeStr, m_out);

			int nextByte;

			// Bytes are copied one at a time into the buffered stream, and the flush pushes them
			// to the socket.
			while ((nextByte = f.read()) != -1) {
				m_out.write(nextByte);
			}
			m_out.flush();
			System.out.println("Closing file");
			f.close();
			return true;
		} catch (Exception e) {
			System.out.println("*Error writing file" + e);
		}
		return false;
	}

	/**
	 * Reads a decimal integer and stores it in DominoConstants, where verifyPassword and
	 * getRawPassword pick it up. Non-numeric input throws, returns false and ends the connection.
	 */
	public boolean processSetKey() {
		System.out.println("processing SetKey");
		if (!isConnected()) {
			return false;
		}
		try {
			String keyString = DominoConstants.readLine(m_in);
			int key = Integer.parseInt(keyString);
			DominoConstants.setKey(key);
			return true;
		} catch (Exception e) {
			System.out.println("*Error reading key" + e);
		}
		return false;
	}

	/**
	 * Reads an ID file path and replies with eight lines in fixed order: server name, common name,
	 * first, middle and last name, organisation, organisational unit, country.
	 */
	public boolean processGetIDInfo() {
		System.out.println("processing GetIDInfo");
		if (!isConnected()) {
			return false;
		}
		try {
			String fileName = DominoConstants.readLine(m_in);
			System.out.println("opening " + fileName);
			IDFileInfo idFileInfo = new IDFileInfo(fileName, m_databean);
			idFileInfo.readIDFile();
			// server name from the ID file
			DominoConstants.println(idFileInfo.getServerName(), m_out);
			DominoConstants.println(idFileInfo.getCommonName(), m_out); // common
																		// name

			DominoConstants.println(idFileInfo.getFirstName(), m_out); // first
																		// name
			DominoConstants.println(idFileInfo.getMiddleName(), m_out); // middle
																		// name
			DominoConstants.println(idFileInfo.getLastName(), m_out); // last
																		// name

			DominoConstants.println(idFileInfo.getOrgName(), m_out);
			DominoConstants.println(idFileInfo.getOrgUnitName(), m_out);
			DominoConstants.println(idFileInfo.getCountry(), m_out);
			return true;

		} catch (Exception e) {
			System.out.println("*Error processing id info" + e);
		}
		return false;
	}

	/**
	 * Reads two lines, the ID file path and the encoded password. It decodes the password with the
	 * key currently held by DominoConstants, normally set by an earlier SET_KEY, and replies with
	 * the integer result of verifyPassword as text.
	 */
	public boolean verifyPassword() {
		System.out.println("processing verify passwd");
		if (!isConnected()) {
			return false;
		}
		try {
			String fileName = DominoConstants.readLine(m_in);
			String password = DominoConstants.readLine(m_in);
			// its encrypted so unencrypt it
			password = DominoConstants.encryptString(password,
					DominoConstants.getKey());
			System.out.println("verifying " + fileName);
			IDFileInfo idFileInfo = new IDFileInfo(fileName, m_databean);
			int result = idFileInfo.verifyPassword(password);
			DominoConstants.println(Integer.toString(result), m_out);
			return true;

		} catch (Exception e) {
			System.out.println("*Error verifying password " + e);
		}
		return false;
	}

	/**
	 * Uses the lower-cased os.name system property, which is not the value PING obtains from
	 * DominoConstants.getOperatingSystem.
	 */
	public boolean processGetServerOS() {
		System.out.println("processing GetServerOS");
		if (!isConnected()) {
			return false;
		}

		try {
			DominoConstants.println(System.getProperty("os.name").toLowerCase(),
					m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing server OS" + e);
		}
		return false;
	}

	public boolean processGetLaunchPath() {
		System.out.println("processing GetLaunchPath");
		if (!isConnected()) {
			return false;
		}

		try {
			DominoConstants.println(m_databean.getLaunchPath(), m_out);
			return true;
		} catch (Exception e) {
			System.out
					.println("*Error processing launch path " + e);
		}
		return false;
	}

	/**
	 * Needs no prior connection. The flag is set before the acknowledgement is written, so it
	 * stays true even if that write fails.
	 */
	public boolean processConnect() {
		System.out.println("processing Connect");
		m_connected = true;
		try {
			DominoConstants.println(ACK, m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing connect" + e);
		}
		return false;
	}

	/**
	 * Clears the flag before acknowledging; listen breaks out of the loop after this call
	 * regardless of the result.
	 */
	public boolean processDisconnect() {
		System.out.println("processing Discconect");
		m_connected = false;
		try {
			DominoConstants.println(ACK, m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing disconnect" + e);
		}
		return false;
	}

	/**
	 * Replies with two lines: the server address first, then the fully qualified server name.
	 */
	public boolean processHostInfo() {
		System.out.println("processing Host Info");
		if (!isConnected()) {
			return false;
		}
		NetworkConfig networkConfig = m_databean.getNetworkConfig();
		String hostName = networkConfig.getServerAddress();

		try {
			DominoConstants.println(hostName, m_out);
			DominoConstants.println(
					networkConfig.getFullyQualifiedServerName(), m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing HostInfo" + e);
		}
		return false;
	}

	/**
	 * Replies "1" when the network config's isIISInstalled check is true, otherwise "0".
	 */
	public boolean processIIS() {
		System.out.println("processing IIS ");
		if (!isConnected()) {
			return false;
		}
		boolean iisRunning = m_databean.getNetworkConfig().isIISInstalled();
		String iisStatus = "0";
		if (iisRunning) {
			iisStatus = "1";
		}
		try {
			DominoConstants.println(iisStatus, m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing II" + e);
		}
		return false;
	}

	/**
	 * Rebuilds the modem table on each request, then sends the count followed by three lines per
	 * modem: name, number and file.
	 */
	public boolean processModems() {
		System.out.println("processing Modems");
		if (!isConnected()) {
			return false;
		}

		NetworkConfig networkConfig = m_databean.getNetworkConfig();
		networkConfig.initModemTable();
		int modemCount = networkConfig.getModemCount();
		try {
			DominoConstants.println(String.valueOf(modemCount), m_out);
			for (int i = 0; i < modemCount; i++) {
				DominoConstants.println(networkConfig.getModemName(i), m_out);
				DominoConstants.println(networkConfig.getModemNumber(i), m_out);
				DominoConstants.println(networkConfig.getModemFile(i), m_out);

			}
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing modems" + e);
		}
		return false;

	}

	/**
	 * Reads an item name and then a value line, and stores the pair on the shared server object.
	 * No reply is written.
	 */
	public boolean writeValue() {
		System.out.println("processing WriteValue");
		if (!isConnected()) {
			return false;
		}
		DominoServer server = getDominoServer();
		String item;
		String value;

		try {
			item = DominoConstants.readLine(m_in);
			value = DominoConstants.readLine(m_in);
			// remote server treats *null* as null so change to null
			if (value.equals(NULL_VALUE)) {
				server.setValue(item, null);
			} else {
				server.setValue(item, value);
			}
			return true;
		} catch (Exception e) {
			System.out.println("*Error writing value" + e);
		}
		return false;
	}

	/**
	 * Expects the count line before the item name, then exactly that many value lines. For
	 * example, "2", "Ports", "A", "*NULL*" stores the list [A, null] under Ports. A count of zero
	 * or less reads no values and stores an empty list.
	 */
	public boolean writeList() {
		System.out.println("processing WriteList");

		if (!isConnected()) {
			return false;
		}
		DominoServer server = getDominoServer();
		String item;
		int valueCount;
		try {
			valueCount = Integer.parseInt(DominoConstants.readLine(m_in));
			item = DominoConstants.readLine(m_in);
			Vector<String> valueVector = new Vector<String>();
			for (int i = 0; i < valueCount; i++) {
				String value = DominoConstants.readLine(m_in);
				// remote server treats *null* as null so change to null
				if (value.equals(NULL_VALUE)) {
					valueVector.addElement(null);
				} else {
					valueVector.addElement(value);
				}
			}
			// No reply is written; the list is handed to the server in one call.
			server.setListValue(item, valueVector);

			return true;
		} catch (Exception e) {
			System.out.println("*Error writing list value" + e);
		}
		return false;
	}

	// server-side routine called remotely.
	public boolean completeSetup() {
		System.out.println("processing completeSetup");
		if (!isConnected()) {
			return false;
		}
		DominoServer server = getDominoServer();

		boolean setupStatus = false;
		try {
			setupStatus = server.saveDoc();
		} catch (Exception e) {
			System.out.println("*Error - Exception in completing serversetup"
					+ e);
			try {
				System.out.println("Trying to delete the setup database");
				server.deleteDB();
			} catch (Exception e1) {
				System.out
						.println("*Error - Exception in trying to delete the setup database");
			}
			return false;
		}
		try {
			if (!setupStatus) {
				System.out.println("*Error setup failed on remote server");
				DominoConstants.println(SETUP_FAILED, m_out);
			} else {
				System.out.println("Setup complete on remote server");
				DominoConstants.println(SETUP_OK, m_out);
			}
		} catch (Exception e) {
			System.out
					.println("*Error - Exception in exiting server connection after completing serversetup"
							+ e);
			try {
				System.out.println("Trying to delete the setup database");
				server.deleteDB();
			} catch (Exception e1) {
				System.out
						.println("*Error - Exception in trying to delete the setup database");
			}

			return false;
		}
		try {
			System.out.println("Trying to delete the setup database");
			server.deleteDB();
		} catch (Exception e1) {
			System.out
					.println("*Error - Exception in trying to delete the setup database");
		}

		return true;
	}

	/**
	 * Called from outside the command loop. It writes an unsolicited three-line update (message,
	 * command, status) onto the stream the loop replies on. Failures are only logged, never
	 * thrown.
	 */
	public void SetupProgressBar(String message, int command, int status) {
		System.out.println("ServerConnectionManager - SetupProgressBar");
		// a value of 2 means the progress bar is disabled
		if (command == DominoConstants.SETUP_PROGRESS_DISABLE) {
			System.out
					.println("ServerConnectionManager - Not sending SETUP_PROGRESS_DISABLE");
			System.out
					.println("ServerConnectionManager - SetupProgressBar exit");
			return;
		}
		try {
			DominoConstants.println(message, m_out);
			DominoConstants.println(String.valueOf(command), m_out);
			DominoConstants.println(String.valueOf(status), m_out);
		} catch (Exception e) {
			System.out.println("*Error - processing SetupProgressBar" + e);
		}
		System.out.println("ServerConnectionManager - SetupProgressBar exit");

	}

	/**
	 * Reads one item name and replies with one line holding its INI value.
	 */
	public boolean readINIValue() {
		System.out.println("processing readINIValue");

		if (!isConnected()) {
			return false;
		}
		DominoServer server = getDominoServer();
		String item;
		try {
			item = DominoConstants.readLine(m_in);

			String value = server.getNotesINIValue(item);
			if (value == null) {
				// remote server treats *null* as null so change to null
				value = NULL_VALUE;
			}
			DominoConstants.println(value, m_out);

			return true;
		} catch (Exception e) {
			// Only the exception message is logged, not its type.
			System.out.println("*Error reading value" + e.getMessage());
		}
		return false;
	}

	/**
	 * Reads an item name and a value and sends no reply. getDominoServer is called so the server
	 * object exists before the static setter runs.
	 */
	public boolean setINIValue() {
		System.out.println("processing setINIValue");

		if (!isConnected()) {
			return false;
		}
		getDominoServer();
		String item;
		String value;
		try {
			item = DominoConstants.readLine(m_in);
			value = DominoConstants.readLine(m_in);
			DominoServer.setNotesINIValue(item, value);

			return true;
		} catch (Exception e) {
			System.out.println("*Error reading value" + e.getMessage());
		}
		return false;
	}

	/**
	 * Reads one path and replies with a single status line based on the databean's canWriteFile
	 * check.
	 */
	public boolean processCanWriteFile() {
		System.out.println("processing CanWrite ");
		if (!isConnected()) {
			return false;
		}

		try {
			String file = DominoConstants.readLine(m_in);
			String status = "";

			if (m_databean.canWriteFile(file)) {
				status = "";
			} else {
				status = "";
			}
			DominoConstants.println(status, m_out);

			return true;
		} catch (Exception e) {
			System.out.println("*Error processing CanWrite" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Reads one path and replies with a single line based on the databean's fileExists check.
	 */
	public boolean processFileExists() {
		System.out.println("processing FileExists ");
		if (!isConnected()) {
			return false;
		}

		try {
			String fileName = DominoConstants.readLine(m_in);
			String exists = "";

			if (m_databean.fileExists(fileName)) {
				exists = "";
			} else {
				exists = "";
			}
			DominoConstants.println(exists, m_out);

			return true;
		} catch (Exception e) {
			System.out.println("*Error processing fileExists" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Reads a directory and a filter line. The reply is a count, then for each entry its name and
	 * a "1"/"0" directory flag. A directory holding a.id and folder sub with no filter yields "2",
	 * "a.id", "0", "sub", "1".
	 */
	public boolean processGetFiles() {
		System.out.println("processing GetFiles ");
		if (!isConnected()) {
			return false;
		}

		try {
			String dirName = DominoConstants.readLine(m_in);
			String ID_FilterStr = DominoConstants.readLine(m_in);
			boolean useFilter = true;

			String[] files = null;

			RemoteFilenameFilter filter = new RemoteFilenameFilter(ID_FilterStr);
			// The filter object is built before this check, so it is created even when NULL_VALUE
			// means it will not be used.
			if (ID_FilterStr.equals(NULL_VALUE)) {
				useFilter = false;
			}
			System.out.println("Getting files in " + dirName
					+ " using filter " + ID_FilterStr);
			File fileObj = new File(dirName);
			int fileCount = 0;
			// A path that is not a directory leaves files null, which the count below turns into a
			// reply of "0" with no entries.
			if (!fileObj.isDirectory()) {
				System.out.println("Invalid directory name no files found "
						+ dirName);

			} else {
				System.out.println(fileObj.getAbsolutePath()
						+ "is a valid directory");
				if (useFilter == true) {
					System.out.println("*Getting list of files with filter "
							+ ID_FilterStr);
					files = fileObj.list(filter);

				} else {
					System.out.println("*Getting list of files with no filter ");
					files = fileObj.list();

				}
			}

			if (files == null)
				fileCount = 0;
			else
				fileCount = files.length;
			System.out.println("Found " + fileCount
					+ " Files in target directory");

			DominoConstants.println(Integer.toString(fileCount), m_out);

			for (int i = 0; i < fileCount; i++) {
				System.out.println(" Sending file name " + files[i]);
				DominoConstants.println(files[i], m_out);
				String isDir = "0";
				// Entry names are relative, so each one is resolved against the requested
				// directory before the directory test.
				fileObj = new File(dirName, files[i]);
				if (fileObj.isDirectory()) {
					isDir = "1";
				}
				DominoConstants.println(isDir, m_out);
			}

			return true;
		} catch (Exception e) {
			System.out.println("*Error processing GetFiles" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Reads a path and replies with its parent. A path with no parent, such as a root or a bare
	 * name, gets NULL_VALUE instead.
	 */
	public boolean processGetParentDir() {
		System.out.println("processing GetParentDir ");
		if (!isConnected()) {
			return false;
		}

		try {
			String dirName = DominoConstants.readLine(m_in);
			System.out.println("Getting parent dir of " + dirName);
			File fileObj = new File(dirName);
			String parentDir = fileObj.getParent();
			if (parentDir == null) {
				parentDir = NULL_VALUE;
			}
			DominoConstants.println(parentDir, m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing GetParentDir" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Reads no arguments; the single reply line depends only on whether the databean reports a
	 * Windows system.
	 */
	public boolean processGetHomeDir() {
		System.out.println("processing GetHomeDir ");
		if (!isConnected()) {
			return false;
		}

		try {
			System.out.println("Getting home dir");

			String homeDir = "\\";
			if (m_databean.isWindows(false)) {
				homeDir = "";
			}
			DominoConstants.println(homeDir, m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing GetHomeDir" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Reads one path and replies with one line derived from File.isHidden.
	 */
	public boolean processGetIsHiddenFile() {
		System.out.println("processing GetIsHiddenFile ");
		if (!isConnected()) {
			return false;
		}

		try {
			String fileName = DominoConstants.readLine(m_in);
			File fileObj = new File(fileName);
			String isHidden = "";
			if (fileObj.isHidden()) {
				isHidden = "";
			}
			DominoConstants.println(isHidden, m_out);
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing GetIsHiddenFile" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Reads one path and replies with one line derived from File.isDirectory.
	 */
	public boolean processGetIsDir() {
		if (!isConnected()) {
			return false;
		}
		try {
			String pathName = DominoConstants.readLine(m_in);
			File fileObj = new File(pathName);
			String isDir = "";
			if (fileObj.isDirectory()) {
				isDir = "";
			}
			DominoConstants.println(isDir, m_out);

			return true;
		} catch (Exception e) {
			System.out.println("processing GetIsDir ");
			System.out.println("*Error processing GetIsDir" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Sends the number of file-system roots, then for each root its absolute path and a "1"/"0"
	 * directory flag.
	 */
	public boolean processGetRoots() {
		System.out.println("processing GetRoots ");
		if (!isConnected()) {
			return false;
		}

		try {
			System.out.println("Getting list of root files");
			File[] rootArray = File.listRoots();
			int rootCount = rootArray.length;

			DominoConstants.println(String.valueOf(rootCount), m_out);
			for (int i = 0; i < rootCount; i++) {
				// send each root path
				DominoConstants.println(rootArray[i].getAbsolutePath(), m_out);
				String isDir = "0";
				if (rootArray[i].isDirectory()) {
					isDir = "1";
				}
				DominoConstants.println(isDir, m_out);
			}
			return true;
		} catch (Exception e) {
			System.out.println("*Error processing GetRoots" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * mkdir creates only the last path element. The reply is the absolute form of the requested
	 * path, and mkdir's boolean result is not sent.
	 */
	public boolean processCreateNewFolder() {
		System.out.println("processing CreateNewFolder ");
		if (!isConnected()) {
			return false;
		}
		try {
			String newDirName = DominoConstants.readLine(m_in);

			File fileObj = new File(newDirName);
			System.out.println("Creating new folder");
			fileObj.mkdir();
			// send the absolute path of the new folder
			DominoConstants.println(fileObj.getAbsolutePath(), m_out);

			return true;
		} catch (Exception e) {
			System.out.println("*Error processing CreateNewFolder" + e);
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Outbound request made from outside the loop. It writes GET_RAW_PASSWD and the database path,
	 * then reads one reply line from the shared input stream. A NULL_PASSWD reply becomes null
	 * before decoding with the stored key. The method returns null if an exception occurs before a
	 * reply line is read.
	 */
	public String getRawPassword(String uilDBPath) {
		String password = null;
		System.out.println("ServerConnectionManager - getRawPassword");
		try {
			DominoConstants.println(GET_RAW_PASSWD, m_out);
			DominoConstants.println(uilDBPath, m_out);
			password = DominoConstants.readLine(m_in);
			if (password.equalsIgnoreCase(NULL_PASSWD)) {
				// server returned null
				password = null;
			}

			// it's encrypted so unencrypt it before using
			String encryptedPasswd = DominoConstants.encryptString(password,
					DominoConstants.getKey());

			password = encryptedPasswd;

		} catch (Exception e) {
			System.out.println("*Error - processing getRawPassword" + e);
		}
		System.out.println("ServerConnectionManager - getRawPassword exit");
		return password;
	}

}
