package com.ibm.as400.opnav;

/**
 * Fills a folder of the console with its items and their columns; the console program creates one
 * per folder type from the class named with UIServices.addListManager.
 */
public interface ListManager
{
    void initialize(ObjectName container);
    void open();
    int getStatus();
    String getErrorMessage();
    int getItemCount();
    ItemIdentifier itemAt(int index);
    int getAttributes(ItemIdentifier item);
    String getImageFile(ItemIdentifier item, int size);
    ColumnDescriptor[] getColumnInfo();
    String getColumnData(ItemIdentifier item, int column);
    Object getListObject(ObjectName item);
    void close();
}
