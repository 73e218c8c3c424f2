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
 * The Open and Initialize event handler for the pnlServerTasks panel.
 */
public class pnlServerTasks extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;
	
	// Keeps the advanced task selection in the data bean in step with
	// the check boxes on the panel.
	class CheckBoxSelectionListener implements ItemListener {
		/**
		 * The box is told apart by its action command, compared ignoring case; a box whose command
		 * matches none of the names changes nothing.
		 */
		public void itemStateChanged(ItemEvent e) {
			String name = ((AbstractButton) e.getItemSelectable()).getActionCommand();
			
			boolean state = (e.getStateChange()==ItemEvent.SELECTED);
			
			int indx=0;
			
			if (name.equalsIgnoreCase("chkWeb")) { 
				indx = DominoConstants.FindServerTaskIndex("HTTP");
				m_databean.setAdvancedTaskSelected(indx, state);
			} else if (name.equalsIgnoreCase("chkMail")) {
				// While isServerTasksCustomizeSave is true, the mail box leaves the POP3, IMAP and
				// SMTP selections as they are.
				if (m_databean.isServerTasksCustomizeSave() == false) {
					// All Mail == POP3, IMAP, SMTP
					indx = DominoConstants.FindServerTaskIndex("POP3");
					m_databean.setAdvancedTaskSelected(indx, state);
					indx = DominoConstants.FindServerTaskIndex("IMAP");
					m_databean.setAdvancedTaskSelected(indx, state);
					indx = DominoConstants.FindServerTaskIndex("SMTP_property");
					m_databean.setAdvancedTaskSelected(indx, state);
				}
			} else if (name.equalsIgnoreCase("chkDirectory")) {
				indx = DominoConstants.FindServerTaskIndex("LDAP");
				m_databean.setAdvancedTaskSelected(indx, state);
			}
		}
	}

	/**
	 * Constructor requires the PanelManager so that it can
	 * be passed in to the superclass.
	 */
	public pnlServerTasks(PanelManager manager) {
		super(manager);
		m_pm = manager;
		m_databean = DominoConstants.getWizardData();
		m_databean.updateTitle(m_pm);
	}

	/**
	 * This method does the work for the event handler.
	 * @param e The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {

		// The bean is fetched again so that the listeners, which read this field, work on the
		// current wizard data.
		m_databean = DominoConstants.getWizardData();

		m_databean.getNetworkConfig();

		// The component names must match the panel definition, and each component must be a
		// JCheckBox for the cast to hold.
		JCheckBox checkbox1 = (JCheckBox) m_pm.getComponent("pnlServerTasks.chkWeb");
		attachListener(checkbox1);
		
		JCheckBox checkbox2 = (JCheckBox) m_pm.getComponent("pnlServerTasks.chkMail");
		attachListener(checkbox2);

		JCheckBox checkbox3 = (JCheckBox) m_pm.getComponent("pnlServerTasks.chkDirectory");
		attachListener(checkbox3);
		
	}

	private void attachListener(JCheckBox box) {
		ItemListener[] listeners = box.getItemListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof CheckBoxSelectionListener) {
				box.removeItemListener(listeners[i]);
			}
		}
		box.addItemListener(new CheckBoxSelectionListener());
	}

}
