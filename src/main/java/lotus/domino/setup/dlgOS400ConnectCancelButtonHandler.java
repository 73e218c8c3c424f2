package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event handler for the OS400Connect dialog Cancel button.   The Cancel
 * button cancels the entire Domino Set up program.
 */
public class dlgOS400ConnectCancelButtonHandler extends EventHandler implements ActionListener {

    /**
     Constructor.
     @param pm PanelManager object.
     */
    public dlgOS400ConnectCancelButtonHandler(PanelManager pm) {
        super(pm);
    }


	public void actionPerformed(ActionEvent e) {
		// Ends the whole wizard with -1 rather than closing only this dialog. This handler stores
		// nothing from the fields.
		WizardManagerDomino.endWizard(-1);  //Cancel the entire Domino Set Up program
	}
}
