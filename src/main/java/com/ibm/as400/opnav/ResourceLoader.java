package com.ibm.as400.opnav;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * Loads strings from a resource bundle and formats them with MessageFormat.
 */
public class ResourceLoader
{

	private ResourceBundle m_bundle = null;

	public ResourceLoader() { }

//---------------------------------------
	public void setResourceName(String resourceName)
	{
		// Only the first bundle that loads is kept, and later calls with another name are ignored.
		// If loading fails the bundle stays null, so a later call tries again.
		if(m_bundle == null)
		{
			try
			{
				m_bundle = ResourceBundle.getBundle(resourceName);
			}
			catch(MissingResourceException mre)
			{
				Monitor.logThrowable(mre);
			}
		}
	}
//---------------------------------------
/**
*  Get the string from the resource bundle from a key.
 *
 * @param name name of the key to get
 * @return String was stored in resource bundle
 */
	public String getString(String name)
	{
		if(m_bundle != null)
		{
			try
			{
				return m_bundle.getString(name);
			}
			catch(MissingResourceException mre)
			{
				Monitor.logThrowable(mre);
				// A missing key and a missing bundle give different marker strings, so the two
				// cases can be told apart in the shown text.
				return "RESOURCEMISSING";
			}
		}
		else
		{
			return "RESOURCEBUNDLEERROR";
		}
	}
//---------------------------------------
/**
 *  Get the string from the resource bundle from a key, without substitution.
 *
 * @param key name of the key to get
 * @return String was stored in resource bundle
 */
	public final String format(String key)
	{
		return format(key, null);
	}
//---------------------------------------
/**
 *  Get the string from the resource bundle from a key and substitute
 *  the arguments into it with MessageFormat.  Numbers and dates are
 *  passed as they are, all other arguments as their string form.
 *
 * @param key name of the key to get
 * @param args Substitution arguments, or null for none
 *
 * @return String was stored in resource bundle with substitution
 */
public final String format (String key, Object[] args)
{
	if (args != null)
	{
		// The arguments are copied into a new array, so the caller's array is left unchanged.
		Object myargs[] = new Object[args.length];
		for(int i=0; i<args.length; i++)
		{
			// Numbers and dates keep their type so patterns such as {0,number} can format them.
			// For example {5, null} becomes {5, "null"}.
			if( args[i] instanceof Number)
				myargs[i] = args[i];
			else if( args[i] instanceof Date)
				myargs[i] = args[i];
			else
			{
				myargs[i] = (args[i] != null) ? args[i].toString() : null;

				if(myargs[i] == null)
					myargs[i] = "null";
			}
		}
		return MessageFormat.format(getString(key), myargs);
	}
	else
		return getString(key);
}

    private static String getCopyright()
    { return "(C)Copyright Example Corp. 1999"; }
}
