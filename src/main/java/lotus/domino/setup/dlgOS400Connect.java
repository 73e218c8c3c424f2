package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Dialog to enter i series session information i.e. server name, OS/400 user ID
 * and OS/400 password.
 */
public class dlgOS400Connect extends EventHandler implements ActionListener, KeyListener{
    PanelManager m_pm;
    WizardData m_databean;
    /**
     * Static, so the automatic OK click happens at most once per program run, not once per dialog
     * instance.
     */
    private static boolean firstTime = true;

    public dlgOS400Connect(PanelManager m_pm) {
        super(m_pm);
        this.m_pm = m_pm;

	}


	public void actionPerformed(ActionEvent e) {
		m_databean = DominoConstants.getWizardData();
	    Messages.setDialogHeight(m_pm, 25);

        String s = m_databean.getServerName();
        if (s != null) {
            m_pm.setComponentText("dlgOS400Connect.txtSystem", s);
        }

        String userName = m_databean.getOS400UserName();
        if (userName != null) {
            m_pm.setComponentText("dlgOS400Connect.txtUserID", userName);
        }

        String password = m_databean.getOS400Passwd();
        if (password != null) {
            m_pm.setComponentText("dlgOS400Connect.txtPassword", password);
        }

        //Automatically click on OK button if the server name, user name, and password are all filled in
        //but only the very first time the dialog is shown.
        if (firstTime && s != null && userName != null && userName.length() > 0 && password != null && password.length() > 0) {
        	JButton OKbutton = ((JButton) m_pm.getComponent("dlgOS400Connect.btnOK"));
            // doClick runs the OK handler straight away, signing on and disposing this panel.
            OKbutton.doClick();
        }

        //Hitting ENTER key simulates clicking on OK button.
		JTextField system = (JTextField) m_pm.getComponent("dlgOS400Connect.txtSystem");
		system.addKeyListener (this);

		JTextField userId = (JTextField) m_pm.getComponent("dlgOS400Connect.txtUserID");
		userId.addKeyListener (this);

		JTextField password2 = (JTextField) m_pm.getComponent("dlgOS400Connect.txtPassword");
		password2.addKeyListener (this);

		// Cleared after the first display whether or not the automatic click happened.
		firstTime = false;
	}


	public void keyPressed(KeyEvent evt) {
        int keycode = evt.getKeyCode();
        // Enter in any of the three fields runs the same handler as clicking OK.
        if (keycode == KeyEvent.VK_ENTER) {
        	JButton OKbutton = ((JButton) m_pm.getComponent("dlgOS400Connect.btnOK"));
            OKbutton.doClick();
        }
	}
	public void keyTyped   (KeyEvent evt) {return;}
	public void keyReleased(KeyEvent evt) {return;}

}
