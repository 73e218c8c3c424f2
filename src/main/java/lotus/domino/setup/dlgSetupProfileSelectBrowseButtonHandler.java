/*
 * Handles the browse button of the profile selection dialog. It opens a local directory chooser
 * that starts at the path currently shown. When a directory comes back, it writes that directory
 * to the path label, to the dialog's data bean and to the shared WizardData, and then has
 * dlgSetupProfilesSelect rescan.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class dlgSetupProfileSelectBrowseButtonHandler extends EventHandler
    implements ActionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;
  private dlgSetupProfilesSelectData m_databeanSelect;

  public dlgSetupProfileSelectBrowseButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    // Assumes the panel's first data bean is the profile selection bean; any other type there
    // fails the cast.
    m_databeanSelect = (dlgSetupProfilesSelectData) m_pm.getDataBeans()[0];
  }

  public void actionPerformed(ActionEvent e)
  {
    String shelpName = "SelectProfilesDir";
    String currentDir = m_pm.getComponentText("dlgSetupProfilesSelect.lblProfilePath");
    ChooseFileDialog fd = new ChooseFileDialog(m_pm);
    fd.setBrowseLocal(true);
    String sname = fd.getDirectoryName(shelpName, currentDir);
    // Nothing is updated when getDirectoryName returns null.
    if (sname != null)
    {
      m_pm.setComponentText("dlgSetupProfilesSelect.lblProfilePath", sname);
      m_databeanSelect.setlblProfilePath(sname);
      WizardData wd = DominoConstants.getWizardData();
      wd.setProfilePath(sname);
      // refresh rebuilds the list from WizardData's profile path, so setProfilePath must come
      // before it.
      dlgSetupProfilesSelect.refresh();
    }
  }
}
