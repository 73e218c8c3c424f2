/*
 * Opens the advanced server parameters dialog when clicked, passing the shared WizardData as its
 * only data bean, so the dialog works on the same settings the wizard uses. A hidden Frame is made
 * on the first click and reused as owner afterwards. If the dialog cannot be built, an error goes
 * to standard output and the click does nothing further.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlAdvancedParamCustomizeButtonHandler extends EventHandler implements ActionListener {
	private PanelManager   m_pm = null;
	private WizardData     m_databean = null;
	private Frame          m_serverFrame = null;


	public pnlAdvancedParamCustomizeButtonHandler( PanelManager pm)	
	{
		super( pm);
		m_pm = pm;
	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)	
	{
		m_databean = DominoConstants.getWizardData();

		// display the dialog
		DataBean dbArray[] = { m_databean };
		// A single unshown Frame, created once per handler, acts as the dialog owner.
		if (m_serverFrame == null)
			m_serverFrame = new Frame();
		Frame serverFrame = m_serverFrame;
		PanelManager pm_dlgAdvancedServerParams = null;
		try {
			// A new PanelManager, and so a new dialog, is created on every click.
			pm_dlgAdvancedServerParams = new PanelManager( "lotus.domino.setup.server", "dlgAdvancedServerParams", dbArray, serverFrame);
		} catch (DisplayManagerException e) {
			System.out.println( "Error - unable to display advanced server parameters dialog " + e.getMessage());
			return;
		}
		pm_dlgAdvancedServerParams.setVisible( true);
		
	}  // actionPerformed()

}
