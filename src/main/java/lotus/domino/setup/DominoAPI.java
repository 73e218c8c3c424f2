package lotus.domino.setup;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JOptionPane;

import lotus.domino.Database;
import lotus.domino.DbDirectory;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;

/**
 * Domino access layer.  The Domino API calls used by the setup wizard are
 * kept in this module.
 */
public class DominoAPI
{
    private Database     m_db;
    private Document     m_doc;
	private DbDirectory  m_dir;
	private Session      m_session;
	private WizardData   m_databean;

    /**
     * True from sinitThread until endNotes. It lets endNotes terminate only a thread this object
     * initialized.
     */
    private boolean      m_notesInitialized = false;
    private String       m_fullyQualifiedDBName;

	/*
	** Get Domino version
	*/
    public String getDominoVersion() {

    	// This default is returned whenever the lookup fails, including when initNotes has not
    	// created m_session.
    	String version = "6.0.0";
    	try {
            version = m_session.getNotesVersion();
    	    System.out.println("Notes Version = " + version);
	    } catch( Exception e) {
	        System.out.println("*Error - getDominoVersion failed ");
	        e.printStackTrace();
	    }
	    return version;
	}

    /*
     ** Can Find Notes.jar file ?  method to test if can detect that the notes.jar file is on the CLASSPATH
     */
    public boolean canFindNotesJar() {
        try {
            // Loads a class from the Notes library only to check it is on the classpath.
            // ClassNotFoundException lands in the catch.
            Class.forName("lotus.domino.NotesError");
            return true;
        } catch (Exception e) {
            System.out.println("*Warning - can't detect notes.jar file");
        }
        return false;
    }

	/**
	* See if notes has been initialized
	*/
	public boolean isNotesInitialized() {
		return m_notesInitialized;
	}

