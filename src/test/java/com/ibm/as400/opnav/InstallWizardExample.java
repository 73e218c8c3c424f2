package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.opnav.wzd.EZDomCD;
import com.ibm.as400.opnav.wzd.EZDomInterface;
import com.ibm.as400.opnav.wzd.EZDomLog;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.WizardManager;

import lotus.domino.setup.EZDomSecondHalf;

import java.awt.Frame;

/**
 * Plays the part of the console program's install wizard, which hands over to the server setup
 * wizard. Arguments: "setup" (start the setup wizard) or "install" (hand over after an install
 * from the CD in the system's optical drive), then the system, user and password.
 */
public class InstallWizardExample
{
    public static void main(String[] args) throws Exception
    {
        if (args.length < 4 || !(args[0].equals("setup") || args[0].equals("install")))
        {
            System.out.println("usage: InstallWizardExample setup|install SYSTEM USER PASSWORD");
            return;
        }
        Frame frame = new Frame("Example install wizard");
        AS400 system = new AS400(args[1], args[2], args[3]);
        EZDomInterface setup = new EZDomSecondHalf();
        if (args[0].equals("setup"))
            setup.launchSetupWizard(frame, system);
        else
        {
            EZDomSecondHalf.setFromWzd(true);
            EZDomSecondHalf.setCDLocation(false);
            WizardManager manager = new WizardManager("com.ibm.as400.opnav.InstallWizardExample", "EXAMPLE_INSTALL",
                    new DataBean[0], frame, page -> page);
            setup.launchWizardManager(frame, system, new EZDomLog(), new EZDomCD(), manager);
        }
        System.exit(0);
    }
}
