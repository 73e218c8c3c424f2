// Stand-in for the panel framework's wizard page order: the wizard asks it for the page after the current one.
package com.ibm.as400.ui.framework.java;

public interface WizardStateMachine
{
    int getNextPage(int currentPage);
}
