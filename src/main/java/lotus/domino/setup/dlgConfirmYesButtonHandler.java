/*
 * Handles the confirmation dialog's Yes button. It records true through
 * Messages.setConfirmDialogState before disposing the panel, so the state is already set by the
 * time the dialog closes.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.PanelManager;

public class dlgConfirmYesButtonHandler extends com.ibm.as400.ui.framework.java.EventHandler implements java.awt.event.ActionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;
  
  public dlgConfirmYesButtonHandler(com.ibm.as400.ui.framework.java.PanelManager pm)
  {
    super(pm);
    m_pm = pm;
  }
  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    m_databean = DominoConstants.getWizardData();
    
    Messages.setConfirmDialogState(true);
    
    m_pm.dispose();
  }
}
