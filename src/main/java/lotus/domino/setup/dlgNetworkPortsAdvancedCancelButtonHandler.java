package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
This class performs the action when the user presses the Cancel button on the 
Advanced Network Ports dialog.
*/

public class dlgNetworkPortsAdvancedCancelButtonHandler extends EventHandler implements ActionListener
{
  private PanelManager m_pm;
  private dlgNetworkPortsAdvancedData m_databean;
  
  public dlgNetworkPortsAdvancedCancelButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_databean = (dlgNetworkPortsAdvancedData)m_pm.getDataBeans()[0];  
  }

  public void actionPerformed(ActionEvent e)
  {
   	NetworkConfig portsConfig = m_databean.getNetworkConfig();
   	// Port entries added or deleted while the dialog was open are rolled back before it closes, so
   	// Cancel leaves NetworkConfig without those changes.
   	portsConfig.cancelAddDeletePortEntries();	// cancel changes
   	
    m_pm.dispose();

  }
}