    /**
     * Initializes Notes for the current thread and opens a session and the
     * database directory
     */
    public void initNotes() {
        System.out.println("DominoAPI - initializing notes");
        System.out.println("Thread= " + Thread.currentThread().toString());
        // A live session means initNotes already ran, so the thread is not initialized twice.
        if (m_session != null) {
            System.out.println("DominoAPI - notes already initialized");
            return;
        }

    	try {
            NotesThread.sinitThread();
            // Set before the session is created, so endNotes still calls stermThread if the
            // session or directory step fails.
            m_notesInitialized = true;
            System.out.println("create session");
            m_session = NotesFactory.createSession();
            System.out.println("create session complete");
            String path = DominoConstants.getWizardData().getDefaultDataPath();
            System.out.println("create directory " + path);
            // A null server name selects the local database directory. The path above is only
            // logged.
            m_dir = m_session.getDbDirectory(null);
            System.out.println("create directory complete");
        } catch (Exception e) {
            Messages.showMessage("ErrorUnableToInitializeNotes", null, JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            // A failure here ends the wizard rather than continuing without a session.
            WizardManagerDomino.endWizard(-1);
        }
        System.out.println("DominoAPI - initializing notes complete");
    }

    /**
     * Delete the db if it exists
     */
    public boolean deleteDB() { 
        System.out.println("DominoAPI - deleteDB");
        System.out.println("Thread= " + Thread.currentThread().toString());

        // Returns true only when the fallback file deletion ran. A successful remove(), or having
        // no database at all, returns false.
        boolean delfile = false;
        try {
            if (m_db != null) {
                System.out.println("DominoAPI - deleting the setup database ");
                m_db.remove();
                m_db = null;
                m_doc = null;
            }
        } catch (Exception e) {
            System.out.println("deleteDB Error - Can't delete setup database");
            e.printStackTrace();

            // The fallback path comes from m_fullyQualifiedDBName, which only
            // createDatabaseFullyQualified assigns.
            File ifile = (m_fullyQualifiedDBName == null) ? null : new File(m_fullyQualifiedDBName);
            if (ifile != null && ifile.exists()) {
                System.out.println("Deleting setup database " + ifile.getAbsoluteFile());
                ifile.delete();
                delfile = true;
            }
        }

        return delfile; 
    }
    
    
    /**
     * Deletes the setup database and terminates Notes for the current
     * thread
     */
    public void endNotes()
    {
        System.out.println("DominoAPI - endNotes terminating notes");
        System.out.println("Thread= " + Thread.currentThread().toString());

        // delete the database
        System.out.println("Deleting setup db");
        // deleteDB also returns false after a normal remove, so this message alone does not mean
        // the database still exists.
        if ( deleteDB() == false)
        	System.out.println("EndNotes Error - Can't delete setup database");

        // terminate if we initialized it
        if ( m_notesInitialized) {

	    	m_notesInitialized = false;
	        System.out.println("DominoAPI - endNotes NotesThread.stermThread()" );
	        NotesThread.stermThread();
	        m_session = null;
        }
    }

    /**
     * Class constructor
     */
    public DominoAPI(WizardData databean)
    {
    	m_databean = databean;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Return the platform reported by a new Notes session
     */
    public String getPlatform() throws Exception {

    	String unknownPlatform = "UNKNOWN";
    	String platform;


    	// Uses its own new session each call, independent of m_session.
    	Session session = NotesFactory.createSession();
    	try {
    		platform = session.getPlatform();
    	} finally {
    		session.recycle();
    	}
    	System.out.println("Platform = " + platform);
		return platform;
    }

    /*
     ** Create the Domino Database
     */
    private Database createDatabaseFullyQualified(String strDBName, String title) throws Exception {

        System.out.println("createDatabaseFullyQualified");

        if (m_session == null) {
            System.out.println("Error - no active session");
            return null;
        }

        Database db = null;

        // Removes a leftover file first, so the database comes from a fresh file.
        File iFile = isDatabaseFile(strDBName);
        if (iFile != null) {
            // delete the existing one and create it again
            System.out.println("Deleting setup database " + iFile.getAbsoluteFile());
            iFile.delete();
        }

        // create new setup database with fully qualified path name
        m_fullyQualifiedDBName = getFullyQualifiedDatabaseName(strDBName);

		db = null;
        try {
        	db = m_session.getDatabase(null, m_fullyQualifiedDBName);
        } catch (Exception e) {
        	System.out.println("createDatabaseFullyQualified - m_session.getDatabase:" + m_fullyQualifiedDBName);
        }

        if (db != null) {
            System.out.println("db.setTitle " + title);
            db.setTitle(title);
            System.out.println("db.setTitle complete");
        }
        System.out.println("createDatabaseFullyQualified exit");
        return db;
    }

    /*
     ** Create the Domino Database
     */
    private Database createDatabase(String strDBName, String title) throws Exception {

        System.out.println("createDatabase");

        if (m_session == null) {
            System.out.println("Error - no active session");
            return null;
        }

        String sepdb = System.getProperty("file.separator");

        Database db = openDatabase(strDBName);
        try {
            if (db != null) {
                System.out.println("removing existing database");
                db.remove();
                System.out.println("remove complete");
            }
        } catch (Exception e) {
            System.out.println("*Error createDatabase - exception removing database");
            return null;
        }

        // For example, data path "/data" and name "setupdomwizard" give
        // "/data/setupdomwizard.nsf". This catches a file left behind when the directory listing
        // did not show it.
        String nsfFile = m_databean.getDefaultDataPath() + sepdb + strDBName + ".nsf";
        System.out.println("Checking if file exists " + nsfFile);
        File iFile = new File(nsfFile);
        if (iFile.exists() && iFile.isFile()) {
            if (iFile.delete()==false) {
                System.out.println("*Error - failed to delete " + nsfFile);
            }
        }

        System.out.println("m_dir.createDatabase " + strDBName);
		db = m_dir.createDatabase(strDBName);
        System.out.println("m_dir.createDatabase complete");
        if (db != null) {
            System.out.println("db.setTitle " + title);
            db.setTitle(title);
            System.out.println("db.setTitle complete");
        }
        System.out.println("createDatabase exit");
        return db;
    }

       /*
    ** Check whether the database is listed in the database directory
    */
    private boolean isDatabase(String dbName) {
        System.out.println("isDatabase");

        String strName = dbName;
        String strNSF = dbName + ".nsf";
        System.out.println("database files = " + strNSF);

        boolean found = false;
        try {
            Database db = null;
            System.out.println("m_dir.getFirstDatabase(DbDirectory.DATABASE)");
            db = m_dir.getFirstDatabase(DbDirectory.DATABASE);
            System.out.println("m_dir.getFirstDatabase(DbDirectory.DATABASE) exit");
            while (db != null) {
                String strDirFileName = db.getFileName();
                // Case-insensitive match with or without the extension, so "setupdomwizard"
                // matches "SETUPDOMWIZARD.NSF". Any exception ends the scan and reports not found.
                if (strDirFileName.equalsIgnoreCase(strName) ||
                    strDirFileName.equalsIgnoreCase(strNSF)) {
                    found = true;
                    break;
                }
                db = m_dir.getNextDatabase();
            }
        } catch (Exception e) {
            System.out.println("isDirDatabase exception!");
        }
        System.out.println("isDirDatabase exit");
        return found;
    }

    /**
     *  Return a fully qualified database name.
     */
    private String getFullyQualifiedDatabaseName(String name) {

    	// by default the name passed in will be the fully qualified database name.
        String fullyQualName = name;

    	// create the file name with an extension
        String fileName = name + ".nsf";

        // get the separator
        String sepdb = System.getProperty("file.separator");

        // get the default data path
        String datapath = m_databean.getDefaultDataPath();
        // With no data path, the name is returned unchanged and without ".nsf".
        if (datapath != null) {
    		fullyQualName = datapath + sepdb + fileName;
        }
        System.out.println("getFullyQualifiedDatabaseName = " + fullyQualName);
        return fullyQualName;
    }
    
   /*
    ** Test to see if the database file exists
    */
    private File isDatabaseFile(String dbName) {
        System.out.println("isDatabase");

        boolean found = false;

        // check it's set path
        if (m_databean.getDefaultDataPath() == null)
        	return null;

    	// get the fully qualified name
        String fileName = getFullyQualifiedDatabaseName(dbName);
        // test for it
		File iFile = new File(fileName);
        if (iFile.exists()) {
        	found = true;
        	System.out.println("Found existing file");
            System.out.println("isDatabaseFile exit");
            return iFile;
        } else {
        	System.out.println("Did not find existing file");
        }
        System.out.println("isDatabaseFile exit");
        return null;
    }


    /**
     * Open the Domino Database
     */
    private Database openDatabase(String dbName) {
        System.out.println("openDatabase");

        if (m_session == null) {
            System.out.println("Error - no active session");
            return null;
        }

        Database db = null;
        try {

            // if no existing file, return
            if (isDatabase(dbName) != true){
                System.out.println("openDatabase - no existing file exit");
                return null;
            }

			// open the file
			db = m_dir.openDatabase(dbName);

        } catch (Exception e) {
        	db = null;
		}

        System.out.println("openDatabase exit");
        return db;
    }

    /*
    ** Create the Domino Document
    */
    private Document createDocument(Database db) throws Exception {

        System.out.println("createDocument");
        if (m_session == null) {
            System.out.println("Error - no active session");
            return null;
        }
        Document doc = db.createDocument();
        System.out.println("createDocument exit");
        return doc;
    }

    /*
    ** Get the document context with the appropriate database and document open.
    */
    public Document getDocument() throws Exception {
        // The document and database are created once and reused. deleteDB clears both, so the next
        // call builds a fresh database.
        if (m_doc != null ) {
            return m_doc;
        }
	
        if (m_db == null) {
    		// create the db
	        m_db = createDatabase("setupdomwizard", "Setup Wizard Database");
        }
        if (m_db == null) {
            System.out.println("*Error DominoAPI.getDocument()- can't create new databse");
            return null;
        }

        m_doc = createDocument(m_db);
        
        return m_doc;    
    }    

    /*
    ** Save the document to Domino
    */
    public boolean saveDoc() throws Exception {
		Document doc = null;
		String rcStr = "0";

		// Needs the session from initNotes. Without it getDocument returns null and the save call
		// below throws.
		doc = getDocument();

		if (doc.save()) {
		    // the document was created ok
            String strMsg = doc.getNoteID();
            System.out.println("Document saved   NoteID= " + strMsg);

            // Get the noteID in an Integer.  A hex string is returned
            // so use the Integer.valueOf with a radix of 16
            int nid = Integer.valueOf(strMsg,16).intValue();

			// tell the java native that a document has been created, and check for errors
		    if ( dominojni.setup("setupdomwizard",nid) != 0 ) {
		        m_databean.setSetupError(true);
				return false;
		    } else {
				return true;
			}
		}
		else
		{
			System.out.println("Error - Document could not be saved");
    		Messages.showMessage("ErrorCreateNote", null, JOptionPane.WARNING_MESSAGE);
            String strError = Messages.getResourceString("ErrorCreateNote");
            m_databean.setErrorText(strError);
            m_databean.setSetupError(true);
			return false;
		}

    }

    /*
    ** Set a Domino document value
    */
    public boolean setValue(String name, String value) throws Exception {

        // newValue is used only for the log line. The document always receives the original value.
        String newValue = DominoConstants.isPassword(name, value);
        System.out.println("setValue " + name + "=" + newValue);
        Document doc = getDocument();
        if (value == null) {
            doc.appendItemValue(name);
            doc.replaceItemValue(name, value);
        } else {
            // Appends rather than replaces, so calling again with the same name adds another item
            // instead of overwriting.
            doc.appendItemValue(name, value);
        }
        return true;
    }

    /*
    ** Set a Domino document list value
    */
    public boolean setListValue(String name, Vector list) throws Exception {
        String strList = "";
        // The comma-joined string is built only for logging.
        for (int i=0; i<list.size(); i++) {
            strList += list.elementAt(i);
            if (i < (list.size()-1))
                strList +=",";
        }
        System.out.println("setListValue " + name + "=" + strList);
        Document doc = getDocument();
        // Replaces the item with an empty one, then adds each element as a text entry. An empty
        // list leaves the item with no entries, and a non-String element throws
        // ClassCastException.
        Item item = doc.replaceItemValue(name, null);
        for (int i = 0; i<list.size(); i++) {
            item.appendToTextList((String)list.elementAt(i));
        }
        return true;
    }

    /**
     * Gets a value from the notes.ini file.  This method requires the
     * datadirectory
     */
    public String getNotesINIValue(String key) {
        System.out.println("getNotesINIValue key= " + key);
        // if we are running on OS/400 then skip method
        if (m_databean.isOS400()) {
            return null;
        }

        // if we are running as a client then skip method
        if (m_databean.getClientConnectionManager() != null) {
            return null;
        }
        
        // get the file separator (\ or /)
        String sepini = System.getProperty("file.separator");

        String inifile = null;

        // user can specify a full path to a notes.ini as a parm
        String notesIniPath = m_databean.getDirectoryOfNotesIni();

        // if =notes.ini was not specifed then determine by the datapath
        if (notesIniPath == null) {

            System.out.println("No =notes.ini parm detected, trying the data" +
                               " directory");

            String datapath = m_databean.getDefaultDataPath();

            // if no default path try the current directory.
            if (datapath == null || datapath.equalsIgnoreCase("*default")) {
                System.out.println(
                    "*Warning no datapath detected, try the current directory");
                datapath = null;
            }
            System.out.println("DefaultDataPath= " + datapath);

            // if the datapath has been specified
            if (datapath != null) {
                inifile = datapath + sepini + "notes.ini";
            } else {
                inifile = "notes.ini";
            }
        }
        else {
            inifile = notesIniPath;
        }

        // here the inifile will either point to a data directory or the current
        // directory
        System.out.println("Trying to opening notes.ini file at " + inifile);

        File iFile = new File(inifile);
        if (iFile.exists() == false) {
            System.out.println("*Warning can't open notes.ini at " + inifile);

            // exit if we were looking for the current directory
            if (inifile.equals("notes.ini")) {
                System.out.println("Error can't find note.ini file in " +
                                   inifile);
                return null;
            }
            System.out.println(
                "Trying to open notes.ini in the current directory instead");
            // An explicit =notes.ini path or data-path file that is missing still falls back to
            // notes.ini in the current directory.
            inifile = "notes.ini";
            iFile = new File(inifile);
            // if the current directory does not have one then return.
            if (iFile.exists() == false) {
                System.out.println("*Error can't find note.ini file in " +
                                   inifile);
                return null;
            }
        }

        // initialize the string
        String value = null;
        BufferedReader bRead = null;
        try {

            // Open the file
            String line = null;
            FileInputStream fis = new FileInputStream(iFile);
            InputStreamReader isReader =
                new InputStreamReader(fis, "ISO8859_1");
            bRead = new BufferedReader(isReader);
            line = bRead.readLine();

            while (line != null) {
                // Takes the first line that contains the key anywhere, not only at its start. The
                // value is the text after the first '='. A line with no '=' returns the whole
                // line, and "KeyFilename=server.id" gives "server.id".
                if (line.indexOf(key) > -1) {
                    value = line.substring(line.indexOf("=") + 1);
                    break;
                }
                line = bRead.readLine();
            }
        }

        // handle error
        catch (Exception e) {
            System.out.println("Error can't read notes.ini " + inifile);
            e.printStackTrace();
            return null;
        }
        finally {
            closeQuietly(bRead);
        }

        // if the value is null or empty, then use the OS user.name
        // value if it's the user name being read from the notes.ini
        boolean bNullUser = false;
        if (value == null) {
            bNullUser = true;
        }
        else {
            if (value.length() == 0) {
                bNullUser = true;
            }
        }
        // no value found
        if (bNullUser == true) {

            // An empty value is treated as missing. Only UserName falls back to the OS user.name
            // property.
            value = null;

            // lookup from env
            if (key.equals("UserName")) {
                value = System.getProperty("user.name");
            }
        }

        System.out.println("getNotesINIValue " + key + "=" + value);
        return value;
    }

    /**
     * Gets a value from the notes.ini file at the given path
     */
    public static String getNotesINIValue(String key, String notesIniPath) {
        System.out.println("getNotesINIValue");
        WizardData  m_databean = DominoConstants.getWizardData();
              
        // if we are running on OS/400 then skip method
        if ( m_databean.isOS400())
        	return null;
        
        // if we are running as a client then skip method
        if ( (m_databean.getClientConnectionManager()) != null)
        	return null;
        
        // user can specify a full path to a notes.ini as a parm
        String iniPath = notesIniPath;

        	// Unlike the instance method, there is no fallback to the current directory, and the
        	// file is read in the platform default encoding.
        	File iFile = new File(iniPath);
        	if (iFile.exists() == false) {
        
				System.out.println("Error can't find note.ini file in " + iniPath);
				return null;
        	}

        	// initialize the string
        	String value = null;
        	BufferedReader bRead = null;
        	try {

			    // Open the file
			    String line = null;
				bRead = new BufferedReader(new FileReader(iFile));
				line = bRead.readLine();
				while (line != null){
					if (line.indexOf(key) > -1) {
						value = line.substring(line.indexOf("=")+1);
						break;
					}
					line = bRead.readLine();
				}
            }
	    	// handle error
	    	catch(Exception e) {
	        	// A read error leaves the value null, so null is returned after logging.
	        	System.out.println("Error can't read notes.ini " + iniPath);
	        	e.printStackTrace();
	    	}
	    	finally {
	        	closeQuietly(bRead);
	    	}

    	// an empty value is returned as null
        boolean bNullUser = false;
        if (value == null) {
			bNullUser = true;
        } else {
			if (value.length() == 0)
				bNullUser = true;
		}
        if (bNullUser == true) {
			 value = null;
		}

        System.out.println( "getNotesINIValue exit - " + value);


        return value;

    }

    /**
     * Writes a value in the notes.ini file;  reads the notes.ini and write it back out.
     */
    public void setNotesINIValue(String key, String val) {

        System.out.println("setNotesINIValue " + key + val);
        // if running OS/400 then skip method
        if (m_databean.isOS400())
        	return;

        // if running client then skip this method
        if ( m_databean.getClientConnectionManager() != null)
        	return;
        
    	// we need valid notes.ini path
    	String datapath = m_databean.getDefaultDataPath();

    	// if no default path, do nothing.
    	if (datapath == null || datapath.equalsIgnoreCase("*default")) {
			System.out.println("*Warning no datapath detected, skipping writing notes.ini");
			return;
    	}

        System.out.println("DefaultDataPath= " + datapath);

        // get the file separator (\ or /)
        String sepini = System.getProperty("file.separator");

        // build the location of the notes ini, look at the default path parm
        String inifile = null;
        if (datapath != null) {
        	inifile = datapath + sepini + "notes.ini";
        } else {
			inifile = "notes.ini";
		}
        
        System.out.println("opening notes.ini file at " + inifile);
		File iFile = new File(inifile);
		
        // if the datapath notes.ini was not found, try the current directory
        if (iFile.exists() == false) {
			// Falls back to notes.ini in the current directory when the data directory has none.
			System.out.println("*Warning can't open notes.ini at " + inifile);
			System.out.println("Trying to open notes.ini in the current directory instead");				
			inifile = "notes.ini";
			iFile = new File(inifile);

			// if the current directory does not have one then return.
			if (iFile.exists() == false){
				System.out.println("Error can't find notes.ini file in " + inifile);
				return;
			}
		}
		
		// we found a valid notes.ini
		
		// if the value is COM type, then we write an XCOM controller line
		boolean comInsert = false;
		// COM mode is chosen when the key contains "COM" anywhere. In that mode every COM1 to COM5
		// line not matching the key is rewritten, and all other lines are copied unchanged.
		if (key.indexOf("COM") > -1 )
			comInsert = true;

        // read and write the notes.ini using ISO-8859-1 encoding
        String MY_ENC = "ISO-8859-1";

        ByteArrayOutputStream bOS = new ByteArrayOutputStream();
        OutputStreamWriter oSW = null;
        try {
            oSW = new OutputStreamWriter(bOS, MY_ENC);
        }
        catch(UnsupportedEncodingException ex) {
            System.out.println("Unable to create an OutputStreamWriter object");
            return;
        }
        
        // setup the print writer
		PrintWriter pWriter = new PrintWriter(oSW, true);
		
		// Open the file
    	boolean keySet = false;
		// The whole file is rebuilt in memory before anything is written, so a read failure
		// returns early and leaves notes.ini untouched.
		BufferedReader bRead = null;
		try {
			bRead = new BufferedReader(new InputStreamReader(new FileInputStream(iFile), MY_ENC));
			String line = bRead.readLine();
			while (line != null){
				if (comInsert == true) {
					// check for COM settings
					if (line.indexOf("COM1=") > -1 ||
						line.indexOf("COM2=") > -1 ||
						line.indexOf("COM3=") > -1 ||
						line.indexOf("COM4=") > -1 ||
						line.indexOf("COM5=") > -1 )

						if (line.indexOf(key) >= 0) {
							// found the com port
							pWriter.println(key + val);
							keySet = true;
						} else {
							//make the com port an XCOM line
							int comPort = Integer.parseInt(line.trim().substring(3,4));
							pWriter.println("COM" + comPort + "=XPC," + comPort + ",15,0,");
						}
					else {
						pWriter.println(line);
					} 
				} else {

					if (line.indexOf(key) >= 0) {
						// Every line containing the key is replaced, not just the first. The line
						// written is exactly key + val with no separator added, so the caller
						// supplies the '='.
						pWriter.println(key + val);
						keySet = true;

					} else {
						pWriter.println(line);
					}
				}
				line = bRead.readLine();
			}
		} catch(Exception e) {
	        System.out.println("Error can't read notes.ini " + inifile);
	        e.printStackTrace();
	        return;
		} finally {
			closeQuietly(bRead);
		}

		// if we didn't find the setting them put it in
		if (keySet == false) {
			// A key that matched no line is appended as the last line.
			pWriter.println(key + val);
		}
			
    	 // Write the byte array output stream to the FileOutputStream...
		FileOutputStream fOS = null;
    	try {
			// Truncates and rewrites the file from the buffer. A failure partway is only logged,
			// and the file may be left partly written.
			fOS = new FileOutputStream(iFile);
			bOS.writeTo(fOS);
			bOS.close();
			fOS.close();

		} catch(Exception fileException){
	        System.out.println("Error writing notes.ini " + inifile);
	        fileException.printStackTrace();
	    } finally {
	        closeQuietly(fOS);
	    }

        System.out.println("setNotesINIValue exit - ");
        return;

    }
    

}
