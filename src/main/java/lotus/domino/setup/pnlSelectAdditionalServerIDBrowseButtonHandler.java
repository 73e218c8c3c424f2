/*
 * Handles the browse button on the additional-server-ID panel. It asks for an .id file, proposing
 * server.id, and, when one is chosen, stores the path in the panel label and in WizardData.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlSelectAdditionalServerIDBrowseButtonHandler extends EventHandler implements ActionListener {
    private PanelManager m_pm;
    private WizardData m_databean;
    private static final String LOOK_IN = "Look in:";
    private static final String FILE_NAME = "File Name:";
    private static final String FILE_TYPE = "Files of type:";
    private static final String CANCEL = "Cancel";

    public pnlSelectAdditionalServerIDBrowseButtonHandler(PanelManager pm) {
        super(pm);
        m_pm = pm;
    }

    public void actionPerformed(ActionEvent event) {
        m_databean = DominoConstants.getWizardData();
        String lblCertIDFileLabelKey = "SelectServerIDFile";
        String fileTypeKey = "id";
        String fileDescKey = "idDescription";
        ChooseFileDialog dialog = new ChooseFileDialog(m_pm);
        String filename = "server.id";
        dialog.setDefaultFileName(filename);
        // A null return leaves the label, the path, and any stored IDFileInfo as they were.
        String fileName = dialog.getFileName(fileTypeKey, fileDescKey, lblCertIDFileLabelKey);

        if (fileName != null) {
            m_pm.setComponentText("pnlSelectAdditionalServerID.lblIDFilePath", fileName);
            m_databean.setlblIDFilePath(fileName);
            // Drops the IDFileInfo held for the additional server ID, since it described the
            // previously chosen path rather than this one.
            m_databean.setAddServerIDFileInfo(null);
        }
    }
}
