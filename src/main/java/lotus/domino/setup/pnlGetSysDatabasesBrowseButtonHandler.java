/*
 * Lets the user pick the directory holding the system databases. A chosen directory is shown in
 * the media path label and saved as the bean's Domino directory, which pnlGetSysDatabases reads
 * back when its panel is shown; a null result changes nothing.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlGetSysDatabasesBrowseButtonHandler extends EventHandler implements ActionListener {
	private PanelManager m_pm;
	private WizardData m_databean;

	public pnlGetSysDatabasesBrowseButtonHandler( PanelManager pm)	{
		super( pm);
		m_pm = pm;
	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)	{
		m_databean = DominoConstants.getWizardData();

		String mykey = "dominoDirectory";

		ChooseFileDialog fileBrowse = new ChooseFileDialog( m_pm);
		String fileName = fileBrowse.getDirectoryName(mykey);

		if (null != fileName) {
			m_pm.setComponentText( "pnlGetSysDatabases.lblMediaPath", fileName);
			m_databean.setDominoDirectory( fileName);
		}
	}                                // actionPerformed()

}  // class pnlGetSysDatabasesBrowseButtonHandler
