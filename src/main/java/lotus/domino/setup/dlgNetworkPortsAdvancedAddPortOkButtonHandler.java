/*
 * Runs when OK is pressed in the Add Port dialog. It reads the encrypt and compress checkboxes and
 * the port driver and hostname text, then appends a selected TCPIP port entry to the shared
 * NetworkConfig. The new row is marked as user-created and unsaved before the data bean refreshes
 * and the dialog closes.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class dlgNetworkPortsAdvancedAddPortOkButtonHandler extends EventHandler implements ActionListener
{
  private PanelManager m_pm;
  private dlgNetworkPortsAdvancedData m_databean;

  public dlgNetworkPortsAdvancedAddPortOkButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_databean = (dlgNetworkPortsAdvancedData)m_pm.getDataBeans()[0];
  }

  public void actionPerformed(ActionEvent e)
  {
    String str;
    String tcpstr = "TCPIP";
    String tcpip = Messages.getNetwork();
    
    NetworkConfig portsConfig = m_databean.getNetworkConfig();
    boolean chkCompress;
    boolean chkEncrypt;
    
    JCheckBox jcb = (JCheckBox)m_pm.getComponent("dlgNetworkPortsAdvancedAddPort.chkCompress");
    chkCompress = jcb.isSelected();
    jcb = (JCheckBox)m_pm.getComponent("dlgNetworkPortsAdvancedAddPort.chkEncrypt");
    chkEncrypt = jcb.isSelected();

    str = m_pm.getComponentText("dlgNetworkPortsAdvancedAddPort.txtPortDriver");
    String portName = str;

    str = m_pm.getComponentText("dlgNetworkPortsAdvancedAddPort.txtHostName");
	String hostname = str;
    
    // The count taken before the add is the new entry's index; with 3 existing ports the entry
    // gets index 3 and the label "3".
    int rownum = portsConfig.getPortCount();
    
    portsConfig.addPortEntry(portName, Integer.toString(rownum), tcpstr, tcpip, hostname,
                             true, chkEncrypt, chkCompress);
    // These flags must be set after addPortEntry, because the row at rownum only exists once the
    // entry has been added.
    portsConfig.setUserCreated(rownum,true);
    portsConfig.setSaved(rownum,false);
    // Lets the data bean update the ports table from the config, which now holds the extra row.
    m_databean.refreshAddPortOk();
    m_pm.dispose();
  }
}
