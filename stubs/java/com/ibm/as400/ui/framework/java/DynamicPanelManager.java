// Stand-in for the panel framework's DynamicPanelManager: a PanelManager whose components are also
// found by their short name (the component's name without "<panel>."), and that moves the data beans'
// values into its components again, and fits its window to them, each time it is shown.
package com.ibm.as400.ui.framework.java;

import java.awt.Component;
import java.awt.Frame;

public class DynamicPanelManager extends PanelManager
{
    private final String m_panelName;

    public DynamicPanelManager(String resource, String panelName, DataBean[] beans, Frame owner) throws DisplayManagerException
    {
        super(resource, panelName, beans, owner);
        m_panelName = panelName;
    }

    public Component getComponent(String name)
    {
        return super.getComponent(name.indexOf('.') < 0 ? m_panelName + "." + name : name);
    }

    public void setVisible(boolean visible)
    {
        if (visible && getWindow() != null)
        {
            loadData();
            getWindow().pack();
        }
        super.setVisible(visible);
    }
}
