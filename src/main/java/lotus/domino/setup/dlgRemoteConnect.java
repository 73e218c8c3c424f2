package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opening handler for the remote connect dialog: fetches the wizard data and sets the dialog
 * height.
 */
public class dlgRemoteConnect extends EventHandler implements ActionListener {
    
    PanelManager m_pm;
    WizardData m_databean;
   
	/*------------------------------------------------------------------------------*
		FUNCTION: Constructor for dialog event handler
		DESCRIPTION: Initialize panel manager and data bean for the event handler
	*------------------------------------------------------------------------------*/
	public dlgRemoteConnect(PanelManager pm) {
		super(pm);
        m_pm = pm;
	}

    /*------------------------------------------------------------------------------*
		FUNCTION:  actionPerformed get data bean, resize dialog
	*------------------------------------------------------------------------------*/    
    @Override
    public void actionPerformed(ActionEvent e) {
        // get data bean
        m_databean = DominoConstants.getWizardData();
       
        // resize dialog appropriately
        Messages.setDialogHeight( m_pm, 25 );
    
    } // actionPerformed
    
   
}
