/*
 * Handles the browse button of the server-name panel. It asks the user for an .id file, proposing
 * server.id, and records the chosen path in WizardData and in the panel label. Outside recording
 * mode it then reads that file and copies its common name into the server-name field, following
 * the same rules as the checkbox listener in pnlNewServerName.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class pnlNewServerNameBrowseButtonHandler extends EventHandler implements ActionListener
{
    private PanelManager m_pm;
    private WizardData   m_databean;

    public pnlNewServerNameBrowseButtonHandler( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
    }

    public void actionPerformed( ActionEvent event )
    {
         m_databean = DominoConstants.getWizardData();
        String lblServerIDFileLabelKey = "SelectServerIDFile";
        String fileTypeKey = "id";
        String fileDescKey = "idDescription";
	ChooseFileDialog dialog = new ChooseFileDialog( m_pm );
	String filename = "server.id";
	dialog.setDefaultFileName( filename );
        String fileName = dialog.getFileName(fileTypeKey,fileDescKey, lblServerIDFileLabelKey);
        // A null file name means nothing was chosen, and no state changes.
        if( fileName != null )
        {
	    m_databean.setlblServerIDFile( fileName );
            m_pm.setComponentText( "pnlNewServerName.lblServerIDFile", fileName );

	    // In recording mode only the path is stored; the file is not opened.
	    if( !m_databean.isRecordingMode() )
	    {
		JComponent comp =
		    ( JTextField ) m_pm.getComponent( "pnlNewServerName.txtServerName" );
		
		IDFileInfo idfileinfo = new IDFileInfo( fileName, m_databean );
		boolean isValidIDFile = idfileinfo.readIDFile();
		m_databean.setServerIDFileInfo( idfileinfo );
		
		    // On OS/400 the common name is used only when readIDFile reports a valid file.
		    // Elsewhere it is used regardless. When it is not used, the field is re-enabled for
		    // typing.
		    if( !m_databean.isOS400() || m_databean.isOS400() && isValidIDFile )
		    {
			String sname = idfileinfo.getCommonName();
			m_pm.setComponentText( "pnlNewServerName.txtServerName", sname );
			m_databean.settxtServerName( sname );	
			comp.setEnabled( false );
		    }
		    else
		    {
			comp.setEnabled( true );
		    }
	    }
        }
    }
}
