package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// This class is used to open up the dialog that will add a new port entry
public class dlgNetworkPortsAdvancedAddPortButtonHandler extends EventHandler implements ActionListener
{
  private PanelManager m_pm;
  private dlgNetworkPortsAdvancedData m_databean;
  
  public dlgNetworkPortsAdvancedAddPortButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_databean = (dlgNetworkPortsAdvancedData)m_pm.getDataBeans()[0];  
  }

  public void actionPerformed(ActionEvent e)
  {
  	  DataBean[] dlgBean = new DataBean[1];
	  // The add-port dialog shares this dialog's data bean, so its OK handler updates the same
	  // NetworkConfig.
	  dlgBean[0] = m_databean;

	  // A new Frame is created as the owner for the dialog and disposed when the modal dialog closes.
	  Frame parent = new Frame();
	  PanelManager addPortsDlg = null;

	  try{
		  addPortsDlg = new PanelManager("lotus.domino.setup.server", "dlgNetworkPortsAdvancedAddPort", dlgBean, parent);
	  }
	  catch(DisplayManagerException e2) {
	      // On failure the error is printed to standard output and no dialog opens.
	      System.out.println("Error - unable to display add ports dialog " + e2.getMessage());
	      return;
	  }

      addPortsDlg.setVisible(true);
      parent.dispose();
	  
  }
}
