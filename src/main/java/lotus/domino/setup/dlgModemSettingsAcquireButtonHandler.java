/*
 * Handles the button that opens script selection. It rebuilds the script list in the shared modem
 * settings bean from the .scr files in the modems directory under the default data path. It then
 * shows the selection panel bound to that same bean. The class's accept method is the filter used
 * for that directory listing.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

public class dlgModemSettingsAcquireButtonHandler 
	extends EventHandler
	implements ActionListener, FilenameFilter
{
	private PanelManager m_pm = null;
	private dlgModemSettingsData m_databean = null;

	public dlgModemSettingsAcquireButtonHandler( PanelManager pm ) 
	{
		super(pm);
		m_pm = pm;
		
		DataBean[] databean = pm.getDataBeans();
		m_databean = (dlgModemSettingsData)databean[0];
	}

	public void actionPerformed(ActionEvent ae) 
	{
		WizardData wd = DominoConstants.getWizardData();

		// Get the list of script files and initialize the selection list 
		// data structure
		
		StringBuffer modemDir = new StringBuffer().append( wd.getDefaultDataPath() )
												  .append( wd.getFileSeparator(true) )
												  .append( "modems" )
												  .append( wd.getFileSeparator(true) );
				
		// The path is the default data path, a separator, modems, and a closing separator, the
		// same form dlgModemSettings stores with setModemDir.
		File scriptDir = new File( modemDir.toString() );
		String files[] = scriptDir.list(this);
		// initScriptFiles puts None first, so the files fill indexes 1 upward.
		m_databean.initScriptFiles(files);
		
		///////////////////////////////////////////////////////////////////////
		// Display the dialog box
		///////////////////////////////////////////////////////////////////////

		DataBean[] databeans = { m_databean };
		PanelManager pmScriptSelect = null;

		Frame frame = new Frame();
		
		try {
			pmScriptSelect = new PanelManager("lotus.domino.setup.server", 
											  "dlgModemScriptSelect", 
											  databeans, 
											  frame);
		}
		catch(DisplayManagerException exc) {
			System.out.println("Error - unable to display modem script select dialog " + exc.getMessage());
			return;
		}

		// Display the dialog
		
		pmScriptSelect.setVisible(true);
		frame.dispose();

	}

		
	// Method to accept only script files 

	public boolean accept(File file, String name) {
		// The .scr ending must be lower case, while sprntpad.scr is rejected in any letter case.
		if ( name.endsWith(".scr") && !name.equalsIgnoreCase("sprntpad.scr") ) {
			return true;
		}
		else {
			return false;
		}
	}

}
