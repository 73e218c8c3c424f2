/*
 * When the seal-databases panel is shown, makes buttons 1 and 2 of the wizard's button panel
 * visible.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlSealDatabases extends EventHandler implements ActionListener
{
    private PanelManager m_pm;
     private WizardData   m_databean;

    public pnlSealDatabases( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
        // The constructor fetches the bean, but actionPerformed fetches it again before each use.
        m_databean = DominoConstants.getWizardData();
    }

    public void actionPerformed( ActionEvent event )
    {
        m_databean = DominoConstants.getWizardData();

        final WizardButtonPanel buttonPanel = m_databean.getButtonPanel();

        // Until WizardData holds a button panel, this step does nothing.
        if(buttonPanel != null)
        {
            buttonPanel.setButtonVisible( 1, true );
            buttonPanel.setButtonVisible( 2,true );
        }
    } // end of actionPerformed
}
