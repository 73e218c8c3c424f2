/*
 * Builds a wizard's bottom button bar as a split pane, with the help button on the left and Back,
 * optional Finish, optional Next and Cancel on the right. Callers pass buttons to set, supply a
 * help context, then call initPanel, which assembles the bar only once the required pieces are
 * present. The Cancel button passed in is hidden and replaced by a copy this object listens to,
 * and that copy's first move triggers adjustButtonSizes to widen every button to the widest label.
 * setButtonVisible relabels Next and rebuilds the bar when Finish is toggled. Cancel, help and
 * closing the main window are routed to actionPerformed and windowClosing, which may save current
 * values and end the wizard.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.HelpViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class WizardButtonPanel
   implements ComponentListener, ActionListener, WindowListener
{
    public static final int BUTTON_MARGIN = 3;
    /**
     * Button ids read by set, setDefaultButton and setButtonVisible; SAVE and SETUP are label
     * states of the Next button, and set registers no button for CONTEXT_HELP, SAVE or SETUP.
     */
    public static final int CANCEL = 0;
    public static final int NEXT = 1;
    public static final int BACK = 2;
    public static final int FINISH = 3;
    public static final int HELP = 4;
    public static final int CONTEXT_HELP = 5;
    public static final int SAVE = 6;
    public static final int SETUP = 7;

    // The JSplitPane left component is the help button and the right
    // component is the grouping of (Back,Finish,Next,Cancel) buttons.
    private JSplitPane m_buttonBar = null;
    /**
     * Panel that receives the split pane at its south edge.
     */
    private JPanel m_frame = null;
    private JButton m_next;
    private JButton m_back;
    private JButton m_cancel;
    /**
     * The caller's Cancel button, kept hidden; m_cancel is the copy placed in the bar.
     */
    private JButton m_cancelOrginal;
    private JButton m_finish;
    private JButton m_help;
    /**
     * Only tested for non-null in initPanel; no other use here.
     */
    private Object m_contextHelp;
    /**
     * Holds the caller's Dimension object itself, so initButtonBar's height change is seen through
     * the caller's reference too.
     */
    private Dimension m_panelSize;
    /**
     * Starts at 80 by 25; adjustButtonSizes may replace it with a wider size, but the height stays
     * 25.
     */
    private Dimension m_buttonSize = new Dimension(80, 25);
    /**
     * Only adds its width to the right-panel estimate in adjustButtonSizes.
     */
    private Dimension m_contextSize = new Dimension(15, 25);
    private String m_setupText;
    private String m_saveText;
    private String m_finishText;
    private String m_nextText;
    /**
     * Makes the first move of the Cancel copy the only one that triggers resizing.
     */
    private boolean m_buttonsSized = false;
    /**
     * These two flags decide whether initPanel puts Finish and Next into the right box.
     */
    private boolean m_showFinish = false;
    private boolean m_showNext = true;
    private boolean m_os400 = false;
    private boolean m_windowListenerSet = false;

    /**
     * Calls initButtonBar at once, so p and d must be non-null and p should use BorderLayout for
     * the SOUTH constraint.
     */
    public WizardButtonPanel(JPanel p, Dimension d)
    {
       super();
       m_panelSize = d;
       m_frame = p; 
       initButtonBar();

       // Texts that replace the Next button label for the Setup and Save
       // states, retrieved from the message catalog
       m_setupText = Messages.getResourceString("SetupButtonText");
       m_saveText = Messages.getResourceString("SaveButtonText");
    }

    // For OS400 this constructor is used; the button bar functionality
    // will not be exercised.
    public WizardButtonPanel()
    {
       // With this flag set, initPanel returns false, getComponentCount returns 0, and setVisible,
       // adjustButtonSizes and componentMoved return without doing anything.
       m_os400 = true;
    }

    public void initButtonBar()
    {
       // The split pane starts empty; its two sides are filled only by initPanel.
       m_buttonBar = new JSplitPane();
       // Fixes the bar height to the button height of 25.
       m_panelSize.height = m_buttonSize.height;
       m_frame.add(m_buttonBar, BorderLayout.SOUTH);
    }

    public void setHelpContext(Object contextHelp)
    {
       m_contextHelp = contextHelp;
    }

    public void set(JButton button, int buttonId)
    {
        switch (buttonId)
        {
           case CANCEL:
              // If the original has not been laid out yet, getSize gives 0 by 0 and the copy keeps
              // that preferred size until adjustButtonSizes resets it.
              m_cancelOrginal = button;
              String text = m_cancelOrginal.getText();
              Dimension d = m_cancelOrginal.getSize();
              m_cancelOrginal.setVisible(false);
              m_cancel = new JButton(text);
              m_cancel.setPreferredSize(d);
              // The component listener lets the copy's first move start sizing; the action
              // listener sends Cancel clicks to actionPerformed.
              m_cancel.addComponentListener(this);
              m_cancel.addActionListener(this);
              break;
           case NEXT:
              m_next = button;
              // Saved so setButtonVisible(NEXT) can restore the label after SAVE or SETUP replaced
              // it.
              m_nextText = m_next.getText();
              break;
           case BACK:
              m_back = button;
              break;
           case FINISH:
              m_finish = button;
              m_finishText = m_finish.getText();
              break;
           case HELP:
              m_help = button;
              m_help.addActionListener(this);
              break;
           default:
              break;
        }
    }

    // Return true if the button bar is created. Requires previous calls
    // to set(button, index).
    public boolean initPanel()
    {
       if (m_os400)
          return false;
 
       // Finish is not among the required buttons; it is used only while m_showFinish is true.
       if ((m_cancel != null) && (m_back != null) &&
           (m_next != null) && (m_cancel != null) &&
           (m_help != null) && (m_contextHelp != null))
       {
          // leave padding from bottom edge of the wizard frame for the
          // button bar
          EmptyBorder em = new EmptyBorder(0, 0, 20, 0);
          // Leaves 20 pixels below the bar.
          m_buttonBar.setBorder(em);
   
          // init left button panel, contains only the help button
          Box buttonBarLeft = new Box(BoxLayout.X_AXIS);          
          m_buttonBar.setLeftComponent(buttonBarLeft);    
          buttonBarLeft.add(Box.createHorizontalStrut(10));         
          buttonBarLeft.add(m_help);
   
          // init wizard location of help button bar divider
          // put the divider at the center of the panel
          int center = (m_panelSize.width/2)+7;
          m_buttonBar.setDividerLocation(center);
          // A zero divider size hides the divider.
          m_buttonBar.setDividerSize(0);
   
          // init right button panel (which contains back, next and cancel buttons)
          Box buttonBarRight = new Box(BoxLayout.X_AXIS);          
          m_buttonBar.setRightComponent(buttonBarRight);   
          buttonBarRight.add(m_back);    
          buttonBarRight.add(Box.createHorizontalStrut(10));      
          if (m_showFinish)
          {
             buttonBarRight.add(m_finish); 
             buttonBarRight.add(Box.createHorizontalStrut(10)); 
          }
          if (m_showNext)
          {
             buttonBarRight.add(m_next);   
             buttonBarRight.add(Box.createHorizontalStrut(10)); 
          }
          buttonBarRight.add(m_cancel);   
          buttonBarRight.add(Box.createHorizontalStrut(10));    
   
          // show the button bar
          setVisible(true);
   
          return true;
       }
       return false;
    }

    // return the number of components that are in the button
    // combo left or right panels.
    public int getComponentCount()
    {
       if (m_os400)
          return 0;

       int totalComponents = 0;    
       // Counts the split pane's own children, not the buttons held inside the boxes.
       if (m_buttonBar != null)
          totalComponents = m_buttonBar.getComponentCount();
       
       return totalComponents;          
    }

    public void setVisible(boolean visible)
    {
       if (m_os400)
          return;

       m_buttonBar.setVisible(visible);
       m_buttonBar.validate();
    }

    public void setMinMax(JButton abutton)
    {
       // Equal maximum, minimum and preferred sizes keep BoxLayout from stretching or shrinking
       // the button.
       abutton.setMaximumSize(m_buttonSize);
       abutton.setMinimumSize(m_buttonSize);
       abutton.setPreferredSize(m_buttonSize);
       abutton.invalidate();
    }

    /**
     * Compares widths only and keeps the earlier button on ties; m_next, m_back, m_cancel,
     * m_finish and m_help must all be set before this runs.
     */
    public Dimension getLargestButtonSize()
    {
       Dimension largestSize = m_next.getSize();	 
       
       Dimension size = m_back.getSize();
       if (size.width > largestSize.width)
          largestSize = size;

       size = m_cancel.getSize();
       if (size.width > largestSize.width)
          largestSize = size;

       size = m_finish.getSize();
       if (size.width > largestSize.width)
          largestSize = size;

       size = m_help.getSize();
       if (size.width > largestSize.width)
          largestSize = size;
          
       return largestSize;
    }

    // This method exists for various layouts, font sizes and/or languages.
    // It is called the first time the cancel button is moved to verify that
    // the button labels aren't truncated.
    public void adjustButtonSizes()
    {
       if (m_os400)
          return;

       // see if biggest button text > default wizard button size
       Dimension largestSize = getLargestButtonSize();
       // Only the width can grow: a widest button of 95 gives 95 by 25, while 70 keeps 80 by 25.
       if (largestSize.width > m_buttonSize.width)
          m_buttonSize = new Dimension(largestSize.width, 25);

       // set all buttons to same size
       setMinMax(m_next);
       setMinMax(m_back);       
       setMinMax(m_cancel);
       setMinMax(m_finish);    
       setMinMax(m_help);
       
       // see if components in right panel fit into half of the panel
       int halfPanelWidth = m_panelSize.width/2;
       // With 80-wide buttons the estimate is 240 + 15 + 30 = 285; on a 500-wide panel half is
       // 250, so the divider moves left by 35 to 215.
       int rightPanelWidth = (m_buttonSize.width * 3) + m_contextSize.width + 30;
       if (rightPanelWidth > halfPanelWidth)
       {
          int center = (m_panelSize.width/2) - (rightPanelWidth - halfPanelWidth);
          m_buttonBar.setDividerLocation(center);
          m_buttonBar.invalidate();
       }
    }

    public void componentHidden(ComponentEvent event)
    {
    }

    public void componentMoved(ComponentEvent event)
    {
       if (m_os400)
          return;

       if (!m_buttonsSized)
       {
          // The flag is set before the call, so moves caused by the resizing do not start it
          // again.
          m_buttonsSized = true;	  
          adjustButtonSizes();
       }
    }

    public void componentResized(ComponentEvent event)
    {
    }

    public void componentShown(ComponentEvent event)
    {
    }

    public void setDefaultButton(int buttonId)
    {
       // Unknown ids fall back to Next, and SAVE and SETUP map to Next because they only relabel
       // it.
       JButton theButton = m_next;

       switch (buttonId)
       {
           case BACK:
                theButton = m_back;
                break;
           case CANCEL:
                theButton = m_cancel;
                break;
           case FINISH:
                theButton = m_finish;
                break;
           case HELP:
                theButton = m_help;
                break;
           case NEXT:
           case SAVE:
           case SETUP:
                theButton = m_next;
                break;
           default:
                break;
       }

       theButton.setRequestFocusEnabled(true);
       // getRootPane returns null until the bar sits inside a window, so this needs the bar to be
       // displayed.
       m_buttonBar.getRootPane().setDefaultButton(theButton);
       theButton.requestDefaultFocus();
       theButton.requestFocus();
    }

    public void setButtonVisible(int buttonId, boolean visible)
    {
       switch (buttonId)
       {
           case BACK:
                // Returns early when Back already has the requested visibility.
                if (m_back.isVisible() == visible)
                   return;
                m_back.setVisible(visible);
                break;
           case CANCEL:
                m_cancel.setVisible(visible);
                break;
           case FINISH:
                // Trace: showing Finish while it is hidden sets m_showFinish, hides Next through
                // the NEXT case (m_showNext becomes false), then initPanel rebuilds the right box
                // as Back, Finish, Cancel.
                if (m_showFinish == visible)
                   return;
                m_showFinish = visible;
                m_finish.setVisible(visible);
                // If Finish button is to be visible, then Next button must not be visible.
                setButtonVisible(NEXT, !visible);
                // initPanel() only adds the Finish button to the button panel
                // while it is shown, so rebuild the panel when Finish is
                // dynamically shown or hidden.
                initPanel();
                break;
           case HELP:
                m_help.setVisible(visible);
                break;
           case NEXT:
                // Only this case updates m_showNext; SAVE and SETUP change Next's visibility and
                // label but not the flag initPanel reads.
                this.m_showNext = visible;
                m_next.setVisible(visible);
                if (visible)
                   m_next.setText(m_nextText);
                break;
           case SAVE:
                m_next.setVisible(visible);
                if (visible)
                   m_next.setText(m_saveText);
                break;
           case SETUP:
                m_next.setVisible(visible);
                if (visible)
                   m_next.setText(m_setupText);
                break;
           default:
                break;
       }
    }

    public void setBackEnable(boolean enable)
    {
       // Skips the call when Back is already in the requested state.
       if (m_back.isEnabled() == enable)
          return;
       m_back.setEnabled(enable);
    }

    public void setWindowListener()
    {
       Window mainWindow = WizardData.getWizardManager().getWindow();
       
       // The guard registers this listener on the main window only once, however often this is
       // called.
       if (!m_windowListenerSet)
       {
          mainWindow.addWindowListener(this);
          m_windowListenerSet = true;
       }
    }
    
