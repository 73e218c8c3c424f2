/*
 * Prepares the script selection dialog when its panel fires its action. It sizes the dialog and
 * preselects the list entry whose title matches the script file stored in the shared modem
 * settings bean. It then tracks list selection so the Edit button is disabled while the first
 * entry is chosen; initScriptFiles always puts None at index 0.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class dlgModemScriptSelect 
	extends EventHandler
	implements ActionListener, ListSelectionListener
{
	private PanelManager m_pm = null;
	private dlgModemSettingsData m_databean = null;

	public dlgModemScriptSelect( PanelManager pm )
	{
		super(pm);
		m_pm = pm;
		
		DataBean[] databean = pm.getDataBeans();
		m_databean = (dlgModemSettingsData)databean[0];
	}

	public void actionPerformed(ActionEvent ae) 
	{
		// Adjust the height of the dialog
		
		Messages.setDialogHeight( m_pm, 25 );
		
		// Hide the second component of the help button's container
		
		Container container = m_pm.getComponent("dlgModemScriptSelect.btnHelp").getParent();
		Component component = container.getComponent(1);
		component.setVisible(false);	

		// Get the script file name
		
		String name = m_databean.getScriptFile();
		
		// Find the start location within the list of script file names 
		
		JList list = (JList)m_pm.getComponent("dlgModemScriptSelect.lstScriptFiles");
		// Index 0 is the None entry, so a null stored name, or a name missing from the list, falls
		// back to None; titles compare case-insensitively and the last match wins.
		int index = 0;

		if ( name != null ) {
			ItemDescriptor[] items = m_databean.getlstScriptFilesList();
			for ( int i = 0; i < items.length; i++ ) {
				if ( name.equalsIgnoreCase(items[i].getTitle()) ) {
					index = i;
				}
			}
		}
		// The listener is added before the selection is set so the initial selection can also
		// update the Edit button.
		list.addListSelectionListener(this);

		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);

	}


	// ListSelectionListener for the "None" list entry

	public void valueChanged(ListSelectionEvent e) 
	{
		JList list = (JList)m_pm.getComponent("dlgModemScriptSelect.lstScriptFiles");
		boolean enable = true;
		// No selection gives -1, which leaves Edit enabled.
		if ( list.getSelectedIndex() == 0 ) {
			enable = false;
		}
		m_pm.setEnabled("dlgModemScriptSelect.btnEdit", enable);
	}

}
