// Stand-in for the panel framework's global switches.
package com.ibm.as400.ui.framework.java;

public class UIFramework
{
    private static boolean s_systemLookAndFeel = true;

    public static void setSystemLookAndFeelEnabled(boolean enabled)
    {
        s_systemLookAndFeel = enabled;
    }
}
