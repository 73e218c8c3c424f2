/*
 * Handles the additional-server-name panel. The constructor updates the wizard title through
 * WizardData, and each action reads WizardData again to enable or disable the server name field
 * according to the chosen ID source.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlAdditionalServerName extends EventHandler
    implements ActionListener {
  private PanelManager m_pm;
  private WizardData m_databean;

  public pnlAdditionalServerName(PanelManager pm) {
		super(pm);

    m_pm = pm;
    m_databean = DominoConstants.getWizardData();
		m_databean.updateTitle(m_pm);
  }

	/**
	Enables the server name field unless the ID comes from a file on a non-OS/400 system.
	**/
  public void actionPerformed(ActionEvent e) {

      // Fetched again on each action instead of relying on the reference taken in the constructor.
      m_databean = DominoConstants.getWizardData();
      Component txtServerName = (Component)m_pm.getComponent("pnlAdditionalServerName.txtServerName");
      // Disabled only for the radIDinFile choice when isOS400 is false; radIDinFile on OS/400
      // still enables the field. getLocalServerFile_radio must not return null, because equals is
      // called on it.
      if ((m_databean.getLocalServerFile_radio().equals("radIDinFile"))&&(!m_databean.isOS400()))
      {
          txtServerName.setEnabled(false);
      }
      else {
          txtServerName.setEnabled (true);
      }
  }
}
