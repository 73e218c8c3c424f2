package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class dlgProxyServer extends EventHandler implements ActionListener {
    
    /**
     * The wizard data is fetched on each action, not in the constructor.
     */
    PanelManager m_pm;
    WizardData m_databean;
   
	/*------------------------------------------------------------------------------*
		FUNCTION: Constructor for dialog event handler
		DESCRIPTION: Initialize panel manager and data bean for the event handler
	*------------------------------------------------------------------------------*/
	public dlgProxyServer(PanelManager pm) {
		super(pm);
        m_pm = pm;
	}

    /*------------------------------------------------------------------------------*
		FUNCTION:  actionPerformed set values, disable help button
	*------------------------------------------------------------------------------*/    
    @Override
    public void actionPerformed(ActionEvent e) {
        // get data bean
        m_databean = DominoConstants.getWizardData();
       
        Component help = m_pm.getComponent("dlgProxyServer.btnHelp");
        Container cb = help.getParent();
        // Hides whatever sits at index 1 of the help button's parent, so this relies on the button
        // order in that container.
        help = cb.getComponent(1);
        help.setVisible(false);     
        
        // resize dialog appropriately
        Messages.setDialogHeight( m_pm, 25 );
    
    } // actionPerformed
    
} // class dlgProxyServer
