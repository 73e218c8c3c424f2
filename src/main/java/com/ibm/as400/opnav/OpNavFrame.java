package com.ibm.as400.opnav;

import java.awt.Image;
import java.io.OutputStream;

import javax.swing.JFrame;
import javax.swing.tree.TreeNode;

/**
 * The window of a console run in the Java framework (its tree, its list, its task pad, status bar
 * and menu bar), as UIServices, ObjectName and ObjectNameBuilder reach it. The console program
 * implements it and registers each window with UIServices.addJavaFrame.
 */
interface OpNavFrame
{
    /** The status bar at the bottom of the console window. */
    interface StatusBar
    {
        void setText(String text);
        void setStatusBarObjectCount(int objectCount, int selectedCount, int hiddenCount, boolean show);
        void setSSLConnection(boolean secure);
        boolean getSSLConnection();
    }

    /** The menu bar of the console window, with its busy animation. */
    interface MenuBar
    {
        void setAnimating(boolean animating);
        boolean getAnimating();
    }

    JFrame getJFrame();
    TreeNode getRootNode();
    StatusBar getStatusBar();
    MenuBar getMenuBar();

    void exportListAsHTML(String filesPath, OutputStream out);
    void refresh(String itemType);
    void setRetainExpansion(boolean retain);
    void refreshTree(ObjectName item, String itemType);
    void refreshTreeItem(ObjectName item);
    void refreshList(String listName);
    void refreshList(String listName, int[] range);
    void refreshListHidden(ObjectName item, String itemType, int[] hiddenColumns);
    void refreshListItems(String listName, int[] rows);
    void setCursorType(int cursorType);

    void setTitle(String title);
    String getTitle();
    void setIcon(Image icon);
    Image getIcon();
    void setDefaultTreeHeading(String heading);
    void setTreeHeading(String heading);
    void setDefaultListHeading(String heading);
    void setListHeading(String heading);

    boolean isExploreVisible();
    boolean isExploreFromHereVisible();
    boolean isOpenVisible();
    void setExploreVisible(boolean visible, boolean update);
    void setExploreFromHereVisible(boolean visible, boolean update);
    void setOpenVisible(boolean visible, boolean update);
    void updateCurrentToolbar(ActionDescriptor action);
    void updateCurrentMenubar(ActionDescriptor action);

    void addListManager(String tag, String className, boolean appOnly);
    void addContextMenuHandler(String tag, String className, boolean appOnly);
    void addPropertySheetHandler(String tag, String className, boolean appOnly);
    void addToolbarButtonHandler(String tag, String className, boolean appOnly);
    void addMenubarActionHandler(String tag, String className, boolean appOnly);
    void addTreeHeadingManager(String tag, String className, String defaultHeading, boolean appOnly);
    void addListHeadingManager(String tag, String className, String defaultHeading, boolean appOnly);
    void addDropHandler(String tag, String className, boolean appOnly);
    void addTaskPadHandler(String tag, String className, String actionList, String[] objectTypes, boolean appOnly);
    void addTaskInformationManager(String tag, String className, boolean appOnly);
    void addHelpSet(String introName, String relativePath, String uniqueName, boolean appOnly);

    boolean getTreeVisible();
    void setTreeVisible(boolean visible);
    boolean getTaskPadVisible();
    void setTaskPadVisible(boolean visible);

    void collapsePath(ObjectName item);
    void expandPath(ObjectName item);
    boolean isExpanded(ObjectName item);
    int getListRow(ObjectName item);
    ObjectName getListObjectName(int row);
    int[] getDisplayedColumns(String objectType);
    boolean hideWindow();
    boolean selectObject(ObjectName[] items, int type);
    /** 1 when the list pane is the selected one, else 0. */
    int getWindowSelected();
    OpNavItem[] getSelectedNodes();
}
