/*
 * Forwards action events from the sort button to a ChangeColumnsButtonHandler built on the same
 * PanelManager, so both buttons share one handling path.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChangeSortButtonHandler
extends EventHandler
implements ActionListener
{
    private PanelManager                    m_pm;
    private ChangeColumnsButtonHandler      m_ChangeColumnsButtonHandler = null;

    public ChangeSortButtonHandler(PanelManager pm)
    {
        super(pm);
        m_pm = pm;
        // The delegate is created once here and reused for every event.
        m_ChangeColumnsButtonHandler = new ChangeColumnsButtonHandler(pm);
    }

    public void actionPerformed(ActionEvent e)
    {
        m_ChangeColumnsButtonHandler.actionPerformed(e);
    }
}
