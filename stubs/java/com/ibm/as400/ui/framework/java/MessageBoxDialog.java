// Stand-in for the panel framework's message box.
package com.ibm.as400.ui.framework.java;

import java.awt.Component;
import javax.swing.JOptionPane;

public class MessageBoxDialog
{
    public static void showMessageDialog(Component parent, Object message, String title, int type)
    {
        JOptionPane.showMessageDialog(parent, message, title, type);
    }
}
