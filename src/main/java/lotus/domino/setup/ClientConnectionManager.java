/*
 * Drives a setup listener on another machine over one TCP socket. Each request writes a command
 * line and its arguments through send, then reads the answer lines through read or readValue, in
 * the exact order the listener writes them. The socket, its streams and m_connected are shared by
 * every request, so calls must not overlap, and each call must consume every answer line it
 * causes. Otherwise later requests read stale lines. Failures are logged to standard output and
 * turned into a localized m_errorMessage, with false, -1, null or an empty array as the result.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * The client end of the socket protocol that ServerConnectionManager serves: each request is a
 * command line followed by its arguments, each answer a sequence of lines, written and read with
 * DominoConstants.println and readLine. True and false answers are "1" and "0"; a missing value is
 * ServerConnectionManager.NULL_VALUE.
 */
public class ClientConnectionManager
{
	private String m_serverName;
	private int m_portNumber;
	private Socket m_socket;
	private BufferedInputStream m_in;
	private BufferedOutputStream m_out;
	/**
	 * Set by connectToRemoteServer, setConnected and pingServer, and cleared by close; open alone
	 * leaves it untouched.
	 */
	private boolean m_connected = false;
	private String m_errorMessage = "";
	private String m_serverOS = ""; // unknown until a listener answers
	/**
	 * Filled only by pingServer, so getServerVersion returns null until a ping has answered.
	 */
	private String m_serverVersion;
	private String m_setupVersion;

	public ClientConnectionManager(String serverName, int portNumber)
	{
		m_serverName = serverName;
		m_portNumber = portNumber;
	}

	public void setServerName(String serverName) { m_serverName = serverName; }
	public void setPortNumber(int portNumber) { m_portNumber = portNumber; }
	/**
	 * Surrounding blanks are trimmed; text that isn't an integer throws NumberFormatException to
	 * the caller.
	 */
	public void setPortNumber(String portNumber) { m_portNumber = Integer.parseInt(portNumber.trim()); }
	public boolean isConnected() { return m_connected; }
	public void setConnected(boolean connected) { m_connected = connected; }
	public String getErrorMessage() { return m_errorMessage; }
	public String getServerVersion() { return m_serverVersion; }

	/**
	 * Shows the connect dialog until the user connects or cancels.
	 */
	public void promptForServer(Frame parent)
	{
		WizardData databean = DominoConstants.getWizardData();
		databean.settxtRemoteServer(m_serverName);
		databean.settxtRemotePort(Integer.toString(m_portNumber));
		DataBean[] beans = { databean };
		try
		{
			// When no parent is given, a new Frame is created to own the dialog.
			PanelManager pm = new PanelManager("lotus.domino.setup.server", "dlgRemoteConnect", beans, parent == null ? new Frame() : parent);
			pm.setVisible(true);
		}
		catch (DisplayManagerException e)
		{
			System.out.println("Error - unable to display remote connect dialog " + e.getMessage());
		}
	}

	/**
	 * Opens the socket, wraps its streams and does the CONNECT handshake, whose one answer line is
	 * read and discarded. It leaves m_connected to the caller. Any exception, such as an unknown
	 * host or a refused connection, closes the socket and leaves a localized host-connect message
	 * naming server:port in m_errorMessage.
	 */
	private boolean open()
	{
		try
		{
			m_socket = new Socket(m_serverName, m_portNumber);
			m_in = new BufferedInputStream(m_socket.getInputStream());
			m_out = new BufferedOutputStream(m_socket.getOutputStream());
			send(ServerConnectionManager.CONNECT);
			read();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("*Error - can't connect to " + m_serverName + ":" + m_portNumber + " " + e);
			Vector v = new Vector();
			v.addElement(m_serverName + ":" + m_portNumber);
			m_errorMessage = Messages.getResourceString("ErrorHostConnectFailed") + " " + v.elementAt(0);
			close();
			return false;
		}
	}

