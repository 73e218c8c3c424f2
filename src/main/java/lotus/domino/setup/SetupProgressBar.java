/*
 * Shows setup progress in one static progress dialog and routes setup callbacks to it.
 * changeProgressbar is the entry point: it runs the SetupProgressBar callback directly when a
 * connection manager is set or the caller is on the event dispatch thread, and otherwise queues it
 * with invokeLater. The callback forwards to the connection manager when one is set. Otherwise it
 * switches on the command to move the bar, set the step label, show a warning or store the data
 * path. displayProgressBar must build the panel before updateProgressBar can draw on it, and all
 * state is static and shared by every caller.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class SetupProgressBar {


	private static dlgSetupProgressData  			m_progressBarBean      	    		= null;
	private static PanelManager    		m_progressBarPanel 									= null;
	/**
	 * When non-null, progress is forwarded to this manager instead of a local dialog, and
	 * displayProgressBar builds nothing.
	 */
	private static ServerConnectionManager m_scm													= null;
	/**
	 * Becomes true once a bar position of exactly 100 is parsed, either in silent mode or by the
	 * callback, or when setSetupComplete sets it.
	 */
	private static boolean 							m_complete 											= false;
	/**
	 * Last non-negative percentage drawn on the bar; it starts at 1, the same value the dialog is
	 * first shown with.
	 */
	private static int 									m_percentage										= 1;
	/**
	 * Last step text set by a negative-percentage update; null until one arrives.
	 */
	private static String 							m_step													= null;

	private static WizardData 				m_databean			 										= null;

	
	
	/**
	 * Does nothing until displayProgressBar has created the panel, or after closeProgressBarDialog
	 * has cleared it.
	 */
	public static void toFront() {

		if ( m_progressBarPanel == null) {
			return;
		}

		 if ( m_progressBarPanel.isVisible()) {
		        getWindow().toFront();
		 }
	}        


 	public static Window getWindow() {
       	if ( m_progressBarPanel != null) {
            return m_progressBarPanel.getWindow();
        }
        return null;
    }

	static int getLastPercentage() {
  		return m_percentage;
	}

	static String getLastStep() {
  		return m_step;
	}
	
	/**
	 * Logs the message, then in silent mode parses it as a percentage so that "100" marks setup
	 * complete even when no dialog is shown; text that is not a number is ignored there.
	 */
	static void changeProgressbar( String pMessage, int pCommand, int pStatus) {

		System.out.println( "SetupProgressBar - changeProgressBar// "+pMessage);
		
		// Place parameters into immutables.
        final String msg = pMessage;
        final int cmd = pCommand;
        final int status = pStatus;

		boolean displayOnEventDispatchThread = false;
    	if (m_databean == null) {
    		m_databean = DominoConstants.getWizardData();
    	}

		if ( m_databean.isSilentMode()) {

            // Just consume the percentage
            try {
				int percentage = Integer.parseInt( pMessage.trim());
				if ( percentage == 100) {
					m_complete = true;
				}

			} catch ( NumberFormatException e) {
			}

			// In silent mode processing stops here unless the wizard still asks for a progress
			// bar.
			if ( ! WizardManagerDomino.displayProgressBar()) {
			 			return;
			}
			
		 }

		// With a connection manager the flag stays false, so the callback runs on the current
		// thread and forwards to the manager.
		if (m_scm != null) {
			// We're communicating with a remote server.
			System.out.println( "SetupProgressBar - changeProgressBar in a remote server");

        } else if (SwingUtilities.isEventDispatchThread() == false) {
		 	displayOnEventDispatchThread = true;
		 	System.out.println( "SetupProgressBar - changeProgressBar NOT on eventDispatchThread");
		}

		// Queue our preparation
       if ( ! displayOnEventDispatchThread) {
        	System.out.println( "SetupProgressBar - *call SetupProgressBar(msg, cmd, status)");
  			SetupProgressBar (msg, cmd, status);
        	System.out.println( "SetupProgressBar - *call SetupProgressBar(msg, cmd, status) exit;");
        	return;
        }

		System.out.println( "SetupProgressBar - SwingUtilities.invokeLater(new Runnable()");

 		try {	
	  		SwingUtilities.invokeLater( new Runnable()  {
	       		  		public void run() {
	        		 			System.out.println( "SetupProgressBar - changeProgressBar NOT on evenDispatchThread");
	        		 			SetupProgressBar (msg, cmd, status);
				  	   }
	  		});       	
	 	} catch ( Exception e) { 
	 	}
       	
       	System.out.println( "SetupProgressBar - changeProgressBar yield");
       	// The yield and the 200 ms sleep give the queued update time to run before the caller
       	// sends the next message.
       	Thread.yield();
        
        try {
            // We add a sleep in here to allow the progress bar to catch up...
            Thread.sleep(200);
        } catch(Exception e) {
       		System.out.println( "SetupProgressBar.changeProgressBar Thread.sleep exception");
			e.printStackTrace();	
        }
    	System.out.println( "SetupProgressBar.changeProgressBar exit");

	} // End changeProgressBar


	/**
	 * Sets whether the progress bar has completed or not.
	 */
	static void setSetupComplete( boolean pComplete) {
		 m_complete = pComplete;
 	}
	
   /**
    * Getter for m_complete
    * @return
    */
   public static boolean isSetupComplete() {
        return m_complete;
   }

    /**
     * Sets the connection manager reference.
     */	
    public static void setServerConnectionManager(ServerConnectionManager pSCM) {
        System.out.println( "SetupProgressBar.setServerConnectionManager");
        m_scm = pSCM;
    }


	public static void initialize (ServerConnectionManager pSCM) {
        
		System.out.println( "SetupProgressBar - initialize");
       	if (pSCM != null) {
            setServerConnectionManager(pSCM);
        }

	}

	public static void testProgress( DominoServer pCallingServer) {

		displayProgressBar ( pCallingServer);
	}

	/**
	 * A percentage of zero or more moves the bar and is kept in m_percentage; a negative one
	 * instead sets pStep as the step label and keeps it in m_step.
	 */
	static void updateProgressBar( int pPercentage, String pStep) {

        System.out.println( "UpdateProgressBar %=" + pPercentage + " step= " + pStep);
		if ( m_databean == null) {
    		m_databean = DominoConstants.getWizardData();
    	}

        // In silent mode the percentage is printed to the command line, and the dialog is only
        // touched further on Windows.
        if ( m_databean.isSilentMode()) {
			
			if( ! WizardManagerDomino.displayProgressBar() ) 
			{
					return;			
			}
			if( pPercentage >= 0 ) {

        		String msg = Messages.getResourceString("PercentComplete");
				
        		Vector vector = new Vector();      			
				vector.addElement( String.valueOf(pPercentage));
       			msg = Messages.insertStringVars(msg, vector);        
				Messages.printToCommandLine( msg);
			}
			
			if ( ! m_databean.isWindows( false)) {
				return;
			}
		}
		 
		 // Returns with a log line when displayProgressBar has not created the panel yet or
		 // closeProgressBarDialog has disposed it.
		 if ( m_progressBarPanel == null) {
		 	System.out.println( "UpdateProgressBar Error no panel found!");
		 	return;
		 }

		JProgressBar progressBar =    (JProgressBar) m_progressBarPanel.getComponent("dlgSetupProgress.PROGRESSBAR1");

  		if ( pPercentage >= 0) {
  			
  			m_percentage = pPercentage;
  			progressBar.setStringPainted(true);
	     	progressBar.setValue( pPercentage);
	     	 
       	 	m_progressBarPanel.refreshComponent("dlgSetupProgress.PROGRESSBAR1");
		} else {
			m_step = pStep;
  			m_progressBarPanel.setComponentText( "dlgSetupProgress.setupStepLabel",  pStep);
 		}
	}
	
	/**
	 * Builds the dialog only once: it returns early when a connection manager is set or a panel
	 * already exists.
	 */
	static void displayProgressBar( DominoServer pDominoServer ) {


        m_databean = DominoConstants.getWizardData();
        
		if ( m_scm != null) {
			return;
		}

		System.out.println( "SetupProgressBar - DisplayProgressBar");

		if ( m_progressBarPanel != null) {
			return;
		}

        // Instantiate our dataBean with the calling serverInfo
        m_progressBarBean = new dlgSetupProgressData ( pDominoServer);
		m_progressBarBean.load();

 		DataBean dataBeans [] =  {m_progressBarBean};

        boolean displayProgressBar = WizardManagerDomino.displayProgressBar();
		// Without a displayed bar, or in silent mode off Windows, no dialog is built; setup is
		// completed right away after the initial 1 percent update, which in silent mode still
		// prints to the command line.
		if ( ( ! displayProgressBar) || ( m_databean.isSilentMode()) && ( ! m_databean.isWindows(false))) {
			 // Issue messages and complete the setup.
			 updateProgressBar ( 1, " ");
			 pDominoServer.completeServerSetup();
            return;
		}

	    // Perform across platform frame instantiation
		Frame frame = null;

		// Creating a Frame can throw an Error when no display is available; the wizard is then
		// ended with -1, and off Windows a message is printed first.
		try {
        	frame = new Frame();
		} catch (Error e) {
			System.out.println( e.getMessage());
			// If it is not windows then it might be hung! print out some msg 
			if (!m_databean.isWindows(false))
			{
				Messages.printToCommandLine( Messages.getResourceString("X11Error"));
			}
            WizardManagerDomino.endWizard( -1);
		}	
  		m_progressBarPanel = null;
  		
  		try {
      		m_progressBarPanel = new PanelManager(
              "lotus.domino.setup.server", "dlgSetupProgress", dataBeans, frame);

    	} catch ( DisplayManagerException e) {
   			System.out.println( "*Error - unable to display progress bar dialog "+e.getMessage());
        	return; 
    	}

    	// The bar is set to 1 percent before the dialog is made visible.
    	updateProgressBar ( 1, " ");
		m_progressBarPanel.setVisible( true);

	} // End DisplayProgressBar 


	/**
	 * Disposes the dialog and clears the reference, so a later displayProgressBar call can build a
	 * new one.
	 */
	static void closeProgressBarDialog(   ) {
		
		if ( m_progressBarPanel != null) {
		 			m_progressBarPanel.dispose();
		 			m_progressBarPanel = null;
		}
	}

	/**
	 * Either hands the message to the connection manager unchanged or renders it locally according
	 * to pCommand.
	 */
	static void SetupProgressBar( String pMessage, int pCommand, int pStatus) {
		System.out.println( "SetupProgressBar - callback ");
		System.out.println( "message="+pMessage);
		System.out.println( "command="+pCommand);
		System.out.println( "status="+pStatus);
		
		final String msg = pMessage;
        final int cmd = pCommand;
        final int status = pStatus;
    	WizardData databean = DominoConstants.getWizardData();
    	
        // We've recieved a callback from our server connection manager... 
		// so pipe to callback
		if (m_scm != null) {
			m_scm.SetupProgressBar (msg, cmd, status);
			return;
		}
	
		// We're on a wizard machine.  Display our progress.
		String msgCopy;
        switch ( pCommand) {
			case DominoConstants.SETUP_PROGRESS_STATUS:
				// Percent completed is not provided in this mode
				updateProgressBar( -1, msg);
				break;


			case DominoConstants.SETUP_PROGRESS_BARPOS:
				
				msgCopy = msg.trim(); // Clean-up potential end space
				try {
					// For example " 42 " trims to 42 and moves the bar; only exactly 100 marks
					// completion, and text that does not parse is only logged.
					int barPos = Integer.parseInt( msgCopy);
					if ( barPos == 100) {
						m_complete = true;
					}
					updateProgressBar( barPos, " ");
				} catch ( Exception e) {
					System.out.println( "SetupProgressBar:SETUP_PROGRESS_BARPOS invalid % " + msg);
				}
				break;

			case DominoConstants.SETUP_PROGRESS_ERRORPATH:
				msgCopy = msg;
				// Status 0 means the path names a file that already exists, so the localized
				// prefix is put before the path.
				if (status == 0) { // new file exists format.
					String otherText = Messages.getResourceString("FileAlreadyExists");
					 msgCopy = otherText + ": "+msg;
				}
                databean.setErrorText( msgCopy);
                Messages.showTextMessage( msgCopy, SetupProgressBar.getWindow(), JOptionPane.WARNING_MESSAGE);
                break;

           case DominoConstants.SETUP_PROGRESS_ERROR:
                String errorMsg = msg;
                // Status 8366 replaces the server text with the bad notes.ini message.
                if (status == 8366) {
                        System.out.println( "*Error - bad notes.ini kittype!=2 detected");
                        errorMsg = Messages.getResourceString("ErrorBadNotesINI");
                }

				// A blank message becomes the internal-error text with the status in hex, so
				// status 255 is shown as 0xff.
				if ( errorMsg.trim().length() == 0) {
					System.out.println( "*Error - server returned a blank error message");
                	String msgKey = "ErrorInternalError";
        			String msgText = Messages.getResourceString( msgKey);  
        			Vector msgVars = new Vector();
        			msgVars.addElement( "0x" + Integer.toHexString( status));
	        		errorMsg = Messages.insertStringVars( msgText, msgVars);    				
				}
				
                databean.setErrorText( errorMsg);
                Messages.showTextMessage(errorMsg, SetupProgressBar.getWindow(), JOptionPane.WARNING_MESSAGE);
                break;

			 // The data path is stored and nothing is displayed; control then falls into the empty
			 // default.
			 case DominoConstants.SETUP_DATADIR:
                databean.setDataPath(msg);

            default:
                // do nothing...
        }		
	} // End callback
	
} // End SetupProgressBar
