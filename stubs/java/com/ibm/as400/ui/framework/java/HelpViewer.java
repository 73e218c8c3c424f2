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
}
