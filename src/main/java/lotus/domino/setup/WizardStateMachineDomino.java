package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.framework.java.WizardManager;
import com.ibm.as400.ui.framework.java.WizardStateMachine;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Drives the setup wizard's page order and validates each page as the user leaves it. Every check
 * reads and writes the shared WizardData bean, and in silent mode the same checks run with no
 * panels shown.
 */
public class WizardStateMachineDomino implements WizardStateMachine
{
	private WizardData m_databean;


	public WizardStateMachineDomino(WizardData databean) {
		m_databean = databean;
	}

	/**
	 * Matches the 20 page indices 0 to 19 below; adding a panel means raising this count.
	 */
	public static int TOTAL_NUMBER_OF_PANELS = 20;

	/**
	 * These are the positions passed to getPage, so each must match the order in which the panels
	 * were added to the wizard.
	 */
	public static final int pnlWelcome_INDEX = 0;
	public static final int pnlSetupProfilesRecord_INDEX = 1;
	public static final int pnlFirstOrAdditionalServer_INDEX = 2;
	public static final int pnlSelectAdditionalServerID_INDEX = 3;
	public static final int pnlAdditionalServerName_INDEX = 4;
	public static final int pnlNewServerName_INDEX = 5;
	public static final int pnlGetDataDirectory_INDEX = 6;
	public static final int pnlAdvancedParam_INDEX = 7;
	public static final int pnlOrganizationName_INDEX = 8;
	public static final int pnlDomainName_INDEX = 9;
	public static final int pnlAdministrator_INDEX = 10;
	public static final int pnlServerTasks_INDEX = 11;
	public static final int pnlServerNetworks_INDEX = 12;
	public static final int pnlTimeZone_INDEX = 13;
	public static final int pnlGetSysDatabases_INDEX = 14;
	public static final int pnlDirectoryType_INDEX = 15;
	public static final int pnlSealDatabases_INDEX = 16;
	public static final int pnlIDFileManagement_INDEX = 17;
	public static final int pnlSetupConfirmation_INDEX = 18;
	public static final int pnlSetupSummary_INDEX = 19;


	/**
	 * Kept across calls rather than reset, so a case that breaks without assigning it returns the
	 * page chosen on the previous call.
	 */
	private int nextPage = 0;

	private WizardManager m_wizard = null;

	private String m_remoteTitle;

	private String m_addServerIDFilePath = null;

	public void callSetupServer() {

    	// Setup the server that we want to and wait for completion.
    	m_databean.setSetupError(false);
    	// Clears any earlier failure so the completion check after this call sees only this run's
    	// result.
    	m_databean.setErrorText("");

    	// Call to the object to do the setup.
		DominoServer			server;

		if (m_databean.isOS400())
			server = new DominoServerOS400(m_databean);
     	else
			server = new DominoServer(m_databean);

		// If in profile recording mode, then don't do the setup.
		if (m_databean.getMode() == WizardData.RECORDING_MODE)
			server.saveProfileFile();
		else
		{
			// Outside profile recording the setup runs under the progress bar, and
			// SetupProgressBar.isSetupComplete is later asked whether it reached the end.
			SetupProgressBar.displayProgressBar(server);
		}
	}

    /**
     * Returns the page that follows the current page.
     * @param indexCurrentPage  The index corresponding to the current page.
     * @return The index corresponding to the next page.
     */
	public int getNextPage (int indexCurrentPage)
	{
		// On a validation error in the GUI, a case sets nextPage to its own index and breaks, so
		// the user stays on the page. In silent mode the message is still shown but the case falls
		// through to the next check, so a silent run keeps going past bad input.
		switch (indexCurrentPage) {
		   case pnlWelcome_INDEX:			// Welcome panel
				// Mode 0 is profile recording, which first asks for a profile name.
				if (m_databean.getMode() == WizardData.RECORDING_MODE)
					nextPage = pnlSetupProfilesRecord_INDEX;
				else
					nextPage = pnlFirstOrAdditionalServer_INDEX;
			break;

		   case  pnlSetupProfilesRecord_INDEX:
				String			strProfileName = m_databean.gettxtProfileName();
            	PanelManager	panel;
		 		File			file;
		 		Object			obj = null;

            	// Validate that they filled out the profile name.
            	panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlSetupProfilesRecord_INDEX ));

				// A null or empty profile name shows ErrorProfileName and keeps the user here. A
				// name of spaces is not treated as blank.
				if (isBlankField( strProfileName, "ErrorProfileName", panel))
				{
					nextPage = pnlSetupProfilesRecord_INDEX;
					break;
				}

				//
				//  This will be used to make sure that we have the
				//	fully qualified path of the profile.
				//
				m_databean.setCurrentProfile( strProfileName );

			 	// Check to see whether this file already exists
		 		String strFile = m_databean.getCurrentProfile();
				// getCurrentProfile is read back after setCurrentProfile, so the existence check
				// uses the path the bean built rather than the typed text.
				file = new File( strFile );
				// Any exception in this block, including from the confirmation dialog, is only
				// logged, and the wizard moves on to the server choice.
				try{
					if ((file.exists()))
					{
						// Profile already exists.
						String strMessage = Messages.getResourceString("ConfirmOverwiteProfile");

						//
						// Replace the first tag with the string passed in
						//
						Vector vectReplacements = new Vector();

						vectReplacements.addElement( m_databean.getCurrentProfile() );
						strMessage = Messages.insertStringVars( strMessage, vectReplacements );

						// The wizard window's parent is cast to Frame for the dialog. Answering no
						// keeps the user here to pick another name.
						if( !Messages.showConfirmMessage( strMessage, (Frame)(WizardData.getWizardManager().getWindow().getParent()) ))
						{
							nextPage = pnlSetupProfilesRecord_INDEX;
							break;
						}
					}
				}catch(Exception e)
				{
					System.out.println("*Error - can't determine if this file exists " + strFile);
					e.printStackTrace();
				}