	private void close()
	{
		try
		{
			if (m_socket != null)
				m_socket.close();
		}
		catch (IOException e)
		{
			System.out.println("*Warning - closing the connection " + e);
		}
		m_socket = null;
		// m_connected is cleared even when closing the socket threw.
		m_connected = false;
	}

	private void send(String line) throws IOException
	{
		if (m_out == null)
			throw new IOException("not connected to " + m_serverName + ":" + m_portNumber);
		DominoConstants.println(line, m_out);
	}

	private String read() throws IOException
	{
		return DominoConstants.readLine(m_in);
	}

	/**
	 * Maps the protocol's NULL_VALUE marker back to null, so a missing value reaches the caller as
	 * null rather than as the marker.
	 */
	private String readValue() throws IOException
	{
		String value = read();
		return ServerConnectionManager.NULL_VALUE.equals(value) ? null : value;
	}

	/**
	 * The specific exception goes only to standard output; the user sees the same generic
	 * communication error for every request.
	 */
	private void failed(String request, Exception e)
	{
		System.out.println("*Error - request " + request + " failed " + e);
		m_errorMessage = Messages.getResourceString("CommError");
	}

	public boolean connectToRemoteServer()
	{
		// Calling again while connected reports true without reconnecting.
		if (m_connected)
			return true;
		m_connected = open();
		return m_connected;
	}

	public void disconnect()
	{
		if (!m_connected)
			return;
		try
		{
			send(ServerConnectionManager.DISCONNECT);
			// The DISCONNECT answer is read before closing. A failure is only a warning, and the
			// socket is closed anyway.
			read();
		}
		catch (IOException e)
		{
			System.out.println("*Warning - disconnect " + e);
		}
		close();
	}

	/**
	 * Asks the listener for its OS, version and setup version. With useConnection the open
	 * connection is used, else one is opened for the ping and closed again; the answer is also
	 * printed on the command line.
	 */
	public boolean pingServer(boolean useConnection)
	{
		// Whether a connection is opened depends on m_connected alone; useConnection only decides
		// below whether the result is printed.
		boolean temporary = !m_connected;
		if (temporary && !open())
		{
			Messages.printToCommandLine(m_errorMessage);
			return false;
		}
		boolean ok = false;
		try
		{
			send(ServerConnectionManager.PING);
			m_serverOS = read();
			m_serverVersion = read();
			m_setupVersion = read();
			ok = true;
			if (!useConnection)
				Messages.printToCommandLine(Messages.getResourceString("PingServerFound") + "\n"
					+ Messages.getResourceString("PingAddress") + " " + m_serverName + "\n"
					+ Messages.getResourceString("PingVersion") + " " + m_serverVersion + "\n"
					+ Messages.getResourceString("PingPlatform") + " " + m_serverOS + "\n"
					+ Messages.getResourceString("PingSetupVersion") + " " + m_setupVersion);
		}
		catch (IOException e)
		{
			failed("ping", e);
		}
		if (temporary)
		{
			// disconnect only talks to the listener while m_connected is true. It is therefore set
			// first, so the temporary socket gets DISCONNECT and is closed, even when the ping
			// failed.
			m_connected = true;
			disconnect();
		}
		return ok;
	}

	/**
	 * Stops the listener at the other end.
	 */
	public void killServer(boolean openConnection)
	{
		// Without a connection, the request is sent only if openConnection allows opening one and
		// open succeeds; otherwise the last error text is printed. Whenever the request is sent,
		// close runs afterwards.
		if (!m_connected && (!openConnection || !open()))
		{
			Messages.printToCommandLine(m_errorMessage);
			return;
		}
		try
		{
			send(ServerConnectionManager.EXIT);
			read();
		}
		catch (IOException e)
		{
			failed("exit", e);
		}
		close();
	}

