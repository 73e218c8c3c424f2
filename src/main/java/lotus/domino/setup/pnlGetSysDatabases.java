package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
	This panel is used both for getting the proxy server and network address
	if the machine is connected to the network, or to get a modem configuration
	and dial up network number if the machine is not connected to the network.
*/

public class pnlGetSysDatabases  extends EventHandler implements ActionListener {
	private PanelManager  m_pm;
	private WizardData    m_databean;


	public pnlGetSysDatabases( PanelManager pPM)	{
		super( pPM);
		m_pm = pPM;
		m_databean = DominoConstants.getWizardData();
  		m_databean.updateTitle( m_pm);
	}	                             // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)	{
		m_databean = DominoConstants.getWizardData();

		// If the server is a remote server, then don't allow dial up.
		boolean networkCard = false;

		// dial up is only allowed for server platform 1 on a local setup
		if ((m_databean.getServerPlatform() == 1) && !m_databean.isRemoteSetup()) {
			networkCard = true;
		}
		else {
			 // do not use dialup connection
			 JCheckBox chkbox = (JCheckBox) m_pm.getComponent("pnlGetSysDatabases.useDialupConnection");
			 chkbox.setSelected( false);
		}
		m_pm.setEnabled("pnlGetSysDatabases.useDialupConnection", networkCard);

		if (!DominoConstants.isRNext()) {
			Component comp = m_pm.getComponent( "pnlGetSysDatabases.txtNetworkAddress");  // disable network address
			comp.setEnabled( false);
			comp = m_pm.getComponent( "pnlGetSysDatabases.chkUseProxyServer");            // disable use proxy server
			comp.setEnabled( false);
			comp = m_pm.getComponent( "pnlGetSysDatabases.chkGetFromMedia");              // disable get from media
			comp.setEnabled( false);
		}

		// initialize the modem table and modem file settings
		pnlGetSysDatabases.initModemFile();

		String path = null;
		path = m_databean.getDominoDirectory();
		// An empty stored directory counts as missing. The default data path is then stored back,
		// so later reads are non-empty.
		if (path != null && path.length() == 0) path = null;

		if (path == null) {
			path = m_databean.getDefaultDataPath();
			m_databean.setDominoDirectory(path);
		}

		m_pm.setComponentText("pnlGetSysDatabases.lblMediaPath", path);
	}

    /**
     * Acts only when dial-up is selected and in playback or silent mode. It loads the modem table,
     * then points the modem settings at the selected modem's file. With data path "/data" and
     * separator "/", the modem directory is "/data/modems/".
     */
    static void initModemFile()
    {
    	WizardData databean = DominoConstants.getWizardData();

    	// if the user selected dialing, then configure it
    	if (databean.isuseDialupConnection()) {
    		if (databean.isPlaybackMode() || databean.isSilentMode()) {
    			NetworkConfig netCards = databean.getNetworkConfig();
    			netCards.initModemTable();
    			// get modem settings databean
    			dlgModemSettingsData modemSettings = databean.getModemSettingsData();
    			String delim = databean.getFileSeparator(true);
    			modemSettings.setModemDir( databean.getDefaultDataPath() + delim + "modems" + delim);

    			// set the modem file for the selected modem
    			modemSettings.setModemFile( netCards.getModemFile( databean.getModemIndex()));
    		}
    	}
    }  // initModemFile()


}  // class pnlGetSysDatabases
