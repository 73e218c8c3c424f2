/*
 * Sets the window title from the shared WizardData when constructed, and on each showing makes
 * wizard buttons 1 and 2 visible if the bean has a button panel.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlDirectoryType  extends EventHandler implements ActionListener 
{
	private PanelManager  m_pm;
	private WizardData    m_databean;


	public pnlDirectoryType( PanelManager pm)
	{
		super( pm);
		m_pm = pm;
		m_databean = DominoConstants.getWizardData();
  		m_databean.updateTitle( m_pm);
	}

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)
	{
		m_databean = DominoConstants.getWizardData();

		WizardButtonPanel buttonPanel = m_databean.getButtonPanel();
		// Without a button panel there is nothing to change, so the method just returns.
		if (null != buttonPanel) {
			buttonPanel.setButtonVisible( 1, true);
			buttonPanel.setButtonVisible( 2, true);
		}
		return;
	}

}  // class pnlDirectoryType
