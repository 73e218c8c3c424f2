/*
 * Copies every ID file on the wizard's list from the server into a local directory while a
 * progress bar advances. startCopy runs copyIDFiles on a worker thread, and the calling thread
 * polls a volatile completion flag every 100 ms while a Swing timer moves the bar forward every 5
 * seconds. Each file is fetched with an IFS input stream on OS400, or through the client
 * connection manager otherwise. A failed copy is reported to the user as a warning.
 */
package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFileInputStream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

class CopyIDFileFromServer implements ActionListener {

    /**
     * Fires actionPerformed on this object every 5000 ms while it runs.
     */
    private Timer m_timer = new Timer(5000, this);
    private int m_progress = 1;

    /**
     * volatile because the worker thread writes these flags and the polling thread in startCopy
     * reads them.
     */
    volatile boolean m_commandWorked = false;
    volatile boolean m_setupComplete = false;

    /**
     * Full server paths and bare file names. copyIDFiles reads both with the same index, so they
     * must match in length and order.
     */
    private Vector m_list;
    private Vector m_noPathList;

    private WizardData m_databean;
    private DominoServer m_server;

    public CopyIDFileFromServer(WizardData data, DominoServer server){
	m_databean = data;
	m_list = m_databean.getIDFilesList(true);
	m_noPathList = m_databean.getIDFilesList(false);
	m_server = server;
    }


    public void startTimer() {
	m_timer.start();
    }

    public void stopTimer() {
	m_timer.stop();
    }
    
    /**
     * Each tick adds 1. Starting from 1, the bar gets no more updates once the count reaches 90,
     * which takes about 89 ticks of 5 seconds each.
     */
    public void actionPerformed(ActionEvent evt) {
	m_progress++;

	// never get past 90% until we are done
	if (m_progress >= 90) {
	    // setup is still running!!
	    return;
	}
		
	try {
	    // we have to synchronize the UI thread to update the progress
	    // bar
	    SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			SetupProgressBar.updateProgressBar(m_progress, "");
		    }
		});
	}
	catch (Exception ex) {
	}
    }

    public void startCopy()
    {
	// show the progress bar
	SetupProgressBar.updateProgressBar(1, null);
	SetupProgressBar.updateProgressBar(-1, "Copying id files from the server");
		

	// The worker copies the files and then sets the completion flag that ends the wait loop below.
	new Thread() {
		public void run(){
		    m_commandWorked = copyIDFiles();
		    m_setupComplete = true;
		}	    
	    }.start();
	

	startTimer();

	// The caller blocks here until the worker finishes, sleeping 100 ms between checks.
	while (! m_setupComplete){
	    try{
		Thread.yield();
		try {
		    Thread.sleep(100);
		}
		catch (Exception iex) {
		}
	    }
	    catch(Exception eex){
	    }
	    
	}
	
	m_setupComplete = true; // just to make sure the timer stops
	stopTimer();
		

	// On success the bar is set to 100 and the method pauses 200 ms before it returns.
	if (m_commandWorked) {
	    SetupProgressBar.updateProgressBar(100, null);
	    try {
		Thread.sleep(200);
	    }
	    catch (Exception e) {
	    }			   
	}
	else {
	    Messages.showMessage("ErrorCopyIdFileFromServer", null, JOptionPane.WARNING_MESSAGE);  
	}


    }

    /**
     * Each file goes to the copy path plus the separator plus its bare name. A failure is recorded
     * but does not stop the loop, so the result is false if any single copy failed.
     */
    public boolean copyIDFiles(){
	m_commandWorked = true;
	String thisPath;
	for (int i=0;i<m_list.size();i++){
	    thisPath = m_databean.getlblCopyIDFilePath();
	    String sep = System.getProperty("file.separator");
	    thisPath = thisPath + sep + m_noPathList.elementAt(i);
	    System.out.println("Writing file " + thisPath);
	    int rc=0;
	    boolean success=false;
	    if (m_databean.isOS400()){
		success=GetOS400File((String) m_list.elementAt(i), thisPath);
	    }
	    else{
		success = m_databean.getClientConnectionManager().getFile((String) m_list.elementAt(i), thisPath);
	    }
	    
	    if (! success){
		m_commandWorked = false;
		System.out.println("*Error - can't copy " + thisPath);
	    }
	}
	return m_commandWorked;
	
    }

    
    /**
     * Copies the host file at win to the local path nix in chunks of 64 KB. Returns false, after
     * trying to close the open streams, if opening, reading or writing fails. A failure to close
     * at the end is only printed, and true is still returned.
     */
    boolean GetOS400File(String win, String nix){
      byte[] data = new byte[65536];
      IFSFileInputStream source=null;
      FileOutputStream target=null;
      int num=0;
      

      AS400 system;
      
      system = NetworkConfigOS400.getSystem();
      

      System.out.println("CopyFile: About to copy " + win);

      try{
	// open with share mode -3
	source=new IFSFileInputStream(system, win, -3);
      }
      catch(AS400SecurityException asx){
	System.out.println("*Error unable to copy file from os400 security error");
	asx.printStackTrace();
	return false;
      }
      catch(IOException eio){
	System.out.println("*Error unable to copy file from os400 ioException");
	eio.printStackTrace();
	return false;
      }
      

      try{
	File nixFile = new File(nix);
	target=new FileOutputStream(nixFile);
      }
      catch(Exception ex){
	System.out.println("*Error unable to create target file " + nix);
	ex.printStackTrace();
	try{
	  source.close();
	}
	catch(IOException e2){
	  System.out.println("*Error unable to close ifsfile on os400");
	  e2.printStackTrace();
	}
	return false;
      }
 
      try{
	num=source.read(data);
      }
      catch(IOException eo){
	System.out.println("*Error unable to copy 64k check from os400 ioException");
	eo.printStackTrace();
	try{
	  source.close();
	  target.close();
	}
	catch(IOException e2){
	  System.out.println("*Error unable to close files on failure");
	  e2.printStackTrace();
	}
	return false;
      }

      // The loop ends when read returns 0 or less, which includes -1 at end of file, so an empty
      // source gives an empty target file.
      while (num > 0){
	try{
	  target.write(data,0,num);
	}
	catch(IOException e4){
	  System.out.println("*Error unable to write to target file " + nix);
	  e4.printStackTrace();
	  try{
	    source.close();
	    target.close();
	  }
	  catch(IOException e2){
	    System.out.println("*Error unable to close files on failure2");
	    e2.printStackTrace();
	  }
	  return false;
	}
	try{
	  num=source.read(data);
	}
	catch(IOException e5){
	 System.out.println("*Error unable to read next chunk from os400");
	  e5.printStackTrace();
	  try{
	    source.close();
	    target.close();
	  }
	  catch(IOException e2){
	    System.out.println("*Error unable to close files on failure3");
	    e2.printStackTrace();
	  }
	  return false;
	}

	
	
      }
      try{
	source.close();
	target.close();
      }
      catch(IOException f){
	System.out.println("*Error unable to close files on exit");
	f.printStackTrace();
      }
      return true;
      
    }
}
