package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PropertySheetManager;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

/**
  <P>PropertySheetStubManager is a stub class of the PropertySheetManager class
 which loads the page data the first time the sheet is shown and passes
 setVisible(true) or setVisible(false) on to the window of the sheet.
 It can also carry a context object.
 **/
public class PropertySheetStubManager
extends PropertySheetManager
{
/**
 * Set on each setVisible(true). setVisible(false) hides the window stored here, so it acts on the
 * window found at the most recent show.
 */
private Window m_window;
/**
 * Held only for callers. Nothing in this class reads it, and it stays null until setContextObject
 * is called.
 */
private Object m_contextObject = null;
/**
 * True until the first setVisible(true) reaches its end. While it is true, each show first calls
 * loadPagesData.
 */
private boolean m_initialDisplay = true;

public static void main(String argv[]) { System.out.println(getCopyright()); }

//==========================================================================================
/*
 * This minimal constructor defines the properties page and the display group to use when
 * displaying the widgets.
 * @param pageTitle Page Title.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String pageTitle, String groupName, DataBean[] rowBeans)
throws DisplayManagerException
{
	super(pageTitle, groupName, rowBeans);
}

//==========================================================================================
/*
 * This constructor defines the properties page and the display group to use when
 * displaying the widgets.
 * @param pageTitle Page Title.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param addBanner To add the banner.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String pageTitle, String groupName, DataBean[] rowBeans, boolean addBanner)
throws DisplayManagerException
{
	super(pageTitle, groupName, rowBeans, addBanner);
}

//==========================================================================================
/*
 * This minimal constructor defines the properties page and the display group to use when
 * displaying the widgets.  It also defines the locale to be used for the widgets.
 * @param title Page Title.
 * @param locale The locale.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String title, Locale locale, String groupName, DataBean[] rowBeans)
throws DisplayManagerException
{
	super(title, locale, groupName, rowBeans);
}

//==========================================================================================
/*
 * This constructor defines the properties page and the display group to use when
 * displaying the widgets.  It also defines the locale to be used for the widgets.
 * @param title Page Title.
 * @param locale The locale.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param addBanner To add the banner.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String title, Locale locale, String groupName, DataBean[] rowBeans, boolean addBanner)
throws DisplayManagerException
{
	super(title, locale, groupName, rowBeans, addBanner);
}

//==========================================================================================
/*
 * This minimal constructor defines the properties page and the display group to use when
 * displaying the widgets.
 * @param pageTitle Page Title.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent frame.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String pageTitle, String groupName, DataBean[] rowBeans, Frame parent)
throws DisplayManagerException
{
	super(pageTitle, groupName, rowBeans, parent);
}

//==========================================================================================
/*
 * This constructor defines the properties page and the display group to use when
 * displaying the widgets.
 * @param pageTitle Page Title.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent frame.
 * @param addBanner To add the banner.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String pageTitle, String groupName, DataBean[] rowBeans, Frame parent, boolean addBanner)
throws DisplayManagerException
{
	super(pageTitle, groupName, rowBeans, parent, addBanner);
}

//==========================================================================================
/*
 * This minimal constructor defines the properties page and the display group to use when
 * displaying the widgets.  It also defines the locale to be used for the widgets.
 * The banner is not added.
 * @param title Page Title.
 * @param locale The locale.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent frame.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String title, Locale locale, String groupName, DataBean[] rowBeans, Frame parent)
throws DisplayManagerException
{
	// This overload always passes false for addBanner, so the sheet is built without a banner.
	super(title, locale, groupName, rowBeans, parent, false);
}

//==========================================================================================
/*
 * This constructor defines the properties page and the display group to use when
 * displaying the widgets.  It also defines the locale to be used for the widgets.
 * @param title Page Title.
 * @param locale The locale.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent frame.
 * @param addBanner To add the banner.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String title, Locale locale, String groupName, DataBean[] rowBeans, Frame parent, boolean addBanner)
throws DisplayManagerException
{
	super(title, locale, groupName, rowBeans, parent, addBanner);
}

//==========================================================================================
/*
 * This minimal constructor defines the properties page and the display group to use when
 * displaying the widgets.
 * @param pageTitle Page Title.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent container.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String pageTitle, String groupName, DataBean[] rowBeans, Container parent)
throws DisplayManagerException
{
	super(pageTitle, groupName, rowBeans, parent);
}

//==========================================================================================
/*
 * This constructor defines the properties page and the display group to use when
 * displaying the widgets.
 * @param pageTitle Page Title.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent container.
 * @param addBanner To add the banner.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String pageTitle, String groupName, DataBean[] rowBeans, Container parent, boolean addBanner)
throws DisplayManagerException
{
	super(pageTitle, groupName, rowBeans, parent, addBanner);
}

//==========================================================================================
/*
 * This minimal constructor defines the properties page and the display group to use when
 * displaying the widgets.  It also defines the locale to be used for the widgets.
 * @param title Page Title.
 * @param locale The locale.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent container.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String title, Locale locale, String groupName, DataBean[] rowBeans, Container parent)
throws DisplayManagerException
{
	super(title, locale, groupName, rowBeans, parent);
}

//==========================================================================================
/*
 * This constructor defines the properties page and the display group to use when
 * displaying the widgets.  It also defines the locale to be used for the widgets.
 * @param title Page Title.
 * @param locale The locale.
 * @param groupName Name of display group to be used.
 * @param rowBeans Beans to be displayed on pages.
 * @param parent Parent container.
 * @param addBanner To add the banner.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String title, Locale locale, String groupName, DataBean[] rowBeans, Container parent, boolean addBanner)
throws DisplayManagerException
{
	super(title, locale, groupName, rowBeans, parent, addBanner);
}

//==========================================================================================
/*
 * This minimal constructor defines the properties page and the display group to use when
 * displaying the widgets.  It also defines the locale to be used for the widgets.
 * @param pageTitle Page Title.
 * @param locale The locale.
 * @param groupName Name of display group to be used.
 *
 * @exception DisplayManagerException The exception that was encountered during the creation
 * of the associated display.
 */
public PropertySheetStubManager (String pageTitle, Locale locale, String groupName)
throws DisplayManagerException
{
	super(pageTitle, locale, groupName);
}

//==========================================================================================
/**
 * Activates the panel for the user to see.  The first time this
 * is called, it causes the page data to be loaded.
 */
public void setVisible(boolean visible)
{
  // Only a show loads data and refreshes m_window. A hide never loads anything.
  if (visible)
  {
		if (m_initialDisplay) {
			// An ArrayIndexOutOfBoundsException from loading is swallowed, so the sheet is still
			// shown, the flag is still cleared and the load is not tried again. Any other runtime
			// exception leaves m_initialDisplay true, so the next show calls loadPagesData again.
			try {
				loadPagesData();  // Don't load until the sheet is first made visible
			} catch (ArrayIndexOutOfBoundsException aiobe) {
				// ignored
			}
		}
		// Read again on every show, not cached after the first one, so a later hide reaches the
		// window current at that time.
		m_window = getWindow(); // called after loadPagesData
		// With no window nothing is shown, but the flag below is still cleared.
		if (m_window != null)
		{
			if (m_initialDisplay) {
			}
			m_window.setVisible(true);
		}
		// Cleared whether or not a window was found, so once a show completes, loadPagesData is
		// not called again.
		m_initialDisplay = false;
	}

	else
	{
		// Before the first show m_window is null, so this does nothing.
		if (m_window != null)
			m_window.setVisible(false);
	}
}

/**
 * Accepts any object, including null. Display is not affected by it.
 */
public void setContextObject(Object contextObject) {
    m_contextObject = contextObject;
}

public Object getContextObject() {
    return m_contextObject;
}

//---------------------------------------------------

private static String getCopyright()
{ return "(C)Copyright Example Corp. 1999"; }
}