//------------------------------------------------------
// ActionListener - handles the help and cancel buttons.
//------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    {
       // The only action sources are the help button and the Cancel copy, since only they were
       // given this listener; help just points the help viewer at the wizard window.
       if (((JButton)e.getSource()) == m_help)
       {
          Window theWindow = WizardData.getWizardManager().getWindow();
          HelpViewer.setActivationWindow(theWindow);
          return;
       }
       // else cancel button was pressed.
       else if (!DominoConstants.getWizardData().isSetupComplete())
       {
          Messages.showConfirmMessage(Messages.getResourceString("WarningSetupIncomplete"), null);
          if (Messages.getConfirmDialogState())
             saveCurrentValuesToFile();
       }
       else
          WizardManagerDomino.endWizard(0);
    }

    public void saveCurrentValuesToFile()
    {
       WizardData wd = DominoConstants.getWizardData();

       // Saving is skipped in recording mode or after setup completes, but the wizard still ends
       // with -1 either way.
       if (!wd.isRecordingMode() && !wd.isSetupComplete())
       {
          System.out.println("Saving wizard values to file");

          wd.setCurrentProfile("cfgdomserver_lotus");
          wd.settxtProfileDescription(Messages.getResourceString("SaveProfileDescription"));

          DominoServer dummyServer = new DominoServer(wd);
          // clearPasswords runs before saveProfileFile, so whatever it clears is absent from the
          // data written.
          wd.clearPasswords();
          dummyServer.saveProfileFile();
       }

       WizardManagerDomino.endWizard(-1);
    }

//----------------------------------------------------
// WindowListener - interested in only WindowClosing
//----------------------------------------------------
    public void windowActivated(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowClosing(WindowEvent e)
    {
       System.out.println("Main window closing");
       // Once setWindowListener has registered this, closing the main window saves and ends the
       // wizard without asking.
       saveCurrentValuesToFile();
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }
}
