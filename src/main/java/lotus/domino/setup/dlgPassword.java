/*
 * Event handler for the password prompt dialog. When it runs, it sizes the dialog and shows the ID
 * file name from its data bean. It also registers itself as a key listener on the password field,
 * so pressing Enter there clicks the OK button. Only keyPressed does any work; the other two key
 * methods are empty.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTextField;

public class dlgPassword extends EventHandler
implements ActionListener, KeyListener {
    
    private PanelManager          m_pm;
    private dlgPasswordData m_databean;
    
    /*------------------------------------------------------------------------------*
    FUNCTION: Constructor for dialog event handler
    DESCRIPTION: Initialize panel manager and data bean for the event handler
    *------------------------------------------------------------------------------*/
    public dlgPassword(PanelManager pm) {
        super(pm);
        m_pm       = pm;
        // The panel's first data bean must be a dlgPasswordData; any other type fails with
        // ClassCastException when this handler is built.
        m_databean = (dlgPasswordData)m_pm.getDataBeans() [0];
    }
    /*------------------------------------------------------------------------------*
    FUNCTION:  set default values
    *------------------------------------------------------------------------------*/
    @Override
    public void actionPerformed(ActionEvent action) {
        Messages.setDialogHeight( m_pm, 25 );
        String filename = m_databean.getFileName();
        m_pm.setComponentText("dlgPassword.lblIDFile", filename);
        JTextField pwField = (JTextField)m_pm.getComponent("dlgPassword.txtPassword");
        // This registration is what lets keyPressed below see keys typed in the password field.
        pwField.addKeyListener(this);        
    }
    /*------------------------------------------------------------------------------*
     * FUNCTION:  allow return to click OK button if user pressed enter in passwd field
    *------------------------------------------------------------------------------*/
    public void keyPressed(KeyEvent event)
    {
        int code = event.getKeyCode();
        // Only Enter is acted on. doClick runs the OK button's own listeners as if it were
        // clicked, so the OK logic is not duplicated here.
        if (code == KeyEvent.VK_ENTER)
        {
            JButton okBtn = (JButton)m_pm.getComponent("dlgPassword.btnOK");
            okBtn.doClick();
        }
    }   
    
    /**
     * keyReleased and keyTyped are empty because KeyListener requires them.
     */
    public void keyReleased(KeyEvent event)
    {
   }

    public void keyTyped(KeyEvent event)
    {
    }
}
