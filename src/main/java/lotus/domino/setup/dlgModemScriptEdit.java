/*
 * Loads a modem script file into the script editor's text area when its action event fires. The
 * file path is taken from the text of the dialog's lblFile label, so that label must hold the path
 * before the event. The reader is opened, read into txtScript, and closed. A missing file returns
 * before the text area is touched.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

import javax.swing.JTextArea;

/**
This EventHandler is used by dlgModemScriptEdit
**/
public class dlgModemScriptEdit extends EventHandler implements ActionListener
{
  private PanelManager m_pm;

  public dlgModemScriptEdit(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
  }

  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    // Set dialog height
    Messages.setDialogHeight(m_pm, 25);
    
    // Hide extra button to disable it
    Component cHelp = m_pm.getComponent("dlgModemScriptEdit.btnHelp");
    Container c1 = cHelp.getParent();
    Component cb = c1.getComponent(1);
    cb.setVisible(false);
    
    String filePath = m_pm.getComponentText("dlgModemScriptEdit.lblFile");
    File file = new File(filePath);
    System.out.println("Reading script file " + filePath);
    InputStreamReader fr = null;
    try
    {
      fr = new FileReader(file);
    }
    catch (java.io.FileNotFoundException ex)
    {
      System.out.println("Error - Unable to find script file");
      return;
    }
    JTextArea ta = (JTextArea) m_pm.getComponent("dlgModemScriptEdit.txtScript");
    try
    {
      // JTextArea.read replaces the area's document with the file's text and passes the File as
      // the stream description.
      ta.read(fr, file);
    }
    catch (java.io.IOException ex)
    {
      System.out.println("Error - Unable to read script file");
      // Partial text must not be offered for saving over the original script.
      m_pm.dispose();
    }
    try
    {
      fr.close();
    }
    catch (java.io.IOException ex)
    {
      System.out.println("Error - Unable to close script file ");
    }
  }
}
