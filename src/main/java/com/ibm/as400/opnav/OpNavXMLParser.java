package com.ibm.as400.opnav;

import javax.swing.Icon;

import com.ibm.as400.ui.framework.SystemResourceFinder;

/** Reads what the console's XML descriptions name; here, the icons of tasks. */
class OpNavXMLParser
{
    /** The icon "basename.gif" from the class path (a missing image gives an empty icon). */
    static Icon createIcon(String basename)
    {
        return SystemResourceFinder.getImageResource(basename + ".gif");
    }
}
