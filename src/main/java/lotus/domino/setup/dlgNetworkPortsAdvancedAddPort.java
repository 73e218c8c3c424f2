/*
 * Runs when the Add Port dialog opens and attaches one listener to each of the compress and
 * encrypt checkboxes. Selecting either box clears the other, so at most one is ever on, while
 * unchecking a box changes nothing. Each listener finds out which box fired by comparing its
 * action command, ignoring case.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

/**
This class performs the initialization actions and handles dialog events for the
Add Port dialog of the Advanced Network Ports dialog. 
*/
public class dlgNetworkPortsAdvancedAddPort extends EventHandler implements ActionListener
{
	PanelManager m_pm;

	class CheckBoxSelectionListener implements ItemListener
	{
  		public void itemStateChanged(ItemEvent itemevent)
  		{
    		Object obj = itemevent.getItemSelectable();
    		// The action command is used to tell the two checkboxes apart, so each box's command
    		// must be chkCompress or chkEncrypt.
    		String tempStr = ((AbstractButton)obj).getActionCommand();
    		boolean selected = (itemevent.getStateChange() == ItemEvent.SELECTED);
			if (selected) 
			{
				if (tempStr.equalsIgnoreCase("chkCompress")) 
				{
					JCheckBox jcb = ((JCheckBox)m_pm.getComponent("dlgNetworkPortsAdvancedAddPort.chkEncrypt"));
					// Clearing the other box fires a DESELECTED event, which this listener
					// ignores, so the two boxes cannot keep switching each other.
					jcb.setSelected(false);
				} 
				else if (tempStr.equalsIgnoreCase("chkEncrypt")) 
				{
					JCheckBox jcb = ((JCheckBox)m_pm.getComponent("dlgNetworkPortsAdvancedAddPort.chkCompress"));
					jcb.setSelected(false);
				}
			}
  		}
	}

	public dlgNetworkPortsAdvancedAddPort(PanelManager pm)
	{
		super(pm);
		m_pm = pm;
	}

	public void actionPerformed(ActionEvent e)
	{
		// add listeners so checking encrypt or compress unchecks the other one.
		JCheckBox jcb = ((JCheckBox)m_pm.getComponent("dlgNetworkPortsAdvancedAddPort.chkCompress"));
		CheckBoxSelectionListener n = new CheckBoxSelectionListener();
		jcb.addItemListener(n);
		
		jcb = ((JCheckBox)m_pm.getComponent("dlgNetworkPortsAdvancedAddPort.chkEncrypt"));
		n = new CheckBoxSelectionListener();
		jcb.addItemListener(n);
	}
}
