/*
 * Drives the profile selection dialog. actionPerformed resolves a directory, lists its .pds files
 * and builds a profile list whose first entry is always a create-new item; the list is shown
 * through a read-only one-column table. The list is built only while m_profiles is null, so the
 * static refresh clears it and reruns actionPerformed to rescan. Choosing a row copies that
 * profile's description into the text area. The static accessors used by the OK handler and the
 * data bean read the most recently constructed instance, so they work only after a constructor and
 * a first action have run.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class dlgSetupProfilesSelect extends EventHandler
    implements ActionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;
  private dlgSetupProfilesSelectData m_databeanSelect;
  private Vector m_profiles;
  private JTable m_table;

  /**
   * Accepts names ending in a dot plus the extension, case-sensitively. With "pds", "a.pds" passes
   * but "a.PDS" does not.
   */
  class ExtensionNameFilter implements FilenameFilter
  {

    private String m_extension;

    public ExtensionNameFilter(String extension)
    {
      m_extension = '.' + extension;
    }

    public boolean accept(File dir, String name)
    {
      return name.endsWith(m_extension);
    }
  } // end class

  // read-only table model listing the profiles by short name
  static class MyTableModel extends DefaultTableModel
  {
    String[] m_columnNames;
    Vector m_profileFiles;
    JTable m_table;
    private final dlgSetupProfilesSelect owner;

    /**
     * The column title is taken from the table's current model, so that model must already have at
     * least one column.
     */
    public MyTableModel(dlgSetupProfilesSelect profilesSelect, JTable table, Vector files)
    {
      owner = profilesSelect;
      m_columnNames = new String[1];
      m_columnNames[0] = " ";
      m_profileFiles = new Vector();
      m_table = table;
      m_columnNames[0] = table.getModel().getColumnName(0);
      fill(files);
    }

    /**
     * Keeps the caller's Vector reference itself, so the model reads whatever list it was last
     * given. A null argument throws at files.size().
     */
    public void fill(Vector files)
    {
      files.size();
      m_profileFiles = files;
    }

    public int getColumnCount()
    {
      return m_columnNames.length;
    }

    public int getRowCount()
    {
      if (m_profileFiles == null)
      {
        return 0;
      }
      return m_profileFiles.size();
    }

    public String getColumnName(int col)
    {
      return m_columnNames[col];
    }

    /**
     * Column 0 shows each profile's short name. Rows index the profile list directly, with the
     * create-new entry at row 0.
     */
    public Object getValueAt(int row, int col)
    {
      if (col == 0)
      {
        DominoProfile dp = (DominoProfile) m_profileFiles.elementAt(row);
        String name = dp.getShortName();
        return name;
      }
      return null;
    }

    public boolean isCellEditable(int row, int col)
    {
      return false;
    }
  } // end MyTableModel


  /**
   * The row to select at the end of actionPerformed. It is reset to 0 on each rescan and updated
   * by the selection listener.
   */
  private int m_selectedProfile = 0;
  private MyTableModel m_model;
  /**
   * Most recently constructed instance; every static method below dereferences it.
   */
  private static dlgSetupProfilesSelect m_dlg;

  /**
   * Dropping m_profiles makes actionPerformed rebuild the list. The model is then pointed at the
   * new Vector and repainted, and row 0, the create-new entry, is selected. This requires an
   * earlier actionPerformed to have created m_model and m_table.
   */
  public static void refresh()
  {
    m_dlg.m_profiles = null;

    m_dlg.actionPerformed(null);

    m_dlg.m_model.fill(m_dlg.m_profiles);
    m_dlg.m_model.fireTableDataChanged();

    m_dlg.m_pm.refreshComponent("dlgSetupProfilesSelect.tblSetupProfiles");
    m_dlg.m_table.setRowSelectionInterval(0, 0);
  }

  /**
   * Returns the profile under the selected row, or null when no row is selected.
   */
  public static DominoProfile getSelectedProfile()
  {
    int index = m_dlg.m_table.getSelectedRow();
    if (index < 0) return null;
    return (DominoProfile) m_dlg.m_profiles.elementAt(index);
  }

  public static int getSelectedProfileIndex()
  {
    int index = m_dlg.m_table.getSelectedRow();
    return index;
  }

  public void toFront()
  {
    if (m_pm == null) return;

    if (m_pm.isVisible())
    {
      getWindow().toFront();
    }
  }

  public Window getWindow()
  {
    return m_pm.getWindow();
  }

  /**
   * Returns bare names, not full paths, of the entries ending in .pds. It returns null when the
   * path is not a directory or listing throws.
   */
  String[] findProfileFiles(String directory)
  {
    String nsfFiles[] = null;
    try
    {
      File flist = new File(directory);

      // list directory contents
      if (flist.isDirectory())
      {
        FilenameFilter filter = new ExtensionNameFilter("pds");
        nsfFiles = flist.list(filter);
      }
    }
    catch (Exception e)
    {
      System.out.println("*Warning can't detect any profiles in "
          + directory);
    }
    return nsfFiles;
  }

  public dlgSetupProfilesSelect(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_databeanSelect = (dlgSetupProfilesSelectData) m_pm.getDataBeans()[0];
    m_dlg = this;
  }

  public void actionPerformed(ActionEvent e)
  {
    m_databean = DominoConstants.getWizardData();

    Messages.setDialogHeight(m_pm, 25);

    String path = m_databean.getProfilePath();
    // An empty path, "*default", or any path when isOS400 is true falls back to the current
    // directory. For example, "*default" becomes DominoConstants.getCurrentDirectory().
    if (path != null)
    {
      if (path.length() == 0) path = null;
      if ("*default".equals(path)) path = null;
      if (m_databean.isOS400()) path = null;
    }
    if (path == null)
    {
      path = DominoConstants.getCurrentDirectory();
    }
    m_pm.setComponentText("dlgSetupProfilesSelect" + ".lblProfilePath", path);

    // Later actions skip this block, keeping the current list and the selected row.
    if (m_profiles == null)
    {
      String files[] = findProfileFiles(path);
      m_profiles = new Vector();

      // add Create new profile
      String cnptitle = Messages.getResourceString("CreateNewProfle");
      String cnpDescription = Messages.getResourceString("CreateNewProfileDescription");

      DominoProfile dp = new DominoProfile(cnptitle);
      dp.setDescription(cnpDescription);
      m_profiles.addElement(dp);
      m_selectedProfile = 0;

      if (files != null)
      {
        int count = files.length;
        for (int i = 0; i < count; i++)
        {
          // Each file name becomes a full path. A profile whose load fails is still listed, with
          // the invalid-profile text as its description, so the OK handler can reject it.
          String slpfile = path + System.getProperty("file.separator") + files[i];
          dp = new DominoProfile(slpfile);
          if (!dp.load())
            dp.setDescription(Messages.getResourceString("ErrorInvalidProfile"));
          m_profiles.addElement(dp);
        }
      }
      // The table, model and listener are wired only on the first build. Later rebuilds reuse
      // them, and refresh passes the new list to the model through fill.
      final JTextArea description = (JTextArea) m_pm.getComponent("dlgSetupProfilesSelect" + ".txtDescriptionProfile");
      if (m_table == null)
      {
        m_table = (JTable) m_pm.getComponent("dlgSetupProfilesSelect" + ".tblSetupProfiles");
        m_model = new MyTableModel(this, m_table, m_profiles);
        m_table.setModel(m_model);
        m_table.sizeColumnsToFit(0);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
              public void valueChanged(ListSelectionEvent e)
              {
                // getSelectedRow is -1 while the selection is empty, which leaves the description
                // text unchanged.
                m_selectedProfile = m_table.getSelectedRow();
                if (m_selectedProfile > -1)
                {
                  DominoProfile dp = (DominoProfile) m_profiles.elementAt(m_selectedProfile);
                  description.setText(dp.getDescription());
                  description.setEnabled(true);
                }
              }
            });
      }
    }
    // When this changes the selection, the listener above fires and fills in that profile's
    // description.
    m_table.setRowSelectionInterval(m_selectedProfile, m_selectedProfile);
    toFront();
  }
}
