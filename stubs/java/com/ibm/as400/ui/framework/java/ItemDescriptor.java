// Stand-in for the panel framework's list entry: a name and a shown title.
package com.ibm.as400.ui.framework.java;

public class ItemDescriptor implements java.io.Serializable
{
    private final String m_name;
    private final String m_title;

    public ItemDescriptor(String name, String title)
    {
        m_name = name;
        m_title = title;
    }

    public String getName() { return m_name; }
    public String getTitle() { return m_title; }
    public String toString() { return m_title; }
}
