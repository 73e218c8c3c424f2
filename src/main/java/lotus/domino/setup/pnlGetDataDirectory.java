/*
 * Fills the data directory field each time the panel is shown, starting from the value stored in
 * WizardData; an empty stored value counts as none. In recording mode a missing value becomes the
 * default data path and the browse button is hidden. On OS/400 a missing value is built from the
 * server name; otherwise the stored value, or null, is shown as is.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlGetDataDirectory  extends EventHandler implements ActionListener 
{
	private PanelManager  m_pm;
	private WizardData    m_databean;


	public pnlGetDataDirectory( PanelManager pPM)
	{
		super( pPM);
		m_pm = pPM;
		m_databean = DominoConstants.getWizardData();
  		m_databean.updateTitle( m_pm);
	}

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)
	{
		m_databean = DominoConstants.getWizardData();
		String path = null;
		path = m_databean.gettxtDataDirectoryName();

		if (path != null && path.length() == 0) path = null;

		if (m_databean.isRecordingMode()) {
			if (null == path) {
				path = m_databean.getDefaultDataPath();
			}
			// input path must be used
			Component comp = m_pm.getComponent( "pnlGetDataDirectory.BrowseDataDir"); 
			comp.setVisible( false);
		} else if (m_databean.isOS400() && (null == path)) {
			String servername = m_databean.gettxtServerName();
			if (servername == null) servername = m_databean.getServerName();
			// Only the part before the first slash is kept, e.g. SRV1/Acme gives
			// /Domino/SRV1/Data.
			int domainCharPosition = servername.indexOf( "/");
			if (domainCharPosition > -1) {
				servername = servername.substring( 0, domainCharPosition);
			}
			path = "/Domino/" + servername + "/Data";
		}

		m_pm.setComponentText("pnlGetDataDirectory.txtDataDirectoryName", path);
	}

}  // class pnlGetDataDirectory
