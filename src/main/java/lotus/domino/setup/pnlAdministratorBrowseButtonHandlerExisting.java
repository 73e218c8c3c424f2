package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Picks an existing administrator ID file and, outside recording mode, fills the administrator
 * name fields from it.
 */
public class pnlAdministratorBrowseButtonHandlerExisting extends EventHandler implements ActionListener {
	private PanelManager  m_pm = null;
	private WizardData    m_databean = null;


	public pnlAdministratorBrowseButtonHandlerExisting( PanelManager pm)	
	{
		super( pm);
		m_pm = pm;
	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)	
	{
		m_databean = DominoConstants.getWizardData();

    String strKey    = "adminIDFile";
    String strFilter = "id";
    String strDescProp = "idDescription";
    // The default file name follows the platform: "user.id" on OS/400, "admin.id" elsewhere.
    String idFileName = "admin.id";
    if (m_databean.isOS400()) {
    	idFileName = "user.id";
    }

		ChooseFileDialog fileBrowse = new ChooseFileDialog( m_pm);
		fileBrowse.setDefaultFileName(idFileName);
		String fileName = fileBrowse.getFileName(strFilter, strDescProp, strKey);
		// Null means the dialog was cancelled, so the path, the fields and the stored ID info all
		// stay as they were.
		if (null != fileName) {
			m_pm.setComponentText( "pnlAdministrator.lblExistingAdminIDFile", fileName);
			m_databean.setAdminIDFile( fileName);

			// get the admin idfile info and update the first, middle, last, etc of admin
			if (!m_databean.isRecordingMode()) {
				IDFileInfo idInfo = new IDFileInfo( fileName, m_databean);
				boolean bValidID = idInfo.readIDFile();  // get common name, first, middle, last, orgname, orgunit
				m_databean.setAdminIDFileInfo( idInfo);
				// Off OS/400 the fields are overwritten even when the read fails. On OS/400 this
				// happens only for a valid ID.
				if (!m_databean.isOS400() || (m_databean.isOS400() && bValidID)) {
					// update the first, last, middle
					m_pm.setComponentText( "pnlAdministrator.txtFirstName",   idInfo.getFirstName());
					m_pm.setComponentText( "pnlAdministrator.txtMiddle",      idInfo.getMiddleName());
					m_pm.setComponentText( "pnlAdministrator.txtLastName",    idInfo.getLastName());

					// update the databean common name
					m_databean.setAdminIDFileCommonName( idInfo.getCommonName());
				}
			}
		}

	}  // actionPerformed()

}  // class pnlAdministratorBrowseButtonHandlerExisting
