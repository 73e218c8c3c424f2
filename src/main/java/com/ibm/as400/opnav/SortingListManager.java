package com.ibm.as400.opnav;

/** A list manager that sorts its items by columns. */
public interface SortingListManager
{
    boolean isSortingEnabled();
    ColumnDescriptor[] getSortingColumnInfo();
    boolean sortOnColumn(int column, int flags);
    boolean sortOnColumns(ColumnDescriptor[] columns);
}
