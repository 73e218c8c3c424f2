/*
 * Runs DominoAPI and dominojni calls on one dedicated worker thread, with callers handing work
 * over through shared fields. A public wrapper stores a command code and any arguments in fields,
 * then callAPI sets m_available to false, wakes the worker and blocks. run executes the matching
 * case, writes m_result, m_version, m_doc, m_platform or m_retcode, sets m_available back to true
 * and wakes the caller, which then reads that field. The constructor starts the worker and does a
 * no-op round trip, and term ends the loop. isNotesInitialized and the INI accessors skip the
 * worker and call DominoAPI directly.
 */
package lotus.domino.setup;

import java.util.Vector;

public class DominoAPIThread extends Thread {
	/**
	 * Command codes that the switch in run selects on; as constant fields they can serve as case
	 * labels, and each value must be distinct.
	 */
	private final int init_cmd=0;
	private final int getDominoVersion_cmd=1;
	private final int initNotes_cmd=2;
	private final int endNotes_cmd=3;
	private final int getPlatform_cmd=4;
	private final int setServerTitle_cmd=5;
	private final int getDocument_cmd=6;
	private final int saveDoc_cmd=7;
	private final int setValue_cmd=8;
	private final int setListValue_cmd=9;
	private final int initNetworkPorts_cmd=10;
	private final int initModemList_cmd=11;
	private final int callModemSetupDlg_cmd=12;
	private final int term_cmd=13;
	private final int getInfoFromIDFile_cmd=14;
	private final int verifyIDFilePassword_cmd=15;
	private final int deleteDB_cmd=16;
	
