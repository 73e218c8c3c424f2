// Stand-in for the panel framework's help viewer: no help sets ship, it only remembers the window
// help was asked for from.
package com.ibm.as400.ui.framework.java;

import java.awt.Window;

public class HelpViewer
{
    private static Window s_window;

    public static void setActivationWindow(Window window)
    {
        s_window = window;
    }

    // ---- added for the console library (pure additions)
    private String m_helpSet;

    public HelpViewer()
    {
    }

    public HelpViewer(String helpSet)
    {
        m_helpSet = helpSet;
    }

    /** No help sets ship: says so on the console. */
    public void showHome()
    {
        System.out.println("*Warning - no help set " + m_helpSet);
    }
}
