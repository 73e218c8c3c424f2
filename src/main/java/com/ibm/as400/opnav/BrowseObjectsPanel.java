package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 The BrowseObjectsPanel class prompts the user to select objects.
 */
public class BrowseObjectsPanel
{

	/**
	 * A cell whose text equals this value is a row not yet fetched from the host; the renderer
	 * loads it on demand when it is drawn.
	 */
	static final String EMPTY_ITEM = "Empty item";
	static final String BLANKS_6 = "      ";
	/**
	 * makeReturnString starts from two of these joined (20 blanks), with the library written at
	 * offset 0 and the object at offset 10.
	 */
	static final String BLANKS_10 = "          ";
	static final String BLANKS_30 = "                              ";
	static final String BLANKS_132 = "                                                                                                                                    ";

	/**
     Only list user profile objects.
     */
    public static final String BROWSE_USER_PROFILES = "*USRPRF";

    /**
	 Only list printer objects.
	 */
	public static final String BROWSE_PRINTERS = "*PRTDEV";

	/**
	 Only list subsystem objects.
	 */
	public static final String BROWSE_ACTIVE_SUBSYSTEMS = "*SBSD";

	/**
	 Only list library objects.
	 */
	public static final String BROWSE_LIBRARIES = "*LIB";

	/**
	 List all library objects.
	 */
	public static final String BROWSE_ALL_LIBRARIES = "*ALL";

	/**
	 Only list libraries in the library list.
	 */
	public static final String BROWSE_LIBRARY_LIST = "*LIBL";

	/**
	 Only list the current library.
	 */
	public static final String BROWSE_CURRENT_LIBRARY = "*CURLIB";

	/**
	 Only list objects in the user library list.
	 */
	public static final String BROWSE_USER_LIBRARY_LIST = "*USRLIBL";

	/**
	 List all user libraries.
	 */
	public static final String BROWSE_ALL_USER_LIBRARIES = "*ALLUSR";


	private boolean m_bMultipleSelection = false;
	/**
	 * Applied to the data bean only when multiple selection is on; single selection keeps the
	 * bean's own default of 1.
	 */
	private int m_iMaxSelection = 1;
	private String m_sPanelTitle = BrowsePanelMessageLoader.getString("IDD_BROWSE_OBJECTS");
	private String m_sSelectionPrompt = BrowsePanelMessageLoader.getString("IDD_BROWSE_OBJECTS.IDC_SELECT_LABEL");
	private String m_sColumn1 = BrowsePanelMessageLoader.getString("IDD_BROWSE_SIMPLE_OBJECTS.IDC_BROWSESIMP_TABLE.COLUMN1");
	private String m_sColumn2 = BrowsePanelMessageLoader.getString("IDD_BROWSE_SIMPLE_OBJECTS.IDC_BROWSESIMP_TABLE.COLUMN2");

	/**
	 * The simple data bean turns an empty initial object into "*ALL".
	 */
	private String m_sInitialObject = "";
	/**
	 * Only the detail path passes this on; the simple path ignores the initial library.
	 */
	private String m_sInitialLibrary = "";
	private String m_sObjectLabel = BrowsePanelMessageLoader.getString("IDD_BROWSE_OBJECTS.IDC_BROWSE_OBJECT_LABEL");

	/**
	 Constructs the BrowseObjectsPanel.
	 **/
	public BrowseObjectsPanel()
	{
	}

	/**
	 Sets whether to allow multiple selection in the panel. The default value is false.
	 @param bAllowMultipleSelection true if to allow multiple selection;
	 @return none
	 **/
	public void setMultipleSelection(boolean bAllowMultipleSelection)
	{
		m_bMultipleSelection = bAllowMultipleSelection;
	}

	/**
	 Sets the maximum number selection allowed for multiple selection in the panel. The default is 1.
	 @param iAllowMaxSelection the max number of selections allowed
	 @return none
	 **/
	public void setMaxSelections(int iAllowMaxSelection)
	{
		m_iMaxSelection = iAllowMaxSelection;
	}

	/**
	 Sets the object label on the panel.
	 @param sObjectLabel the label for the panel
	 @return none
	 **/
	public void setObjectLabel(String sObjectLabel)
	{
		m_sObjectLabel = sObjectLabel;
	}

	/**
	 Sets the title of the panel.
	 @param sTitle the title of the panel
	 @return none
	 **/
	public void setTitle(String sTitle)
	{
		m_sPanelTitle = sTitle;
	}

