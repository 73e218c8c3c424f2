package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Event handler for the OK button on the advanced network ports selection panel.
 */
public class dlgNetworkPortsAdvancedOkButtonHandler extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private dlgNetworkPortsAdvancedData m_databeanPorts;
	private WizardData m_databean;



    /**
     Constructor.
     @param pm PanelManager object.
     */
    public dlgNetworkPortsAdvancedOkButtonHandler(PanelManager pm) {
    	super(pm);
    	m_pm = pm;
    	// Assumes the panel's first data bean is the ports data bean.
    	m_databeanPorts = (dlgNetworkPortsAdvancedData) pm.getDataBeans()[0];
    }


	public void actionPerformed(ActionEvent e) {
		m_databean = DominoConstants.getWizardData();
		NetworkConfig networkConfig = m_databean.getNetworkConfig();

		String hostName = m_pm.getComponentText("dlgNetworkPortsAdvanced.txtHostname");

		if (m_databean.isOS400()) {
			int portsSelected = 0;
			int portNbr;
			int portCount = networkConfig.getPortCount();
			// Reads the ticks from the table, using NetworkConfig's port count as the number of
			// rows.
			for(portNbr = 0; portNbr < portCount; ++portNbr) {
				boolean isSelected = m_databeanPorts.getPortSelected(portNbr);
				if (isSelected) {
					++portsSelected;
				}
			}
			if (!m_databean.isRecordingModeKeyword(hostName)) {  //only do this verification when not recording either windows or iSeries
				if (m_databean.ischkPartition()) { // we are in the big iSeries partition mode so they can select one port only
					// Exactly one port must be ticked; none ticked is rejected too.
					if (portsSelected != 1) {
						Messages.showMessage("ErrorTooManyPorts", m_pm.getComponent("dlgNetworkPortsAdvanced.txtHostname").getParent(), JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
				else { // non-partitioned iSeries mode where they can select one port or all of them but not the other ports
					// With five ports, 1 or 5 ticked passes, while 0, 2, 3 or 4 is rejected.
					if ((portsSelected != 1) && (portsSelected != portCount)) {
						Messages.showMessage("ErrorIncorrectPortsSelected", m_pm.getComponent("dlgNetworkPortsAdvanced.txtHostname").getParent(), JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
			}
		}

		// Warn about a TCP/IP host name that is not fully qualified
		Component c = m_pm.getComponent("dlgNetworkPortsAdvanced.txtHostname");
		// The check only looks for a dot. The warning does not stop OK; it marks the customize
		// step as entered, and saving still goes ahead.
		if (dlgNetworkPortsAdvanced.isTCPIPSelected() && DominoConstants.isRNext() && !m_databean.isRecordingModeKeyword(hostName) && (hostName.indexOf(".") == -1)) {
			Messages.showMessage("WarningBadHostName", c.getParent(), JOptionPane.WARNING_MESSAGE);
			DominoConstants.getWizardData().setServerNetworksCustomizeEntered(true);
		}

		// Runs before save(), which writes table rows back into NetworkConfig by index.
		networkConfig.discardDeletedPortEntries(); //only get rid of real "custom notes network only" type listener here, when this dialog OK button is pressed
		m_databeanPorts.save();  //Save off table data to per port NetworkConfig.java
		//...and this below must be the last call in the on OK event handler for this page
		m_pm.dispose();
	}
}
