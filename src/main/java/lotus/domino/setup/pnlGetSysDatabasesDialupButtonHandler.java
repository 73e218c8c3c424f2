/*
 * Opens the get-directory-from-dialup dialog when clicked. Each click wraps the shared WizardData
 * in a new dlgGetDirectoryFromDialupData, so the dialog gets a fresh data bean every time, and the
 * latest one is kept in a field. A hidden Frame made on the first click also owns the dialog on
 * later clicks. If building the dialog fails, the error is printed to standard output and nothing
 * is shown.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlGetSysDatabasesDialupButtonHandler extends EventHandler implements ActionListener {
	private PanelManager   m_pm = null;
	private WizardData     m_databean = null;
	private dlgGetDirectoryFromDialupData m_dialogDB = null;
	private Frame          m_serverFrame = null;


	public pnlGetSysDatabasesDialupButtonHandler( PanelManager pm)	{
		super( pm);
		m_pm = pm;
	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event) {
		m_databean = DominoConstants.getWizardData();

		//  display the dialog
		m_dialogDB = new dlgGetDirectoryFromDialupData( m_databean);
		DataBean dbArray[] = { m_dialogDB };
		// One unshown Frame is reused as the owner on every click.
		if (m_serverFrame == null) {
			m_serverFrame = new Frame();
		}
		Frame serverFrame = m_serverFrame;
		PanelManager pmOptionalComps = null;
		try {
			pmOptionalComps = new PanelManager( "lotus.domino.setup.server", "dlgGetDirectoryFromDialup", dbArray, serverFrame);
		} catch (DisplayManagerException e) {
			System.out.println( "Error - unable to display dialup button dialog " + e.getMessage());
			return;
		}
		pmOptionalComps.setVisible( true);
		
	}  // actionPerformed()

}
