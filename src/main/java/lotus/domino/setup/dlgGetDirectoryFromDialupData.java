/*
 * Backs the dial-up directory dialog. It holds the phone number text, the port and modem list
 * items with their selections, a modem settings object, and whether OK was pressed. load() resets
 * these fields and builds the modem list from the NetworkConfig of the WizardData, except in
 * recording mode. It also keeps a clone of any saved modem settings rather than the WizardData's
 * own instance. The index helpers turn a list index into a one-name selection through the
 * selection setters.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

import java.util.Vector;

import javax.swing.JOptionPane;

public class dlgGetDirectoryFromDialupData implements DataBean
{
  private String m_stxtPhoneNumber;
  private String m_slstPorts[];
  private ItemDescriptor m_idlstPorts[];
  private String m_slstModemsDrivers[];
  private ItemDescriptor m_idlstModemsDrivers[];
  /**
   * This is the WizardData given to the constructor, and getModemList and the recording-mode check
   * read it. load, however, reads the saved modem settings from DominoConstants.getWizardData().
   */
  private WizardData m_databean;
  private boolean m_ok = false;
  private dlgModemSettingsData m_settingsDB;
  /**
   * This is true only after load has built the modem list, and the dialog's handlers check it
   * before they touch the modem list component.
   */
  private boolean m_modemListInit = false;

  public dlgGetDirectoryFromDialupData(WizardData dataBean)
  {
    m_databean = dataBean;
  }
  public String gettxtPhoneNumber()
  {
    return m_stxtPhoneNumber;
  }
  public void settxtPhoneNumber(String txtPhoneNumber)
  {
    m_stxtPhoneNumber = txtPhoneNumber;
  }
  public ItemDescriptor[] getlstPortsList()
  {
    return m_idlstPorts;
  }
  public void setlstPortsList(ItemDescriptor idlstPorts[])
  {
    m_idlstPorts = idlstPorts;
  }
  
  public String[] getlstPortsSelection()
  {
    return m_slstPorts;
  }
  public void setlstPortsSelection(String slstPorts[])
  {
    m_slstPorts = slstPorts;
  }
  
  public ItemDescriptor[] getlstModemsDriversList()
  {
    return m_idlstModemsDrivers;
  }
  public void setlstModemsDriversList(ItemDescriptor idlstModemsDrivers[])
  {
    m_idlstModemsDrivers = idlstModemsDrivers;
  }
  
  public String[] getlstModemsDriversSelection()
  {
    return m_slstModemsDrivers;
  }
  public void setlstModemsDriversSelection(String slstModemsDrivers[])
  {
    m_slstModemsDrivers = slstModemsDrivers;
  }
  
  public Capabilities getCapabilities()
  {
    return null;
  }
  
  public void verifyChanges()
  {
    
  }
  
  public void save()
  {
    m_ok = true;
  }
  
  public ItemDescriptor[] getModemList()
  {
    Vector v = new Vector();
    NetworkConfig config = m_databean.getNetworkConfig();
    // If the modem table fails to initialise, a single blank entry is added and a warning is
    // shown. The loop below still runs over whatever count NetworkConfig reports.
    if (!config.initModemTable())
    {
      System.out.println("*Error - unable to get modem list");
      Messages.showMessage("ErrorNoModems", null, JOptionPane.WARNING_MESSAGE);
      v.addElement(new ItemDescriptor(" " , " "));  // bogus entry
    }
    
    int size = config.getModemCount();
    for (int i=0 ; i< size; i++)
    {
      String s = config.getModemName(i);
      String t = config.getModemNumber(i);
      if (s != null)
      {
        // The modem number is the first argument, which setModemIndex later reads back through
        // getName. Modems with a null name are skipped.
        v.addElement(new ItemDescriptor(t, s));
      }
    }
    // Create and fill table
    ItemDescriptor idesc[] = new ItemDescriptor[v.size()];
    v.copyInto(idesc);
    return idesc;
  }

  public boolean isModemListInitialized()
  {
    return m_modemListInit;
  }

  public boolean getOkPressed()
  {
    return m_ok;
  }

  public void load()
  {
    WizardData wd = DominoConstants.getWizardData();
    
    // Init variables
    m_stxtPhoneNumber = "";  // blank string

    m_slstPorts = new String[0];
    m_idlstPorts = new ItemDescriptor[0];

    m_slstModemsDrivers = new String[0];
    // Can be a long operation
    if (!m_databean.isRecordingMode())
    {
      // When recording don't take time to get the modem list
      m_idlstModemsDrivers = getModemList();
      // The flag is set only in this branch. In recording mode it stays false, and
      // m_idlstModemsDrivers keeps its earlier value, which is null before the first load.
      m_modemListInit = true;
    }

    dlgModemSettingsData msd = wd.getModemSettingsData();
    if (msd != null)
    {
      // A clone is stored, so changes made through this dialog act on a separate object until the
      // OK handler hands its settings to WizardData.
      m_settingsDB = (dlgModemSettingsData) msd.clone();
    }
  }

  public void setSettingsDB(dlgModemSettingsData settingsDB)
  {
    m_settingsDB = settingsDB;
  }

  public dlgModemSettingsData getSettingsDB()
  {
    return m_settingsDB;
  }

  // Select the list entry at the given index
  public void setSerialPortIndex(int index)
  {
    if (m_idlstPorts == null)
    {
      return;
    }
    // Indexes past the end are ignored. For example, with three items, index 2 is accepted but
    // index 3 returns here. Right after load the port items array is empty, so every index returns
    // here until setlstPortsList supplies items.
    if (m_idlstPorts.length-1 < index)
    {
      return;
    }

    String oneentry = m_idlstPorts[index].getName();
    String sl[] = new String[1];
      sl[0] = oneentry;
    setlstPortsSelection(sl);
  }

  public void setModemIndex(int index)
  {

    if (m_idlstModemsDrivers == null)
    {
      return;
    }
    if (m_idlstModemsDrivers.length-1 < index)
    {
      return;
    }

    String oneentry = m_idlstModemsDrivers[index].getName();
    String sl[] = new String[1];
      sl[0] = oneentry;
    setlstModemsDriversSelection(sl);
  }
}
