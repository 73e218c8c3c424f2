/*
 * Handles a click on the welcome panel by opening the shared wizard font dialog over the panel
 * manager's window and, when it returns 0, applying the dialog's current font to the wizard.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlWelcomeFontButtonHandler extends EventHandler implements ActionListener {
	private PanelManager m_pm;
	private WizardData m_databean;
	
	public pnlWelcomeFontButtonHandler(PanelManager pm) {
		super(pm);
		m_pm = pm;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The wizard data is looked up again on every click instead of once in the constructor.
		m_databean = DominoConstants.getWizardData();
		
		int response = m_databean.getFontDialog().show(m_pm.getWindow());
		// a result of 0 means the user accepted the chosen font
		if (response == 0) {
			// The chosen font is read from FontDialog's static state, not from the dialog instance
			// shown above.
			Font newFont = FontDialog.getCurFont();
			System.out.println("User is has changed the font to " + newFont.getFontName());
			FontDialog.setWizardFont( newFont );
		}
	}
}
