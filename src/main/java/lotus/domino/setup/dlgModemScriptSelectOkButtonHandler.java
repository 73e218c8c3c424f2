/*
 * Stores the script chosen in the selection dialog into the shared modem settings bean and closes
 * that dialog.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

public class dlgModemScriptSelectOkButtonHandler 
	extends EventHandler
	implements ActionListener
{
	private PanelManager m_pm = null;
	private dlgModemSettingsData m_databean = null;

	public dlgModemScriptSelectOkButtonHandler( PanelManager pm ) 
	{
		super(pm);
		m_pm = pm;
		
		DataBean[] databean = pm.getDataBeans();
		m_databean = (dlgModemSettingsData)databean[0];
	}

	public void actionPerformed(ActionEvent ae) 
	{
		// Set the value of the modem script file in the databean

		String modFile = null;

		JList list = (JList)m_pm.getComponent("dlgModemScriptSelect.lstScriptFiles");
		int index = list.getSelectedIndex();
		// Only indexes above 0 name a real file: choosing None at index 0, or having no selection
		// at -1, stores null and clears any earlier script choice.
		if ( index > 0 ) {
			Object oFile = list.getSelectedValue();
			// Entries may be strings or ItemDescriptor objects, whose title is the file name.
			if ( oFile instanceof String ) {
				modFile = (String)oFile;
			}
			else {
				ItemDescriptor id = (ItemDescriptor)oFile;
				modFile = id.getTitle();
			}
		}
		m_databean.setScriptFile(modFile);
		
		// Close the Modem Script Select dialog box

		m_pm.dispose();
		
	}

}
