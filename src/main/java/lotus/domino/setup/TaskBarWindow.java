/*
 * Keeps a frame in step with a watched window. Whenever that window moves or is activated, the
 * frame is placed 10 pixels right of and below it and shown, and it is titled once from the wizard
 * data. The watched window and the progress bar are then raised. The constructor gives the frame
 * an icon and zero size, so it has no visible content area. The m_toFront flag breaks the cycle in
 * which raising the watched window activates it again.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.WizardManager;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;

public class TaskBarWindow implements WindowListener {

    Frame 					m_frame;
    WizardData       m_databean;
    Window                                      m_win;
    /**
     * Set only after a title has been applied, so a failure before that point makes the next
     * showWizardDialog call try again.
     */
    boolean                                     m_titleSet = false;
    boolean                                     m_toFront = false;
    
    /**
     * Leaves every field null and registers no listeners, so showWizardDialog must not be called
     * on an instance built this way.
     */
    public TaskBarWindow() {
    }
    
    public TaskBarWindow(Frame f, WizardData d, Window sm) {
        super();
        
        m_frame = f;
       	m_databean = d;
        
        // The icon is looked up as a resource next to this class.
        ImageIcon i = new ImageIcon(this.getClass().getResource("setupsm.gif"));
               m_frame.setIconImage(i.getImage());

        m_frame.setSize(0,0);        
                
        WizardData.getWizardManager();

        m_win = sm;
        
        m_win.addWindowListener(this);
        m_win.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e){
                showWizardDialog();
            }
        });

    }

    public void windowOpened(WindowEvent e) {
    }
    
    public void windowClosing(WindowEvent e) {
    }
    
    public void windowClosed(WindowEvent e) {
    }
    
    public void windowIconified(WindowEvent e) {
    }
    
    public void windowDeiconified(WindowEvent e) {
    }
    
    public void windowActivated(WindowEvent e) {
        // m_win.toFront() in showWizardDialog can activate the watched window again. The flag
        // skips that one activation so the two do not keep re-triggering each other; moves are
        // never skipped.
        if (m_toFront) {
            m_toFront = false;
            return;
        }
        showWizardDialog();
    }
    
    public void windowDeactivated(WindowEvent e) {
    }
    
    public void showWizardDialog() {
        // force the underlying "control" window to the top
        if (!m_win.isVisible())
            return;
        else {
            // getLocationOnScreen throws when the watched window is not showing on screen; that
            // and any other exception here is swallowed, leaving the frame where it was.
            try {
                Point p = m_win.getLocationOnScreen();
                p.x += 10;
                p.y += 10;
                m_frame.setLocation(p);
                m_frame.setVisible(true);

                if (!m_titleSet) {
                    WizardManager wm = WizardData.getWizardManager();
                    m_databean.updateTitle(wm.getPage(0));
                    String title = m_databean.getWizardTitle();
                    m_frame.setTitle(title);
                    m_titleSet = true;
                }
                
                m_toFront = true;
                m_win.toFront();
                SetupProgressBar.toFront();
            } catch (Exception e) {
            }
        }
    }
    
}
