/*
 * Prepares the panel for choosing an additional server's ID file. On OS/400 it replaces the radio
 * button's text with a resource string. It then shows the stored ID-file path, defaulting it when
 * unset and saving that default back to WizardData.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlSelectAdditionalServerID extends EventHandler
implements ActionListener
{

    private PanelManager m_pm;
    private WizardData m_databean;

    public pnlSelectAdditionalServerID(PanelManager pm)
    {
	super(pm);
	m_pm = pm;
	m_databean = DominoConstants.getWizardData();
	m_databean.updateTitle(m_pm);
    }

    public void actionPerformed(ActionEvent event)
    {
	m_databean = DominoConstants.getWizardData();

	if( m_databean.isOS400() )
	{
	    String str = Messages.getResourceString( "AdditionalServerIDLocationOS400" );
	    m_pm.setComponentText( "pnlSelectAdditionalServerID.radIDinFile", str );
	}
	String lblIDFilePath = m_databean.getlblIDFilePath();
	// An empty stored path is treated the same as null.
	if( lblIDFilePath != null && lblIDFilePath.length() == 0 )
	    lblIDFilePath = null;

	if( lblIDFilePath == null )
	{
	    // Outside recording mode the default is server.id under the default data path. In
	    // recording mode the bare default data path is used with no file name.
	    if( !m_databean.isRecordingMode() )
		lblIDFilePath = m_databean.getDefaultDataPath() +
		    m_databean.getFileSeparator(true) + "server.id";
	    else
		lblIDFilePath = m_databean.getDefaultDataPath();
	    m_databean.setlblIDFilePath( lblIDFilePath );
	}
	m_pm.setComponentText( "pnlSelectAdditionalServerID.lblIDFilePath",lblIDFilePath);
    }
}
