/*
 * Reads the system name, user ID and password typed in the connect dialog, stores them in the
 * wizard data, and signs on to the system through the AS400 class of the IBM Toolbox for Java. The
 * static signOn checks input lengths, validates the sign-on, keeps the short system name and
 * connects two services. On any failure it shows a warning and returns null, and
 * displayConnectionError picks the warning text for sign-on errors. The result is handed to
 * NetworkConfigOS400 before the dialog is disposed.
 */
package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Event handler for the OK button on the OS400Connect dialog.
 */
public class dlgOS400ConnectOkButtonHandler extends EventHandler implements ActionListener {
	/**
	 * These fields are static, so signOn can also be called without a handler instance; it then
	 * reuses the window of the last handler built, or no window if none was built.
	 */
	private static PanelManager m_pm;
	private static WizardData m_databean;

    /**
     Constructor.
     @param pm PanelManager object.
     */
    public dlgOS400ConnectOkButtonHandler(PanelManager pm) {
        super(pm);
        m_pm = pm;
    }


	public void actionPerformed(ActionEvent e) {
		m_databean = DominoConstants.getWizardData();

		String systemName = m_pm.getComponentText("dlgOS400Connect.txtSystem").trim();
		String userName = m_pm.getComponentText("dlgOS400Connect.txtUserID").trim();
		String password = m_pm.getComponentText("dlgOS400Connect.txtPassword").trim();

		// The values are saved to the wizard data before sign-on, so they stay there even when
		// signOn fails and returns null.
		m_databean.setServerName(systemName);
		m_databean.setOS400UserName(userName);
		m_databean.setOS400Passwd(password);

		AS400 system = signOn(systemName, userName, password);

		NetworkConfigOS400.setSystem(system);

		m_pm.dispose();  //This handles the OK for the dialog.  i.e. starting the next dialog in the flow.
	}


	public static AS400 signOn(String systemName, String userName, String password) {
		m_databean = DominoConstants.getWizardData();
		Window window = null;
		if (m_pm != null) {
			window = m_pm.getWindow();
		}

		if ((systemName == null) || (systemName.length() == 0)) {
			Messages.showMessage("ErrorNoiSeriesSystem", window, JOptionPane.WARNING_MESSAGE);
			return null;
		}

		// Accepted lengths after trimming are 1 to 10 characters for the user ID and 1 to 128 for
		// the password, and both failures show the same invalid-password warning.
		if ((userName.length() == 0) || (userName.length() > 10)) {
			Messages.showMessage("ErrorInvalidOS400Pwd", window, JOptionPane.WARNING_MESSAGE);  //Same message...
			return null;
		}

		if ((password.length() == 0) || (password.length() > 128)) {
			Messages.showMessage("ErrorInvalidOS400Pwd", window, JOptionPane.WARNING_MESSAGE);
			return null;
		}

		AS400 signonIBMi = null;
		// signonOK tells the catch block whether the failure came from sign-on itself or from the
		// later service connections.
		int signonOK = 0;
		int connectServiceOK = 0;
		int hostServersOK = 0;
		
		try {
			signonIBMi = new AS400(systemName, userName, password);
			signonIBMi.setGuiAvailable(false);

			boolean ok = signonIBMi.validateSignon();//This throws invalid password and invalid user name exceptions
			if(!ok) {
				signonIBMi.disconnectAllServices();
				Messages.showMessage("ErrorInvalidOS400Pwd", window, JOptionPane.WARNING_MESSAGE);  
				return null;
			}
			signonOK = 1;

			// Only the part before the first dot is kept, so a name like host.a.b becomes host,
			// and it overwrites the name the user typed.
			String serverName = signonIBMi.getSystemName();
			int idx = serverName.indexOf(".");
			if (idx > -1) {
				serverName = serverName.substring(0, idx);
			}
			m_databean.setServerName(serverName);

			signonIBMi.connectService(0);
			connectServiceOK = 1;

			signonIBMi.connectService(2);
			hostServersOK = 1;

		} catch (Exception e) {
			if (signonIBMi != null) {
				signonIBMi.disconnectAllServices();
			}
			if (signonOK == 0) {
				displayConnectionError(e);
			}
			else {
				Messages.showMessage("ErrorOS400HostServers", window, JOptionPane.WARNING_MESSAGE);
			}
			return null;
		}

		return signonIBMi;

	}


	/**
	 * Maps the return code of an AS400SecurityException to a message key: code 24 and every
	 * unlisted code show the general security message. Any other exception type is reported as a
	 * communications error.
	 */
	private static void displayConnectionError(Exception e) {
		Window window = null;
		if (m_pm != null) {
			window = m_pm.getWindow();
		}

		if (e instanceof com.ibm.as400.access.AS400SecurityException) {
			AS400SecurityException se = (AS400SecurityException) e;
			int err = se.getReturnCode();
			switch (err) {
				case 10:
					Messages.showMessage("ErrorOS400PasswordLengthNotValid", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 9:
					Messages.showMessage("ErrorOS400PasswordIncorrectUseridDisable", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 7:
					Messages.showMessage("ErrorOS400PasswordExpired", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 8:
					Messages.showMessage("ErrorOS400PasswordIncorrect", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 29:
					Messages.showMessage("ErrorOS400UseridLengthNotValid", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 31:
					Messages.showMessage("ErrorOS400UseridDisable", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 28:
					Messages.showMessage("ErrorOS400UseridError", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 32:
					Messages.showMessage("ErrorOS400UseridUnknown", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 6:
					Messages.showMessage("ErrorOS400Password", window, JOptionPane.WARNING_MESSAGE);
					break;

				case 24:
					Messages.showMessage("ErrorOS400SecurityGeneral", window, JOptionPane.WARNING_MESSAGE);
					break;

				default:
					Messages.showMessage("ErrorOS400SecurityGeneral", window, JOptionPane.WARNING_MESSAGE);
			}
		}
		else {
			Messages.showMessage("ErrorOS400Communications", window, JOptionPane.WARNING_MESSAGE);
		}


		return;
	}

}
