/*
 * Handles OK in the profile selection dialog. It does nothing when no row is selected, and it
 * shows a warning and leaves the dialog open when the chosen profile failed to load. Otherwise it
 * applies the panel's values, saves the selection bean into WizardData and disposes the dialog.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class dlgSetupProfilesSelectOkButtonHandler  extends EventHandler
    implements ActionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;
  private dlgSetupProfilesSelectData m_databeanSelect;

  public dlgSetupProfilesSelectOkButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_databeanSelect = (dlgSetupProfilesSelectData) m_pm.getDataBeans()[0];

  }

  public void actionPerformed(ActionEvent e)
  {
    m_databean = DominoConstants.getWizardData();
    DominoProfile dp = dlgSetupProfilesSelect.getSelectedProfile();
    if (dp == null) return;
    if (dp.isError())
    {
        Messages.showMessage("ErrorInvalidProfile", m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
        return;
    }
    // The panel's values are applied before the bean's save runs, and the dialog is disposed only
    // after both.
    m_pm.applyChanges();
    m_databeanSelect.save();
    m_pm.dispose();
  }
}
