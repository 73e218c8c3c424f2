package com.ibm.as400.opnav;

/** A list manager that hands out the public object of an item. */
public interface PublicObjectListManager
{
    Object getPublicListObject(ObjectName item);
}
