package com.ibm.as400.opnav;

import java.util.Hashtable;

/**
 *  A tuple used to identify a selected item in the Navigator user interface.
 */
public class ItemIdentifier
{
  private String m_name;
  private String m_type;
  /**
   * Stays 0 when built with the no-argument constructor.
   */
  private int m_index;
  private Object m_contextInfo;
  /**
   * Created on the first keyed set; while null, every keyed lookup returns null.
   */
  private Hashtable m_contextInfoTable = null;
  // cross-reference to the "real" item, the one this id refers to.
  private OpNavItem m_item;
  
  /**
   *  Constructs a generic ItemIdentifier object.
   */
  public ItemIdentifier()
  {
    /*nothing*/
  }
  
  /**
   *  Constructs an ItemIdentifier object based on the specified index.
   *
   *  @param index The item index.
   */
  public ItemIdentifier(int index)
  {
    m_index = index;
  }
  
  /**
   *  Returns the item name.
   *
   *  @return The item name.
   */
  public String getName()
  {
    return m_name;
  }
  
  /**
   *  Sets the item name.
   *
   *  @param name The item name.
   */
  public void setName(String name)
  {
    m_name = name;
  }
  
  /**
   *  Returns the item type.
   *
   *  @return The item type.
   */
  public String getType()
  {
    return m_type;
  }
  
  /**
   *  Sets the item type.
   *
   *  @param type The item type.
   */
  public void setType(String type)
  {
    m_type = type;
  }
  
  /**
   *  Returns the index of the item.
   *
   *  @return The index of the item.
   */
  public int getIndex()
  {
    return m_index;
  }
  
  /**
   *  Sets the index of the item.
   *
   *  @param index The index of the item.
   */
  public void setIndex(int index)
  {
    m_index = index;
  }
  
  /**
   *  Sets the unique contextual information for the item identifier.
   *  If an OpNavItem is attached, the call is passed along to it.
   *  If more than one contextual piece of information is needed,
   *  use of setContextInfo(String,Object)
   *  is recommended.
   *
   *  @param contextInfo The object containing unique contextual information.
   */
  public void setContextInfo(Object contextInfo)
  {
    // Once an OpNavItem is attached, context info lives on the item and the local fields are
    // bypassed. Values set before attaching stay local and are reachable only through the
    // package-private getLocal methods.
    if(m_item != null)
      m_item.setContextInfo(contextInfo);
    else
      m_contextInfo = contextInfo;
  }
  
  /**
   *  Stores a keyed object.
   *  If an OpNavItem is attached, the call is passed along to it.
   *  A null key stores the unkeyed contextual information.
   *
   *  @param key The key which this object is stored under.
   *  @param contextInfo The object containing unique contextual information.
   */
  public void setContextInfo(String key,
                             Object contextInfo)
  {
    if(m_item != null)
      m_item.setContextInfo(key, contextInfo);
    else
    {
      // A null key goes to the unkeyed slot, because Hashtable rejects null keys.
      if(key == null)
      {
        setContextInfo(contextInfo);
        return;
      }
      
      if(m_contextInfoTable == null)
        m_contextInfoTable = new Hashtable();
      if(contextInfo == null)
        m_contextInfoTable.remove(key);
      else
        m_contextInfoTable.put(key, contextInfo);
    }
  }
  
  /**
   *  Returns the unique contextual information for the item identifier.
   *  If an OpNavItem is attached, the call is passed along to it.
   *
   *  @return The unique contextual information for the item identifier.
   */
  public Object getContextInfo()
  {
    // Same delegation as the setters, so a get reads the store that the matching set wrote.
    if(m_item != null)
      return m_item.getContextInfo();
    
    return m_contextInfo;
  }
  
  /**
   *  Returns storage for a keyed object.
   *  If an OpNavItem is attached, the call is passed along to it.
   *
   *  @param key The key which the object is stored under.
   *
   *  @return The stored object.
   */
  public Object getContextInfo(String key)
  {
    if(m_item != null)
      return m_item.getContextInfo(key);
    
    if(key == null)
      return getContextInfo();
    
    if(m_contextInfoTable == null)
      return null;
    
    return m_contextInfoTable.get(key);
  }
 
  /**
   * Returns only the locally set context info.
   *
   * @return local context info 
   */
  Object getLocalContextInfo()
  {
    return m_contextInfo;
  }
  /**
   * Returns only the locally set context info table.
   *
   * @return local context info table
   */
  Hashtable getLocalContextInfoTable()
  {
    return m_contextInfoTable;
  }
  /**
   * Clears the locally set context info; the argument is ignored.
   */
  void setLocalContextInfo(Object object)
  {
    m_contextInfo = null;
  }
  /**
   * Clears the locally set context info table; the argument is ignored.
   */
  void setLocalContextInfoTable(Hashtable table)
  {
    m_contextInfoTable = null;
  }
  
  /**
   *  Set the OpNavItem reference.
   */
  void setOpNavItem(OpNavItem item)
  {
    m_item = item;
  }

  /**
   * Typed as Object although only an OpNavItem is ever stored; null until setOpNavItem is called.
   */
  public Object getOpNavItem()
  {
    return m_item;
  }

  
  /**
   *  Returns a string describing this ItemIdentifier.
   *
   *  @return The class name with the item name, type and index.
   */
  public String toString()
  {
    return getClass().getName()
      + "[name=" + m_name
      + ",type=" + m_type
      + ",index=" + m_index
      + "]";
  }
///////////////////////////////////////////////////////////////////////////////
  private static String getCopyright(){return Copyright.copyright;}
}
