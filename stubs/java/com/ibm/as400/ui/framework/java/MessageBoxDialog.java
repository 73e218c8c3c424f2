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

    // ---- added for the console library (pure addition)
    /** Shows the message with the options (null: an OK button); returns the chosen option, or its index as an Integer. */
    public static Object showMessageDialog(Component parent, Object message, String title, int type, boolean modal, Object[] options, Object initial)
    {
        int i = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, type, null, options, initial);
        return options != null && i >= 0 ? options[i] : Integer.valueOf(i);
    }
}
