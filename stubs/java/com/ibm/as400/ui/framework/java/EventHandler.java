// Stand-in for the panel framework's base of event handlers: handlers are created by PanelManager
// with a (PanelManager) constructor.
package com.ibm.as400.ui.framework.java;

public class EventHandler
{
    protected PanelManager panelManager;

    public EventHandler(PanelManager manager)
    {
        panelManager = manager;
    }
}
