package lotus.domino.upload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lotus.domino.ACL;
import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.RichTextItem;
import lotus.domino.Session;
import lotus.domino.taglib.URIEncoder;

//-----------------------------------------------------------------------------
//This servlet replicates a lotusScript Uploader/downloader from within the web
//environment: it uploads, downloads and detaches document attachments.
//-----------------------------------------------------------------------------

public class UploadHandler extends HttpServlet {

	// some text labels used to get rid of hard coded strings
	private static final String DOWNLOAD = "download";

	private static final String UPLOAD = "upload";

	private static final String DETACH = "delete";

	private static final String NAME_KEY = "filename";

	private static final String ATT_TIMES = "h_AttachmentTimes";

	private static final String UPLOAD_ITEMNAME = "UploadHandler_file";

	// flag if post call
	private boolean isPost = false;

	// user's session
	Session notesSession = null;

	// data source 
	Database database = null;

	// output stream for the output
	PrintStream debugStream = null;

	// unique session id
	private String sessionID = null;

	// flag if the Notes environement was initialized
	boolean initialized = false;

	// success flag used for client callback
	boolean success = false;

	// flag to indicate if we are in debug mode
	boolean isDebug = false;

	// flag to indicate that we are doing a download
	boolean isDownload = true;

	// flag to indicate if we are doing an upload
	boolean isUpload = true;

	// used to hold the querystring
	String queryString = null;

