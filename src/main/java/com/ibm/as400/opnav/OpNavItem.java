package com.ibm.as400.opnav;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An item (folder or object) in the tree of a console run in the Java framework: its title, type
 * and index among items of the same name, its object name, the list manager that fills it, and
 * the context objects plug-ins attach to it. The console program builds the items.
 */
public class OpNavItem extends DefaultMutableTreeNode
{
    protected String m_title;
    protected String m_type;
    protected int m_index;
    protected ObjectName m_objectName;
    /** For an item of the list: the tree item it belongs to. */
    protected OpNavItem m_parentTreeNode;
    protected ListManager m_listManager;
    protected boolean m_dynamicFolder;
    /** For a dynamic folder taken out of the tree: the item that took its place. */
    protected OpNavItem m_clonedItem;
    private Object m_contextInfo;
    private final Hashtable m_contextInfos = new Hashtable();

    public OpNavItem(String title, String type, int index)
    {
        m_title = title;
        m_type = type;
        m_index = index;
    }

    public String getTitle()
    {
        return m_title;
    }

    public String getType()
    {
        return m_type;
    }

    public int getIndex()
    {
        return m_index;
    }

    public ObjectName getObjectName()
    {
        return m_objectName;
    }

    public OpNavItem getParentTreeNode()
    {
        return m_parentTreeNode;
    }

    public ListManager getListManager()
    {
        return m_listManager;
    }

    public boolean isDynamicFolder()
    {
        return m_dynamicFolder;
    }

    public OpNavItem getClonedItem()
    {
        return m_clonedItem;
    }

    public void setContextInfo(Object info)
    {
        m_contextInfo = info;
    }

    public void setContextInfo(String key, Object info)
    {
        if (key == null)
            m_contextInfo = info;
        else if (info == null)
            m_contextInfos.remove(key);
        else
            m_contextInfos.put(key, info);
    }

    public Object getContextInfo()
    {
        return m_contextInfo;
    }

    public Object getContextInfo(String key)
    {
        return key == null ? m_contextInfo : m_contextInfos.get(key);
    }
}
