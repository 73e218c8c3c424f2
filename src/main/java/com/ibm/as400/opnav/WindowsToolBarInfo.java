package com.ibm.as400.opnav;

/** The tool bar buttons a list manager gives a folder of the Windows console (filled by native code). */
public class WindowsToolBarInfo
{
}
