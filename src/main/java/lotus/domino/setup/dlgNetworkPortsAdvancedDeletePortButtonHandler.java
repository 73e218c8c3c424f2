/*
 * Handles the Delete Port button: it takes the selected row from the ports data bean and asks the
 * shared NetworkConfig whether that port was user-created. Only a user-created port is recorded,
 * removed and reloaded into the table. Any other port gets a warning shown over the button's
 * parent.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Event handler for the Delete Port button on the advanced network ports panel.
 */
public class dlgNetworkPortsAdvancedDeletePortButtonHandler extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private dlgNetworkPortsAdvancedData m_databean;



    /**
     Constructor.
     @param pm PanelManager object.
     */
    public dlgNetworkPortsAdvancedDeletePortButtonHandler(PanelManager pm) {
    	super(pm);
    	m_pm = pm;
    	m_databean = (dlgNetworkPortsAdvancedData) pm.getDataBeans()[0];
    }


	public void actionPerformed(ActionEvent e) {

		NetworkConfig networkConfig = m_databean.getNetworkConfig();

		int deletedRowNumber = m_databean.getSelectedRow();

		boolean canDelete = networkConfig.isUserCreated(deletedRowNumber);
		if (canDelete) {
			// The row number is recorded before the entry is removed, and refreshDeletePort then
			// reloads the whole model rather than one row.
			networkConfig.setDeletedRowNumber(deletedRowNumber);
			networkConfig.deletePortEntry(deletedRowNumber);
			m_databean.refreshDeletePort(deletedRowNumber);
		}
		else {
			Component c = m_pm.getComponent("dlgNetworkPortsAdvanced.btnDeletePort");
			Messages.showMessage("ErrorNotUserPort", c.getParent(), JOptionPane.WARNING_MESSAGE);
		}
	}
}
