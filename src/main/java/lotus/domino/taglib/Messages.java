package lotus.domino.taglib;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
* A class to encapsulate the messages necessary to build the tag library.  
*  
*/
class Messages {

    private static final String DEFAULT_RESBUNDLE_FILE = "messages";
    private static String DEFAULT_MISSING_BUNDLE_STRING = "";
    private static String DEFAULT_BAD_STRING = "";

    static {
        DEFAULT_MISSING_BUNDLE_STRING = "*** MISSING MESSAGE BUNDLE ***";
    }

/**
* Format a string with arguments.  This allows simple formatting such as {0}, {1}, etc.
* @param pattern The string to format.
* @param arg1 The argument to apply to the string.
* @return String The formatted string.
*/
public static String format(String pattern, Object arg1)
{
    Object args[] = new Object[1];
    args[0] = arg1;
    MessageFormat fmt = new MessageFormat(pattern);
    return fmt.format(args);
}
/**
* Format a string with arguments.  This allows simple formatting such as {0}, {1}, etc.
* @param pattern The string to format.
* @param arg1 The first argument to apply to the string.
* @param arg2 The second argument to apply to the string.
* @return String The formatted string.
*/
public static String format(String pattern, Object arg1, Object arg2)
{
    Object args[] = new Object[2];
    args[0] = arg1;
    args[1] = arg2;
    MessageFormat fmt = new MessageFormat(pattern);
    return fmt.format(args);
}
/**
* Format a string with arguments.  This allows simple formatting such as {0}, {1}, etc.
* @param pattern The string to format.
* @param args The arguments to apply to the string.
* @return String The formatted string.
*/
public static String format(String pattern, Object[] args)
{
    MessageFormat fmt = new MessageFormat(pattern);
    return fmt.format(args);
}
/**
* Retrieves a string that corresponds to the input parameters.
* @param locale The locale to use when looking up the bundle.
* @param bundleFile The name of the bundle to use when looking up the string.
* @param key  The key to use when looking up the string.
* @return String
*/
public static String getString(Locale locale, String bundleFile, String key)
{
    ResourceBundle bundle = null;

    try
    {
        if ( bundleFile == null )
        {
            bundleFile = DEFAULT_RESBUNDLE_FILE;
        }

        // using getBundle(bundleFile,locale) allows "missing translations" to
        // be automatically found on the classpath successive locale 
        // (e.g. language) bundles are searched for partial translation.  A 
        // null bundle should only be returned if the bundle cannot be found. 
        // A MissingResourceException should only be thrown if a resource is
        // not found.

        bundle = ResourceBundle.getBundle(bundleFile, locale);
    }
    catch ( MissingResourceException mre )
    {
        return "Bundle Not found:" + bundleFile;
    }

    String msg;

    if ( bundle == null )
    {
        msg = DEFAULT_MISSING_BUNDLE_STRING;
    }
    else
    {
        try
        {
            msg = bundle.getString(key);
        }
        catch ( MissingResourceException mre )
        {
            return "Resource Not found:" + key;
        }
    }

    return msg;
}
/**
* Retrieves a string that corresponds to the input parameters 
* and formats it with the given arguments.
* @param locale The locale to use when looking up the bundle.
* @param bundleFile The name of the bundle to use when looking up the string.
* @param key  The key to use when looking up the string.
* @param arg1 The argument to apply to the string.
* @return String
*/
public static String getString(Locale locale, String bundleFile, String key, Object arg1)
{
    String pattern = getString(locale, bundleFile, key);
    return format(pattern, arg1);
}
/**
* Retrieves a string that corresponds to the input parameters 
* and formats it with the given arguments.
* @param locale The locale to use when looking up the bundle.
* @param bundleFile The name of the bundle to use when looking up the string.
* @param key  The key to use when looking up the string.
* @param arg1 The first argument to apply to the string.
* @param arg2 The second argument to apply to the string.
* @return String
*/
public static String getString(Locale locale, String bundleFile, String key, Object arg1, Object arg2)
{
    String pattern = getString(locale, bundleFile, key);
    return format(pattern, arg1, arg2);
}
/**
* Retrieves a string that corresponds to the input parameters 
* and formats it with the given arguments.
* @param locale The locale to use when looking up the bundle.
* @param bundleFile The name of the bundle to use when looking up the string.
* @param key  The key to use when looking up the string.
* @param args The arguments to apply to the string.
* @return String
*/
public static String getString(Locale locale, String bundleFile, String key, Object[] args)
{
    String pattern = getString(locale, bundleFile, key);
    return format(pattern, args);
}

}
