/*
 * Unit tests for ChangeColumnsDataBean and ChangeSortDataBean, built straight from
 * ColumnDescriptor arrays. setColumns takes every column plus the ones currently shown. The list
 * getters return ItemDescriptor arrays for the displayed and available lists. The list setters
 * take the user's edited lists back, and save turns them into ColumnDescriptor results. The tests
 * cover ordering, the empty-list rule that differs between the two beans, and the help text each
 * bean reports.
 */
package com.ibm.as400.opnav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

import org.junit.Test;

/** How the change-columns and change-sort beans split, move and give back columns (no UIServices needed). */
public class ColumnBeansTest
{
    /**
     * The third constructor argument appears as the item name in the beans' lists ("3=Size"), so
     * the tests refer to a column by that number when they build ItemDescriptors.
     */
    private static final ColumnDescriptor NAME = new ColumnDescriptor("Name", 10, 1);
    private static final ColumnDescriptor TYPE = new ColumnDescriptor("Type", 10, 2);
    private static final ColumnDescriptor SIZE = new ColumnDescriptor("Size", 10, 3);
    private static final ColumnDescriptor OWNER = new ColumnDescriptor("Owner", 10, 4);
    private static final ColumnDescriptor[] ALL = { NAME, TYPE, SIZE, OWNER };

    /**
     * Renders each item as name=title so that whole lists can be compared with assertArrayEquals;
     * Size gives "3=Size".
     */
    private static String[] names(ItemDescriptor[] items)
    {
        String[] s = new String[items.length];
        for (int i = 0; i < s.length; i++)
            s[i] = items[i].getName() + "=" + items[i].getTitle();
        return s;
    }

    @Test
    public void displayedColumnsKeepTheirOrderAndTheOthersAreAvailableSortedByHeading()
    {
        ChangeColumnsDataBean bean = new ChangeColumnsDataBean("folder");
        // Size and Name are displayed in that order and must stay so. Owner and Type are not shown
        // and come back sorted by heading: Owner before Type, although Type has the lower number.
        bean.setColumns(ALL, new ColumnDescriptor[] { SIZE, NAME });
        assertArrayEquals(new String[] { "3=Size", "1=Name" }, names(bean.getColumnsDisplayedList()));
        assertArrayEquals(new String[] { "4=Owner", "2=Type" }, names(bean.getColumnsAvailableList()));
        assertEquals(ChangeColumnsDataBean.COLUMNS_DEFAULT_HELP, bean.getHelpText());
    }

    @Test
    public void savedColumnsFollowTheDisplayedListAfterAMove()
    {
        ChangeColumnsDataBean bean = new ChangeColumnsDataBean("folder");
        // The edited lists below are new ItemDescriptors holding only number and heading. save
        // must map the numbers back to columns, because the result is compared with the original
        // descriptor constants in the user's new order.
        bean.setColumns(ALL, new ColumnDescriptor[] { NAME, TYPE });
        // Type moved before Name, Owner added after them
        bean.setColumnsDisplayedList(new ItemDescriptor[] {
            new ItemDescriptor("2", "Type"), new ItemDescriptor("1", "Name"), new ItemDescriptor("4", "Owner") });
        bean.setColumnsAvailableList(new ItemDescriptor[] { new ItemDescriptor("3", "Size") });
        // verifyChanges runs before save, and isCommitted is checked only after save.
        bean.verifyChanges();
        bean.save();
        assertTrue(bean.isCommitted());
        assertArrayEquals(new ColumnDescriptor[] { TYPE, NAME, OWNER }, bean.getSelectedColumns());
    }

    @Test
    public void removingEveryColumnIsRefusedForColumnsButNotForSorting()
    {
        ChangeColumnsDataBean columns = new ChangeColumnsDataBean("folder");
        columns.setColumns(ALL, new ColumnDescriptor[] { NAME });
        // An empty displayed list makes the columns bean throw IllegalUserDataException from
        // verifyChanges, and the bean stays uncommitted.
        columns.setColumnsDisplayedList(new ItemDescriptor[0]);
        try
        {
            columns.verifyChanges();
            fail("an empty column list passed");
        }
        catch (IllegalUserDataException e)
        {
            assertFalse(columns.isCommitted());
        }

        // The sort bean takes the same empty list: it saves, commits, returns no sort columns and
        // reports the sort default help.
        ChangeSortDataBean sort = new ChangeSortDataBean("folder");
        sort.setColumns(ALL, new ColumnDescriptor[] { NAME });
        sort.setColumnsDisplayedList(new ItemDescriptor[0]);
        sort.verifyChanges();
        sort.save();
        assertTrue(sort.isCommitted());
        assertEquals(0, sort.getSortColumns().length);
        assertEquals(ChangeColumnsDataBean.SORT_DEFAULT_HELP, sort.getHelpText());
    }

    @Test
    public void sortColumnsComeBackInTheOrderTheUserGaveAndLoadKeepsTheLists()
    {
        ChangeSortDataBean sort = new ChangeSortDataBean("folder");
        sort.setColumns(ALL, new ColumnDescriptor[] { OWNER });
        // load comes after setColumns and must keep the lists setColumns built; here Owner is the
        // only sort column.
        sort.load();
        assertArrayEquals(new String[] { "4=Owner" }, names(sort.getColumnsDisplayedList()));
        // The sort order follows the user's list, Size before Owner. save applies it without a
        // verifyChanges call in this test.
        sort.setColumnsDisplayedList(new ItemDescriptor[] { new ItemDescriptor("3", "Size"), new ItemDescriptor("4", "Owner") });
        sort.save();
        assertArrayEquals(new ColumnDescriptor[] { SIZE, OWNER }, sort.getSortColumns());
    }
}
