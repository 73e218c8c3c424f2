package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Ping handler: stores the server and port like the connect handler, then pings and reports, with
 * no connection made.
 */
public class dlgRemoteConnectPingButtonHandler extends EventHandler  implements ActionListener {
    
    private PanelManager	m_pm;
    private WizardData m_databean;
    
    /*------------------------------------------------------------------------------*
		FUNCTION: Constructor for dialog event handler
		DESCRIPTION: Initialize pannel manager and data bean for the event handler
	*------------------------------------------------------------------------------*/
	public dlgRemoteConnectPingButtonHandler(PanelManager pm) {
		super(pm);
		m_pm = pm;
	}

    /*------------------------------------------------------------------------------*
		FUNCTION: ping the remote server and show the result
	*------------------------------------------------------------------------------*/
    @Override
    public void actionPerformed(ActionEvent e) {

        // get data bean
        m_databean = DominoConstants.getWizardData();
        
        // get server name and port from textfields
        String strServerName = m_pm.getComponentText("dlgRemoteConnect.txtRemoteServer");
        String strPort = m_pm.getComponentText("dlgRemoteConnect.txtRemotePort");        
        
        // get the connection manager
        ClientConnectionManager connectMgr = m_databean.getClientConnectionManager();
        
        // save the server and port info
        WizardManagerDomino.setServerName(strServerName);
        // Stored before the ping, so the typed values stay even if the ping fails.
        connectMgr.setServerName(strServerName);
        WizardManagerDomino.setPort(strPort);
        connectMgr.setPortNumber(strPort);
        
        String strMessage;        
        // attempt the ping
        boolean serverFound = connectMgr.pingServer(false);
        // Read right after the ping, but shown only when no server is found.
        String errorMsg = connectMgr.getErrorMessage();
        
        if (serverFound) {
            // get the server details
            String strServerVersion = connectMgr.getServerVersion();
            String strServerOS = connectMgr.getServerOS();
            
            strMessage = Messages.getResourceString("PingServerFound") + "\n\n";

            // display the server information 
            String strAddress = Messages.getResourceString("PingAddress");
            String strVersion = Messages.getResourceString("PingVersion");
            String strPlatform = Messages.getResourceString("PingPlatform");
            // The address line shows the server name as typed, not a resolved address.
            strMessage =  strMessage + strAddress + " " + strServerName + "\n";
            strMessage =  strMessage + strVersion + " " + strServerVersion + "\n";
            // Message layout: found text, a blank line, then address, version and platform lines.
            strMessage =  strMessage + strPlatform + " " + strServerOS;

            // The dialog stays open after a ping either way.
            Messages.showTextMessage(strMessage, m_pm.getWindow(), JOptionPane.INFORMATION_MESSAGE);
       }
        else {
            // display an error message
            
            Messages.showTextMessage(errorMsg, m_pm.getWindow(), JOptionPane.WARNING_MESSAGE);
        }
        
        
    } // actionPerformed
}
