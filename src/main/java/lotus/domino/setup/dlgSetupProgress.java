/*
 * When its action fires, starts the remaining server setup on a background thread so the dialog's
 * event thread keeps running. Once completeServerSetup returns, that thread closes the progress
 * dialog.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class dlgSetupProgress extends EventHandler
    implements ActionListener   {

  private PanelManager m_pm;
  private dlgSetupProgressData m_databean;

  public dlgSetupProgress(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    m_databean = (dlgSetupProgressData) pm.getDataBeans()[0];
  }

  public void actionPerformed(ActionEvent e) {

    // Declared final so the anonymous thread can read it; the server comes from the progress data
    // bean set at construction.
    final DominoServer server = m_databean.getDominoServer();

    // run the remaining setup on a separate thread, then close the progress dialog
    Thread t = new Thread() {
      public void run(){
        server.completeServerSetup();
        // Runs on the worker thread after completeServerSetup returns normally; an exception from
        // it skips this close.
        SetupProgressBar.closeProgressBarDialog();
      }
    };
    t.start();
  }
}