	public String getServerOS()
	{
		// Without a connection it returns the OS cached by the last ping or query, empty at first.
		// With one it asks again; on failure the old cached value stays.
		if (!m_connected)
			return m_serverOS;
		try
		{
			send(ServerConnectionManager.GET_SERVEROS);
			m_serverOS = read();
		}
		catch (IOException e)
		{
			failed("server OS", e);
		}
		return m_serverOS;
	}

	public String getLaunchPath()
	{
		try
		{
			send(ServerConnectionManager.GET_LAUNCH_PATH);
			// The answer line is returned as is; a NULL_VALUE marker is not mapped to null here.
			return read();
		}
		catch (IOException e)
		{
			failed("launch path", e);
		}
		return null;
	}

	/**
	 * Adds the listener's data directories to the wizard data and returns the first, or null.
	 */
	public String getDataPath()
	{
		String first = null;
		try
		{
			send(ServerConnectionManager.GET_DATADIR);
			// The answer is a count line, then that many paths. E.g. "2", "/a", "/b" adds both to
			// the wizard data and returns "/a"; a count of 0 returns null. Catching Exception also
			// covers a count line that is not a number.
			int count = Integer.parseInt(read());
			WizardData databean = DominoConstants.getWizardData();
			for (int i = 0; i < count; i++)
			{
				String path = read();
				if (first == null)
					first = path;
				databean.setDataPath(path);
			}
		}
		catch (Exception e)
		{
			failed("data directories", e);
		}
		return first;
	}

	public void setDataPath(String path)
	{
		try
		{
			send(ServerConnectionManager.SET_DATADIR);
			// No answer line is read, so the next request's reads assume none was sent.
			send(path == null ? ServerConnectionManager.NULL_VALUE : path);
		}
		catch (IOException e)
		{
			failed("set data directory", e);
		}
	}

	public String getNotesINIValue(String key)
	{
		try
		{
			send(ServerConnectionManager.READ_INI_VALUE);
			send(key);
			// A key without a value comes back as the NULL_VALUE marker, which readValue turns
			// into null.
			return readValue();
		}
		catch (IOException e)
		{
			failed("ini value", e);
		}
		return null;
	}

	public void setNotesINIValue(String key, String value)
	{
		try
		{
			send(ServerConnectionManager.SET_INI_VALUE);
			send(key);
			send(value == null ? ServerConnectionManager.NULL_VALUE : value);
		}
		catch (IOException e)
		{
			failed("set ini value", e);
		}
	}

	public boolean appendItemValue(String key, String value)
	{
		try
		{
			send(ServerConnectionManager.WRITE_VALUE);
			send(key);
			send(value == null ? ServerConnectionManager.NULL_VALUE : value);
			// true only means the lines were written; no result from the listener is awaited.
			return true;
		}
		catch (IOException e)
		{
			failed("write value", e);
		}
		return false;
	}

	public boolean appendListValue(String key, Vector values)
	{
		try
		{
			send(ServerConnectionManager.WRITE_LIST);
			// The element count goes before the key, so the listener knows how many value lines
			// follow. A null element is sent as NULL_VALUE, others as toString().
			send(Integer.toString(values.size()));
			send(key);
			for (int i = 0; i < values.size(); i++)
			{
				Object value = values.elementAt(i);
				send(value == null ? ServerConnectionManager.NULL_VALUE : value.toString());
			}
			return true;
		}
		catch (IOException e)
		{
			failed("write list", e);
		}
		return false;
	}

