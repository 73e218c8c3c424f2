package com.ibm.as400.opnav;

/**
 The BrowsePanelMessageLoader class loads resource messages.
 */
public class BrowsePanelMessageLoader
{
	// Note that static methods are used so we do not create multiple instances of
	// the same set of resources.
	public static ResourceLoader m_loader = new ResourceLoader();
	private static boolean m_resourceLoaded = false;

	static String getString(String key)
	{
		// The resource name is set once, on first lookup. All keys are read from that single
		// bundle.
		if (m_resourceLoaded == false)
		{
			m_resourceLoaded = true;
			m_loader.setResourceName("com.ibm.as400.opnav.BrowsePanelMRI");
		}
		return m_loader.getString(key);
	}
}
