package com.ibm.as400.opnav;

import javax.swing.SwingUtilities;

/** A message of the list options dialogs: constructing one shows it, modal or not. */
class OptionsMessage
{
    OptionsMessage(final String message, boolean modal)
    {
        if (modal)
            OpNavMessageBoxDialog.showMessageDialog(message);
        else
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { OpNavMessageBoxDialog.showMessageDialog(message); }
            });
    }
}
