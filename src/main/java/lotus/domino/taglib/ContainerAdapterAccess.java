/*
 * Static front for the single ContainerAdapter in use. Each call forwards to the installed
 * instance and turns a null or empty result into null, so callers test only for null.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.PageContext;

public class ContainerAdapterAccess
{
    private static ContainerAdapter instance = null;


    private static ContainerAdapter getInstance()
    {
        // Falls back to DefaultContainerAdapter when setInstance was never called or was given
        // null.
        if (instance == null)
        {
            instance = new DefaultContainerAdapter();
        }
        return instance;
    }

    // empty results are reported as null
    private static String checkForValidLen(String s)
    {
        // For example, an adapter returning "" makes encodeNS return null.
        if (s != null && s.length()>0)
            return s;
        return null;
    }

    /**
     * Replaces the adapter for every later call in this class loader; passing null restores the
     * default on next use.
     */
    public static void setInstance(ContainerAdapter ca)
    {
        instance = ca;
    }

    public static String encodeNS(String uri, PageContext pc)
    {
        return checkForValidLen(getInstance().encodeNS(uri, pc));
    }

    public static String createURI(String uri, PageContext pc)
    {
        return checkForValidLen(getInstance().createURI(uri, pc));
    }

    public static String  createURI(String uri, PageContext pc, Param p)
    {
        return checkForValidLen(getInstance().createURI(uri, pc, p));
    }

    public static String encodeAction(String uri, PageContext pc)
    {
        return checkForValidLen(getInstance().encodeAction(uri, pc));
    }

    public static String decodeAction(String uri, PageContext pc)
    {
        return checkForValidLen(getInstance().decodeAction(uri, pc));
    }
}
