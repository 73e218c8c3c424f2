package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.DataBean;

/**
 The BrowseSimpleObjectsDataBean class is the BrowseSimpleObjectsPanel (fast) object data bean class
 that implements the data bean interface.
 **/
public class BrowseSimpleObjectsDataBean implements DataBean
{
	/**
	 * m_ObjectList is replaced by load and by setObjectList as more rows arrive from the host.
	 */
	private SimpleObjectListVector m_ObjectList;
	private com.ibm.as400.access.AS400 m_as400 = null;

	private String m_sObjectType;
	private String m_sInitialObjectName;

	/**
	 * The framework stores the selected row keys here, and save replaces them with object names.
	 * So the getter returns keys before save and names after it.
	 */
	private String[] m_sObjectNameColumn;
	private com.ibm.as400.ui.framework.java.ItemDescriptor[] m_idObjectNameColumn;
	private String[] m_sObjectDescColumn;
	private com.ibm.as400.ui.framework.java.ItemDescriptor[] m_idObjectDescColumn;
	private boolean m_bLoadCompleted = false;
	private com.ibm.as400.opnav.ProgramCallException m_pce = null;
	private boolean m_bCommitted = false;
	private boolean m_bMultiple = false;
	private int m_iNbrSelectionsAllowed = 1;
	/**
	 Constructs BrowseSimpleObjectsDataBean.
	 @param system AS/400 for the selected object.
	 @param sLevel1ObjectType the object type to list
	 @param sInitialObjectName the initial object name; an empty name means *ALL
	 @param bMultiple is multple selection allowed
	 **/
	public BrowseSimpleObjectsDataBean(
					com.ibm.as400.access.AS400 system,
					String sLevel1ObjectType,
					String sInitialObjectName,
					boolean bMultiple)
	{
		m_as400 = system;
		m_sObjectType = sLevel1ObjectType;
		// An empty name lists all objects. A null name throws here.
		if (sInitialObjectName.equals(""))
			m_sInitialObjectName = "*ALL";
		else
			m_sInitialObjectName = sInitialObjectName;
		m_bMultiple = bMultiple;
	}


	/**
	 Gets the object list vector.
	 @return the object list vector
	 **/
	public SimpleObjectListVector getObjectListVector()
	{
		return m_ObjectList;
	}

	/**
	 Gets the object type.
	 @return the object type
	 **/
	public String getObjectType()
	{
		return m_sObjectType;
	}

	/**
	 Sets the object list.
	 @param list the object list vector
	 @return none
	 **/
	public void setObjectList(SimpleObjectListVector list)
	{
		// The name descriptors are rebuilt so rows added by later loads get keys.
		m_ObjectList = list;

		// Refresh the panel based on updated name list.
		setObjectNameColumnList(getObjectNameColumnList());
	}

	/**
	 Gets the system object.
	 @return the system object.
	 **/
	public com.ibm.as400.access.AS400 getSystemObject()
	{
		return m_as400;
	}

	/**
	 Tests for multiple selection used in this panel.
	 @return true or false
	 **/
	public boolean isMultipleSelection()
	{
		return m_bMultiple;
	}

	/**
	 Sets the number of allowed selections for multiple selection in this panel.
	 @param iNbr the number of allowed selections
	 @return none
	 **/
	public void setNumberSelectionsAllowed(int iNbr)
	{
		// Checked in verifyChanges against the number of selected keys.
		m_iNbrSelectionsAllowed = iNbr;
	}

	/**
	 Gets the number of allowed selections for multiple selection in this panel.
	 @return the number of allowed selections
	 **/
	public int getNumberSelectionsAllowed()
	{
		return m_iNbrSelectionsAllowed;
	}

