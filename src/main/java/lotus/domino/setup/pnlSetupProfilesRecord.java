package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlSetupProfilesRecord extends EventHandler implements ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	/**
	 * Constructor requires the PanelManager so that it can be passed in to the
	 * superclass.
	 */
	public pnlSetupProfilesRecord(PanelManager manager) {
		super(manager);
		m_pm = manager;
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

		// Each time the panel opens, the label is refreshed from the profile path in the shared
		// wizard data, so a path picked with Browse shows again.
		m_databean = DominoConstants.getWizardData();
		
		String name = m_databean.getProfilePath();
		
		m_pm.setComponentText("pnlSetupProfilesRecord.lblProfilePathRecord", name);
		
		return;

	}
	
}
