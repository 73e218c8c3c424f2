package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The open and initialize event handler for the pnlWelcome panel.
 */
public class pnlWelcome extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	/**
	 * Constructor requires the PanelManager so that it can be passed in to the
	 * superclass.
	 */
	public pnlWelcome(PanelManager manager) {
		super(manager);

		// Initialize this object so that the panel manager is available in the
		// handler.
		m_pm = manager;
		m_databean = DominoConstants.getWizardData();
		m_databean.updateTitle(m_pm);
	}

	/**
	 * This method does the work for the event handler.
	 * 
	 * @param e
	 *            The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		m_databean = DominoConstants.getWizardData();

		// The splash screen is hidden as soon as the welcome panel opens.
		WizardManagerDomino.hideSplashScreen();

		// Initialize the FontDialog object
		FontDialog fontDialog = m_databean.getFontDialog();
		fontDialog.initFontDialog();

		String value = "";

		// Initialize the Data Directory label on the Welcome panel.
		Component notesinilabel = m_pm.getComponent("pnlWelcome.lblDataDir");

		// Initialize the Remote Sever Message on the Welcome panel.
		Component remoteserverlabel = m_pm.getComponent("pnlWelcome.lblRemoteServer");
		// Hidden first, so that it shows only when one of the branches below sets its text.
		remoteserverlabel.setVisible(false);

		Component notesdirlabel = m_pm.getComponent("pnlWelcome.lblDirectoryOfNotesIni");
		value = m_databean.getDefaultDataPath();
		// The data directory labels show only when there is a default path and more than one data
		// path; otherwise both are hidden.
		if (value != null && m_databean.getDataPathCount() > 1) {
			m_pm.setComponentText("pnlWelcome.lblDirectoryOfNotesIni", value);
		} else {
			// otherwise hide both labels
			notesdirlabel.setVisible(false);
			notesinilabel.setVisible(false);
		}

		// Running against OS400
		if (m_databean.isOS400() && (m_databean.isRecordingMode() == false)) {
			remoteserverlabel.setVisible(true);
			value = Messages.getResourceString("VersionText");
			Vector parms = new Vector();
			// VersionText takes two values: the VRM string, then the system name.
			parms.addElement(DominoServerOS400.getVRMString());
			parms.addElement(NetworkConfigOS400.getSystemName());
			// Create the standard message.
			value = Messages.insertStringVars(value, parms);

			m_pm.setComponentText("pnlWelcome.lblRemoteServer", value);

		} else
		// Running against a remote Domino server.
		if (m_databean.getClientConnectionManager() != null) {
			remoteserverlabel.setVisible(true);
			value = Messages.getResourceString("RemoteText");
			// The server name is appended after a single space.
			value += " " + WizardManagerDomino.getServerName();
			m_pm.setComponentText("pnlWelcome.lblRemoteServer", value);
		}

		// Setup button box
		WizardButtonPanel buttonBox = m_databean.getButtonPanel();
		if (buttonBox != null) {
			buttonBox.setDefaultButton(1);
		}

	}
}
