package com.ibm.as400.opnav;

/** A list manager's members that the Windows console asks for. */
public interface WindowsListManager
{
    void prepareToExit();
    int getIconIndex(ItemIdentifier item, int size);
    WindowsToolBarInfo getWindowsToolBarInfo(ObjectName folder);
}
