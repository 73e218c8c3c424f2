package com.ibm.as400.opnav;

/** A list manager that filters its items. */
public interface FilteringListManager
{
    String getFilterDescription();
}
