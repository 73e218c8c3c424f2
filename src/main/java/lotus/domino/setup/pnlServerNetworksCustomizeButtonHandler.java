package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the advanced network ports dialog on the current wizard data and, after it is closed with
 * OK, refreshes the networks panel.
 */
public class pnlServerNetworksCustomizeButtonHandler extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	/**
	 * Constructor requires the PanelManager so that it can be passed in to the
	 * superclass.
	 */
	public pnlServerNetworksCustomizeButtonHandler(PanelManager manager) {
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

		m_databean = DominoConstants.getWizardData();

		dlgNetworkPortsAdvancedData dialogData = new dlgNetworkPortsAdvancedData(
				m_databean);

		DataBean[] dataBeans = new DataBean[1];
		dataBeans[0] = dialogData;

		// A new Frame is made on each click to own the dialog.
		Frame frame = new Frame();
		Object panelManager = null;

		try {
			panelManager = new PanelManager("lotus.domino.setup.server",
					"dlgNetworkPortsAdvanced", dataBeans, frame);
		} catch (DisplayManagerException e2) {
			System.out.println("Error - unable to display advanced "
					+ "server tasks dialog " + e2.getMessage());
			frame.dispose();
			return;
		}

		((PanelManager) panelManager).setVisible(true);
		frame.dispose();

		/*
		 * The dialog changes the data bean; when it was closed with OK,
		 * refresh the panel so that it shows the new settings.
		 */

		if (dialogData.getOkPressed()) {
			pnlServerNetworks.updatePanelData();
		}

		return;
	}

}
