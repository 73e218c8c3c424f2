package com.ibm.as400.opnav;

/** Helpers the Java framework's object names share. */
class OpNavCommonData
{
    /** The object name of an item of the console window: the one it carries, else one built from its title and type. */
    static ObjectName getObjectName(OpNavItem item, OpNavFrame frame)
    {
        if (item.getObjectName() != null)
            return item.getObjectName();
        return new ObjectName(item.getTitle(), null, item.getType(), item, frame);
    }

    /** Whether the item has a list manager to ask. */
    static boolean isGoodListManager(OpNavItem item, ListManager lm, ObjectName container, boolean open)
    {
        return item != null && lm != null;
    }
}
