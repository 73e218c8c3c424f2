package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.NotesException;

/**
 * Debug output of the tag library. Silent unless the system property
 * lotus.domino.taglib.debug is "true"; never throws.
 */
public class Dbg
{
    static boolean s_on = Boolean.getBoolean("lotus.domino.taglib.debug");

    public static void println(String s)
    {
        if (s_on)
            System.out.println(s);
    }

    public static void trace(String s)
    {
        if (s_on)
            System.out.println("TRACE: " + s);
    }

    /**
     * The argument is evaluated by the caller in any case (it may have side effects); a false
     * value is only reported.
     */
    public static void assert_(boolean b)
    {
        if (!b && s_on)
            new Throwable("assertion failed").printStackTrace(System.out);
    }

    public static void dump(NotesException e)
    {
        if (s_on)
        {
            System.out.println("NOTES EXCEPTION: (" + e.id + ") " + e.text);
            e.printStackTrace(System.out);
        }
    }

    public static void dump(JspException e)
    {
        if (s_on)
        {
            System.out.println("JSP EXCEPTION: " + e.getMessage());
            e.printStackTrace(System.out);
        }
    }
}
