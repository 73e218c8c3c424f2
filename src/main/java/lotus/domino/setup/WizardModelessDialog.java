package lotus.domino.setup;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Modeless window showing a multi-line text. Implements WindowListener so
// that closing it can ask to end the wizard.
public class WizardModelessDialog implements WindowListener
{
    private JFrame m_dialog;
    private String m_title, m_text;
    private boolean m_exitOnClose;

   public WizardModelessDialog(String title, String text)
   {
       m_title = title;
       m_text = text;
   }

   public void setExitOnClose(boolean enable)
   {
       m_exitOnClose = enable;
   }

   public boolean isExitOnClose()
   {
       return m_exitOnClose;
   }

   public void showDialog()
   {
       m_dialog = new JFrame();
       m_dialog.setTitle(m_title);
       // Closing is left to windowClosing. When m_exitOnClose is false, the close button does
       // nothing.
       m_dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

       ImageIcon i = new ImageIcon(this.getClass().getResource("setupsm.gif"));
       m_dialog.setIconImage(i.getImage());

       // split the text into one label per line
       Vector lines = new Vector();
       String word = m_text;
       String text = m_text;
       int numLines = 0;
       int pos;
       // This loop consumes a local copy of m_text, so a later showDialog shows the whole text. "a\nb" gives
       // two rows, and "a\n" gives "a" plus an empty row. Null text gives no rows.
       while (text != null)
       {
          word = text;
          pos = text.indexOf("\n");
          if (pos == -1)
             break;
          numLines++;
          word = text.substring(0, pos);
          text = text.substring(pos + 1);
          lines.addElement(word);
       }
       if (word != null)
       {
          lines.addElement(word);
          numLines++;
       }

       JPanel panel = new JPanel();
       panel.setLayout(new GridLayout(numLines, 1));
       for (int i2 = 0; i2 < lines.size(); i2++)
          panel.add(new JLabel((String)lines.elementAt(i2)));

       m_dialog.addWindowListener(this);
       m_dialog.setContentPane(panel);
       m_dialog.pack();
       m_dialog.setVisible(true);
   }

   public void hideDialog()
   {
       // A second call, or a call before showDialog, does nothing.
       if (m_dialog != null)
       {
          m_dialog.dispose();
          m_dialog = null;
       }
   }

   public void windowActivated(WindowEvent e)
   {
   }

   public void windowClosed(WindowEvent e)
   {
   }

   public void windowClosing(WindowEvent e)
   {
       if (m_exitOnClose)
       {
           // If the user declines, the dialog stays open and the wizard continues.
           Messages.showConfirmMessage(Messages.getResourceString("WarningSetupIncomplete"), null);
           if (Messages.getConfirmDialogState())
           {
              WizardManagerDomino.endWizard(-1);
           }
       }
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

   public void dispose()
   {
       hideDialog();
   }
}
