package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel handler: marks the connection as not connected and closes the dialog.
 */
public class dlgRemoteConnectCancelButtonHandler extends EventHandler  implements ActionListener {
    
    private PanelManager	m_pm;
    private WizardData m_databean;
    
    /*------------------------------------------------------------------------------*
		FUNCTION: Constructor for dialog event handler
		DESCRIPTION: Initialize pannel manager and data bean for the event handler
	*------------------------------------------------------------------------------*/
	public dlgRemoteConnectCancelButtonHandler(PanelManager pm) {
		super(pm);
		m_pm = pm;
	}

    /*------------------------------------------------------------------------------*
		FUNCTION: disconnect and exit dialog
	*------------------------------------------------------------------------------*/
    @Override
    public void actionPerformed(ActionEvent e) {

        // get data bean
        m_databean = DominoConstants.getWizardData();
        
        // get the connection manager
        ClientConnectionManager connectMgr = m_databean.getClientConnectionManager();
        
        // set the connection flag to false (i.e. not connected)
        connectMgr.setConnected(false);
       
        // The stored server name and port are left as they are.
        m_pm.dispose();
    } // actionPerformed
}
