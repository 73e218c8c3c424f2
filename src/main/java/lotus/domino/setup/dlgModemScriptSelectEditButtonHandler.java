/*
 * Opens the script edit dialog for the script chosen in the selection list, sharing the same modem
 * settings bean with it. Before the dialog is built it records the selection panel in the bean.
 * The edit dialog's save handler later reads that panel to refresh the list and reselect the saved
 * file.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

public class dlgModemScriptSelectEditButtonHandler 
	extends EventHandler
	implements ActionListener
{
	private PanelManager m_pm = null;
	private dlgModemSettingsData m_databean = null;

	public dlgModemScriptSelectEditButtonHandler( PanelManager pm ) 
	{
		super(pm);
		m_pm = pm;
		
		DataBean[] databean = pm.getDataBeans();
		m_databean = (dlgModemSettingsData)databean[0];
	}

	public void actionPerformed(ActionEvent ae) 
	{
		// Open up the script edit dialog
		
		///////////////////////////////////////////////////////////////////////
		// Display the dialog box
		///////////////////////////////////////////////////////////////////////

		DataBean[] databeans = { m_databean };
		m_databean.setScriptListPanel(m_pm);
		PanelManager pmScriptEdit = null;

		// This frame is never shown; it only owns the new panel and is disposed after setVisible
		// returns.
		Frame frame = new Frame();
		
		try {
			pmScriptEdit = new PanelManager("lotus.domino.setup.server", 
											"dlgModemScriptEdit", 
											databeans, 
											frame);
		}
		catch(DisplayManagerException exc) {
			System.out.println("Error - unable to display modem script edit dialog " + exc.getMessage());
			return;
		}

		// Set the name of the currently selected script file in the lblFile 
		// component on the edit dialog
		
		String scriptFile = null;

		JList list = (JList)m_pm.getComponent("dlgModemScriptSelect.lstScriptFiles");
		int index = list.getSelectedIndex();
		// Index 0 is the None entry and -1 means nothing is selected; both leave the file label
		// untouched.
		if ( index > 0 ) {
			Object oFile = list.getSelectedValue();
			// List entries may be plain strings or ItemDescriptor objects; for the latter the
			// title is the file name.
			if ( oFile instanceof String ) {
				scriptFile = (String)oFile;
			}
			else {
				ItemDescriptor id = (ItemDescriptor)oFile;
				scriptFile = id.getTitle();
			}
		}
			
		if ( scriptFile != null ) {
			// The modem directory already ends in a separator, so for example directory D/modems/
			// and entry my.scr give the label D/modems/my.scr.
			pmScriptEdit.setComponentText("dlgModemScriptEdit.lblFile", 
										  m_databean.getModemDir() + scriptFile );
		}

		// Display the dialog
		
		pmScriptEdit.setVisible(true);
		frame.dispose();
		
	}

}
