/*
 * Backs a settings panel for automatic refresh of one object type, keeping a display flag, a timed
 * flag and a minute interval in memory. load fills these from a registry accessor created for that
 * type and substitutes defaults where needed. save pushes the edited values back through the same
 * accessor.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

public class AutoRefreshDataBean implements DataBean {

	public AutoRefreshDataBean(String sObjectType)
	{
		m_sObjectType = sObjectType;
		m_regAccess = new AutoRefreshRegistryAccess(m_sObjectType);
	}
	
	private boolean m_bRefreshDisplay;

	public boolean isRefreshDisplay() {
		return m_bRefreshDisplay;
	}
	public void setRefreshDisplay(boolean bDisplay) {
		m_bRefreshDisplay = bDisplay;
	}

	private boolean m_bRefreshTimed;

	public boolean isRefreshTimed() {
		return m_bRefreshTimed;
	}
	public void setRefreshTimed(boolean bTimed) {
		m_bRefreshTimed = bTimed;
	}

	private int m_iRefreshMinutes;

	public int getRefreshMinutes() {
		return m_iRefreshMinutes;
	}
	public void setRefreshMinutes(int iMinutes) {
		m_iRefreshMinutes = iMinutes;
	}

	private String m_sRefreshMinutes;

	/**
	 * Converts the integer interval to text for storage, so 15 becomes "15", and keeps that copy
	 * in m_sRefreshMinutes.
	 */
	String getRefreshMinutesString() {
		m_sRefreshMinutes = Integer.toString(m_iRefreshMinutes);
		return m_sRefreshMinutes;
	}

	/*
	 * @see com.ibm.as400.ui.framework.java.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/*
	 * @see com.ibm.as400.ui.framework.java.DataBean#verifyChanges()
	 */
	public void verifyChanges() {
	}

	/*
	 * @see com.ibm.as400.ui.framework.java.DataBean#save()
	 */
	public void save() {
		// Values are copied into the accessor first, because setRefreshInformation writes whatever
		// the accessor holds.
		verifyChanges();
		m_regAccess.setRefreshDisplay(m_bRefreshDisplay);
		m_regAccess.setRefreshTimed(m_bRefreshTimed);
		m_regAccess.setMinutes(getRefreshMinutesString());
		m_regAccess.setRefreshInformation();
	}

	/*
	 * @see com.ibm.as400.ui.framework.java.DataBean#load()
	 */
	public void load() 
	{
		// Defaults of five minutes with both flags off stay in effect when no registry data is
		// read.
		m_iRefreshMinutes = 5;
		m_bRefreshDisplay = false;
		m_bRefreshTimed = false;
		m_sRefreshMinutes = "5";
		String sRefreshMinutes = "";
		if (m_regAccess.getRefreshInformation())
		{
			m_bRefreshDisplay = m_regAccess.isRefreshDisplay();
			m_bRefreshTimed = m_regAccess.isRefreshTimed();
			m_sRefreshMinutes = m_regAccess.getMinutes().trim();
			// A blank or zero stored interval is replaced by five minutes; any other non-numeric
			// text makes the Integer parse throw NumberFormatException.
			if (m_sRefreshMinutes.equals("") || m_sRefreshMinutes.equals("0"))
			{
				m_sRefreshMinutes = "5";
			}
			m_iRefreshMinutes = (new Integer(m_sRefreshMinutes)).intValue();
		}
	}

	private String m_sObjectType;
	private AutoRefreshRegistryAccess m_regAccess;
}