				nextPage = pnlFirstOrAdditionalServer_INDEX;
				break;

		   case pnlFirstOrAdditionalServer_INDEX:
				if (m_databean.getFirst_radio().equals("radFirstServer"))
					nextPage = pnlNewServerName_INDEX;
        		else
					nextPage = pnlSelectAdditionalServerID_INDEX;
				break;

		   case pnlSelectAdditionalServerID_INDEX:
        		panel = null;

				// Stays null in silent mode, so messages there have no owner window.
				Window focusOnWindow = null;
				// Silent Mode
				if (!m_databean.isSilentMode())
            	{
					panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlSelectAdditionalServerID_INDEX ));
					focusOnWindow = panel.getWindow();
				}

			 	// If we're recording a profile, no need to read the server IDFile
		 		if ((!(m_databean.isRecordingMode()) && (m_databean.getLocalServerFile_radio().equals("radIDinFile"))))
		 		{
		 			// Check to see if this file exists and is valid
		 			strFile = m_databean.getlblIDFilePath();

					// An empty path falls back to server.id in the default data directory and is
					// stored back. With a data path of /data and separator / this gives
					// /data/server.id.
					if (strFile == null || (strFile.equals("")))
					{
						strFile = m_databean.getDefaultDataPath() + m_databean.getFileSeparator(true) + "server.id";
						m_databean.setlblIDFilePath(strFile);
					}

					if (!(m_databean.fileExists( strFile )))
					{
						// Error bad ID file path
						System.out.println("*Error - ID file does not exist");
						// In silent mode a missing ID file does not stop the run; it continues to
						// the server name page.
						Messages.showMessage("ErrorBadIDFile", focusOnWindow, JOptionPane.WARNING_MESSAGE);
                    	if (!m_databean.isSilentMode())
							nextPage = pnlSelectAdditionalServerID_INDEX;
						else
							nextPage = pnlAdditionalServerName_INDEX;
				        break;
					}
					else
					{
						IDFileInfo	info = m_databean.getAddServerIDFileInfo();

						// The ID file is read once per path and cached in the bean. Later visits reuse
						// that info while the path stays the same.
						if (info == null || !strFile.equals(m_addServerIDFilePath))
						{
							info = new IDFileInfo( strFile, m_databean);
							info.readIDFile();
							m_databean.setAddServerIDFileInfo(info);
							m_addServerIDFilePath = strFile;
						}

						// RNext: take the server name from the ID file.
						if (DominoConstants.isRNext())
						{
							// An empty common name means the ID could not be read. On OS/400 no
							// message is shown and the flow continues.
							if (info.getCommonName().length() == 0)
							{
								// Problem reading ID file
								if (!m_databean.isOS400())
								{
									System.out.println("*Error - ID Filename is invalid");
									Messages.showMessage("ErrorBadIDFile", focusOnWindow, JOptionPane.WARNING_MESSAGE);
									if (!m_databean.isSilentMode())
									{
										nextPage = pnlSelectAdditionalServerID_INDEX;
										break;
									}
								}
							}
							else
							{
								// strFile is reused here to hold the server name taken from the
								// ID.
								strFile = info.processedServerName();

								if (!m_databean.isSilentMode())
								{
									panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlAdditionalServerName_INDEX ));
									// Fills the next panel's name field so the user sees the name
									// read from the ID.
									panel.setComponentText("pnlAdditionalServerName.txtServerName", strFile);
								}

								m_databean.settxtServerName(strFile);
							}
						}

						// If we have no valid password to the ID, get one
						if (!info.haveValidPasswd())
						{
							if (m_databean.isSilentMode())
							{
								// Silent runs take the password from WizardManagerSilent, and a
								// wrong one ends the whole wizard with -1.
								int nPasswdError = info.verifyPassword(WizardManagerSilent.getAddServerPasswd());
								if (nPasswdError != 0)
								{
									WizardManagerSilent.processPasswdError(nPasswdError);
									WizardManagerDomino.endWizard(-1);
								}
							}
							else
							{
								// An empty password is tried first, so an unprotected ID needs no
								// prompt. Cancelling the prompt, which returns null, keeps the
								// user here.
								if ((info.verifyPassword("") != 0) && (Messages.promptForPassword( m_databean, info ) == null))
								{
									nextPage = pnlSelectAdditionalServerID_INDEX;
									break;
								}
								// On OS/400 a separate verify error can force a second prompt.
								if (m_databean.isOS400() && info.OS400PasswdVerifyError() && (Messages.promptForPassword( m_databean, info ) == null))
								{
									nextPage = pnlSelectAdditionalServerID_INDEX;
									break;
								}
							}
						}
					}
				}
            	nextPage = pnlAdditionalServerName_INDEX;
            	break;

		   case pnlAdditionalServerName_INDEX:
				// The server name may be blank only when recording with the ID-in-file choice.
				if ((m_databean.gettxtServerName().length() == 0) &&
					!((m_databean.isRecordingMode()) &&
					  (m_databean.getLocalServerFile_radio().equals("radIDinFile"))))
        		{
					// Show error: need to have server name
					Messages.showMessage("ErrorNoServer", m_databean.isSilentMode() ? null : ((PanelManager) WizardData.getWizardManager().getPage( pnlAdditionalServerName_INDEX )).getWindow(), JOptionPane.WARNING_MESSAGE);
                	if (!m_databean.isSilentMode())
                	{
                    	nextPage = pnlAdditionalServerName_INDEX;
                		break;
                	}
				}

		 		// Only OS/400 goes on to the data directory and advanced pages; other systems skip
		 		// to server tasks.
		 		if (m_databean.isOS400())
		 			nextPage = pnlGetDataDirectory_INDEX;
		  		else
					nextPage = pnlServerTasks_INDEX;
				break;

		   case pnlNewServerName_INDEX:			// Page: Name your new server
        		String strServerName,
			   		   strIDFile = "";
                panel = null;
                java.awt.Window topLevelWindow = null;

                // Silent mode takes the name from the bean, since no panel is read.
                if (!m_databean.isSilentMode())
                {
                	panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlNewServerName_INDEX ));
                    topLevelWindow = panel.getWindow();

                	// Get the server name from the form
					strServerName = panel.getComponentText("pnlNewServerName.txtServerName");
                }
                else
                	strServerName = m_databean.gettxtServerName();


				// The server ID file is checked only when an existing one is used and not while
				// recording.
				if (m_databean.ischkServerIDFile() &&
                	!(m_databean.isRecordingMode()))
				{
                	// Check to see whether the name has been filled out.
                    if (!m_databean.isSilentMode())
						strIDFile = panel.getComponentText("pnlNewServerName.lblServerIDFile");
                    else
                    	strIDFile = m_databean.getlblServerIDFile();

					if ((strServerName.length() == 0) ||
						!(m_databean.fileExists( strIDFile )))
					{
						// Show error: need to have server name and file is not valid, must be blank, or not exist
						Messages.showMessage("ErrorBadIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
	                    if (!m_databean.isSilentMode())
	                    {
							nextPage = pnlNewServerName_INDEX;
	                		break;
	                    }
					}

					// Check to make sure the password is valid.
                  	IDFileInfo info = m_databean.getServerIDFileInfo();
                    // The password prompt applies only to RNext in the GUI; an empty password is
                    // tried before prompting.
                    if (DominoConstants.isRNext() && !m_databean.isSilentMode() && (!info.haveValidPasswd()))
                    {
						if (info.verifyPassword("") != 0)
						{
							if (Messages.promptForPassword( m_databean, info ) == null)
							{
								nextPage = pnlNewServerName_INDEX;
								break;
							}
						}
					}
				}

				// Stored even after a silent-mode error, so playback keeps the given name.
				m_databean.settxtServerName(strServerName);

		 		if (m_databean.isOS400())
		 			nextPage = pnlGetDataDirectory_INDEX;
		  		else
                	nextPage = pnlOrganizationName_INDEX;

				break;

		   case pnlGetDataDirectory_INDEX:			// Default data directory
		   		nextPage = pnlAdvancedParam_INDEX;
				break;

		   case pnlAdvancedParam_INDEX:			// Advanced parameters
				m_databean.setASP( m_databean.ischkxSP() );

				// A first server goes on to the organization page; an additional one skips to
				// server tasks.
				if (m_databean.getFirst_radio().equals("radFirstServer"))
		   			nextPage = pnlOrganizationName_INDEX;
		   		else
		   			nextPage = pnlServerTasks_INDEX;

				// Set variables for current values in this panel in the databean
			  	String strDataDirectory = m_databean.gettxtDataDirectoryName();
			   	// Later steps build paths from the default data path, such as the server.id
			   	// fallback and the modems directory, so it is set before leaving this page.
			   	m_databean.setDefaultDataPath( strDataDirectory );

				break;

		   case pnlOrganizationName_INDEX:			// Certifier organization
                panel = null;
            	topLevelWindow = null;

                if (!m_databean.isSilentMode())
                {
                	panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlOrganizationName_INDEX ));
                    topLevelWindow = panel.getWindow();
				}

				 	// Check to see whether a valid ID was specified, if not, check the fields that were filled in
					String strOrgName = m_databean.getOrganizationName(),
						   strOrgIDFile = m_databean.getOrganizationIDFile();

				System.out.println("orgName= " + strOrgName);

				// Outside recording, a certifier ID file must exist, yield an organization name
				// (except on OS/400) and have a usable password.
				if (!m_databean.isRecordingMode())
				{
				 	if (m_databean.ischkCertIDFile())
					{
						// Check to see whether file exists.
						if (!(m_databean.fileExists( strOrgIDFile )))
						{
							// Error: must have a valid ID file to read the organization name
							System.out.println("Error - No Cert ID file was specified");
        					Messages.showMessage("ErrorBadIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    		if (!m_databean.isSilentMode())
                    		{
								nextPage = pnlOrganizationName_INDEX;
								break;
                    		}
						}

						// Check to see if the organization name is valid
						if ((strOrgName == null) || (strOrgName.length() == 0))
						{
							System.out.println("Error - No Cert ID file was specified");
							if ( !m_databean.isOS400() )
								{
        					Messages.showMessage("ErrorBadIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    		if (!m_databean.isSilentMode())
                    		{
									nextPage = pnlOrganizationName_INDEX;
								break;
                    		}
								}
						}

						// Check to make sure the password is valid.

						IDFileInfo info = m_databean.getCertIDFileInfo();

						if (DominoConstants.isRNext() && !m_databean.isSilentMode() && (!info.haveValidPasswd()))
						{
							if (Messages.promptForPassword( m_databean, info ) == null)
							{
								nextPage = pnlOrganizationName_INDEX;
								break;
							}
						}
                    }

					// Applies to every non-recording run, with or without a certifier ID. "AB" is
					// rejected and "ABC" accepted.
					if ((strOrgName == null) || (strOrgName.length() < 3))
					{
						Messages.showMessage("ErrorOrgNameLength", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    	if (!m_databean.isSilentMode())
                    	{
							nextPage = pnlOrganizationName_INDEX;
        					break;
                    	}
					}
				}
				else // Recording mode
				{
					 // While recording, the certifier ID path only has to be non-null; the file is
					 // not opened.
					 if (m_databean.ischkCertIDFile())
		    		 {
		    		 	String strCertIDFile = strOrgIDFile;

			    		System.out.println("Organization ID file = " + strCertIDFile);
			    		if (strCertIDFile == null)
			    		{
			    			System.out.println("*Error - No Cert ID file was specified");
        					Messages.showMessage("ErrorBadIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                			if (!m_databean.isSilentMode())
                			{
							nextPage = pnlOrganizationName_INDEX;
				        	break;
                			}
						}
					}
				}

				// Without a certifier ID a new one is created, so the name length and password
				// checks apply in recording mode as well.
				if (!m_databean.ischkCertIDFile())
				{
					if ((strOrgName == null) || (strOrgName.length() < 3))
					{
						Messages.showMessage("ErrorOrgNameLength", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    	if (!m_databean.isSilentMode())
                    	{
							nextPage = pnlOrganizationName_INDEX;
        					break;
                    	}
					}

                	// Check to make sure the passwords match and are valid.
                	String strPassword1 = m_databean.getcertPassword(),
                    	   strPassword2 = m_databean.getconfirmCertPassword();

	                // Both entries must pass validatePasswords as a pair before the
	                // default-password check runs.
	                if (!DominoConstants.validatePasswords( strPassword1, strPassword2, 5 ))
					{
						Messages.showMessage("ErrorBadPasswords", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    	if (!m_databean.isSilentMode())
                    	{
							nextPage = pnlOrganizationName_INDEX;
        					break;
                    	}
					}
					if (DominoConstants.isDefaultPassword(strPassword1))
					{
						Messages.showMessage("ErrorDefaultPassword", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    	if (!m_databean.isSilentMode())
                    	{
							nextPage = pnlOrganizationName_INDEX;
        					break;
                    	}
					}
				}

				if (m_databean.isPlaybackMode() || m_databean.isSilentMode())
				{
                // The Org Unit name is only set here in playback or silent modes,
                // but not with the GUI, since the data structures are set with the
                // validation functions.
		 			if (m_databean.ischkOUCertIDFile())
		 			{
                    	// We need to read the OU ID file to get the name.
		 				String strOrgUnit = "";
		 				strIDFile = m_databean.getOrgUnitCertIDFile();

						if (!(m_databean.fileExists( strIDFile )))
						{
							System.out.println("Error - No Org Unit ID file was specified");
        					Messages.showMessage("ErrorBadOUIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                			if (!m_databean.isSilentMode())
                			{
								nextPage = pnlOrganizationName_INDEX;
					        break;
                			}
						}

                        // Need to read the details from this ID first.
                    	IDFileInfo info = m_databean.getOUCertIDFileInfo();
                    	// The info is cached only when an org unit name was read. After a failed
                    	// read nothing is cached, so the file is read again next time.
                    	if (info == null)
                        {
                            info = new IDFileInfo( strIDFile, m_databean);
                            info.readIDFile();
                            strOrgUnit = info.getOrgUnitName();
                            if (strOrgUnit.length() > 0)
                            {
                                m_databean.setOUCertIDFileInfo( info );
								m_databean.setOrgUnitName( strOrgUnit );
							}
							else
                            {
                                System.out.println("Error - Bad Org Unit ID file was specified");
                                if (!m_databean.isOS400())
									Messages.showMessage("ErrorBadOUIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                                else
                                	Messages.showMessage("ErrorNoOrgUnitNameOS400", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    			if (!m_databean.isSilentMode())
                    			{
									nextPage = pnlOrganizationName_INDEX;
					        	break;
                    			}
                            }
						}
						 // In the GUI, an OU ID without a valid password must be unlocked here,
						 // and cancelling keeps the user on the page.
						 if (!info.haveValidPasswd())
						 {
                    		if (!m_databean.isSilentMode())
                    		{
								if (Messages.promptForPassword( m_databean, info ) == null)
								{
									nextPage = pnlOrganizationName_INDEX;
									break;
								}
							}
						}
					}
				}

				nextPage = pnlDomainName_INDEX;
				break;

		   case pnlDomainName_INDEX:			// Name this Domino Domain
				nextPage = pnlAdministrator_INDEX;
				break;
		   case pnlAdministrator_INDEX:			// Enter administrator data
        		panel = null;
        		topLevelWindow = null;

        		if (!m_databean.isSilentMode())
                {
                	panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlAdministrator_INDEX ));
                    topLevelWindow = panel.getWindow();
				}

				 	// Saving a new admin ID file is not offered on OS/400.
				 	if (m_databean.ischkSaveAdminIDFile() &&
                		 !(m_databean.isOS400()))
					{
						strIDFile = m_databean.getlblSaveAdminIDFileDirectory();

		                	if (!m_databean.isRecordingMode())
					 		{

							// In silent mode an empty directory skips the remaining admin checks
							// and goes straight to server tasks.
							if (strIDFile == null || (strIDFile.length() <= 0))
							{
								// Error bad ID file path
								Messages.showMessage("ErrorBadDirectory", topLevelWindow, JOptionPane.WARNING_MESSAGE);
        						if (!m_databean.isSilentMode())
					 			{
									nextPage = pnlAdministrator_INDEX;
					        		break;
								}
								else
							    	nextPage = pnlServerTasks_INDEX;
								break;
					 		}

					 		// The target must not exist yet and must be writable, so an existing
					 		// ID file is never overwritten.
					 		if (m_databean.fileExists( strIDFile ))
							{
								Messages.showMessage("ErrorFileExists", topLevelWindow, JOptionPane.WARNING_MESSAGE);
		    					if (!m_databean.isSilentMode())
						 		{
									nextPage = pnlAdministrator_INDEX;
				    	    		break;
								}
							}

							if (!(m_databean.canWriteFile( strIDFile )))
							{
								Messages.showMessage("ErrorFileReadOnly", topLevelWindow, JOptionPane.WARNING_MESSAGE);
				    			if (!m_databean.isSilentMode())
						 		{
									nextPage = pnlAdministrator_INDEX;
				        			break;
								}
							}
						}
						else // In recording/playback mode
						{
							// While recording, only a non-empty path is required, since the file
							// is not written yet.
							if (strIDFile.length() <= 0)
							{
								Messages.showMessage("ErrorBadDirectory", topLevelWindow, JOptionPane.WARNING_MESSAGE);
	        					if (!m_databean.isSilentMode())
						 		{
									nextPage = pnlAdministrator_INDEX;
					        		break;
								}
	        				}
						}
					}

				 	if (m_databean.ischkUseExistingAdminIDFile())
					{
				 		strIDFile = m_databean.getAdminIDFile();

						boolean	 bErrorAdminIDFile = false;

                		if (!m_databean.isRecordingMode())
					 	{
							// A null, empty or missing admin ID file is one error. In silent mode
							// it jumps to server tasks and skips the name and password checks.
							if ((strIDFile == null) || (strIDFile.length() <= 0) || !(m_databean.fileExists( strIDFile )))
							{
								bErrorAdminIDFile = true;
							}

							if (bErrorAdminIDFile)
							{
							    // Error bad ID file path
								System.out.println("*Error - Cannot open Admin ID file");
		        				Messages.showMessage("ErrorBadIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
	                			if (!m_databean.isSilentMode())
									nextPage = pnlAdministrator_INDEX;
						        else
							    	nextPage = pnlServerTasks_INDEX;
								break;
							}

							// We have an ID file now, so check the name
						                 if (DominoConstants.isRNext())
					 			{
							    	// For RNext the admin name entered must equal the ID's common
							    	// name exactly, with case counted.
							    	String strCommonName = m_databean.getAdminIDFileCommonName(),
									       strFullName = m_databean.getFullAdminName();	// User displayed name

							        if (strCommonName.length() == 0)
							        {
										System.out.println("*Error - Unable to read CommonName from Admin ID file.");

						                if (!m_databean.isOS400())
						 	 				{
												Messages.showMessage("ErrorBadIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
										        if (!m_databean.isSilentMode())
											 		{
														nextPage = pnlAdministrator_INDEX;
											        	break;
													}
											    }
					        		}
					        		else
					        		{
					            		// Verify that the name matches the name in the ID file, stored in strCommonName
				            			if (!strFullName.equals(strCommonName))
				            			{
											Messages.showMessage("ErrorAdminIDNoMatch", topLevelWindow, JOptionPane.WARNING_MESSAGE);
						        			if (!m_databean.isSilentMode())
									 		{
												nextPage = pnlAdministrator_INDEX;
							        			break;
											}
										}
									}
								}

							// The admin ID is locked to this page until its password is given,
							// except in silent mode.
							IDFileInfo	info = m_databean.getAdminIDFileInfo();

							// Now check the password
							if (!m_databean.isSilentMode() && (!info.haveValidPasswd()))
		                     {
								if (Messages.promptForPassword( m_databean, info ) == null)
								{
									nextPage = pnlAdministrator_INDEX;
	        											break;
								}
							}
					 	}

						// This holds the page in silent mode too, because the break does not
						// depend on the mode.
						if (m_databean.isRecordingMode() && ((strIDFile == null) || (strIDFile.length() <= 0)))
						{
							System.out.println("*Error - Admin ID filename is not valid.");
	        				Messages.showMessage("ErrorBadIDFile", topLevelWindow, JOptionPane.WARNING_MESSAGE);
							nextPage = pnlAdministrator_INDEX;
							break;
						}
					}
				 	else
				 	{
				 		// Check the passwords in the fields
						String strPassword1 = m_databean.getadminPassword(),
					    	   strPassword2 = m_databean.getconfirmAdminPassword();

					    // Without an existing admin ID, a new one is made from these passwords, so
					    // the same rules as the certifier password apply.
					    if (!DominoConstants.validatePasswords( strPassword1, strPassword2, 5 ))
						{
							Messages.showMessage("ErrorBadPasswords", topLevelWindow, JOptionPane.WARNING_MESSAGE);
    						if (!m_databean.isSilentMode())
							{
								nextPage = pnlAdministrator_INDEX;
				        		break;
							}
						}
						if (DominoConstants.isDefaultPassword(m_databean.getadminPassword()))
						{
							Messages.showMessage("ErrorDefaultPassword", topLevelWindow, JOptionPane.WARNING_MESSAGE);
    						if (!m_databean.isSilentMode())
							{
								nextPage = pnlAdministrator_INDEX;
				        		break;
							}
						}
					}

		    	nextPage = pnlServerTasks_INDEX;
				break;

		   case pnlServerTasks_INDEX:			// Select basic server tasks
		   		nextPage = pnlServerNetworks_INDEX;
		   		break;

		   case pnlServerNetworks_INDEX:			// Select Network protocols
        		panel = null;
        		topLevelWindow = null;

        		if (!m_databean.isSilentMode())
            	{
                	panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlServerNetworks_INDEX ));
                	topLevelWindow = panel.getWindow();
				}

        		// OS/400 always goes next to the time zone page. A partitioned server needs
        		// exactly one port; otherwise one port or all of them. With 3 ports, 1 or 3 pass
        		// and 2 is rejected.
        		if (m_databean.isOS400())
        		{
        			nextPage = pnlTimeZone_INDEX;
        			int	nSelectedCount = 0,
        				nNetworkCount;

        			NetworkConfig config = m_databean.getNetworkConfig();
        			nNetworkCount = config.getPortCount();

        			// Check the number of selected networks.  A partitioned server needs
        			// exactly one; otherwise one or all of them.
        			for (int nIndex = 0; nIndex < nNetworkCount; nIndex++)
        			{
        				if (config.getPortSelected(nIndex))
        					nSelectedCount++;
        			}

        			if ( m_databean.ischkPartition() )
        			{
        				if ( nSelectedCount != 1 )
        				{
        					Messages.showMessage("ErrorTooManyPorts", topLevelWindow, JOptionPane.WARNING_MESSAGE);
        					if (!m_databean.isSilentMode())
        						nextPage = pnlServerNetworks_INDEX;
        				}
        			}
        			else if ((nSelectedCount != 1) && (nSelectedCount != nNetworkCount))
        			{
        				Messages.showMessage("ErrorIncorrectPortsSelected", topLevelWindow, JOptionPane.WARNING_MESSAGE);
						if (!m_databean.isSilentMode())
        					nextPage = pnlServerNetworks_INDEX;
					}
        			// OS/400 leaves here, so the host name check below does not run for it.
        			break;
        		}
        		else
				if (m_databean.getFirst_radio().equals("radFirstServer"))
					nextPage = pnlSealDatabases_INDEX;
				else
					nextPage = pnlGetSysDatabases_INDEX;

        		// If they bring themselves to the panel, but didn't modify it and we find
				// TCP/IP to be there, then verify the host name format to see if valid
				if (!m_databean.isServerNetworksCustomizeEntered() &&
					 ((pnlServerNetworks.getPortSuggestion().indexOf("TCP/IP") > -1) || m_databean.isOS400()))
				{
			 		strServerName = m_databean.getlblHostNameValue();

			 		// A host name without a dot only warns and does not hold the page. While
			 		// recording, *default is accepted as is.
			 		int indx = strServerName.indexOf(".");
			 		if (m_databean.isRecordingMode() && (strServerName.equals("*default")))
						indx = 0;

			 		if (indx == -1)
                    {
				 		Messages.showMessage("WarningBadHostName", topLevelWindow, JOptionPane.WARNING_MESSAGE);
					}
				}

				break;

		   case pnlTimeZone_INDEX:			// Set local time zone
		   		if (m_databean.getFirst_radio().equals("radFirstServer"))
					nextPage = pnlSealDatabases_INDEX;
				else
					nextPage = pnlGetSysDatabases_INDEX;
				break;

		   case pnlGetSysDatabases_INDEX:			// Setup catalog or workspace
        		panel = null;
                topLevelWindow = null;

                if (!m_databean.isSilentMode())
                {
                	panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlGetSysDatabases_INDEX ));
					topLevelWindow = panel.getWindow();
				}

        		if (m_databean.isuseDialupConnection() && !m_databean.ischkGetFromMedia())
				{
					int nModemIndex = m_databean.getModemIndex();
					boolean bModemIsValid = true;	// assume valid

                    NetworkConfig config = null;
                    if (!m_databean.isRecordingMode())
                    {
						config = m_databean.getNetworkConfig();
						// An empty modem list is only reported and does not block the page.
						if (!config.initModemTable())
                    	{
							// No modems in table
							System.out.println("*Error - unable to get modem list");
							Messages.showMessage("ErrorNoModems", null, JOptionPane.WARNING_MESSAGE);
						}

						// check modem index is valid
						if (nModemIndex < 0)
							bModemIsValid = false;
						else
						{
							// check modem file name is valid
							String strModemFileName = config.getModemFile(nModemIndex);
							String strPhoneNumber = m_databean.getPhoneNumber();

							// A phone number is needed unless the modem file name contains "null",
							// compared in lower case.
							if (((strPhoneNumber == null || (strPhoneNumber.length() < 1)) && (!(strModemFileName.toLowerCase().indexOf("null") >= 0))))
									bModemIsValid = false;
						}

						if (m_databean.getSerialPortIndex() < 0)
							bModemIsValid = false;
					}
					else
					{
						// Recording has no modem table, so negative indices are set to the first
						// entry.
						if (nModemIndex < 0)
							m_databean.setModemIndex(0);
						if (m_databean.getSerialPortIndex() < 0)
							m_databean.setSerialPortIndex(0);
					}

					if (!bModemIsValid)
					{
						Messages.showMessage("ErrorBadDialupInfo", topLevelWindow, JOptionPane.WARNING_MESSAGE);
						if (!m_databean.isSilentMode())
						{
							nextPage = pnlGetSysDatabases_INDEX;
					    	break;
						}
					}

					if (!m_databean.isRecordingMode())
					{

						// Modem settings are built only once and then kept in the bean, so a later
						// change of modem index does not rebuild them here.
						dlgModemSettingsData	modemData = m_databean.getModemSettingsData();
						if (modemData == null)
						{
							// Create the modem settings
							modemData = new dlgModemSettingsData();

							// Get the current modem directory and file from the current
							// modem list
							String strOSFileSep = m_databean.getFileSeparator(true);
							// With a data path of /data and separator / the directory is
							// /data/modems/.
							modemData.setModemDir(m_databean.getDefaultDataPath() + strOSFileSep + "modems" + strOSFileSep);
							modemData.setModemFile( config.getModemFile(nModemIndex));

							// Get the default modem speed from the current modem
							String strHighSpeed = modemData.getModemSpeed(),
								   strModemErrorMessages;

							strModemErrorMessages = modemData.validModemSpeed(strHighSpeed);
							 if ((strModemErrorMessages != null) && !(strModemErrorMessages.equals("")))
							{
								// Error message
							String strMessage = Messages.getResourceString("ErrorModemSpeed");

							//
							// Replace the first tag with the string passed in
							//
							Vector vectReplacements = new Vector();

							vectReplacements.addElement( strModemErrorMessages );
							strMessage = Messages.insertStringVars( strMessage, vectReplacements );

								Messages.showTextMessage( strMessage, topLevelWindow, JOptionPane.WARNING_MESSAGE );
								if (!m_databean.isSilentMode())
								{
									nextPage = pnlGetSysDatabases_INDEX;
						 			break;
								}
							}

							modemData.setModemSpeed( strHighSpeed );

							m_databean.setModemSettingsData(modemData);
						}

					    if (m_databean.isSilentMode())
							pnlGetSysDatabases.initModemFile();


				// Playback and silent runs check the speed again, because the GUI sets it through
				// its own validation.
				if (m_databean.isPlaybackMode() || m_databean.isSilentMode())
				{

                        // The High Speed value is only recorded out when in Recording Mode,
                        // but not with the GUI, since it is set with the validation function.

							String strHighSpeed = modemData.getModemSpeed(),
								   strModemErrorMessages;

							strModemErrorMessages = modemData.validModemSpeed(strHighSpeed);
							 if ((strModemErrorMessages != null) && !(strModemErrorMessages.equals("")))
							{
								// Error message

							String strMessage = Messages.getResourceString("ErrorModemSpeed");

							//
							// Replace the first tag with the string passed in
							//
							Vector vectReplacements = new Vector();

							vectReplacements.addElement( strModemErrorMessages );
							strMessage = Messages.insertStringVars( strMessage, vectReplacements );

							Messages.showTextMessage( strMessage, topLevelWindow, JOptionPane.WARNING_MESSAGE );
								if (!m_databean.isSilentMode())
								{
									nextPage = pnlGetSysDatabases_INDEX;
								 	break;
								}
							}

							modemData.setModemSpeed( strHighSpeed );

							m_databean.setModemSettingsData(modemData);
						}
					}
				}

            	// Check to make sure we have the other directory server defined.
            	boolean bCreateDirectory = true;

		   		// A server to get the system databases from is required on every path through this
		   		// page.
		   		String strDirectory = m_databean.getotherDirectoryServer();
		   		if ((strDirectory == null) || (strDirectory.length() <= 0))
		   		{
	        		Messages.showMessage("ErrorNoServer", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                	if (!m_databean.isSilentMode())
					{
						nextPage = pnlGetSysDatabases_INDEX;
                    	break;
					}
				}

				// Getting the databases from media skips the directory type page and, locally
				// outside OS/400, requires the install directory to exist.
				if (m_databean.ischkGetFromMedia())
				{
					bCreateDirectory = false;

					// Make sure the Domino install directory exists
					if (!m_databean.isOS400() && !m_databean.isRemoteSetup() && !m_databean.isRecordingMode())
					{
						String strDominoDir = m_databean.getDominoDirectory();

						if (!(new File( strDominoDir ).exists()))
						{
							// Error: domino install directory does not exist
				        	Messages.showMessage("ErrorBadDominoDirectory", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                    		if (!m_databean.isSilentMode())
							{
								nextPage = pnlGetSysDatabases_INDEX;
				            	break;
							}
						}
					}
				}

				// The directory type page appears only for RNext when the directory is not taken
				// from media.
				if (DominoConstants.isRNext() && bCreateDirectory)
					nextPage = pnlDirectoryType_INDEX;
		   		else
		   			nextPage = pnlSealDatabases_INDEX;
		   		break;

		   case pnlDirectoryType_INDEX:			// Setup Domino Directory
           		nextPage = pnlSealDatabases_INDEX;
           		break;

		   case pnlSealDatabases_INDEX:			// Seal databases?
		   		// A client connection manager or OS/400 always leads to ID file management;
		   		// otherwise getNextPanelConfirmation decides.
		   		if ((m_databean.getClientConnectionManager() != null) ||
		   		    m_databean.isOS400()
		   		   )
		   			nextPage = pnlIDFileManagement_INDEX;
		   		else
		   		{
					nextPage = getNextPanelConfirmation();
		   		}
 		   		break;

		   case pnlIDFileManagement_INDEX:			// File copy setup
		   		panel = null;
		   		topLevelWindow = null;

		   		// Silent mode checks the current directory instead of the copy path shown on the
		   		// panel.
		   		strServerName = m_databean.getlblCopyIDFilePath();
                if (!m_databean.isSilentMode())
             	{
	           		panel = (PanelManager) (WizardData.getWizardManager().getPage( pnlIDFileManagement_INDEX ));
                    topLevelWindow = panel.getWindow();
				}
                else
                	strServerName = DominoConstants.getCurrentDirectory();

		   		// Default file path is current dir
				// If they chose to provide local ID copies, check to
		   		// make sure the directory supplied is writable
		   		if (m_databean.ischkIDCopies() && (!m_databean.canWriteLocalFile( strServerName )))
				{
					// Error: directory is read-only
					System.out.println("*Error - Directory is read only.");
	        		Messages.showMessage("ErrorFileReadOnly", topLevelWindow, JOptionPane.WARNING_MESSAGE);
                	if (!m_databean.isSilentMode())
					{
						nextPage = pnlIDFileManagement_INDEX;
				        break;
					}
				}

				nextPage = pnlSetupConfirmation_INDEX;
		   		break;

		   // Leaving the confirmation page is what runs the setup, synchronously, from inside
		   // getNextPage.
		   case pnlSetupConfirmation_INDEX:
		   		// Actually setup the Server
				callSetupServer();

                // The progress bar is only consulted when callSetupServer reported no error and
                // the system is not OS/400.
                if (!m_databean.getSetupError() && !m_databean.isOS400())
                {
                    // Check whether the setup completed
                    if (!SetupProgressBar.isSetupComplete())
                    {
                        System.out.println("*Error - call to setup server finished, but we did not get 100% setup");
                        m_databean.setSetupError(true);
                        if (m_databean.isSilentMode())
                        {
                            Messages.showTextMessage(m_databean.getErrorText(), null, JOptionPane.ERROR_MESSAGE);
                            Messages.showMessage("ErrorSetupFailed", null, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    else
                    {
                        // if we are in silent mode, output "Successful Setup" to console
                        if (m_databean.isSilentMode())
                        {
                            System.out.println("Successful setup");
                            Messages.showTextMessage(Messages.getResourceString("SuccessfulSetup"), null, JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
		       	// The summary follows whether the setup succeeded or not; the outcome is carried
		       	// by the bean's setup error flag.
		       	nextPage = pnlSetupSummary_INDEX;
		   		break;

		   // nextPage is not assigned here, so the value left by the confirmation case,
		   // pnlSetupSummary_INDEX, is returned and the wizard stays on the summary.
		   case pnlSetupSummary_INDEX:			// Setup summary
		   		break;

		    default:
		    	System.out.println("Error - bad page index");
		        break;
		}

		return nextPage;
	}

	/**
	 * Returns the panel that follows the seal databases panel: the ID file
	 * management panel when a first OS/400 or remote server has ID files to
	 * handle and we are not recording, otherwise the setup confirmation panel.
	 **/
    public int getNextPanelConfirmation()
    {
    	// An empty ID file list also goes straight to confirmation.
    	if (!(m_databean.getFirst_radio().equals("radFirstServer")) ||
			(m_databean.isRecordingMode()) ||
			(!(m_databean.isOS400() || m_databean.isRemoteSetup())) ||
			(m_databean.getIDFilesList(true).size() <= 0))
		{
			return pnlSetupConfirmation_INDEX;
		}
        else
        {
        	return pnlIDFileManagement_INDEX;
        }
    }

    /**
     * Returns true for null or empty text and shows strMessage when one is given. panel must be
     * non-null whenever a message is shown.
     */
    public boolean isBlankField(String strString, String strMessage, PanelManager panel)
	{
		boolean bReturnValue = false;

		if (strString == null)
			bReturnValue = true;
		else
			if (strString.length() <= 0)
				bReturnValue = true;

		if (bReturnValue && (strMessage != null))
            Messages.showMessage(strMessage, panel.getWindow(), JOptionPane.WARNING_MESSAGE);

		return bReturnValue;
	}

    protected void refreshComponent( String panelName, String componentName )
    {
      // Also stores the wizard manager in m_wizard. The panel is looked up by name through
      // getDelegateManager, not by index.
      m_wizard = WizardData.getWizardManager();

      PanelManager panel = (PanelManager)(m_wizard.getDelegateManager( panelName ));

      panel.refreshComponent( componentName );
    }

    /**
     * Not used.
     */
    public void setButtonStates(int indexCurrentPage) {}
}
