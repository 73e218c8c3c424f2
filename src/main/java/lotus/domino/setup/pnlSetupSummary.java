package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The open and initialize event handler for the pnlSetupSummary panel.
 */
public class pnlSetupSummary extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	/**
	 * Set once the original label texts have been saved.
	 */
	private boolean init;

	private String m_mainSuccess;
	private String m_finishSuccess;

	/**
	 * Constructor requires the PanelManager so that it can be passed in to the
	 * superclass.
	 */
	public pnlSetupSummary(PanelManager manager) {
		super(manager);
		m_pm = manager;
		m_databean = DominoConstants.getWizardData();
		m_databean.updateTitle(m_pm);
		init = false;
	}

	/**
	 * This method does the work for the event handler.
	 * 
	 * @param e
	 *            The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		String result = null;

		// Remember the original texts of the success case
		if (init == false) {
			m_mainSuccess = m_pm.getComponentText("pnlSetupSummary.lblMain");
			m_finishSuccess = m_pm.getComponentText("pnlSetupSummary.lblFinish");
			init = true;
		}

		// default
		m_pm.setComponentText("pnlSetupSummary.lblMain", m_mainSuccess);
		m_pm.setComponentText("pnlSetupSummary.lblFinish", m_finishSuccess);

		// Initialize the Error Text Label
		m_pm.setComponentText("pnlSetupSummary.lblErrorText", "");
		
		// Setup Server or Setup Profiles
		if (m_databean.isRecordingMode()) {
			// Setup Server Profile
			if (m_databean.getSetupError()) {
				result = Messages.getResourceString("ProfileSetupSaveError");
			} else {
				result = Messages.getResourceString("ProfileSetupSaveOK");
			}
			m_pm.setComponentText("pnlSetupSummary.lblMain", result);
			result = Messages.getResourceString("ProfileSaveLocation");
			Vector parms = new Vector();
			parms.addElement(m_databean.getCurrentProfile());
			result = Messages.insertStringVars(result, parms);
			m_pm.setComponentText("pnlSetupSummary.lblErrorText", result);
		} else {
			// Setup Server
			if (m_databean.getSetupError()) {
				// Error
				String msg2, msg3, lastStep;

				msg3 = Messages.getResourceString("BackMessage");
				result = Messages.getResourceString("ErrorSetupFailed");

				// Alter the summary's MAIN lable
				m_pm.setComponentText("pnlSetupSummary.lblMain", result);

				m_pm.setComponentText("pnlSetupSummary.lblFinish", msg3);

				// Give the user the Summary Error ...
				result = m_databean.getErrorText();

				// For example, a last percentage of 42 gives the string "42" for the
				// ErrorLastPercentage message.
				msg2 = Integer.toString(SetupProgressBar.getLastPercentage());
				lastStep = SetupProgressBar.getLastStep();

				if (result == null) {
					result = "";
				}

				// The percentage and last step are added only when not on OS400, and the step line
				// only when a step was recorded.
				if (m_databean.isOS400() == false) {
					msg3 = Messages.getResourceString("ErrorLastPercentage");
					Vector parms = new Vector();
					parms.addElement(msg2);
					msg3 = Messages.insertStringVars(msg3, parms);
					result += "\n" + msg3;
					// Last step
					if (lastStep != null) {
						msg3 = Messages.getResourceString("ErrorLastStep");
						parms = new Vector();
						parms.addElement(lastStep);
						msg3 = Messages.insertStringVars(msg3, parms);
						result += "\n" + msg3;
					}
				}

				m_pm.setComponentText("pnlSetupSummary.lblErrorText", result);

			} else {
				// there are NO errors..

				// Inform the user about how they can start Domino..
				result = Messages.getResourceString("pnlSetupSummary.lblAddnlMain");

				// Only a successful server setup, not a profile recording, marks the setup
				// complete.
				m_pm.setComponentText("pnlSetupSummary.lblErrorText", result);

				// Mark the setup as completed
				m_databean.setSetupComplete(true);
			}
		}

		// Setup button box
		WizardButtonPanel buttonBox = m_databean.getButtonPanel();
		if (buttonBox != null) {
			// Button 3 is shown first, then hidden again if the setup failed, with button 2 made
			// default.
			buttonBox.setButtonVisible(3, true);
			if (m_databean.getSetupError() == false) {
				// After success, buttons 2 and 4 are hidden only outside recording mode.
				buttonBox.setButtonVisible(0, false);
				if (m_databean.isRecordingMode() == false) {
					buttonBox.setButtonVisible(4, false);
				}
				buttonBox.setButtonVisible(3, true);
				buttonBox.setDefaultButton(3);
				if (m_databean.isRecordingMode() == false) {
					buttonBox.setButtonVisible(2, false);
					buttonBox.setBackEnable(true);
				}
			} else {
				buttonBox.setButtonVisible(3, false);
				buttonBox.setDefaultButton(2);
			}
		}
	}
}
