package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * OK handler: stores the server and port, then tries to connect.
 */
public class dlgRemoteConnectButtonHandler extends EventHandler  implements ActionListener {
    
    private PanelManager	m_pm;
    private WizardData m_databean;
    
    /*------------------------------------------------------------------------------*
		FUNCTION: Constructor for dialog event handler
		DESCRIPTION: Initialize pannel manager and data bean for the event handler
	*------------------------------------------------------------------------------*/
	public dlgRemoteConnectButtonHandler(PanelManager pm) {
		super(pm);
		m_pm = pm;
	}

    /*------------------------------------------------------------------------------*
		FUNCTION: connect to the remote server and close dialog on success
	*------------------------------------------------------------------------------*/
    @Override
    public void actionPerformed(ActionEvent e) {

        // get data bean
        m_databean = DominoConstants.getWizardData();
        
        // get server name and port from textfields
        String server = m_pm.getComponentText("dlgRemoteConnect.txtRemoteServer");
        String port = m_pm.getComponentText("dlgRemoteConnect.txtRemotePort");        
        
        // get the connection manager
        ClientConnectionManager connectMgr = m_databean.getClientConnectionManager();
        
        // save the server and port info
        WizardManagerDomino.setServerName(server);
        // The values are stored in both places before connecting, so a failed attempt still keeps
        // what was typed.
        connectMgr.setServerName(server);
        WizardManagerDomino.setPort(port);
        connectMgr.setPortNumber(port);
        
        // attempt the connection
        if (!connectMgr.connectToRemoteServer()){
            // display any error
            Messages.showTextMessage(connectMgr.getErrorMessage(), m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
            // try again!!!
        }
        else {
            // Successful connection
            WizardManagerDomino.setPing(false);
            // The ping flag is cleared before the dialog closes.
            m_pm.dispose();
        }
    } // actionPerformed
}
