/*
 * Lets the user pick a local directory for saving a copy of the ID file. On a click it takes the
 * path currently shown in the panel label as the dialog's starting point. If a directory comes
 * back, it is written to both that label and the shared WizardData bean.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlIDFileManagementBrowseButtonHandler extends EventHandler implements ActionListener
{
    private PanelManager m_pm;
    private WizardData   m_databean;

    public pnlIDFileManagementBrowseButtonHandler( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
    }

    public void actionPerformed( ActionEvent event )
    {
        m_databean = DominoConstants.getWizardData();
        String lblCopyIDFileLabelKey = "SelectIDSaveDir";
        String selectedDirString = m_pm.getComponentText( "pnlIDFileManagement.lblCopyIDFilePath" );
        ChooseFileDialog dialog = new ChooseFileDialog( m_pm );
        // Restricts the dialog to the local file system.
        dialog.setBrowseLocal( true );
        String browseFile = dialog.getDirectoryName( lblCopyIDFileLabelKey, selectedDirString );
        // A null result leaves both the label and the bean untouched, so the previous path stays
        // in place.
        if( browseFile != null )
        {
            m_pm.setComponentText( "pnlIDFileManagement.lblCopyIDFilePath",
                       browseFile );
            m_databean.setlblCopyIDFilePath( browseFile );
        }
    }
}
