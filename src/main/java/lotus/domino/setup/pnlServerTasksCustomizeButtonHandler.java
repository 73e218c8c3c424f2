/*
 * Builds a data bean from the shared wizard data and this panel's manager, shows the advanced
 * server tasks dialog on a temporary frame, and disposes of that frame once showing the dialog
 * returns.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlServerTasksCustomizeButtonHandler extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	/**
	 * Constructor requires the PanelManager so that it can be passed in to the
	 * superclass.
	 */
	public pnlServerTasksCustomizeButtonHandler(PanelManager manager) {
		super(manager);
		m_pm = manager;
	}

	/**
	 * This method does the work for the event handler.
	 * 
	 * @param e
	 *            The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Fetched on each click, so the dialog is built from the wizard data as it stands now.
		m_databean = DominoConstants.getWizardData();

		dlgServerTasksAdvancedData dialogData = new dlgServerTasksAdvancedData(
				m_databean, m_pm);

		DataBean[] dataBeans = new DataBean[1];
		dataBeans[0] = dialogData;

		Frame frame = new Frame();
		Object panelManager = null;

		// If the dialog cannot be built, the error is only printed and the click does nothing
		// more.
		try {
			panelManager = new PanelManager("lotus.domino.setup.server",
					"dlgServerTasksAdvanced", dataBeans, frame);
		} catch (DisplayManagerException e2) {
			System.out.println("Error - unable to display advanced "
					+ "server tasks dialog " + e2.getMessage());
			frame.dispose();
			return;
		}

		// The finally disposes of the frame even if showing the dialog throws.
		try {
			((PanelManager) panelManager).setVisible(true);
		} finally {
			frame.dispose();
		}
		
	}
}
