/*
 * Handles the browse button for the organization certifier ID file. It asks for an .id file,
 * proposing cert.id, and stores the choice in the panel label and in WizardData. Outside recording
 * mode it reads the file, keeps its IDFileInfo, and, when accepted, copies its organization name
 * into the now-locked field and refreshes the example names.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class pnlOrganizationNameBrowseButtonHandler extends EventHandler implements ActionListener
{
    private PanelManager m_pm;
    private WizardData   m_databean;

    
    public pnlOrganizationNameBrowseButtonHandler( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
    }

    public void actionPerformed( ActionEvent event )
    {
        m_databean = DominoConstants.getWizardData();
        String lblOrganizationIDFileLabelKey = "organizationIDFile";
        String fileTypeKey = "id";
        String fileDescKey = "idDescription";
        ChooseFileDialog dialog = new ChooseFileDialog( m_pm );
        String filename = "cert.id";
        dialog.setDefaultFileName( filename );
        String fileName = dialog.getFileName(fileTypeKey,fileDescKey, lblOrganizationIDFileLabelKey);
        // A null file name leaves the label and bean unchanged.
        if( fileName != null )
        {
            m_pm.setComponentText( "pnlOrganizationName.lblCertIDFile", fileName );
	    m_databean.setOrganizationIDFile( fileName );


	    // In recording mode only the path is kept; the file is not read.
	    if( !m_databean.isRecordingMode() )
	    {
		JComponent txtOrgName =
		    ( JTextField ) m_pm.getComponent( "pnlOrganizationName.txtOrgName" );
		IDFileInfo idfileinfo = new IDFileInfo( fileName, m_databean );
	    	boolean isValidIDFile = idfileinfo.readIDFile();
	    	m_databean.setCertIDFileInfo( idfileinfo );

	        // Same acceptance rule as the checkbox listener: on OS/400 the file must read as
	        // valid; elsewhere it is always used.
	        if( !m_databean.isOS400() || m_databean.isOS400() && isValidIDFile )
	        {
		    String org = idfileinfo.getOrgName();
		    m_pm.setComponentText( "pnlOrganizationName.txtOrgName", org );
		    m_databean.setOrganizationName( org );
		    
		    txtOrgName.setEnabled( false );
		    // set the example Server and User names
		    pnlOrganizationName.setExampleNames();
	        }
	        else
	        {
		    txtOrgName.setEnabled( true );
	        }
	    }
        }       
    }   
}
