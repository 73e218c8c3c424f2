/*
 * Prepares the ID file management page each time it is shown by setting the copy-to path, the list
 * of ID files and wizard buttons 1 and 2. A null or empty stored path is replaced by the current
 * directory, which is also saved in the bean.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class pnlIDFileManagement  extends EventHandler implements ActionListener 
{
	private PanelManager  m_pm;
	private WizardData    m_databean;


	public pnlIDFileManagement( PanelManager pPM)
	{
		super( pPM);
		m_pm = pPM;
		m_databean = DominoConstants.getWizardData();
  		m_databean.updateTitle( m_pm);
	}

	// implementation of ActionListener
	public void actionPerformed( ActionEvent event)
	{
		m_databean = DominoConstants.getWizardData();
		String path = null;
		path = m_databean.getlblCopyIDFilePath();
		// the path may be missing or a zero length string
		boolean validTF = true;
		if( null == path) {
			validTF = false;
		} else if ( path.length() == 0) {
			validTF = false;
		}
		if (!validTF) {
			path = DominoConstants.getCurrentDirectory();
			m_databean.setlblCopyIDFilePath( path);
		}

		m_pm.setComponentText("pnlIDFileManagement.lblCopyIDFilePath", path);

		// setup the actual text for the ids
		Vector idFilesList = m_databean.getIDFilesList(true);
		String theList = "";
		// Each entry is wrapped in brackets on its own line, e.g. a.id and b.id give [a.id], a
		// newline, [b.id], a newline; an empty list leaves the label empty.
		for (int i = 0; i < idFilesList.size(); i++) {
			theList = theList + "[" + idFilesList.elementAt(i)+ "]" + "\n";
		}
		m_pm.setComponentText("pnlIDFileManagement.lblIDList", theList);

		// The buttons are changed only when the bean has a button panel.
		WizardButtonPanel buttonPanel = m_databean.getButtonPanel();
		if (null != buttonPanel) {
			buttonPanel.setButtonVisible( 1, true); 
			buttonPanel.setButtonVisible( 2, true); 
		}
	}

}  // class pnlIDFileManagement
