/*
 * Reads and writes auto-refresh settings for one named container through native methods in a
 * library loaded at construction. getRefreshInformation pulls all three values into fields, and
 * setRefreshInformation writes the fields back in a single native call.
 */
package com.ibm.as400.opnav;

class AutoRefreshRegistryAccess 
{
	public native boolean GetRefreshInfoNoCache(String sRefreshContainer);
	public native boolean GetRefreshInfoAuto(String sRefreshContainer);
	public native String GetRefreshInfoMinutes(String sRefreshContainer);
	public native boolean SetRefreshInfo(String sRefreshContainer, boolean bDisplay, boolean bTimed, String sMinutes);
	
	AutoRefreshRegistryAccess(String sRefreshContainer)
	{
		m_sRefreshContainer = sRefreshContainer;

		try
		{
			// Load failures are logged rather than rethrown, so construction still succeeds; the
			// native calls then throw UnsatisfiedLinkError when they are used.
			System.load(Monitor.getInstallPath() + "cwbunarf.dll");
		}
		catch (SecurityException se)
		{
			 Monitor.logThrowable(se);
		}
		catch (UnsatisfiedLinkError ue)
		{
			 Monitor.logThrowable(ue);
		}
	}

	public String getMinutes() { return m_sRefreshMinutes; }
	public void setMinutes(String x) { m_sRefreshMinutes = x; }

	public boolean isRefreshDisplay() { return m_bRefreshDisplay; }
	public void setRefreshDisplay(boolean b) { m_bRefreshDisplay = b; }

	public boolean isRefreshTimed() { return m_bRefreshTimed; }
	public void setRefreshTimed(boolean b) { m_bRefreshTimed = b; }

	public boolean getRefreshInformation() {
		m_bRefreshDisplay = GetRefreshInfoNoCache(m_sRefreshContainer);
		m_bRefreshTimed = GetRefreshInfoAuto(m_sRefreshContainer);
		m_sRefreshMinutes = GetRefreshInfoMinutes(m_sRefreshContainer);
		// Returns true whenever the native reads return normally; it does not report whether any
		// value was actually stored.
		return true;
	}
	public boolean setRefreshInformation() {
		return SetRefreshInfo(m_sRefreshContainer, m_bRefreshDisplay, m_bRefreshTimed, m_sRefreshMinutes);
	}

	private boolean m_bRefreshDisplay;
	private boolean m_bRefreshTimed;
	private String m_sRefreshMinutes;

	private String m_sRefreshContainer;
}