	/**
	 * Runs the setup on the listener. Until its result arrives the listener sends progress lines
	 * (text, command, status), piped to DominoServer.SetupProgressBar, and password requests.
	 */
	public boolean completeServerSetup(WizardData databean)
	{
		try
		{
			send(ServerConnectionManager.COMPLETE_SETUP);
			// Lines arrive until SETUP_OK or SETUP_FAILED. GET_RAW_PASSWD is followed by one
			// prompt line. The reply is the password encrypted with the shared key, or NULL_PASSWD
			// when the user gives none. Any other line is progress text, followed by a command and
			// a status number.
			for (;;)
			{
				String line = read();
				if (line.equals(ServerConnectionManager.SETUP_OK))
					return true;
				if (line.equals(ServerConnectionManager.SETUP_FAILED))
				{
					m_errorMessage = Messages.getResourceString("ErrorSetupFailed");
					return false;
				}
				if (line.equals(ServerConnectionManager.GET_RAW_PASSWD))
				{
					String password = Messages.getRawPassword(read());
					send(password == null ? ServerConnectionManager.NULL_PASSWD : DominoConstants.encryptString(password, DominoConstants.getKey()));
					continue;
				}
				// A non-numeric command or status throws NumberFormatException, which the catch
				// below reports as a failed setup.
				int command = Integer.parseInt(read());
				int status = Integer.parseInt(read());
				DominoServer.SetupProgressBar(line, command, status);
			}
		}
		catch (Exception e)
		{
			failed("complete setup", e);
		}
		return false;
	}

	public int getIDFileInfo(IDFileInfo info)
	{
		try
		{
			send(ServerConnectionManager.GET_IDINFO);
			send(info.getFileName());
			// Eight answer lines in fixed order. 0 means all arrived; -1 means a failure partway,
			// and info keeps the fields set before it.
			info.setServerName(read());
			info.setCommonName(read());
			info.setFirstName(read());
			info.setMiddleName(read());
			info.setLastName(read());
			info.setOrgName(read());
			info.setOrgUnitName(read());
			info.setCountry(read());
			return 0;
		}
		catch (IOException e)
		{
			failed("ID file info", e);
		}
		return -1;
	}

	/**
	 * Hands the listener the key the passwords are XORed with; it exists once WizardData.load() has
	 * run, after the connection is made, so it is sent before passwords travel.
	 */
	public void sendKey() throws IOException
	{
		send(ServerConnectionManager.SET_KEY);
		send(Integer.toString(DominoConstants.getKey()));
	}

	public int verifyIDFilePasswd(String fileName, String password)
	{
		try
		{
			// The key is sent with every verification, so the listener has it for the encrypted
			// password that follows. The numeric answer is passed through; -1 also stands for a
			// communication failure or a non-numeric answer.
			sendKey();
			send(ServerConnectionManager.VERIFY_PASSWD);
			send(fileName);
			send(DominoConstants.encryptString(password, DominoConstants.getKey()));
			return Integer.parseInt(read());
		}
		catch (Exception e)
		{
			failed("verify password", e);
		}
		return -1;
	}

	public boolean getNetworkPorts(NetworkConfig config)
	{
		try
		{
			send(ServerConnectionManager.GET_PORTS);
			int count = Integer.parseInt(read());
			for (int i = 0; i < count; i++)
			{
				String displayName = read();
				String portNumber = read();
				String address = read();
				String portName = read();
				String notesNetwork = read();
				config.addPortEntry(displayName, portNumber, portName, notesNetwork, address, true, false, false);
			}
			// Zero ports gives false, the same as a failure.
			return count > 0;
		}
		catch (Exception e)
		{
			failed("ports", e);
		}
		return false;
	}

	public void getRemoteHostInfo(NetworkConfig config)
	{
		try
		{
			send(ServerConnectionManager.GET_HOST_INFO);
			config.setServerAddress(read());
			config.setFullyQualifiedServerName(read());
		}
		catch (IOException e)
		{
			failed("host info", e);
		}
	}

	public boolean getModemTable(NetworkConfig config)
	{
		try
		{
			send(ServerConnectionManager.GET_MODEMS);
			int count = Integer.parseInt(read());
			for (int i = 0; i < count; i++)
			{
				// Each modem is three lines: name, number and file.
				String name = read();
				String number = read();
				String file = read();
				config.addModemEntry(name, number, file, false);
			}
			return count > 0;
		}
		catch (Exception e)
		{
			failed("modems", e);
		}
		return false;
	}

