/*
 * Holds the values for the organizational unit dialog, copied out of the shared WizardData. load
 * fills every field from the wizard. Later, save writes back only the ID file info, and the dialog
 * framework binds the other fields through the getters and setters. When the wizard has no
 * certifier file path, load builds a default path from the data path.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

/*------------------------------------------------------------------------------*
 * DATA BEAN -- Used in Organizational Unit and Certification Dialog
 *------------------------------------------------------------------------------*/
public class dlgOrgUnitAndCountryData implements DataBean {
    
    /**
     * State of the checkbox for using an existing certifier ID file. load sets it to false and
     * then copies the wizard's value into it.
     */
    private boolean m_bchkOUCertIDFile;
    private String  m_sOrgUnitCertIDFile;
    private String  m_stxtOrgUnitPassword; 
    private String  m_stxtOrgUnitConfirmPassword; 
    private String  m_sOrgUnitName;
    /**
     * ID file info shared with the wizard; save writes back this value and nothing else.
     */
    private IDFileInfo m_ouIDFileInfo;
    
    public IDFileInfo getOUIDFileInfo() {
        return m_ouIDFileInfo;
    }
    public void setOUIDFileInfo( IDFileInfo IDFileInfoObject) {
        m_ouIDFileInfo = IDFileInfoObject;
    }
    public String getOrgUnitName() {
        return m_sOrgUnitName;
    }
    
    public void setOrgUnitName(String orgUnitName) {
        m_sOrgUnitName = orgUnitName;
    }
    
    public String gettxtOrgUnitPassword() {
        return m_stxtOrgUnitPassword;
    }
    public void settxtOrgUnitPassword(String txtOrgUnitPassword) {
        m_stxtOrgUnitPassword = txtOrgUnitPassword;
    }
    
    public String gettxtOrgUnitConfirmPassword() {
        return m_stxtOrgUnitConfirmPassword;
    }
    public void settxtOrgUnitConfirmPassword(String txtOrgUnitConfirmPassword) {
        m_stxtOrgUnitConfirmPassword = txtOrgUnitConfirmPassword;
    }
    
    public boolean ischkOUCertIDFile() {
        return m_bchkOUCertIDFile;
    }
    public void setchkOUCertIDFile(boolean bchkOUCertIDFile) {
        m_bchkOUCertIDFile = bchkOUCertIDFile;
    }
    public String getOrgUnitCertIDFile() {
        return m_sOrgUnitCertIDFile;
    }
    @Override
    public Capabilities getCapabilities() {
        return null;
    }
    @Override
    public void verifyChanges() {    
    }
    
    @Override
    public void save() {
        // Only the ID file info goes back to the wizard here. Other values entered in the dialog
        // reach WizardData through the OK button handler's own calls.
        WizardData wizardData  =  DominoConstants.getWizardData();
        wizardData.setOUCertIDFileInfo(m_ouIDFileInfo);
    }
    
    @Override
    public void load() {

        m_bchkOUCertIDFile = false;  // don't assume
        WizardData wizardData  =  DominoConstants.getWizardData(); 
        this.m_ouIDFileInfo = wizardData.getOUCertIDFileInfo();
        m_sOrgUnitName              =  wizardData.getOrgUnitName();
        // Both passwords go through DominoConstants.encryptString with the wizard's key, so the
        // bean's getters return whatever that call produces rather than the wizard's value as
        // stored.
        m_stxtOrgUnitPassword       = DominoConstants.encryptString(wizardData.gettxtOrgUnitPassword(),
                                                                    wizardData.getKey());
        m_stxtOrgUnitConfirmPassword = DominoConstants.encryptString(wizardData.gettxtOrgUnitConfirmPassword(),
                                                                     wizardData.getKey());
        m_bchkOUCertIDFile          =  wizardData.ischkOUCertIDFile();
        String certIDFile = wizardData.getOrgUnitCertIDFile();
        // Null means no certifier file has been chosen yet, so a default is derived.
        if (certIDFile == null) {
            String defaultPath = wizardData.getDefaultDataPath();
            // A recording-mode keyword is kept as it is. Any other data path D gets the separator
            // from getFileSeparator(true) and then "oucert.id" appended.
            if (wizardData.isRecordingModeKeyword(defaultPath)) {
                certIDFile = defaultPath;
            } else {
                certIDFile = defaultPath + wizardData.getFileSeparator(true) + "oucert.id";
            }
        }
        // load is the only place this field is assigned; getOrgUnitCertIDFile just reads it back.
        m_sOrgUnitCertIDFile = certIDFile;
    }
    
 }
