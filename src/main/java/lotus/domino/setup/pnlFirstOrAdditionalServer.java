/*
 * Sets the window title from the shared WizardData on construction; on each showing it only
 * re-fetches the bean reference and changes nothing on screen.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlFirstOrAdditionalServer  extends EventHandler implements ActionListener 
{
  private PanelManager m_pm;
  private WizardData   m_databean;

  public pnlFirstOrAdditionalServer( PanelManager pPM)
  {
    super( pPM);
    m_pm = pPM;
    m_databean = DominoConstants.getWizardData();
    m_databean.updateTitle( m_pm);
  }

// implementation of ActionListener

  public void actionPerformed (ActionEvent event) {
    m_databean = DominoConstants.getWizardData();

    return;
  }
}
