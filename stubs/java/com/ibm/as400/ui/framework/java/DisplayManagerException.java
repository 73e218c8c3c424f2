// Stand-in for the panel framework's error when a panel can't be built.
package com.ibm.as400.ui.framework.java;

import java.awt.Component;
import javax.swing.JOptionPane;

public class DisplayManagerException extends Exception
{
    public DisplayManagerException(String message)
    {
        super(message);
    }

    public void displayUserMessage(Component parent)
    {
        JOptionPane.showMessageDialog(parent, getMessage(), "", JOptionPane.ERROR_MESSAGE);
    }
}
