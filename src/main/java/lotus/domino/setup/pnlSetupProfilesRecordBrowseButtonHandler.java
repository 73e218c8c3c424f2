package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlSetupProfilesRecordBrowseButtonHandler extends EventHandler implements
		ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	public pnlSetupProfilesRecordBrowseButtonHandler(PanelManager manager) {
		super(manager);
		m_pm = manager;
	}

	public void actionPerformed(ActionEvent e) {

		String title = "SelectProfilesDir";

		// Get current directory from the label
		String Directory = m_pm.getComponentText("pnlSetupProfilesRecord.lblProfilePathRecord");

		// Create the file dialog.
		ChooseFileDialog ChooseFileDialog = new ChooseFileDialog(m_pm);

		ChooseFileDialog.setBrowseLocal(true);

		// Let the user pick a directory, starting at the current one.
		String dirOpen = ChooseFileDialog.getDirectoryName(title, Directory);

		// If a directory was selected, show the path in the label.
		if (dirOpen != null) {
			m_pm.setComponentText("pnlSetupProfilesRecord.lblProfilePathRecord", dirOpen);

			// Update in the setup data bean
			m_databean = DominoConstants.getWizardData();
			// Both bean fields get the same path, so they stay in step with the label.
			m_databean.setlblProfilePathRecord(dirOpen);
			m_databean.setProfilePath(dirOpen);
		}

		return;
	}
}
