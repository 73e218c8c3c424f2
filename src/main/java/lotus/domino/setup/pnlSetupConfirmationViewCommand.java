package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The handler for the View Command button
 */
public class pnlSetupConfirmationViewCommand extends EventHandler implements ActionListener
{

	private PanelManager m_pm;
	private WizardData   m_databean;

	/**
	 * Constructor requires the PanelManager so that it can 
	 * be passed in to the superclass.
	 */
	public pnlSetupConfirmationViewCommand(PanelManager manager)
	{
		super(manager);
		m_pm = manager;
	}

	/**
	 * This method does the work for the event handler.
	 * @param e The ActionEvent.
	 */
    public void actionPerformed(ActionEvent e)
    {
    	String title, command;
    	
   		m_databean = DominoConstants.getWizardData();
		DominoServerOS400 dominoServer = new DominoServerOS400(m_databean);
		// The command is built from the wizard data as it is at the moment of the click.
		command = dominoServer.getCommand();
    	
    	title = Messages.getResourceString("CommandOS400");
    	// Two line breaks go before the heading, and two more between the heading and the command.
    	title = "\n\n" + title + "\n\n" + command;
    	
		Messages.showTextMessage(title, m_pm.getWindow(), JOptionPane.INFORMATION_MESSAGE);
    }
}
