package com.ibm.as400.ui.util;

import com.ibm.as400.opnav.ResourceLoader;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;

public class MessageCopyButtonHandler extends EventHandler implements ActionListener
{
  MessagesBean msgBean;
	/**
	 * Resource bundle for strings in this package.
	 *
	 */
	static ResourceLoader m_loader;

  /**
	 * Set when the action did not come from a button.
	 */
	private boolean m_initialActivation;

  public MessageCopyButtonHandler(PanelManager panelManager)
	{
		super(panelManager);

	}

  /**
	 * Method called when a component has an action associated with it.
	 * @param e an ActionEvent object.
	 */
	public void actionPerformed(ActionEvent e)
	{

		// True when the event source is anything other than a JButton, such as a menu item or a
		// key binding.
		m_initialActivation = !(e.getSource() instanceof JButton);

    // first, get the MessagesBean
    DataBean[] beans = panelManager.getDataBeans();
    // When the panel has no data beans, nothing happens and no message is shown.
    if (beans != null)
    {
  	  // Reset each time so a bean found by an earlier event is not reused. The first MessagesBean
  	  // in the array wins.
  	  msgBean = null;
      for (int j= 0; j < beans.length; ++j)
      {
        DataBean dbean = beans[j];
        if (dbean instanceof MessagesBean)
        {
          msgBean = (MessagesBean) dbean;
          break;
        }
      }
      if (msgBean != null)
      {

        // get the list that shows all the messages
        JList message_list = (JList) panelManager.getComponent("IDC_CM_MESSAGE_DISPLAY");
        // With nothing selected, a warning is shown and the clipboard and cursor are left
        // untouched.
        if (message_list.isSelectionEmpty())
        {
          String sTitle = m_loader.getString("detailButtonError_Title");
          String sMessage = m_loader.getString("detailButtonError_SelectMessageFirst");
	        JOptionPane.showMessageDialog
			              (panelManager.getContainer(), sMessage, sTitle, JOptionPane.WARNING_MESSAGE);
	        return;
        }
        else
        {
          Object [] values = message_list.getSelectedValues();
          int num_selected = values.length;
          // The wait cursor is shown only above 10000 selected items. The check below must use the
          // same threshold so the cursor is turned off again.
          if (num_selected > 10000)
          {
            // show the wait cursor for large selections
            panelManager.setWaitCursor(true);
          }
          // OutOfMemoryError is caught ahead of Error because it is a subclass of Error. The
          // reverse order would not compile.
          try
          {
            // copy them to the clipboard
            // pre-allocate buffer, 80 characters per selected message.
            StringBuffer buffer = new StringBuffer( num_selected * 80 );
            System.out.println("allocated the memory OK");
            for (int idx = 0; idx < num_selected; idx++)
            {
              // Every list value must be an ItemDescriptor. Each title becomes one line ending in
              // a newline.
              ItemDescriptor item = (ItemDescriptor) values[idx];
              buffer.append(item.getTitle());
              buffer.append('\n');
            }
          	StringSelection ss = new StringSelection(buffer.toString());
          	Toolkit tk = Toolkit.getDefaultToolkit();
          	Clipboard cb = tk.getSystemClipboard();
          	// With a null owner, no one is told when other content later replaces the clipboard.
          	cb.setContents(ss, null);
	        }
          catch (OutOfMemoryError ee)
          {
            // show out of memory
            System.out.println(ee);
            String sTitle = m_loader.getString("detailButtonError_Title");
            String sMessage = m_loader.getString("copyButtonError_Memory");
	          JOptionPane.showMessageDialog
			                (panelManager.getContainer(), sMessage, sTitle, JOptionPane.WARNING_MESSAGE);
          }
          catch (Error eee)
          {
            // copying failed for another reason
            System.out.println(eee);
            String sTitle = m_loader.getString("detailButtonError_Title");
            String sMessage = m_loader.getString("copyButtonError_Failed");
	          JOptionPane.showMessageDialog
			                (panelManager.getContainer(), sMessage, sTitle, JOptionPane.ERROR_MESSAGE);
          }

          // This runs after either catch block, so the wait cursor is cleared even when the copy
          // failed with an Error.
          if (num_selected > 10000)
          {
            // we're done working on it.
            panelManager.setWaitCursor(false);
          }
        }
      }
      else
      {
        // DataBean not available.
        String sTitle = m_loader.getString("detailButtonError_Title");
        String sMessage = m_loader.getString("detailButtonError_DataBeanNotAvailable");
	      JOptionPane.showMessageDialog
			              (panelManager.getContainer(), sMessage, sTitle, JOptionPane.WARNING_MESSAGE);
      }
    } // if beans != null.
	}

  static
	{
		m_loader = new ResourceLoader();
		m_loader.setResourceName("com.ibm.as400.ui.util.UTMRI");

	}

	/**
	 * Returns the copyright.
	 *
	 */
	private static String getCopyright()
	{
		return "(C)Copyright Example Corp. 1998, 1999";
	}

}
