/*
 * Lets the user pick where the new administrator ID file will be saved, defaulting the dialog to
 * admin.id and allowing a file that does not yet exist. A chosen path is shown in the
 * administrator panel's save-location label and stored in the shared WizardData; a null result
 * leaves both unchanged.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlAdministratorBrowseButtonHandler extends EventHandler implements ActionListener {
	private PanelManager  m_pm = null;
	private WizardData    m_databean = null;


	public pnlAdministratorBrowseButtonHandler( PanelManager pm)	
	{
		super( pm);
		m_pm = pm;
	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)	
	{
		// The bean is fetched on each click rather than in the constructor.
		m_databean = DominoConstants.getWizardData();

    String strKey    = "adminIDFileSave";
    String strFilter = "id";
    String strDescProp = "idDescription";

		ChooseFileDialog fileBrowse = new ChooseFileDialog( m_pm, 1);
		fileBrowse.setDefaultFileName("admin.id");
		fileBrowse.setCreateNewFile(true);  // the selected file may be a new one
		String fileName = fileBrowse.getFileName(strFilter, strDescProp, strKey);
		if (null != fileName) {
			m_pm.setComponentText( "pnlAdministrator.lblSaveAdminIDFileDirectory", fileName);
			m_databean.setlblSaveAdminIDFileDirectory( fileName);
		}

	}  // actionPerformed()

}  // class pnlAdministratorBrowseButtonHandler