	/**
	 Sets the selection prompt of the panel.
	 @param sLabel the selection prompt
	 @return none
	 **/
	public void setSelectionPrompt(String sLabel)
	{
		m_sSelectionPrompt = sLabel;
	}

	/**
	 Sets the first column heading of the table.
	 @param sColumn1 the first column heading of the table
	 @return none
	 **/
	public void setColumn1Heading(String sColumn1)
	{
		m_sColumn1 = sColumn1;
	}

	/**
	 Sets the second column heading of the table.
	 @param sColumn2 the second column heading of the table
	 @return none
	 **/
	public void setColumn2Heading(String sColumn2)
	{
		m_sColumn2 = sColumn2;
	}

	/**
	 Sets the initial value displayed in the Object text box.
	 @param sInitialValue the initial object value
	 @return none
	 **/
	public void setInitialObject(String sInitialValue)
	{
		m_sInitialObject = sInitialValue;
	}

	/**
	 Sets the initial value displayed in the Library text box.
	 @param sInitialLibrary the initial library value
	 @return none
	 **/
	public void setInitialLibrary(String sInitialLibrary)
	{
		m_sInitialLibrary = sInitialLibrary;
	}

	/**
	 Shows the "browse objects" panel.
	 @param system The AS/400 used for the dialog
	 @param sObjectTypeText The object type
	 @param bDetails true for display object details
	 @param url The URL of the object icon
	 @param brotherPanel The brother panel
	 @return Object names and library names
	 **/
	public String[] browseObjects(AS400 system, String sObjectTypeText, boolean bDetails, URL url, PanelManager brotherPanel)
	{
		// With no icon supplied, a default image is looked up next to this class.
		if (url == null) url = getClass().getResource("as400obj.gif");


		// The simple panel shows name and description and returns bare object names. The detail
		// panel returns library and object pairs.
		if (bDetails == false)
		{
			 // Use faster single level version
			BrowseSimpleObjectsDataBean dataBean = new BrowseSimpleObjectsDataBean(system, sObjectTypeText, m_sInitialObject, m_bMultipleSelection);
			dataBean.load();
			// A failed load returns null, the same result as a cancel, so callers cannot tell them
			// apart. The caller's wait cursor is cleared first so the host messages are not shown
			// under a busy pointer.
			if (!dataBean.isLoadCompleted())
			{
				brotherPanel.setWaitPending(false);
				if (dataBean.getProgramCallException() != null) {
					dataBean.getProgramCallException().displayHostMessages(brotherPanel);
				}

				return null;
			}
			DataBean[] dataBeans = new DataBean[1];
			dataBeans[0] = dataBean;

			// Walk up the containment hierarchy to the owning frame.
			Component f = brotherPanel.getContainer();

			// Walks up to the nearest Frame ancestor. frameClass is cached after the first lookup.
			// With no Frame ancestor, f ends as null and the dialog gets no owner.
			while (f != null && (frameClass != null ? frameClass : (frameClass = BrowseObjectsPanel.classForName("java.awt.Frame"))).isAssignableFrom(f.getClass()) == false)
				f = f.getParent();

			PanelManager sPanel = null;

			try
			{
				// The resource bundle name and panel id must match a panel definition. If the
				// panel cannot be built, the error is logged and null is returned.
				sPanel = new PanelManager("com.ibm.as400.opnav.BrowsePanelMRI", "IDD_BROWSE_SIMPLE_OBJECTS", dataBeans, (Frame) f);
			}
			catch (DisplayManagerException e)
			{
				Monitor.logThrowable(e);
				return null;
			}

			sPanel.setTitle(m_sPanelTitle);
			sPanel.setComponentText("IDC_BROWSESIMP_LABEL", m_sSelectionPrompt);

			JTable tbl = (JTable) sPanel.getComponent("IDC_BROWSESIMP_TABLE");
			BrowsePanelLabelRenderer r = new BrowsePanelLabelRenderer(url);
			r.setDataBean(dataBean);
			r.setPanelManager(sPanel);
			// Only column 0 gets the fetching renderer. That renderer also fills column 1 once a
			// row is loaded.
			tbl.getColumnModel().getColumn(0).setCellRenderer(r);
			tbl.getColumnModel().getColumn(0).setHeaderValue(m_sColumn1);
			tbl.getColumnModel().getColumn(1).setHeaderValue(m_sColumn2);

			if (m_bMultipleSelection)
			{
				// The limit is enforced in the data bean's verifyChanges, not by the table.
				dataBean.setNumberSelectionsAllowed(m_iMaxSelection);
				tbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			}

			brotherPanel.setWaitPending(false);

			// The committed flag is read as soon as setVisible returns.
			sPanel.setVisible(true);

			// Committed is set only when save ran with at least one selection. Cancel or an empty
			// save gives null.
			if (dataBean.isCommitted() == true)
			{
				// After save these are object names, not row keys.
				String[] list = dataBean.getObjectNameColumnSelection();
				return list;
			}
			else
			{
				return null;
			}
		}
		else
		{ // Use slower detail version
			BrowseObjectsDataBean dataBean = new BrowseObjectsDataBean(system, sObjectTypeText, m_sInitialObject, m_sInitialLibrary, m_bMultipleSelection);
			dataBean.load();
			if (!dataBean.isLoadCompleted())
			{
				brotherPanel.setWaitPending(false);
				if (dataBean.getProgramCallException() != null) {
					dataBean.getProgramCallException().displayHostMessages(brotherPanel);
				}

				return null;
			}
			DataBean[] dataBeans = new DataBean[1];
			dataBeans[0] = dataBean;

			// Walk up the containment hierarchy to the owning frame.
			Component f = brotherPanel.getContainer();

			while (f != null && (frameClass != null ? frameClass : (frameClass = BrowseObjectsPanel.classForName("java.awt.Frame"))).isAssignableFrom(f.getClass()) == false)
				f = f.getParent();

			PanelManager sPanel = null;

			try
			{
				sPanel = new PanelManager("com.ibm.as400.opnav.BrowsePanelMRI", "IDD_BROWSE_OBJECTS", dataBeans, (Frame) f);
			}
			catch (DisplayManagerException e)
			{
				Monitor.logThrowable(e);
				return null;
			}

			sPanel.setTitle(m_sPanelTitle);

			sPanel.setComponentText("IDC_BROWSE_OBJECT_LABEL", m_sObjectLabel);
			sPanel.setComponentText("IDC_SELECT_LABEL", m_sSelectionPrompt);
			JTable tbl = (JTable) sPanel.getComponent("IDC_OBJECTS_TABLE");
			// Only the first column heading is applied on this panel.
			tbl.getColumnModel().getColumn(0).setHeaderValue(m_sColumn1);
			BrowsePanelLabelRenderer r = new BrowsePanelLabelRenderer(url);
			r.setDataBean(dataBean);
			r.setPanelManager(sPanel);
			tbl.getColumnModel().getColumn(0).setCellRenderer(r);

			if (m_bMultipleSelection)
			{
				dataBean.setNumberSelectionsAllowed(m_iMaxSelection);
				tbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			}

			brotherPanel.setWaitPending(false);

			sPanel.setVisible(true);

			if (dataBean.isCommitted() == true)
			{
				try
				{
					// A single selection is converted to mixed case. Multiple selections are
					// returned as the bean supplies them.
					if (m_bMultipleSelection == false)
					{
						String[] ret = new String[1];
						UIServices uis = new UIServices();
						String name = uis.stringToMixedCase(dataBean.getSelectedObject());
						String lib = uis.stringToMixedCase(dataBean.getSelectedLibrary());
						ret[0] = makeReturnString(lib, name);

						return ret;
					}

					String names[] = dataBean.getSelectedObjects();
					String lib[] = dataBean.getSelectedLibraries();
					String ret[] = new String[names.length];

					// Assumes the names and libraries arrays are parallel and the same length.
					for (int i = 0; i < names.length; i++)
					{
						ret[i] = makeReturnString(lib[i], names[i]);
					}
					return ret;
				}
				catch (Exception e)
				{
					// Any failure while building the result, including a null name or library,
					// gives null.
					Monitor.logThrowable(e);
					return null;
				}
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * Writes lib at offset 0 and obj at offset 10 of a 20-blank buffer.
	 */
	private String makeReturnString(String lib, String obj)
	{
		String s = new String(BLANKS_10 + BLANKS_10);
		StringBuffer sb = new StringBuffer(s);
		sb.replace(0, lib.length(), lib);
		sb.replace(10, obj.length() + 10, obj);
		return sb.toString();
	}
	static Class frameClass;
	/**
	 * Converts the checked ClassNotFoundException to an Error, so the lookup can sit inside the
	 * loop condition.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
