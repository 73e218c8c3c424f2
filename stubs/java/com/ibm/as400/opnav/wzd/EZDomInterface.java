// Stand-in for the host program's interface through which its install wizard hands over to the
// server setup wizard (the host program is not rebuilt): the two calls it makes.
package com.ibm.as400.opnav.wzd;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.WizardManager;

import java.awt.Frame;

public interface EZDomInterface
{
    void launchSetupWizard(Frame frame, AS400 as400);

    void launchWizardManager(Frame frame, AS400 as400, EZDomLog log, EZDomCD cd, WizardManager manager);
}