	public boolean getIISStatus()
	{
		try
		{
			send(ServerConnectionManager.GET_IIS_STATUS);
			// Only the exact answer "1" counts as true.
			return read().equals("1");
		}
		catch (IOException e)
		{
			failed("IIS status", e);
		}
		return false;
	}

	/**
	 * Shared by the four file queries: the command, one path, then a "1" or "0" answer. A
	 * communication failure also reads as false.
	 */
	private boolean askFlag(String request, String path)
	{
		try
		{
			send(request);
			send(path);
			return read().equals("1");
		}
		catch (IOException e)
		{
			failed(request, e);
		}
		return false;
	}

	public boolean getFileExists(String path) { return askFlag(ServerConnectionManager.FILE_EXISTS, path); }
	public boolean getCanWrite(String path) { return askFlag(ServerConnectionManager.CAN_WRITE, path); }
	public boolean getIsDir(String path) { return askFlag(ServerConnectionManager.GET_ISDIR, path); }
	public boolean getIsHiddenFile(String path) { return askFlag(ServerConnectionManager.GET_ISHIDDEN_FILE, path); }

	/**
	 * Names of the files in a directory of the listener's machine that pass the filter (null: all).
	 */
	public String[] getFileNames(String directory, String filter)
	{
		try
		{
			send(ServerConnectionManager.GET_FILES);
			send(directory);
			send(filter == null ? ServerConnectionManager.NULL_VALUE : filter);
			int count = Integer.parseInt(read());
			String[] names = new String[count];
			// Each entry is two lines. The directory flag must be read to stay in step, even
			// though it is dropped. An error gives an empty array, the same as an empty directory.
			for (int i = 0; i < count; i++)
			{
				names[i] = read();
				read(); // directory flag
			}
			return names;
		}
		catch (Exception e)
		{
			failed("file names", e);
		}
		return new String[0];
	}

	public File[] getRoots()
	{
		try
		{
			send(ServerConnectionManager.GET_ROOTS);
			int count = Integer.parseInt(read());
			File[] roots = new File[count];
			for (int i = 0; i < count; i++)
			{
				roots[i] = new RemoteFile(read());
				read(); // directory flag
			}
			return roots;
		}
		catch (Exception e)
		{
			failed("roots", e);
		}
		return new File[0];
	}

	public File getParentDirectory(String path)
	{
		try
		{
			send(ServerConnectionManager.GET_PARENTDIR);
			send(path);
			String parent = readValue();
			// A NULL_VALUE answer, for a path without a parent, gives null.
			return parent == null ? null : new RemoteFile(parent);
		}
		catch (IOException e)
		{
			failed("parent directory", e);
		}
		return null;
	}

	/**
	 * Copies a file of the listener's machine to a local file.
	 */
	public boolean getFile(String remoteName, String localName)
	{
		try
		{
			send(ServerConnectionManager.GET_FILE);
			send(remoteName);
			// The size line is followed by exactly that many raw bytes, taken straight from m_in
			// rather than through readLine, so later lines stay in step. A size of 0 or less
			// returns false without creating the local file.
			long size = Long.parseLong(read());
			if (size <= 0)
				return false;
			try (FileOutputStream out = new FileOutputStream(localName))
			{
				byte[] buf = new byte[8192];
				while (size > 0)
				{
					// Math.min keeps each read within both the buffer and the bytes left, so no
					// byte of a later answer is consumed. E.g. 20000 bytes arrive in reads of at
					// most 8192, 8192 and 3616.
					int n = m_in.read(buf, 0, (int) Math.min(buf.length, size));
					if (n < 0)
						throw new IOException("connection closed");
					out.write(buf, 0, n);
					size -= n;
				}
			}
			return true;
		}
		catch (Exception e)
		{
			failed("get file", e);
		}
		return false;
	}
}
