package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/*------------------------------------------------------------------------------*
 *  EVENT HANDLER for Ok button in Organizational Unit and Certification Dialog
 *------------------------------------------------------------------------------*/
public class dlgOrgUnitAndCountryOkButtonHandler extends EventHandler implements ActionListener
{
    private        PanelManager        m_pm;
    private        dlgOrgUnitAndCountryData m_databean; 

    public dlgOrgUnitAndCountryOkButtonHandler(PanelManager pm) {
        super(pm);
        m_pm       = pm;
        // The panel's first data bean must be a dlgOrgUnitAndCountryData, or this cast throws.
        m_databean = (dlgOrgUnitAndCountryData)m_pm.getDataBeans() [0];
    }

    /*------------------------------------------------------------------------------*
      FUNCTION:  Click OK
    *------------------------------------------------------------------------------*/
    @Override
    public void actionPerformed (ActionEvent evt) {

        // Every check below returns early and leaves the dialog open; the wizard data changes only
        // when all checks pass.
        WizardData wizardData = DominoConstants.getWizardData();

        // check to see if CertID file checked at this point
        String strOUCertIDFile = m_pm.getComponentText ("dlgOrgUnitAndCountry.lblOUCertIDFile");
        boolean bOrgUnitCertIDFile =
        ((JCheckBox) m_pm.getComponent("dlgOrgUnitAndCountry.chkOUCertIDFile")).isSelected();

        // check country code
        int     ccIndex = 0;
        String  countryCode;
        String  tmpCode;

        ccIndex   = ((JComboBox)m_pm.getComponent("dlgOrgUnitAndCountry.CountryCodeCOMBOBOX")).getSelectedIndex();
        Object ccItem = ((JComboBox)m_pm.getComponent("dlgOrgUnitAndCountry.CountryCodeCOMBOBOX")).getSelectedItem();

        // The combo can hold plain strings or ChoiceDescriptor entries, so the text is read either
        // way.
        if (ccItem instanceof String) {
            countryCode = (String) ccItem;
        } else {
            countryCode = ((ChoiceDescriptor)ccItem).getTitle();
        }

        tmpCode = countryCode.trim();
        // no country code when the first entry or an entry starting with '*' is selected
        if (ccIndex == 0 || tmpCode.indexOf("*") == 0)
        {
            System.out.println("No country code is to be used");
            tmpCode = null;
        }
        else if (tmpCode.length() > 2)
        {
            Messages.showMessage("ErrorBadCountryCode", m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
            return;
        }

        // read org unit name and passwords
        String OrgUnitName = m_pm.getComponentText( "dlgOrgUnitAndCountry.txtOUName" );
        String OrgPassword = m_pm.getComponentText( "dlgOrgUnitAndCountry.txtOrgUnitPassword" );
        String OrgUnitConfirmPassword =	m_pm.getComponentText( "dlgOrgUnitAndCountry.txtOrgUnitConfirmPassword" );
        boolean fHaveOrgUnitName = OrgUnitName != null && OrgUnitName.length() > 0;
        
        if (bOrgUnitCertIDFile) {

            // In recording mode the file, name and password checks are all skipped.
            if (!wizardData.isRecordingMode()) {
                // check for existence of the file
                if  (wizardData.fileExists(strOUCertIDFile) == false) {
                    Messages.showMessage ("ErrorBadIDFile",
                                          m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
                    return;
                }
                else if ( !fHaveOrgUnitName) {
                    // check that org name DOES exist
                    if ( !wizardData.isOS400() )
                        Messages.showMessage ("ErrorBadIDFile",
                                              m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
                    else
                        Messages.showMessage ("ErrorNoOrgUnitNameOS400",
                                              m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
                    return;
                }
                else {
                    // prompt for the org. cert password if it is not yet known
                    IDFileInfo ouidFileInfo = m_databean.getOUIDFileInfo();
                    // A null prompt result leaves the dialog open with nothing saved.
                    if (!ouidFileInfo.haveValidPasswd()) {
                        String oupass = Messages.promptForPassword(wizardData, ouidFileInfo );
                        if (oupass == null)
                            return;
                    }
                }
            }
        }
        else { // Not using a Org. CERT id file
            // check passwords

            boolean fPasswdSame = true;
            // Only need to validate if they created a new Org. Unit Name
            if (fHaveOrgUnitName) {
                // Passwords are compared only when an org unit name was entered; otherwise
                // fPasswdSame stays true.
                fPasswdSame = DominoConstants.validatePasswords(OrgPassword, OrgUnitConfirmPassword, 5);
            }
            
            // make sure they are not using a default passwd
            if(DominoConstants.isDefaultPassword(OrgPassword)) {
                Messages.showMessage("ErrorDefaultPassword", m_pm.getWindow(),
                                     JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            if ( fPasswdSame == false ) {
                Messages.showMessage ("ErrorBadPasswords",
                                      m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            // Can't add a password without an Org Unit Name
            if (!fHaveOrgUnitName &&  OrgPassword.length() > 0) {
                Messages.showMessage ("ErrorNoOrgUnitName",
                                      m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            
        }
        // save and close
        m_databean.save();
        wizardData.setchkOUCertIDFile (bOrgUnitCertIDFile);
        wizardData.setOrgUnitCertIDFile (strOUCertIDFile);
        
        wizardData.setOrgUnitName(OrgUnitName);
        wizardData.setCountryCode(tmpCode);
        
        wizardData.settxtOrgUnitPassword( OrgPassword);
        // The confirm field gets OrgPassword; in the path without a certifier file both have
        // already passed validatePasswords.
        wizardData.settxtOrgUnitConfirmPassword( OrgPassword);
        // Called only after the new name and country code are in the wizard data.
        pnlOrganizationName.setExampleNames();
        m_pm.dispose();

    } // actionPerformed
}
