package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.PanelManager;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
Event Handler class for the dialog OK button.
**/
public class dlgGetDirectoryFromDialupOkButtonHandler extends com.ibm.as400.ui.framework.java.EventHandler implements java.awt.event.ActionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;
  private dlgGetDirectoryFromDialupData m_dialogdb;

  public dlgGetDirectoryFromDialupOkButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_dialogdb = (dlgGetDirectoryFromDialupData) m_pm.getDataBeans()[0];
    m_databean = DominoConstants.getWizardData();
  }

  public void actionPerformed(java.awt.event.ActionEvent e)
  {

    // Get path to modem file
    NetworkConfig config = m_databean.getNetworkConfig();
    JList cmpModem = (JList) m_pm.getComponent("dlgGetDirectoryFromDialup.lstModemsDrivers");
    int index = cmpModem.getSelectedIndex();
    String modemFile = config.getModemFile(index);

    // Validate entry, not done in recording mode
    JTextField field = (JTextField) m_pm.getComponent("dlgGetDirectoryFromDialup.txtPhoneNumber");
    String phone = field.getText();
    // In recording mode the phone number is not checked.
    if (!m_databean.isRecordingMode())
    {
      if (phone == null || phone.length() < 1)
      {
        // Blank phone number is only allowed for null modems
        if (modemFile.toLowerCase().indexOf("null") < 0)
        {
          // Can't save blank phone number
          Messages.showMessage("ErrorBadPhoneNumber", field.getParent(), JOptionPane.WARNING_MESSAGE);
          return;
        }
        // else ok to have blank phone number
      }
    }

    // If existing advanced settings use them
    dlgModemSettingsData settingsDB = m_dialogdb.getSettingsDB();
    // Fresh settings are built only when the advanced dialog left none behind.
    if (settingsDB == null)
    {
      // If user did not access advanced dialog, create new data
      settingsDB = new dlgModemSettingsData();
      String SP = m_databean.getFileSeparator(true);
      // Example: data path "/d" with separator "/" gives "/d/modems/".
      settingsDB.setModemDir(m_databean.getDefaultDataPath() + SP + "modems" + SP);
      settingsDB.setModemFile(modemFile);
      // Validate the default speed
      String speedString = settingsDB.getModemSpeed();
      String invalidModemSpeed = settingsDB.validModemSpeed(speedString);
      // A null or empty result means the speed is valid; otherwise the returned value is inserted
      // into the error message.
      if (invalidModemSpeed != null && !invalidModemSpeed.equals(""))
      {
        String s = Messages.getResourceString("ErrorModemSpeed");
        Vector v = new Vector();
        v.addElement(invalidModemSpeed);
        s = Messages.insertStringVars(s, v);
        Messages.showTextMessage(s, cmpModem.getParent(), JOptionPane.WARNING_MESSAGE);
        return;
      }
      // Store the validated speed
      settingsDB.setModemSpeed(speedString);
    }
    // In playback or silent mode the speed is checked again, including carried-over settings; new
    // settings are then checked twice.
    if (m_databean.isPlaybackMode() || m_databean.isSilentMode())
    {
      String speedString = settingsDB.getModemSpeed();
      String invalidModemSpeed = settingsDB.validModemSpeed(speedString);
      if (invalidModemSpeed != null && !invalidModemSpeed.equals(""))
      {
        String s = Messages.getResourceString("ErrorModemSpeed");
        Vector v = new Vector();
        v.addElement(invalidModemSpeed);
        s = Messages.insertStringVars(s, v);
        Messages.showTextMessage(s, cmpModem.getParent(), JOptionPane.WARNING_MESSAGE);
        return;
      }
      // Store the validated speed
      settingsDB.setModemSpeed(speedString);
    }

    // Update data bean
    // Serial port selection

    JList cmp = (JList) m_pm.getComponent("dlgGetDirectoryFromDialup.lstPorts");
    int serialIndex = cmp.getSelectedIndex();

    // Reached only after every check passes; each early return leaves the wizard data unchanged
    // and the dialog open.
    m_databean.setSerialPortIndex(serialIndex);

    // Modem Index
    m_databean.setModemIndex(index);

    // Phone number
    m_databean.setPhoneNumber(phone);

    // Modem settings
    m_databean.setModemSettingsData(settingsDB);

    // Closed last, after the wizard data holds all values.
    m_pm.dispose();
  }
}
