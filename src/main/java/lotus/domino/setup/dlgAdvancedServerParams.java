/*
 * Prepares the advanced server parameters dialog when its action event fires. It reads the shared
 * WizardData, sets the dialog height, hides the button beside the help button, and disables the
 * chkxSP check box unless DominoConstants.isRNext() returns true.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;

public class dlgAdvancedServerParams extends com.ibm.as400.ui.framework.java.EventHandler implements java.awt.event.ActionListener
{
  PanelManager m_pm;
  WizardData m_databean;

  public dlgAdvancedServerParams(com.ibm.as400.ui.framework.java.PanelManager pm)
  {
    super(pm);
    m_pm = pm;
  }
  
  public void actionPerformed(java.awt.event.ActionEvent e)
  {    
    m_databean = DominoConstants.getWizardData();
    
    // Set dialog height
    Messages.setDialogHeight(m_pm, 25);
    
    // Hide extra button next to the help button
    Component cHelp = m_pm.getComponent("dlgAdvancedServerParams.btnHelp");
    Container c1 = cHelp.getParent();
    // Index 1 of the help button's parent container is the component that gets hidden, so
    // reordering the buttons in that container would hide a different one.
    Component cb = c1.getComponent(1);
    cb.setVisible(false);
    
    // RNext; start server software product
    if (!DominoConstants.isRNext())
    {
      JCheckBox chkSP = (JCheckBox) m_pm.getComponent("dlgAdvancedServerParams.chkxSP");
      chkSP.setEnabled(false);
    }
  }
}