	private int m_command = init_cmd;
	private DominoAPI m_api;
	/**
	 * Set only by the term command; it makes run return after it has notified the caller.
	 */
	private boolean m_exit=false;
	/**
	 * True when no command is pending: run waits while it is true, and callAPI sets it false to
	 * submit, then waits until run sets it true again.
	 */
	private boolean m_available=true;
	/**
	 * Result slots are written by run and read by the wrapper after callAPI returns; argument
	 * slots (m_key, m_value, m_list, m_fileName, m_idInfo, m_passwd) are written before callAPI.
	 */
	private Object m_doc;
	private String m_version;
	private boolean m_result;
	private int m_retcode;
	private String m_platform;
	private String m_key,m_value;
	private Vector m_list;
	private int m_serialIndex,m_modemIndex;
	private String m_fileName;
	private IDFileInfo m_idInfo;
	private String m_passwd;
	public DominoAPIThread(DominoAPI api) {
		m_api = api;
		// start comes before init so a worker exists for the first command; if run has not reached
		// wait when callAPI clears m_available, run finds it false on entry and executes at once,
		// so the notify is not lost.
		start();
		init();
	}
	public DominoAPI getDominoAPI() {
		return m_api;
	}
	/**
	 * Hands the current command to the worker thread and blocks until it has been executed.
	 */
	public synchronized void callAPI(){
		m_available=false;
		notifyAll();
		// Loops rather than waiting once, because wait can return spuriously or on another notify;
		// only m_available becoming true ends it, and an exception from wait is printed before
		// waiting again.
		while (!m_available) {
			try {
				System.out.println("About to wait on DominoAPIThread.callAPI()");
				wait();
				System.out.println("Woke in DominoAPIThread.callAPI()");
			}
			catch (Exception e) {
				System.out.println("*Error - DominoAPIThread.callAPI() wait exception");
				e.printStackTrace();
			}
		}
	}
/**
 * Worker loop: waits for a command, executes it and wakes the caller.
 */
public synchronized void run() {
	while(true) {
		// With no pending command the worker releases the monitor inside wait, letting callAPI in
		// to submit; after waking it loops to recheck the flag.
		if (m_available) {
			try {
				System.out.println("About to wait on run");
				wait();
				System.out.println("Woke up from wait on run");
			}
			catch (Exception e) {
				System.out.println("*Error - DominoAPIThread.run() wait exception");
				e.printStackTrace();
			}
		}
		else {
			// The call runs while the worker holds the monitor, so the caller stays blocked in
			// wait until it finishes.
			switch (m_command) {
				case init_cmd: {
				    System.out.println("dominoAPI.run.init");
				    break;
				}
				case getDominoVersion_cmd: {
					System.out.println("dominoAPI.run.getDominoVersion");
					m_version=m_api.getDominoVersion();
					break;
				}
				case initNotes_cmd: {
					System.out.println("dominoAPI.run.initNotes");
					try {
						m_api.initNotes();
						m_result=true;
					}
					catch (Error e) {
						System.out.println("*Error - can't initialize notes Notes.jar not detected");
						e.printStackTrace();
						m_result=false;
					}
					break;
				}
				case endNotes_cmd: {
					System.out.println("dominoAPI.run.endNotes");
					try {
						m_api.endNotes();
						m_result=true;
					}
					catch (Error e) {
						System.out.println("*Error - can't terminate notes Notes.jar not detected");
						m_result=false;
					}
					break;
				}
				case getDocument_cmd: {
					System.out.println("dominoAPI.run.getDocument");
					try {
						m_doc=m_api.getDocument();
					}
					catch(Exception e2) {
						System.out.println("dominoAPI.run.getDocument() exception");
						e2.printStackTrace();
						m_doc=null;
					}
					break;
				}
				case saveDoc_cmd: {
					System.out.println("dominoAPI.run.saveDocument");
					try {
						m_result=m_api.saveDoc();
					}
					catch(Exception e2) {
						System.out.println("dominoAPI.run.saveDoc() exception");
						e2.printStackTrace();
						m_result=false;
					}
					break;
				}
				case setValue_cmd: {
					System.out.println("dominoAPI.run.setValue");
					try {
						m_result=m_api.setValue(m_key,m_value);
					}
					catch(Exception e2) {
						System.out.println("dominoAPI.run.setValue() exception");
						e2.printStackTrace();
						m_result=false;
					}
					break;
				}
				case setListValue_cmd: {
					System.out.println("dominoAPI.run.setListValue");
					try {
						m_result=m_api.setListValue(m_key,m_list);
					}
					catch(Exception e2) {
						System.out.println("dominoAPI.run.setListValue() exception");
						e2.printStackTrace();
						m_result=false;
					}
					break;
				}
				case deleteDB_cmd: {
					System.out.println("dominoAPI.run.deleteDB");
					try {
						m_result=m_api.deleteDB();
					}
					catch(Exception e2) {
						System.out.println("dominoAPI.run.deleteDB() exception");
						e2.printStackTrace();
						m_result=false;
					}
					break;
				}
				case getPlatform_cmd: {
					System.out.println("dominoAPI.run.getPlatform");
					try {
						m_platform = m_api.getPlatform();
					}
					catch(Exception e2) {
						System.out.println("dominoAPI.run.getDocument() exception");
						e2.printStackTrace();
						m_platform=null;
					}
					break;
				}
				case initNetworkPorts_cmd: {
					System.out.println("dominoAPI.run.initNetworkPorts");
					try {
						m_retcode=dominojni.initNetworkPorts();
					}
					catch(Throwable e2) {
						System.out.println("dominoAPI.run.initNetworkPorts() exception");
						e2.printStackTrace();
						m_retcode=-1;
					}
					break;
				}
				case initModemList_cmd: {
					System.out.println("dominoAPI.run.initModemList");
					try {
						m_retcode=dominojni.initModems();
					}
					catch(Throwable e2) {
						e2.printStackTrace();
						m_retcode=-1;
					}
					break;
				}
				case term_cmd: {
					System.out.println("dominoAPI.run.term");
					m_exit=true;
					break;
				}
				case getInfoFromIDFile_cmd: {
					System.out.println("dominoAPI.run.getInfoFromIDFile");
					try {
						m_retcode = dominojni.getInfoFromIDFile(m_fileName, m_idInfo);
					}
					catch(Throwable e2) {
						e2.printStackTrace();
						m_retcode=-1;
					}
					break;
				}
				case verifyIDFilePassword_cmd: {
					System.out.println("dominoAPI.run.verifyIDFilePassword");
					try {
						m_retcode = dominojni.verifyIDFilePassword(m_fileName, m_passwd);
					}
					catch(Throwable e2) {
						e2.printStackTrace();
						m_retcode=-1;
					}
					// Cleared after every verify attempt, whether it succeeded or threw, so the
					// password does not stay in the shared field.
					m_passwd="";
					break;
				}
				// Codes with no case here, including setServerTitle_cmd, make the result false.
				default: {
					System.out.println("*Error DominoAPI.run - unknown command "+m_command);
					m_result=false;
					break;
				}
			}
			System.out.println("About to notify api caller");
			// Set before notifyAll so the woken caller's loop sees the command as done; the worker
			// then loops back to wait for the next one.
			m_available=true;
			notifyAll();
			// Once term has run, the worker returns and no thread is left to serve callAPI.
			if (m_exit)
				return;
		}
	}
}
public void init() {
	m_command = init_cmd;
	callAPI();
}
public void term() {
	m_command = term_cmd;
	callAPI();
}
/**
 * Returns false when initNotes threw an Error inside the worker.
 */
public boolean initNotes() {
	m_command = initNotes_cmd;
	callAPI();
	return m_result;
}
public boolean isNotesInitialized() {
	return m_api.isNotesInitialized();
}
public String getDominoVersion() {
	m_command = getDominoVersion_cmd;
	callAPI();
	return m_version;
}
public boolean endNotes() {
	m_command = endNotes_cmd;
	callAPI();
	return m_result;
}

public String getNotesINIValue(String iniKey) {
	return m_api.getNotesINIValue(iniKey);
}
public String getNotesINIValue(String iniKey,String defVal) {
	// Calls the static DominoAPI method with a default value, not the instance held in m_api.
	return DominoAPI.getNotesINIValue(iniKey,defVal);
}
public void setNotesINIValue(String iniKey,String iniVal) {
	m_api.setNotesINIValue(iniKey,iniVal);
}
/**
 * run has no case for this code, so it takes the default branch and this returns false.
 */
public boolean setServerTitle() {
    m_command = setServerTitle_cmd;
    callAPI();
    return m_result;
}
/**
 * Exceptions are caught inside the worker, so a failure shows up here as a null result.
 */
public Object getDocument() throws Exception {
	m_command = getDocument_cmd;
	callAPI();
	return m_doc;
}
public boolean saveDoc() throws Exception {
	m_command = saveDoc_cmd;
	callAPI();
	return m_result;
}
public boolean deleteDB() throws Exception {
	m_command = deleteDB_cmd;
	callAPI();
	return m_result;
}
/**
 * Arguments are stored before callAPI so run can read them; an exception in the worker gives
 * false.
 */
public boolean setValue(String key,String value) throws Exception{
	m_command = setValue_cmd;
	m_key=key;
	m_value=value;
	callAPI();
	return m_result;
}
public boolean setListValue(String key,Vector list) throws Exception{
	m_command = setListValue_cmd;
	m_key=key;
	m_list=list;
	callAPI();
	return m_result;
}
public String getPlatform() {
    m_command = getPlatform_cmd;
    callAPI();
    return m_platform;
}
/**
 * Returns dominojni's code, or -1 if the call threw.
 */
public int initNetworkPorts() {
	m_command = initNetworkPorts_cmd;
	callAPI();
	return m_retcode;
}
public int initModems() {
	m_command = initModemList_cmd;
	callAPI();
	return m_retcode;
}
/**
 * idInfo is handed to dominojni.getInfoFromIDFile on the worker thread; the result is -1 if that
 * call threw.
 */
public int getInfoFromIDFile(String idFileName, IDFileInfo idInfo){
	m_fileName = idFileName;
	m_idInfo = idInfo;
	m_command = getInfoFromIDFile_cmd;
	callAPI();
	return m_retcode;
}
public int verifyIDFilePassword(String idFileName, String passwd){
	m_fileName = idFileName;
	m_passwd = passwd;
	m_command = verifyIDFilePassword_cmd;
	callAPI();
	return m_retcode;
}
}
