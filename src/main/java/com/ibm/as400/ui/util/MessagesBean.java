package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

import java.net.URL;
import java.util.Vector;

/**
The data bean behind MessageViewer: the messages (id, text, detail or the URL of the detail, help
id), the selected one, the system they come from and the help set. The viewer's message list
shows the attribute "Messages" (one ItemDescriptor a message, named by its position).
**/
public class MessagesBean implements DataBean
{
  private static class Message
  {
    String id, text, detail, helpID;
    URL detailURL;

    String title()
    {
      return (id.length() > 0 && text.length() > 0) ? id + "  " + text : id + text;
    }

    boolean hasDetail()
    {
      return detailURL != null || detail.length() > 0;
    }
  }

  private final Vector m_messages = new Vector();
  private int m_selection = -1;
  private AS400 m_system;
  private String m_helpSet;

  public Capabilities getCapabilities()
  {
    return null;
  }

  public void verifyChanges()
  {
  }

  public void save()
  {
  }

  public void load()
  {
  }

  private static String text(String s)
  {
    return s == null ? "" : s;
  }

  public void addMessage(String id, String text, String detail)
  {
    addMessage(id, text, detail, "");
  }

  public void addMessage(String id, String text, String detail, String helpID)
  {
    Message m = new Message();
    m.id = text(id);
    m.text = text(text);
    m.detail = text(detail);
    m.helpID = text(helpID);
    m_messages.addElement(m);
  }

  /** The detail is at the URL (shown by whoever handles the Details button). */
  public void addMessage(String id, String text, URL detail)
  {
    addMessage(id, text, "", "");
    ((Message) m_messages.lastElement()).detailURL = detail;
  }

  public void addMessage(AS400Message message)
  {
    addMessage(message.getID(), message.getText(), "");
  }

  public int getMessageCount()
  {
    return m_messages.size();
  }

  /** Selects the message at the index (-1: none). */
  public void setSelection(int index)
  {
    m_selection = index;
  }

  private Message selected()
  {
    return m_selection >= 0 && m_selection < m_messages.size() ? (Message) m_messages.elementAt(m_selection) : null;
  }

  /** The id and text of the selected message ("" for none). */
  public String getSelectedMessage()
  {
    Message m = selected();
    return m == null ? "" : m.title();
  }

  public boolean selectedMessageHasDetail()
  {
    Message m = selected();
    return m != null && m.hasDetail();
  }

  public boolean hasAnyMessageDetail()
  {
    for (int i = 0; i < m_messages.size(); i++)
      if (((Message) m_messages.elementAt(i)).hasDetail())
        return true;
    return false;
  }

  /** The messages as the list shows them. */
  public ItemDescriptor[] getMessagesList()
  {
    ItemDescriptor[] items = new ItemDescriptor[m_messages.size()];
    for (int i = 0; i < items.length; i++)
      items[i] = new ItemDescriptor(Integer.toString(i), ((Message) m_messages.elementAt(i)).title());
    return items;
  }

  public String[] getMessagesSelection()
  {
    return selected() == null ? new String[0] : new String[] { Integer.toString(m_selection) };
  }

  /** One selected item selects its message; none or several select none. */
  public void setMessagesSelection(String[] names)
  {
    m_selection = names.length == 1 ? Integer.parseInt(names[0]) : -1;
  }

  public void setSystem(AS400 system)
  {
    m_system = system;
  }

  public AS400 getSystem()
  {
    return m_system;
  }

  public void setHelpSet(String helpSet)
  {
    m_helpSet = helpSet;
  }

  public String getHelpSet()
  {
    return m_helpSet;
  }
}