	// servlet implementation of the GET method
	public synchronized void doGet(HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {
		isDownload = true;
		isUpload = true;
		// the flags below hold this request's state
		isPost = "POST".equals(request.getMethod());
		success = isDebug = false;
		// certain things need to be done slightly differently if the call is 
		// from a lotus script application.  This boolean is used to 
		// keep track of that fact;
		boolean isNativeCall = true;

		// what is download url
		queryString = request.getQueryString();

		// is this a debug session
		String debugFlag = request.getParameter("debug");
		if (debugFlag != null && debugFlag.equals("1")) {
			isDebug = true;
		}

		HttpSession session = request.getSession(true);

		initialized = initNotes();

		sessionID = session.getId();

		// getting the URL needed for upload, this will be required 
		// if this is a lotusscript call

		String uploadURL = request.getParameter("uploadURL");
		if (uploadURL == null) {
			uploadURL = request.getHeader("referer");
			if (uploadURL == null) {
				isNativeCall = false;
			}
		}

		String host = null;

		// get intent of the call
		String tagAction = request.getParameter("tagaction");

		// ok lets start handling this call

		String unid = request.getParameter("unid");

		PrintWriter outStream = null;
		//if the request is not download or upload we write
		// ONLY write for non Applet calls
		if (!DOWNLOAD.equals(tagAction)) {
			isDownload = false;
			if (!isNativeCall) {
				outStream = response.getWriter();
			}
		}
		if (!UPLOAD.equals(tagAction)) {
			isUpload = false;
		}

		String dbName = request.getParameter("dbname");
		if (dbName == null) {
			if (outStream == null)
				outStream = response.getWriter();
			outStream.println("ERROR:No Database specified");
			initialized = cleanup();
			return;
		}
		//open the database
		try {

			boolean allowAccess = canPerformOperation(host, dbName, request,
					tagAction);

			if (allowAccess) {
				openDatabase(host, dbName, request);
				Document doc = null;
				doc = database.getDocumentByUNID(unid);
				if (doc == null) {
					if (outStream == null)
						outStream = response.getWriter();
					outStream.println("ERROR;Document does not exist " + unid);
					return;
				}

				if (DETACH.equals(tagAction)) {
					// handle detach option
					success = handleDetach(doc, isPost? request.getReader():null, getConvertedFilename());
				}
				if (DOWNLOAD.equals(tagAction)) {
					// handle download option
					success = handleDownload(doc, request, response);
				}
				if (UPLOAD.equals(tagAction)) {
					// handle upload option
					success = handleUpload(doc, request);
				}
			} else {
				trace("failed ACL test");
			}
		} catch (IllegalStateException e) {
			trace("Throwing illegal state exception" + e.getMessage());

		} catch (NotesException e) {
			trace("NOTES EXCEPTION: (" + e.id + ") " + e.text);
		} catch (IOException e) {
			trace("IO EXCEPTION: (" + e.getMessage() + ") ");
		} finally {
			//release all the objects
			initialized = cleanup();
		}
		if (success) {
			if (outStream != null) {
				outStream.println("SUCCESS;UNID=" + unid);
			} else {
				trace("bNative call is " + isNativeCall);
				if (isNativeCall) {
					if (isUpload) {
						response.sendRedirect(uploadURL);
					}
				}
			}
		} else {
			if (outStream != null) {
				outStream.println("ERROR;UNID=" + unid);
			} else {
				trace("bNative call is " + isNativeCall);
				if (isNativeCall) {
					if (isUpload) {
						response.sendRedirect(uploadURL);
					}
				}
			}
		}
	}

	public synchronized void doPost(HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {

		isPost = true;
		trace("called as a post!");
		doGet(request, response);
	}

	//initialize the JNI interface.

	private boolean initNotes() {
		NotesThread.sinitThread();
		return true;
	}

	//cleanup any java objects

	private boolean cleanup() {
		try {
			if (database != null) {
				database.recycle();
			}
			database = null;
			if (notesSession != null) {
				notesSession.recycle();
			}
			notesSession = null;

			if (initialized) {
				NotesThread.stermThread();

			}
		} catch (NotesException e) {
			trace("NOTES EXCEPTION: (" + e.id + ") " + e.text);
		}

		return false;
	}

	public void openDatabase(String host, String dbName,
			HttpServletRequest request) throws NotesException {

		trace("database " + dbName + " about to be opened");

		if (isDownload || isUpload) {
			// uploads and downloads use a server session
			notesSession = NotesFactory.createSession();
			trace("$$$opening server session");

		} else {
			// otherwise open the session as the requesting user
			notesSession = NotesFactory.createSession(host, request);
			trace("$$$opening session with request and host");
		}
		if (notesSession == null) {
			trace("session was null");
		}
		database = notesSession.getDatabase(null, dbName, false);
		trace("database " + dbName + " has been opened");
		if (database != null && !database.isOpen()) {
			if (!database.open()) {
				trace("unable to open database " + dbName);
			}
		}

	}

	public boolean canPerformOperation(String host, String dbName,
			HttpServletRequest request, String tagAction) throws NotesException {

		// open the database as the requesting user to check the access level

		trace("database " + dbName + " about to be opened");

		notesSession = NotesFactory.createSession(host, request);
		trace("$$$opening session with request and host");
		if (notesSession == null) {
			trace("session was null");
		}
		database = notesSession.getDatabase(null, dbName, false);
		trace("database " + dbName + " has been opened");
		if (database != null && !database.isOpen()) {
			if (!database.open()) {
				trace("unable to open database " + dbName);
			}
		}

		int curAccess = database.getCurrentAccessLevel();
		boolean access = userHasAccess(curAccess, tagAction);
		if (database != null)
			database.recycle();
		database = null;
		if (notesSession != null)
			notesSession.recycle();
		notesSession = null;

		return access;
	}

	private boolean userHasAccess(int accessLevel, String tagAction) {
		if (DETACH.equals(tagAction) || UPLOAD.equals(tagAction)) {
			switch (accessLevel) {
			case ACL.LEVEL_MANAGER:
			case ACL.LEVEL_DESIGNER:
			case ACL.LEVEL_EDITOR:
			case ACL.LEVEL_AUTHOR:
			case ACL.LEVEL_DEPOSITOR:
				return true;
			case ACL.LEVEL_READER:
			case ACL.LEVEL_NOACCESS:
				return false;
			}
		}
		if (DOWNLOAD.equals(tagAction)) {
			switch (accessLevel) {
			case ACL.LEVEL_MANAGER:
			case ACL.LEVEL_DESIGNER:
			case ACL.LEVEL_EDITOR:
			case ACL.LEVEL_AUTHOR:
			case ACL.LEVEL_READER:
				return true;
			case ACL.LEVEL_DEPOSITOR:
			case ACL.LEVEL_NOACCESS:
				return false;
			}
		}
		return false;
	}

	public void dumpCookies(PrintStream outStream, HttpServletRequest request) {
		outStream.println("HEADERS start");
		String headerName = null;
		Enumeration e = request.getHeaderNames();
		while (e.hasMoreElements()) {
			headerName = (String) e.nextElement();
			outStream.println("\t" + headerName + "  ->  "
					+ request.getHeader(headerName));
		}
		outStream.println("HEADERS end");
	}

	private String getConvertedFilename() {
		if (queryString == null) {
			return null;
		}
		StringTokenizer st = new StringTokenizer(queryString, "&");
		String tmpToken = null;
		String result = null;
		while (st.hasMoreElements()) {
			tmpToken = st.nextToken();
			if (tmpToken.startsWith(NAME_KEY)) {
				int eqPos = tmpToken.indexOf('=');
				if (eqPos > -1) {
					result = tmpToken.substring(eqPos + 1);
				}
				break;
			}
		}
		if (result != null) {
			result = URIEncoder.decode(result);
		}
		return result;
	}

	private boolean handleDetach(Document doc, BufferedReader inStream,
			String paramFile) {
		String line = null;
		boolean status = true;
		boolean bDelete = false;
		String theAttachment = null;
		try {
			if (isPost) {
				line = inStream.readLine();
				while (line != null) {
					if (line.indexOf(NAME_KEY) > -1) {
						theAttachment = line.substring(line.indexOf("=") + 1);
						bDelete = removeFile(doc, theAttachment);
					}
					line = inStream.readLine();
				}
			} else {
				bDelete = removeFile(doc, paramFile);
				theAttachment = paramFile;
			}

			// save the document once an attachment has been removed
			if (bDelete) {
				trace(getAttachmentTimes(doc));

				doc.save();

			}

			trace("I have removed -->" + theAttachment);

		} catch (IOException e) {
			trace(e.getMessage());
			status = false;
		} catch (NotesException e) {
			trace("NOTES EXCEPTION: (" + e.id + ") " + e.text);
			status = false;
		}
		return status;
	}

	private boolean removeFile(Document doc, String filename)
			throws NotesException {
		EmbeddedObject ao = doc.getAttachment(filename);
		if (ao != null) {
			ao.remove();
			ao.recycle();

		}
		return true;

	}

	private boolean handleDownload(Document doc,
			HttpServletRequest hw_servletrequest,
			HttpServletResponse hw_servletresponse) {

		boolean status = true;

		int bytesRead = 0;

		FileInputStream fileStream = null;

		File downloadFile = null;
		File normalizedFile = null;

		try {
			//the output stream do we need for transmission
			OutputStream outStream = hw_servletresponse.getOutputStream();

			String filename = getConvertedFilename();

			trace("trying to download an attachment..." + filename);

			EmbeddedObject ao = doc.getAttachment(filename);
			if (ao.getType() == EmbeddedObject.EMBED_ATTACHMENT) {
				InputStream bi = null;

				bi = ao.getInputStream();
				try {
				long fileSize = ao.getFileSize();
				//get a buffer
				int chunksize = 1024;
				//size the buffer
				byte[] buffer = null;
				int totalBytes = 0;
				int remainingBytes = 0;
				bytesRead = 0;
				int totalRead = 0;

				while (true) {
					buffer = new byte[chunksize];
			
					bytesRead = bi.read(buffer, 0, chunksize);
					if (bytesRead == -1)
						break;
					totalRead += bytesRead;
					outStream.write(buffer, 0, bytesRead);

				}

				trace("total bytes read from the document " + totalRead);
				trace("total bytes I expect  the document " + ao.getFileSize());
				} finally {
					bi.close();
				}

			}

			ao.recycle();

			if (fileStream != null) {

				fileStream.close();
			}

		} catch (IOException e) {
			trace(e.getMessage());
			status = false;
		} catch (NotesException e) {
			e.printStackTrace();
			trace("NOTES EXCEPTION: (" + e.id + ") " + e.text);
			trace("download failed!!!");
			status = false;
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		} finally {
			// remove any temporary files
			if (normalizedFile != null) {
				normalizedFile.delete();
			}
			if (downloadFile != null) {
				downloadFile.delete();
			}

		}

		return status;

	}

	private boolean handleUpload(Document doc, HttpServletRequest request) {
		boolean status = true;

		// initialize the upload file to null
		FileUpload uploader = null;

		File file = null;
//		 what is the path for the temp directory
		File tempDir = null;

		int bytesRead = 0;
		try {

			//get the temporary directory for this session
			String baseDir = generateTempDirectory(request.getServletPath());
			if (baseDir == null) {
				return false;
			}
			String tmpDir = baseDir + sessionID + File.separator;

			// create the directory if necessary
			tempDir = createDirectory(tmpDir);

//			generate an upload file object that given our user's
			//session will upload the correct file.
			uploader = new FileUpload(tmpDir, request, isDebug);

			//get the uploaded files
			Enumeration enumFiles = uploader.getFileNames();

			if (enumFiles.hasMoreElements()) {

				while (enumFiles.hasMoreElements()) {

					String elementName = (String) enumFiles.nextElement();
					
					trace("next file is called :" + elementName);
					String fileType = uploader.getContentType(elementName);
					trace("File type is : " + fileType);

					file = uploader.getFile(elementName);

					// now that it has been uploaded we will attach it to the document
					// create a root rich text item to hold the attachments
					RichTextItem rti = (RichTextItem) doc.getFirstItem(UPLOAD_ITEMNAME);
					if (rti == null) {
						rti = (RichTextItem) doc.createRichTextItem(UPLOAD_ITEMNAME);
					}

					//embed the uploaded file under its element name
					rti.embedObject(EmbeddedObject.EMBED_ATTACHMENT, null,
							file.getPath(), elementName);
					file.delete(); // the attachment holds a copy

					doc.save();
					rti.recycle();

					doc.save();
				}
			} else {
				status = false;
			}

		} catch (IOException e) {

			trace("IOException caught:" + e.getMessage());
		
			status = false;
		} catch (NotesException e) {

			trace("NOTES EXCEPTION: (" + e.id + ") " + e.text);
		
			status = false;
		} catch (Exception e) {
			trace("Exception caught " + e.getMessage());
			e.printStackTrace();

			status = false;
		} finally {
			if (file != null)
				file.delete();
			if (tempDir != null)
				tempDir.delete();
		}
		return status;
	}

	private String generateTempDirectory(String url) {
		String servletLogHome = url;
		String tempDir = null;
		String sep = System.getProperty("file.separator");

		String systemTemp = getSystemTempDirectory();
		if (systemTemp == null) {
			return null;
		}
		tempDir = systemTemp + sep;
		trace("tempDir = " + tempDir);
		return tempDir;
	}

	private File createDirectory(String directoryName) {

		// creates the directory named by this File,
		// creating any necessary but nonexistent parent directories.

		File dir = null;
		//create the temp directory to hold the uploaded file

		dir = new File(directoryName);

		// If the directory already exists,
		if (dir.exists()) {

			// go ahead and use it.

		} else {

			// otherwise try to create it.

			boolean success = dir.mkdirs();

			if (success) {

				// go ahead and use it.

			} else {
				return null;

			}
		}
		trace("create directory " + directoryName);
		return dir;
	}

	private String getAttachmentTimes(Document doc) throws NotesException {
		//create a formula string to return the desired value
		
		trace("calling session.evaluate");

		String formula = "@AttachmentTimes";
		Vector retval = null;

		// the formula is not evaluated here, so no times are returned
		retval = null;
		if (retval == null) {
			return null;
		}

		String tmpVal = (String) retval.firstElement();
		trace("vector first element is " + tmpVal);
		trace("vector has " + retval.size() + " elements");
		trace("vector toString is " + retval.toString());

		//for each of the elements in the vector convert into a list
		Enumeration list = retval.elements();
		//the return buffer
		String theFiles = tmpVal;

		while (list.hasMoreElements()) {
			//get the next item
			theFiles += (String) list.nextElement();
			trace("attachment times are " + theFiles);
			//if there is another item add a separating ;
			if (list.hasMoreElements()) {
				theFiles += ";";
			}
		}

		return theFiles;
	}

	//log a message to standard output in debug mode
	private void trace(String message) {
		if (isDebug) {
			System.out.println(message);
		}
	}



	/**
	 * To identify the system temporary folder.
	 * 
	 * @return name of system temporary folder.
	 */
	private String getSystemTempDirectory(){
		
		String sysTempDirectory = null;
		
		new File("tempwar.txt");
				
		File tempFile;
		
		try
		{
			tempFile = File.createTempFile("tempwar", "tmp");
			
			sysTempDirectory = new String(tempFile.getParent());
			
			tempFile.delete();
			
		} catch (IOException e){
			
			e.printStackTrace();
		}
		
		return sysTempDirectory;
		
	}

}
