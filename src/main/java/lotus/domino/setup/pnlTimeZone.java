package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Open and Initialize event handler for the pnlTimeZone panel.
 */
public class pnlTimeZone extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	/**
	 * Constructor requires the PanelManager so that it can be passed in to the
	 * superclass.
	 */
	public pnlTimeZone(PanelManager manager) {
		super(manager);

		// Initialize this object so that the panel manager is available in the
		// handler.
		m_pm = manager;
		// The title is set once, when the handler is built.
		m_databean = DominoConstants.getWizardData();
		m_databean.updateTitle(m_pm);
	}

	/**
	 * This method does the work for the event handler.
	 * 
	 * @param e
	 *            The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		// Initialize the important buttons
		m_databean = DominoConstants.getWizardData();

		// Setup button box
		WizardButtonPanel buttonBox = m_databean.getButtonPanel();
		// With no button panel nothing changes; otherwise buttons 1 and 2 are shown and button 1
		// is made default.
		if (buttonBox != null) {
			buttonBox.setButtonVisible(1, true);
			buttonBox.setButtonVisible(2, true);
			buttonBox.setDefaultButton(1);
		}
	}
}
