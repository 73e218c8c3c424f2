/*
 * Fills the administrator panel each time it is shown, restoring names and ID file paths from the
 * shared WizardData and supplying default paths when none are stored. Both fields are static, so
 * every instance and the inner checkbox listener use the panel manager from the latest constructor
 * and the bean from the latest constructor or actionPerformed call. When the use-existing-ID
 * checkbox becomes checked, the listener reads the ID file named in the existing-file label and
 * copies its names into the text fields and its common name into the bean.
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

public class pnlAdministrator  extends EventHandler implements ActionListener 
{
	private static   WizardData  m_databean;
	private static    PanelManager m_pm;

	class CheckBoxSelectionListener implements ItemListener 
	{
		private PanelManager m_pm = null;

		CheckBoxSelectionListener( PanelManager pm) {
			m_pm = pm;
		}

	    public void itemStateChanged(ItemEvent e) 
		{
			((AbstractButton) e.getItemSelectable()).getActionCommand();
			// Only a change to checked triggers a read; unchecking leaves the fields and bean as
			// they are.
			boolean bCheckedThis = (e.getStateChange() == ItemEvent.SELECTED);

			if (bCheckedThis) {
				String idFilePath = m_pm.getComponentText("pnlAdministrator.lblExistingAdminIDFile");

				// only read the ID file if it exists
				if (m_databean.fileExists( idFilePath)) {
					// read the name information from the ID file
					IDFileInfo idInfo = new IDFileInfo( idFilePath, m_databean);

					boolean bValidID = idInfo.readIDFile();  // get common name, first, middle, last, orgname, orgunit

					// The info object is stored even when readIDFile reports failure.
					m_databean.setAdminIDFileInfo( idInfo);

					// Off OS/400 the name fields are overwritten whatever readIDFile returned; on
					// OS/400 only a valid read updates them.
					if (!m_databean.isOS400() || (m_databean.isOS400() && bValidID)) {
						// update the databean & visual components
						m_pm.setComponentText( "pnlAdministrator.txtFirstName", idInfo.getFirstName());
						m_pm.setComponentText( "pnlAdministrator.txtMiddle", idInfo.getMiddleName());
						m_pm.setComponentText( "pnlAdministrator.txtLastName", idInfo.getLastName());
						m_databean.setAdminIDFileCommonName( idInfo.getCommonName());

					}
				}
			}
		} 

	}


	public pnlAdministrator( PanelManager pImportPM)	
	{
		super( pImportPM);
		m_pm = pImportPM;
		m_databean = DominoConstants.getWizardData();

			m_databean.updateTitle( m_pm);

	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed (ActionEvent event )	
	{
		m_databean = DominoConstants.getWizardData();
		String theText;

		// if we come back to this page, show the values entered before
		theText = m_databean.getlastName();
		// Stored values are written back each time the page is shown, so returning to it keeps
		// earlier entries; the middle name is written only when it is non-null.
		m_pm.setComponentText("pnlAdministrator.txtLastName", theText);

		theText = m_databean.getmiddleName();
		if (null != theText) {
			m_pm.setComponentText("pnlAdministrator.txtMiddle", theText);
		}

		theText =  m_databean.getfirstName();
		m_pm.setComponentText("pnlAdministrator.txtFirstName", theText);

		if (!m_databean.isOS400()) {
			theText = m_databean.getlblSaveAdminIDFileDirectory();
			if( null == theText) {
				String idFileName = "admin.id";
				String dataDir    = m_databean.getDefaultDataPath();
				// A recording-mode keyword in place of a data path is kept as is; otherwise the
				// file name is appended, e.g. a data path of /data gives /data, the separator,
				// then admin.id.
				if (m_databean.isRecordingModeKeyword( dataDir)) {
					// recording mode
					theText = dataDir;
				} else {
					theText = dataDir + m_databean.getFileSeparator(true) + idFileName;
				}
				m_databean.setlblSaveAdminIDFileDirectory(theText);
			}
			m_pm.setComponentText("pnlAdministrator.lblSaveAdminIDFileDirectory", theText);
		} else {
			// On OS/400 the save-location controls are hidden instead of filled.
			Component comp = m_pm.getComponent("pnlAdministrator.btnBrowseAdminIdFile");
			comp.setVisible(false);            
			comp = m_pm.getComponent("pnlAdministrator.chkSaveAdminIDFile");
			comp.setVisible(false);            
			comp = m_pm.getComponent("pnlAdministrator.lblSaveAdminIDFileDirectory");
			comp.setVisible(false);            
			comp = m_pm.getComponent("pnlAdministrator.lblStoreInDirectory");
			comp.setVisible(false);            
		}

		theText = m_databean.getAdminIDFile();
		if( null == theText) {
			String idFileName = "admin.id";
			if (m_databean.isOS400()) {
				// Unlike the save path, the existing-file default uses user.id on OS/400.
				idFileName = "user.id";
			}
			String dataDir    = m_databean.getDefaultDataPath();
			if (m_databean.isRecordingModeKeyword( dataDir)) {
				// recording mode
				theText = dataDir;
			} else {
				theText = dataDir + m_databean.getFileSeparator(true) + idFileName;
			}
			m_databean.setAdminIDFile(theText);
		}
		m_pm.setComponentText("pnlAdministrator.lblExistingAdminIDFile", theText);

		// add in a change listener for the checkbox
		if (!m_databean.isRecordingMode()) {
			JCheckBox checkBox = (JCheckBox) m_pm.getComponent("pnlAdministrator.chkUseExistingAdminIDFile");
			// Earlier CheckBoxSelectionListeners are removed first, or each return to the page
			// would add another and the ID file would be read once per copy.
			ItemListener[] oldListeners = checkBox.getItemListeners();
			for (int i = 0; i < oldListeners.length; i++) {
				if (oldListeners[i] instanceof CheckBoxSelectionListener) {
					checkBox.removeItemListener(oldListeners[i]);
				}
			}
			checkBox.addItemListener(new CheckBoxSelectionListener(m_pm));

			if ( m_databean.isPlaybackMode()) {
				// setup value for checkbox
				IDFileInfo idInfo = m_databean.getAdminIDFileInfo();
				// Stored checkbox state is restored only when no ID file info is recorded; the
				// listener is already attached, so a change to checked fires it and reads the ID
				// file.
				if (null == idInfo) {
					boolean isChecked = m_databean.ischkUseExistingAdminIDFile();
					checkBox.setSelected( isChecked);
				}
			}
		}

		return;
	}

}
