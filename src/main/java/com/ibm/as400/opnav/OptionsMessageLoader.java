/*
 * Points one shared ResourceLoader at its resource on the first lookup and then serves named
 * strings from it.
 */
package com.ibm.as400.opnav;

class OptionsMessageLoader
{
    private static ResourceLoader m_loader = new ResourceLoader();
	private static boolean m_resourceLoaded = false;
    static String getString(String stringName)
	{
		if(!m_resourceLoaded)
		{
			m_resourceLoaded = true;
			m_loader.setResourceName("");
		} // if
		return m_loader.getString(stringName);
	} // getString()

} // class OptionsMessageLoader