	/**
	 * Keys are row indexes as strings; titles are object names. Example: objects A, B give
	 * ("0","A") and ("1","B"). save relies on this key format to map a selection back to a name.
	 * This method also replaces the stored descriptor array.
	 */
	public com.ibm.as400.ui.framework.java.ItemDescriptor[] getObjectNameColumnList()
	{
		java.util.Vector vec = new java.util.Vector();
		String sName = "";
		String sNewName = "";
		Integer iRow = 0;
		int i = 0;

		java.util.Enumeration e = m_ObjectList.elements();
		while (e.hasMoreElements())
		{
			AS400Object obj = (AS400Object)e.nextElement();

			sName = obj.getName();

			// Key each object name by its row index.
			iRow = new Integer(i);
			sNewName = iRow.toString();
			vec.addElement(new com.ibm.as400.ui.framework.java.ItemDescriptor(sNewName, sName));
			i = i + 1;
		}

		// Update the object name array.
		m_idObjectNameColumn = new com.ibm.as400.ui.framework.java.ItemDescriptor[vec.size()];
		vec.copyInto(m_idObjectNameColumn);

		return m_idObjectNameColumn;
	}

	/**
	 Sets the object name list of the table.
	 @param list the object name list
	 @return none
	 **/
	public void setObjectNameColumnList(com.ibm.as400.ui.framework.java.ItemDescriptor[] list)
	{
		m_idObjectNameColumn = list;
	}

	/**
	 Gets the object name selection of the table.
	 @return the object name selection
	 **/
	public String[] getObjectNameColumnSelection()
	{
		return m_sObjectNameColumn;
	}

	/**
	 Sets the object name selection of the table.
	 @param list the object name selection
	 @return none
	 **/
	public void setObjectNameColumnSelection(String[] list)
	{
		m_sObjectNameColumn = list;
	}

	/**
	 Gets the object description list of the table.
	 @return the object description list
	 **/
	public com.ibm.as400.ui.framework.java.ItemDescriptor[] getObjectDescColumnList()
	{
		java.util.Vector vec = new java.util.Vector();

		java.util.Enumeration e = m_ObjectList.elements();
		while (e.hasMoreElements())
		{
			AS400Object obj = (AS400Object)e.nextElement();

			String sDescription = obj.getDescription();
			// The description is both key and title, so equal descriptions share a key.
			vec.addElement(new com.ibm.as400.ui.framework.java.ItemDescriptor(sDescription, sDescription));
		}

		// Update the object description array.
		m_idObjectDescColumn = new com.ibm.as400.ui.framework.java.ItemDescriptor[vec.size()];
		vec.copyInto(m_idObjectDescColumn);

		return m_idObjectDescColumn;
	}

	/**
	 Sets the object description list of the table.
	 @param list the object description list
	 @return none
	 **/
	public void setObjectDescColumnList(com.ibm.as400.ui.framework.java.ItemDescriptor[] list)
	{
		m_idObjectDescColumn = list;
	}

	/**
	 Gets the object description selection of the table.
	 @return the object description selection
	 **/
	public String[] getObjectDescColumnSelection()
	{
		return m_sObjectDescColumn;
	}

	/**
	 Sets the object description selection of the table.
	 @param list the object description selection
	 @return none
	 **/
	public void setObjectDescColumnSelection(String[] list)
	{
		m_sObjectDescColumn = list;
	}

	/**
	 Tests to see if the data was committed back to the host.
	 @return true or false
	 **/
	public boolean isCommitted()
	{
		return m_bCommitted;
	}

	/**
	 Sets the committed indicator when the data is committed back to the host.
	 @param committed true or false
	 @return none
	 **/
	public void setCommitted(boolean committed)
	{
		m_bCommitted = committed;
	}

	/**
	 Sets the program call exception.
	 @param pce the program call exception
	 @return none
	 **/
	public void setProgramCallException(com.ibm.as400.opnav.ProgramCallException pce)
	{
		m_pce = pce;
	}

	/**
	 Gets the program call exception.
	 @return the program call exception.
	 **/
	public com.ibm.as400.opnav.ProgramCallException getProgramCallException()
	{
		return m_pce;
	}

