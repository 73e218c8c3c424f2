/*
 * Prepares the dial-up directory dialog and tracks modem changes. The constructor loads the
 * dialog's data bean, which resets its fields and can build the modem list. actionPerformed then
 * selects the serial port and modem saved in WizardData and copies any saved phone number into the
 * text field. After that, any change of modem selection discards the dialog's stored modem
 * settings.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class dlgGetDirectoryFromDialup extends EventHandler implements ActionListener,  ListSelectionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;
  private dlgGetDirectoryFromDialupData m_dialogdb;


  public dlgGetDirectoryFromDialup(PanelManager pm)
  {
    super(pm);

    m_pm = pm;
    m_dialogdb = (dlgGetDirectoryFromDialupData) pm.getDataBeans()[0];
    m_dialogdb.load();
    m_databean = DominoConstants.getWizardData();
  }

  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    // Set dialog height
    Messages.setDialogHeight(m_pm, 25);
    
    // Hide extra button to disable it
    Component cHelp = m_pm.getComponent("dlgGetDirectoryFromDialup.btnHelp");
    Container c1 = cHelp.getParent();
    Component cb = c1.getComponent(1);
    cb.setVisible(false);
    
    // Select port in list
    int serialIndex = m_databean.getSerialPortIndex();
    // A negative saved index, such as -1 when nothing is saved, falls back to the first entry.
    if (serialIndex < 0)
      serialIndex = 0;

    JList cmp = (JList) m_pm.getComponent("dlgGetDirectoryFromDialup.lstPorts");
    cmp.setSelectedIndex(serialIndex);
    cmp.ensureIndexIsVisible(serialIndex);

    // Select modem in list
    JList cmpModem = (JList) m_pm.getComponent("dlgGetDirectoryFromDialup.lstModemsDrivers");

    int modemIndex = m_databean.getModemIndex();
    if (modemIndex < 0)
      modemIndex = 0;

    // In recording mode, load() skips building the modem list, so no modem is selected and no
    // listener is added, which means valueChanged never fires.
    if (m_dialogdb.isModemListInitialized())
    {
      cmpModem.setSelectedIndex(modemIndex);
      cmpModem.ensureIndexIsVisible(modemIndex);
      cmpModem.addListSelectionListener(this);
    }

    // Fill in phone number
    String aNumber = m_databean.getPhoneNumber();
    if (aNumber != null)
    {
      JTextField jtf = (JTextField) m_pm.getComponent("dlgGetDirectoryFromDialup.txtPhoneNumber");
      jtf.setText(aNumber);
    }
  }
  
  /**
   * With the settings cleared, the config-port and OK handlers each build a fresh
   * dlgModemSettingsData for the new modem instead of reusing the one made for the earlier modem.
   */
  public void valueChanged(ListSelectionEvent le)
  {
    // Clear the modem setting data bean in case modem selection changes
    m_dialogdb.setSettingsDB(null);
  }
}
