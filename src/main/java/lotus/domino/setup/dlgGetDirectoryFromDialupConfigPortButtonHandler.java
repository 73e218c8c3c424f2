package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;

import javax.swing.JList;

public class dlgGetDirectoryFromDialupConfigPortButtonHandler extends com.ibm.as400.ui.framework.java.EventHandler implements java.awt.event.ActionListener
{
  private PanelManager m_pm;
  private dlgGetDirectoryFromDialupData m_databean;

  public dlgGetDirectoryFromDialupConfigPortButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_databean = (dlgGetDirectoryFromDialupData) m_pm.getDataBeans()[0];
  }
  
  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    NetworkConfig config = DominoConstants.getWizardData().getNetworkConfig();

    // Get old data (loaded), or empty object, (newly created)
    dlgModemSettingsData settingsDB = m_databean.getSettingsDB();
    // An existing settings object is passed to the dialog itself, not a copy.
    if (settingsDB == null)
    {
      settingsDB = new dlgModemSettingsData();
    }
    
    // Launch dialog with new params
    DataBean dataBeans[] = { settingsDB };
    
    // Dialog DB takes care of load/save
    settingsDB.load();
    
    // Get the serial port index
    JList cmp = (JList) m_pm.getComponent("dlgGetDirectoryFromDialup.lstPorts");
    int serialIndex = cmp.getSelectedIndex();

    // Get the Modem type and index.
    if (m_databean.isModemListInitialized())
    {
      // The list row index is used directly as the index into the config's modem table.
      JList cmpModem = (JList) m_pm.getComponent("dlgGetDirectoryFromDialup.lstModemsDrivers");
      int modemIndex = cmpModem.getSelectedIndex();

      // get name
      String modemType = cmpModem.getSelectedValue().toString();
      settingsDB.setModemType(modemType);
       
      // get file name from table
      String modemFile = config.getModemFile(modemIndex);
      settingsDB.setModemFile(modemFile);
    }
     
    // Launch dialog
    String dialogName = "dlgModemSettings";
    String packageName = "lotus.domino.setup.server";
    PanelManager dialog = null;

    // A new Frame serves as owner of the modal dialog.
    Frame f = new Frame();
    try
    {
      dialog = new PanelManager(packageName, dialogName, dataBeans, f);
    }
    catch (DisplayManagerException ex)
    {
      System.out.println("Error - unable to display add ports dialog "+ex.getMessage());
      // On failure nothing is stored and the earlier settings stay in place.
      f.dispose();
      return;
    }
    // Display modal dialog
    dialog.setVisible(true);
    f.dispose();

    // A newly created settings object is stored only when the dialog was confirmed; on cancel the
    // bean keeps what it had.
    if (settingsDB.getOkPressed())
    {
      // User has changed data - update databean
      m_databean.setSettingsDB(settingsDB);
    }
  }
}
