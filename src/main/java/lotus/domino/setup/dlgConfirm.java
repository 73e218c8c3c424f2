/*
 * Fills the confirmation dialog when its action event fires. After setting the dialog height, it
 * copies the error text from the WizardData, which is the panel's first data bean, into the
 * dlgConfirm.lblText label.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionListener;

public class dlgConfirm extends EventHandler implements ActionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;

  public dlgConfirm(PanelManager pm)
  {
    super(pm);

    m_pm = pm;
    m_databean = (WizardData) m_pm.getDataBeans()[0];
  }

  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    // Set dialog height
    Messages.setDialogHeight(m_pm, 25);
    
    String errorText = m_databean.getErrorText();
    String id = "dlgConfirm.lblText";

    // Replace text in error message label component
    m_pm.setComponentText(id, errorText);
  }
}