	/**
	 Get the capabilities of the data bean.  This data bean has no capabilities.
	 @return null
	 */
	public com.ibm.as400.ui.framework.java.Capabilities getCapabilities()
	{
		// Null means the bean has no capabilities.
		return null;
	}

	/**
	 Verifies the changes.
	 **/
	public  void verifyChanges()
		throws com.ibm.as400.ui.framework.java.IllegalUserDataException
  	{
		// The too-many check runs before the empty check. Example: limit 3 with 4 selected shows
		// the error formatted with "3". load sets the array to empty, so it is not null after a
		// load.
		int iSelLength = m_sObjectNameColumn.length;
		int iMaxSelections = getNumberSelectionsAllowed();
		String s = "";

		if (iSelLength > iMaxSelections)
		{
			//If the user selected too many elements in the list, pop error message
			String txt = BrowsePanelMessageLoader.getString("browse_objects_title");
			txt = BrowsePanelMessageLoader.getString("browse_objects_selection_error_message");
			s = Integer.toString(iMaxSelections);
			txt = java.text.MessageFormat.format(txt, new Object[]
			{
				s
			});
			throw new com.ibm.as400.ui.framework.java.IllegalUserDataException(txt);
		}


		if (iSelLength == 0)
		{
			//If the user selected no element in the list, pop error message
			String txt = "";
			txt = BrowsePanelMessageLoader.getString("browse_objects_selection_required_message");
			throw new com.ibm.as400.ui.framework.java.IllegalUserDataException(txt);
		}
	}

	/**
	 Saves the user selection.
	 **/
   	public void save()
  	{

		int iSelLength = m_sObjectNameColumn.length;
		// An empty selection returns without committing, so isCommitted stays false.
		if (iSelLength == 0)
			return;

		String s[] = new String[iSelLength];
		Integer i;

		int iTableSetting = 0;

		setCommitted(true);

		// Map each selected row index back to its object name.
		for (int ii=0; ii < m_sObjectNameColumn.length; ii++)
		{
			String iNewValue = "";
			// Each key is a row index from getObjectNameColumnList, so it must lie within the
			// current descriptor array.
			i = new Integer(m_sObjectNameColumn[ii]);
			iNewValue = m_idObjectNameColumn[i.intValue()].getTitle();
			s[ii] = iNewValue;
		}

		setObjectNameColumnSelection(s);
  	}

	/**
	 Loads the data.
	 **/
   	public void load()
 	{
	    	// load resets selections, descriptors and the commit flag to empty values, so a reload
	    	// starts clean.
	    	String[] s = new String[0];
		m_sObjectNameColumn = s;

		com.ibm.as400.ui.framework.java.ItemDescriptor[] s1 = new com.ibm.as400.ui.framework.java.ItemDescriptor[0];
		m_idObjectNameColumn = s1;

		String[] s2 = new String[0];
		m_sObjectDescColumn = s2;

		com.ibm.as400.ui.framework.java.ItemDescriptor[] s3 = new com.ibm.as400.ui.framework.java.ItemDescriptor[0];
		m_idObjectDescColumn = s3;

		setCommitted(false);

		try
		{
			// The list uses the object type and the initial name, which is "*ALL" when none was
			// given.
			this.m_ObjectList = new SimpleObjectListVector(m_as400, m_sObjectType, m_sInitialObjectName);
			m_bLoadCompleted = this.m_ObjectList.loadObjectListFromAS400();
		}
		catch (com.ibm.as400.opnav.ProgramCallException e)
		{
			// The exception is kept so the caller can show its host messages.
			setProgramCallException(e);
			m_bLoadCompleted = false;
		}
	}

	/**
	 Tests whether the loading of data is completed
	 @return true or false
	 **/
	public boolean isLoadCompleted()
	{
		return m_bLoadCompleted;
	}
	private static boolean debugFlag=true;
	private static void debug(String s)
	{
		if (debugFlag)
			System.out.println("BrowseSimpleObjectsDataBean: " + s);
	}
}
