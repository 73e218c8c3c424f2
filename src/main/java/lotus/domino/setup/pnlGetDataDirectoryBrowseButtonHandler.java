/*
 * Lets the user pick a data directory. Before the dialog opens, whatever is typed in the field is
 * copied into the bean's default data path. A chosen directory then replaces the field text and
 * the bean's stored data directory name, and a null result leaves both unchanged.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlGetDataDirectoryBrowseButtonHandler extends EventHandler implements ActionListener {
	private PanelManager m_pm;
	private WizardData m_databean;

	public pnlGetDataDirectoryBrowseButtonHandler( PanelManager pm)	{
		super( pm);
		m_pm = pm;
	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)	{
		m_databean = DominoConstants.getWizardData();

		// The same key string is used by the system-databases browse handler.
		String mykey = "dominoDirectory";
		String defaultPath = m_pm.getComponentText("pnlGetDataDirectory.txtDataDirectoryName");
		m_databean.setDefaultDataPath(defaultPath);

		ChooseFileDialog fileBrowse = new ChooseFileDialog( m_pm);
		String fileName = fileBrowse.getDirectoryName(mykey);

		if (null != fileName) {
			m_pm.setComponentText( "pnlGetDataDirectory.txtDataDirectoryName", fileName);
			m_databean.settxtDataDirectoryName( fileName);
		}
	}                                // actionPerformed()

}  // class pnlGetDataDirectoryBrowseButtonHandler
