/*
 * Sets up the organizational unit and country dialog when its event fires, and fills the OU name
 * from the chosen certifier ID file while the certifier checkbox is ticked. The handler hides or
 * preselects the country controls, seeds the certifier file label from the data bean, and then
 * either disables the OU controls or attaches the checkbox listener. The listener reads the path
 * back from that label, parses it with IDFileInfo and stores the result in the data bean.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Dialog to enter the organizational unit and country.
 * Also allows re-entering the password for the org unit cert id file.
 */
public class dlgOrgUnitAndCountry extends EventHandler implements ActionListener {
    private PanelManager m_pm;
	private dlgOrgUnitAndCountryData m_databean;

	/**
	 * Ticking the box locks the OU name to the name read from the ID file, and clearing it always
	 * re-enables the field.
	 */
	class CheckBoxSelectionListener implements ItemListener {

		private PanelManager m_pm;
		private dlgOrgUnitAndCountryData m_databean;
		private WizardData m_wizardData;

		/**
		 Constructor.
		 @param pm PanelManager object.
		 */
		CheckBoxSelectionListener(PanelManager pm) {
			super();
			m_pm = pm;
			m_databean = (dlgOrgUnitAndCountryData) pm.getDataBeans()[0];
			m_wizardData = DominoConstants.getWizardData();
		}


		public void itemStateChanged(ItemEvent evt) {
			AbstractButton cb = (AbstractButton) evt.getItemSelectable();
			String certIDFilename = cb.getActionCommand();

			boolean checked = (evt.getStateChange() == ItemEvent.SELECTED);
			JTextField txtOUName = (JTextField) m_pm.getComponent("dlgOrgUnitAndCountry.txtOUName");

			if (checked) {
				String certIDPath = m_pm.getComponentText("dlgOrgUnitAndCountry.lblOUCertIDFile");
				if (m_wizardData.fileExists(certIDPath)) {
					IDFileInfo idInfo = new IDFileInfo(certIDPath, m_wizardData);
					boolean readOK = idInfo.readIDFile();
					m_databean.setOUIDFileInfo(idInfo);
					// Off OS/400 the name is taken even if the read failed; on OS/400 a failed
					// read leaves the field editable so the user can enter the name.
					if ( (!m_wizardData.isOS400()) || readOK ) {
						String orgName = idInfo.getOrgUnitName();
						m_pm.setComponentText("dlgOrgUnitAndCountry.txtOUName", orgName);
						txtOUName.setEnabled(false);
					} else {
						txtOUName.setEnabled(true);
					}
				} else {
					// When the file is missing, the field is disabled only off OS/400, and the
					// data bean keeps its previous ID file info.
					if (!m_wizardData.isOS400()) {
					       txtOUName.setEnabled(false);
					}
					return;
				}
			}
			else  {
				txtOUName.setEnabled(true);
			}
		}

	}


    /**
     Constructor.
     @param pm PanelManager object.
     */
    public dlgOrgUnitAndCountry(PanelManager pm) {
        super(pm);
        m_pm = pm;
    	m_databean = (dlgOrgUnitAndCountryData) pm.getDataBeans()[0];
   }


	public void actionPerformed(ActionEvent e) {
		WizardData wizardData = DominoConstants.getWizardData();
		Messages.setDialogHeight(m_pm, 25);
      	Component helpButton = m_pm.getComponent("dlgOrgUnitAndCountry.btnHelp");
        // Hides the second child of the container that holds the help button.
        helpButton.getParent().getComponent(1).setVisible(false);

    	if (wizardData.isASP()) {
    		Component img3 = m_pm.getComponent("dlgOrgUnitAndCountry.imgCountry");
    		img3.setVisible(false);
    		Component lblCCode = m_pm.getComponent("dlgOrgUnitAndCountry.lblCountryCode");
    		lblCCode.setVisible(false);
    		lblCCode = m_pm.getComponent("dlgOrgUnitAndCountry.lblCCode");
    		lblCCode.setVisible(false);
    		Component cmbCountry = m_pm.getComponent("dlgOrgUnitAndCountry.CountryCodeCOMBOBOX");
    		cmbCountry.setVisible(false);
    	} else {
    		JComboBox cmbCountry = (JComboBox)m_pm.getComponent("dlgOrgUnitAndCountry.CountryCodeCOMBOBOX");
    		String strCtry = wizardData.getCountryCode();
    		// A stored country code is preselected only if it is exactly two characters long;
    		// otherwise the combo box keeps its default.
    		if ( (strCtry != null) && (strCtry.length() == 2)) {
    			cmbCountry.setSelectedItem(strCtry);
    		}
    	}

		Component txtOUName  = m_pm.getComponent("dlgOrgUnitAndCountry.txtOUName");
    	//Country code combo box; it is hidden in ASP mode.
    	Component cmbCountryCode = m_pm.getComponent("dlgOrgUnitAndCountry.CountryCodeCOMBOBOX");

    	//Initialize OU certifier file label
    	String oucertid = m_databean.getOrgUnitCertIDFile();
    	m_pm.setComponentText("dlgOrgUnitAndCountry.lblOUCertIDFile", oucertid);

		JCheckBox chkOUCertIDFile  = (JCheckBox) m_pm.getComponent("dlgOrgUnitAndCountry.chkOUCertIDFile");
		// Without RNext, the OU name, both password fields and the checkbox are disabled, so
		// nothing on this dialog can change the OU data.
		if (!DominoConstants.isRNext()) {
			txtOUName.setEnabled(false);
			m_pm.getComponent("dlgOrgUnitAndCountry.txtOrgUnitPassword").setEnabled(false);
			m_pm.getComponent("dlgOrgUnitAndCountry.txtOrgUnitConfirmPassword").setEnabled(false);
			chkOUCertIDFile.setEnabled(false);
		}
		else {
			// In recording mode no listener is attached, so ticking the box reads no ID file.
			if (!wizardData.isRecordingMode()) {
				chkOUCertIDFile.addItemListener(new CheckBoxSelectionListener(m_pm));
			}
		}

	}
}
