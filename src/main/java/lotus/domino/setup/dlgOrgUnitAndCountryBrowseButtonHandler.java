package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Event handler for the Browse button on the dlgOrgUnitAndCountry.
 */
public class dlgOrgUnitAndCountryBrowseButtonHandler extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private dlgOrgUnitAndCountryData m_databean;

    /**
     Constructor.
     @param pm PanelManager object.
     */
    public dlgOrgUnitAndCountryBrowseButtonHandler(PanelManager pm) {
    	super(pm);
    	m_pm = pm;
		m_databean = (dlgOrgUnitAndCountryData) pm.getDataBeans()[0];
    }


	public void actionPerformed(ActionEvent e) {
		WizardData wizardData = DominoConstants.getWizardData();

		//Pick up desired message keys and file extension
        String resourceKey =  "organizationIDFile";
        String fileType = "id";
        String messageKey = "idDescription";
    	ChooseFileDialog fileDialog;
    	Object iconImage = null;

        //Create a new ChooseFileDialog.
        fileDialog = new ChooseFileDialog(m_pm);
        // Offered as the initial name in the file chooser.
        String defaultFilename = "oucert.id";
        fileDialog.setDefaultFileName(defaultFilename);

        // Get the file name from the user
        String choosenFileName = fileDialog.getFileName(fileType, messageKey, resourceKey);
		// Null means the chooser was cancelled, and nothing changes.
		if (choosenFileName != null) {

			// The label shows the chosen path even if the file later cannot be read.
			m_pm.setComponentText("dlgOrgUnitAndCountry.lblOUCertIDFile", choosenFileName);

    		// In recording mode only the path is stored. The ID file is not read and the OU name
    		// field is left as it was.
    		if (!wizardData.isRecordingMode()) {
				//Fill in and lock the OU name from the ID file, unless on OS/400 the file
				//could not be read, in which case the user enters the OU name.
				JTextField txtOUName = (JTextField) m_pm.getComponent("dlgOrgUnitAndCountry.txtOUName");

				IDFileInfo idInfo = new IDFileInfo(choosenFileName, wizardData);
				boolean readOK = idInfo.readIDFile();
				// Stored even when the read fails, matching the checkbox listener in
				// dlgOrgUnitAndCountry.
				m_databean.setOUIDFileInfo(idInfo);
				if ( (!wizardData.isOS400()) || readOK ) {
					String orgName = idInfo.getOrgUnitName();
					m_pm.setComponentText("dlgOrgUnitAndCountry.txtOUName", orgName);
					txtOUName.setEnabled(false);
				} else {
					txtOUName.setEnabled(true);
				}
    		}

		}  //User did not press CANCEL in the choose file dialog

	}
}
