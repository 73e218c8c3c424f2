/*
 * Base class for the library's JSP tags. It parses and checks tag attributes and runs each tag's
 * start and end through the final doStartTag and doEndTag, which call the subclass hooks
 * dominoStartTag and dominoEndTag. Errors raised through logException either propagate as
 * DominoTagException or, in "inline" failure mode, are written into the page as bold text. A
 * failure found before the tag callbacks run, for example in an attribute setter, is kept in
 * i_currentException and shown at the next callback. The class also finds enclosing tags of a
 * given type, gets the Domino session from an enclosing session or database source, keeps
 * per-request flags, and writes the shared client-side navigation JavaScript once per request.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import lotus.domino.DateTime;
import lotus.domino.NotesException;
import lotus.domino.Session;

public abstract class DominoTag
	implements Tag
{
    /**
     * Request flag name that records that generateSelfSubmitCode has already written its script in
     * the current request.
     */
    private static final String SUBMIT_CODE_GENERATED = "flags.SubmitCodeGenerated";
    /**
     * Value kinds returned by typeValue, keyed in s_typeTable by "string", "number", "date" and
     * "daterange".
     */
    public static final int TYPE_STRING = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_DATE = 3;
    public static final int TYPE_DATERANGE = 4;
    /**
     * Failure modes held in i_onfailure. UNSPECIFIED means no onfailure attribute was set, which
     * makes throwException look for a page-level default before deciding; EXCEPTION rethrows and
     * INLINE prints the error into the page.
     */
    private static final int UNSPECIFIED = 1;
    private static final int EXCEPTION = 2;
    private static final int INLINE = 3;
    /**
     * Per-tag data object; the constructor links it back to this tag and setDebug copies the debug
     * flag into it.
     */
    private Data i_data;
    protected boolean i_clock;
    protected boolean i_debug;
    protected String i_locale;
    protected String i_timeZone;
    /**
     * Millisecond timestamp taken by markStartTag when timing is on, read by markEndTag to print
     * the elapsed time.
     */
    protected long i_startTime;
    protected int i_onfailure;
    /**
     * First exception reported in inline mode while no tag callback was running; the next
     * doStartTag or doEndTag displays it and clears it.
     */
    protected DominoTagException i_currentException;
    /**
     * True only while a subclass hook runs inside doStartTag or doEndTag, so that throwException
     * rethrows there instead of storing the exception.
     */
    protected boolean i_inTryBlock;
    /**
     * Set once an error has been printed inline; while set, later callbacks skip the subclass
     * hooks, and doEndTag clears it at the end.
     */
    protected boolean i_hadInlineException;
    /**
     * Shared lookup tables mapping attribute text to the int constants above; the static block
     * fills them when the class loads.
     */
    private static IdLookupTable s_onFailureTable = new IdLookupTable();
    private static IdLookupTable s_typeTable = new IdLookupTable();
    private Tag i_parent;
    protected PageContext pageContext;
    
    /**
     * Class objects cached on first use by the ancestor lookups below, each filled through
     * classForName the first time its accessor runs.
     */
    static Class tagClass;
    static Class sessionTagClass;
    static Class dbTagClass;
    static Class viewTagClass;
    static Class pageTagClass;
    static Class formTagClass;
    static Class documentTagClass;
    static Class inputTagClass;
    static Class selectTagClass;
    static Class dbSelectTagClass;
    static Class optionTagClass;
    static Class viewLoopTagClass;
    static Class docLoopTagClass;
    static Class documentContextSourceClass;
    static Class viewLoopSourceClass;
    static Class docLoopSourceClass;
    static Class loopSourceClass;
    static Class databaseSourceClass;
    static Class profileDocumentTagClass;

    static 
    {
        s_onFailureTable.add("exception", EXCEPTION);
        s_onFailureTable.add("inline", INLINE);
        s_typeTable.add("string", TYPE_STRING);
        s_typeTable.add("number", TYPE_NUMBER);
        s_typeTable.add("date", TYPE_DATE);
        s_typeTable.add("daterange", TYPE_DATERANGE);
    }

    /**
     * All fields are reset to their defaults before the data object is attached. A null data
     * object is allowed and leaves the tag without one.
     */
    protected DominoTag(Data data)
    {
        i_data = null;
        i_clock = false;
        i_debug = false;
        i_locale = null;
        i_timeZone = null;
        i_startTime = 0L;
        i_onfailure = UNSPECIFIED;
        i_currentException = null;
        i_inTryBlock = false;
        i_hadInlineException = false;
        // The back-link lets the data object reach its owning tag.
        i_data = data;
        if(i_data != null)
            i_data.setTag(this);
    }

    /**
     * Name used in error messages, inline error output, timing lines and trace text.
     */
    protected abstract String getShortName();

    /**
     * Text printed by markStartTag when debug is on.
     */
    protected abstract String getDebugDesc();

    /**
     * Returns null here; tags that have a name return it from an override.
     */
    public String getName()
        throws DominoTagException
    {
        return null;
    }

    protected String getDebugSummary()
    {
        return "";
    }

    /**
     * Called at the start of doStartTag, before any error handling, so the timing covers the whole
     * tag.
     */
    protected void markStartTag()
    {
        if(i_clock)
            i_startTime = System.currentTimeMillis();
        if(i_debug)
            println(getDebugDesc());
    }

    /**
     * With timing on, prints the short name and the elapsed milliseconds, for example "view : 42",
     * to standard output.
     */
    protected void markEndTag()
    {
        if(i_clock)
        {
            long l = System.currentTimeMillis() - i_startTime;
            System.out.println((new StringBuffer()).append(getShortName()).append(" : ").append(l).toString());
        }
        // println prints only when debug is on, so the summary is silent otherwise.
        println(getDebugSummary());
    }

    /**
     * A null value leaves the current setting unchanged. Any text other than "true" or "false" (in
     * any case) is reported, and the flag then becomes false.
     */
    public void setTime(String s)
        throws DominoTagException
    {
        if(s != null)
            i_clock = boolValue(s, "time");
    }

    public void setTime(boolean flag)
    {
        i_clock = flag;
    }

    /**
     * Parses like setTime and also copies the flag into the data object, when there is one, so
     * both report in the same debug state.
     */
    public void setDebug(String s)
        throws DominoTagException
    {
        if(s != null)
        {
            i_debug = boolValue(s, "debug");
            if(i_data != null)
                i_data.setDebug(i_debug);
        }
    }

    public void setDebug(boolean flag)
    {
        i_debug = flag;
        if(i_data != null)
            i_data.setDebug(i_debug);
    }

    /**
     * Null is ignored, leaving the mode as it was, including UNSPECIFIED. Other text is mapped
     * through s_onFailureTable, where "exception" and "inline" are the entries.
     */
    public void setOnfailure(String s)
        throws DominoTagException
    {
        if(s == null)
            return;
        i_onfailure = s_onFailureTable.lookup(s, "onfailure", this);
    }

    public void setLocale(String s)
    {
        i_locale = s;
    }

    /**
     * Checks that the value is a valid Java identifier and reports it under the attribute name
     * "id" when it is not.
     */
    public void setId(String s)
        throws DominoTagException
    {
        idValue(s, "id");
    }

    /**
     * Uses the locale attribute when it is set, otherwise the page-level default found by resolve.
     * The text is then turned into a Locale by Util.mapLocale with the page context.
     */
    protected Locale resolveLocale()
    {
        String s = resolve(Names.LOCALE, i_locale);
        return Util.mapLocale(s, pageContext);
    }

    public void setTimezone(String s)
    {
        i_timeZone = s;
    }

    /**
     * Takes the timezone attribute or the page default; when neither exists, the JVM default zone
     * is used.
     */
    protected TimeZone resolveTimeZone()
    {
        String s = resolve(Names.TIMEZONE, i_timeZone);
        TimeZone timezone;
        if(s != null)
        {
            // TimeZone.getTimeZone gives GMT for an ID it does not recognize, so an unknown name
            // does not raise an error here.
            TimeZone timezone1 = TimeZone.getTimeZone(s);
            timezone = timezone1;
        } else
        {
            TimeZone timezone2 = TimeZone.getDefault();
            timezone = timezone2;
        }
        return timezone;
    }

    public void print(String s)
    {
        if(i_debug)
            System.out.print(s);
    }

    public void println(String s)
    {
        if(i_debug)
            System.out.println(s);
    }

    public void trace(String s)
    {
        if(i_debug)
            Dbg.trace(s);
    }

    public void print(NotesException notesexception)
    {
        if(i_debug)
        {
            System.out.println((new StringBuffer()).append("NOTES EXCEPTION: (").append(notesexception.id).append(") ").append(notesexception.text).toString());
            ((Throwable) (notesexception)).printStackTrace(System.out);
        }
    }

    /**
     * Returns the value unchanged when it is a valid Java identifier. Otherwise it reports the
     * error and returns null, but only if logException returns instead of throwing.
     */
    protected String idValue(String s, String s1)
        throws DominoTagException
    {
        String s2 = s;
        if(!Util.isValidJavaIdentifier(s))
        {
            logException("err.invalid_attribute_id", s1, getShortName(), s);
            s2 = null;
        }
        return s2;
    }

    /**
     * Like idValue, but the check is for a JavaScript identifier and also takes the current HTTP
     * request.
     */
    protected String nameValue(String s, String s1)
        throws DominoTagException
    {
        String s2 = s;
        if(!Util.isValidJavaScriptIdentifier(s, (HttpServletRequest)pageContext.getRequest()))
        {
            logException("err.invalid_attribute_name", s1, getShortName(), s);
            s2 = null;
        }
        return s2;
    }

    /**
     * Accepts only "true" or "false", ignoring case. For anything else, the message gets four
     * arguments: the attribute name, the short name, the allowed values and the bad value.
     */
    protected boolean boolValue(String s, String s1)
        throws DominoTagException
    {
        boolean flag = false;
        if(s.equalsIgnoreCase("true"))
        {
            flag = true;
        } else
        if(s.equalsIgnoreCase("false"))
        {
            flag = false;
        } else
        {
            // In inline mode outside a callback, logException stores the error and returns, so the
            // caller goes on with false.
            logException("err.invalid_attribute_value", s1, getShortName(), "true, false", s);
        }
        return flag;
    }

    /**
     * 0x80000000 is Integer.MIN_VALUE; no int is smaller, so this form never fails the range
     * check.
     */
    protected int intValue(String s, String s1)
        throws DominoTagException
    {
        return intValue(s, s1, 0x80000000);
    }

    /**
     * Parses a decimal int and requires it to be at least the given minimum. Text that does not
     * parse is reported and counts as 0.
     */
    protected int intValue(String s, String s1, int i)
        throws DominoTagException
    {
        int j = 0;
        try
        {
            j = Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            logException("err.invalid_attribute_int", s1, getShortName(), s);
        }
        // This also runs after a failed parse when logException did not throw. With a minimum of
        // 1, "abc" becomes 0 and produces a second, range error.
        validateLimit(s1, j, i);
        return j;
    }

    /**
     * Reports when the value is below the minimum; the message shows the minimum. For example,
     * value 0 with minimum 1 is reported, while 1 passes.
     */
    protected void validateLimit(String s, int i, int j)
        throws DominoTagException
    {
        if(i < j)
            logException("err.invalid_attribute_range", s, getShortName(), String.valueOf(j));
    }

    /**
     * Parses with Double.parseDouble. Text that does not parse is reported, and 0.0 is returned if
     * logException returns.
     */
    protected double doubleValue(String s, String s1)
        throws DominoTagException
    {
        double d = 0.0D;
        try
        {
            d = Double.parseDouble(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            logException("err.invalid_attribute_number", s1, getShortName(), s);
        }
        return d;
    }

    /**
     * Builds a Domino DateTime from the text through the current Notes session.
     */
    protected DateTime dateValue(String s, String s1)
        throws DominoTagException
    {
        DateTime datetime = null;
        try
        {
            Session session = getSession();
            // Without a reachable session, no date is created and null is returned without any
            // error.
            if(session != null)
                datetime = session.createDateTime(s);
        }
        catch(NotesException notesexception)
        {
            // One specific Notes error id is reported as a bad date attribute; any other Notes
            // error is logged as a general Notes exception.
            if(notesexception.id == 4468)
                logException("err.invalid_attribute_date", s1, getShortName(), s);
            else
                logException(notesexception);
        }
        return datetime;
    }

    /**
     * Ascending is the default. "DSC", "D" and "Descending" in any case give false. Any value
     * outside both sets is reported, and true is returned if the report does not throw.
     */
    protected boolean ascendingDirection(String s, String s1)
        throws DominoTagException
    {
        boolean flag = true;
        if(s.equalsIgnoreCase("DSC") || s.equalsIgnoreCase("D") || s.equalsIgnoreCase("Descending"))
            flag = false;
        else
        if(s.equalsIgnoreCase("ASC") || s.equalsIgnoreCase("A") || s.equalsIgnoreCase("Ascending"))
            flag = true;
        else
            logException("err.invalid_attribute_value", s1, getShortName(), "ASC, DSC, ascending, descending", s);
        return flag;
    }

    /**
     * Maps the text through s_typeTable to one of the TYPE_ constants, using the given attribute
     * name in any error.
     */
    protected int typeValue(String s, String s1)
        throws DominoTagException
    {
        return s_typeTable.lookup(s, s1, this);
    }

    public PageContext getPageContext()
    {
        return pageContext;
    }

    /**
     * Hook called by setPageContext once pageContext is set, so overrides may use it.
     */
    protected void onTagInit()
    {
    }

    public Data getData()
    {
        return i_data;
    }

    /**
     * Decides how a failure from a tag callback surfaces: printed into the page when onfailure is
     * inline, otherwise rethrown to the JSP container.
     */
    protected void handleException(JspException jspexception)
        throws JspException
    {
        if(i_onfailure == INLINE)
        {
            JspWriter jspwriter = pageContext.getOut();
            // While the tag's own body content is the writer (body phase) the text would be dropped with it.
            if(this instanceof DominoBodyTag && jspwriter == ((DominoBodyTag)this).getBodyContent())
                jspwriter = ((DominoBodyTag)this).getPreviousOut();
            try
            {
                // Falls back to the exception's toString when it has no message, so something is
                // always printed.
                String s = jspexception.getMessage();
                if(s == null)
                    s = ((Throwable) (jspexception)).toString();
                jspwriter.print("<b>");
                jspwriter.print(HTML.escapeBody(getShortName()));
                // For a DominoTagException whose id maps to a name, the output reads
                // "<b>short:name:message</b>"; otherwise "<b>short:message</b>".
                if(jspexception instanceof DominoTagException)
                {
                    String s1 = Resource.mapExceptionIdToName(((DominoTagException)jspexception).id);
                    if(s1 != null)
                    {
                        jspwriter.print(":");
                        jspwriter.print(s1);
                    }
                }
                jspwriter.print(":");
                jspwriter.print(HTML.escapeBody(s));
                jspwriter.print("</b>");
                // From here on, the remaining callbacks of this tag skip their hooks until
                // doEndTag resets the flag.
                i_hadInlineException = true;
            }
            catch(IOException ioexception)
            {
                // When called from the catch blocks of doStartTag or doEndTag, i_inTryBlock is
                // still true here, so this report throws instead of being stored.
                logException(ioexception);
            }
        } else
        {
            throw jspexception;
        }
    }

    /**
     * Default start hook: returns SKIP_BODY, so a subclass that does not override it has no body
     * evaluated.
     */
    public int dominoStartTag()
        throws JspException
    {
        return SKIP_BODY;
    }

    /**
     * Default end hook: returns EVAL_PAGE, so the rest of the page is processed.
     */
    public int dominoEndTag()
        throws JspException
    {
        return EVAL_PAGE;
    }

    /**
     * Walks parent links upward from the tag's parent, never testing the starting tag itself, and
     * returns the first one of the wanted type. Null for a null tag, a null class, or a class that
     * is neither a Tag type nor an interface.
     */
    public static final Tag findAncestorWithClass(Tag tag, Class class1)
    {
        boolean flag = false;
        // flag is assigned only when the class is not a Tag type, because of the short-circuit; it
        // is then true for a non-Tag interface.
        if(tag == null || class1 == null)
            return null;
        // only tag classes or interfaces can be searched for
        if(!(tagClass == null ? (tagClass = classForName("javax.servlet.jsp.tagext.Tag")) : tagClass).isAssignableFrom(class1) && !(flag = class1.isInterface()))
            return null;
        // Stops at the first tag whose parent is null, which returns null.
        while(true)
        {
            Tag parent = tag.getParent();
            if(parent == null)
                break;
            if(flag && class1.isInstance(parent))
                return parent;
            if(class1.isAssignableFrom(parent.getClass()))
                return parent;
            tag = parent;
        }

        return null;
    }

    /**
     * Only the parent link is cleared; attribute fields keep their values.
     */
    public void release()
    {
        i_parent = null;
    }

    public void setParent(Tag tag)
    {
        i_parent = tag;
    }

    public Tag getParent()
    {
        return i_parent;
    }

    /**
     * onTagInit runs after pageContext is stored, so the hook sees the new context.
     */
    public void setPageContext(PageContext pagecontext)
    {
        pageContext = pagecontext;
        onTagInit();
    }

    /**
     * Final so every tag gets the same timing, tracing and failure handling around its own
     * dominoStartTag.
     */
    public final int doStartTag()
        throws JspException
    {
        trace((new StringBuffer()).append(getShortName()).append(".doStartTag").toString());
        markStartTag();
        // 0 is SKIP_BODY, returned when the hook is skipped or fails.
        int i = 0;
        // A stored exception from the attribute setters takes the place of running the hook.
        if(i_currentException == null)
            try
            {
                i_inTryBlock = true;
                // After an inline error has been shown, the hook is not run, so the body is
                // skipped.
                if(!i_hadInlineException)
                    i = dominoStartTag();
            }
            catch(JspException jspexception)
            {
                handleException(jspexception);
                i = 0;
            }
            finally
            {
                i_inTryBlock = false;
            }
        else
        {
            // Here i_inTryBlock is false, so in inline mode the error is printed, not thrown.
            handleException(i_currentException);
            i_currentException = null;
        }
        return i;
    }

    /**
     * Mirrors doStartTag for the end hook. markEndTag and the reset of the inline flag run after
     * it.
     */
    public final int doEndTag()
        throws JspException
    {
        trace((new StringBuffer()).append(getShortName()).append(".doEndTag").toString());
        // 6 is EVAL_PAGE, so after an inline error the rest of the page still renders.
        int i = 6;
        if(i_currentException == null)
            try
            {
                i_inTryBlock = true;
                if(!i_hadInlineException)
                    i = dominoEndTag();
            }
            catch(JspException jspexception)
            {
                handleException(jspexception);
                i = 6;
            }
            finally
            {
                i_inTryBlock = false;
            }
        else
        {
            handleException(i_currentException);
            i_currentException = null;
        }
        // Reached only when nothing was thrown above, so timing and the debug summary are skipped
        // for a failure that propagates.
        markEndTag();
        // Clearing the flag here lets a reused tag instance run its hooks again at its next use.
        i_hadInlineException = false;
        return i;
    }

    /**
     * This and the similar getters below return this tag when it is of the wanted type, otherwise
     * the nearest enclosing tag of that type, or null.
     */
    protected SessionTag getSessionTag()
    {
        SessionTag sessiontag;
        if(this instanceof SessionTag)
            sessiontag = (SessionTag)this;
        else
            sessiontag = (SessionTag)findAncestorWithClass(this, sessionTagClass == null ? (sessionTagClass = classForName("lotus.domino.taglib.SessionTag")) : sessionTagClass);
        return sessiontag;
    }

    protected DbTag getDbTag()
    {
        DbTag dbtag;
        if(this instanceof DbTag)
            dbtag = (DbTag)this;
        else
            dbtag = (DbTag)findAncestorWithClass(this, dbTagClass == null ? (dbTagClass = classForName("lotus.domino.taglib.DbTag")) : dbTagClass);
        return dbtag;
    }

    protected ViewTag getViewTag()
    {
        ViewTag viewtag;
        if(this instanceof ViewTag)
            viewtag = (ViewTag)this;
        else
            viewtag = (ViewTag)findAncestorWithClass(this, viewTagClass == null ? (viewTagClass = classForName("lotus.domino.taglib.ViewTag")) : viewTagClass);
        return viewtag;
    }

    protected PageTag getPageTag()
    {
        PageTag pagetag;
        if(this instanceof PageTag)
            pagetag = (PageTag)this;
        else
            pagetag = (PageTag)findAncestorWithClass(this, pageTagClass == null ? (pageTagClass = classForName("lotus.domino.taglib.PageTag")) : pageTagClass);
        return pagetag;
    }

    protected FormTag getFormTag()
    {
        FormTag formtag;
        if(this instanceof FormTag)
            formtag = (FormTag)this;
        else
            formtag = (FormTag)findAncestorWithClass(this, formTagClass == null ? (formTagClass = classForName("lotus.domino.taglib.FormTag")) : formTagClass);
        return formtag;
    }

    protected DocumentTag getDocumentTag()
    {
        DocumentTag documenttag;
        if(this instanceof DocumentTag)
            documenttag = (DocumentTag)this;
        else
            documenttag = (DocumentTag)findAncestorWithClass(this, documentTagClass == null ? (documentTagClass = classForName("lotus.domino.taglib.DocumentTag")) : documentTagClass);
        return documenttag;
    }

    protected InputTag getInputTag()
    {
        InputTag inputtag;
        if(this instanceof InputTag)
            inputtag = (InputTag)this;
        else
            inputtag = (InputTag)findAncestorWithClass(this, inputTagClass == null ? (inputTagClass = classForName("lotus.domino.taglib.InputTag")) : inputTagClass);
        return inputtag;
    }

    protected SelectTag getSelectTag()
    {
        SelectTag selecttag;
        if(this instanceof SelectTag)
            selecttag = (SelectTag)this;
        else
            selecttag = (SelectTag)findAncestorWithClass(this, selectTagClass == null ? (selectTagClass = classForName("lotus.domino.taglib.SelectTag")) : selectTagClass);
        return selecttag;
    }

    protected DbSelectTag getDbSelectTag()
    {
        DbSelectTag dbselecttag;
        if(this instanceof DbSelectTag)
            dbselecttag = (DbSelectTag)this;
        else
            dbselecttag = (DbSelectTag)findAncestorWithClass(this, dbSelectTagClass == null ? (dbSelectTagClass = classForName("lotus.domino.taglib.DbSelectTag")) : dbSelectTagClass);
        return dbselecttag;
    }

    protected OptionTag getOptionTag()
    {
        OptionTag optiontag;
        if(this instanceof OptionTag)
            optiontag = (OptionTag)this;
        else
            optiontag = (OptionTag)findAncestorWithClass(this, optionTagClass == null ? (optionTagClass = classForName("lotus.domino.taglib.OptionTag")) : optionTagClass);
        return optiontag;
    }

    protected ViewLoopTag getViewLoopTag()
    {
        ViewLoopTag viewlooptag;
        if(this instanceof ViewLoopTag)
            viewlooptag = (ViewLoopTag)this;
        else
            viewlooptag = (ViewLoopTag)findAncestorWithClass(this, viewLoopTagClass == null ? (viewLoopTagClass = classForName("lotus.domino.taglib.ViewLoopTag")) : viewLoopTagClass);
        return viewlooptag;
    }

    protected DocLoopTag getDocLoopTag()
    {
        DocLoopTag docloptag;
        if(this instanceof DocLoopTag)
            docloptag = (DocLoopTag)this;
        else
            docloptag = (DocLoopTag)findAncestorWithClass(this, docLoopTagClass == null ? (docLoopTagClass = classForName("lotus.domino.taglib.DocLoopTag")) : docLoopTagClass);
        return docloptag;
    }

    /**
     * Finds a DocumentContextSource, this tag or an ancestor, and asks it for its context; null
     * when there is none.
     */
    protected DocumentContext getDocumentContext()
    {
        DocumentContextSource documentcontextsource = null;
        DocumentContext documentcontext = null;
        if(this instanceof DocumentContextSource)
            documentcontextsource = (DocumentContextSource)this;
        else
            documentcontextsource = (DocumentContextSource)findAncestorWithClass(this, documentContextSourceClass == null ? (documentContextSourceClass = classForName("lotus.domino.taglib.DocumentContextSource")) : documentContextSourceClass);
        if(documentcontextsource != null)
            documentcontext = documentcontextsource.getDocumentContext();
        return documentcontext;
    }

    /**
     * This and the next three source lookups search only ancestors, so a tag that is itself such a
     * source is not returned.
     */
    protected ViewLoopSource getViewLoopSource()
    {
        return (ViewLoopSource)findAncestorWithClass(this, viewLoopSourceClass == null ? (viewLoopSourceClass = classForName("lotus.domino.taglib.ViewLoopSource")) : viewLoopSourceClass);
    }

    protected DocLoopSource getDocLoopSource()
    {
        return (DocLoopSource)findAncestorWithClass(this, docLoopSourceClass == null ? (docLoopSourceClass = classForName("lotus.domino.taglib.DocLoopSource")) : docLoopSourceClass);
    }

    protected LoopSource getLoopSource()
    {
        return (LoopSource)findAncestorWithClass(this, loopSourceClass == null ? (loopSourceClass = classForName("lotus.domino.taglib.LoopSource")) : loopSourceClass);
    }

    protected DatabaseSource getDatabaseSource()
    {
        return (DatabaseSource)findAncestorWithClass(this, databaseSourceClass == null ? (databaseSourceClass = classForName("lotus.domino.taglib.DatabaseSource")) : databaseSourceClass);
    }

    protected ProfileDocumentTag getProfileDocumentTag()
    {
        ProfileDocumentTag profiledocumenttag;
        if(this instanceof ProfileDocumentTag)
            profiledocumenttag = (ProfileDocumentTag)this;
        else
            profiledocumenttag = (ProfileDocumentTag)findAncestorWithClass(this, profileDocumentTagClass == null ? (profileDocumentTagClass = classForName("lotus.domino.taglib.ProfileDocumentTag")) : profileDocumentTagClass);
        return profiledocumenttag;
    }

    /**
     * Null when no session data can be found through getSessionData.
     */
    protected Session getSession()
    {
        SessionData sessiondata = getSessionData();
        Session session = null;
        if(sessiondata != null)
            session = sessiondata.getSession();
        return session;
    }

    /**
     * Treated as local when no session data is found.
     */
    protected boolean isLocalSession()
    {
        SessionData sessiondata = getSessionData();
        if(sessiondata != null)
            return sessiondata.isLocalSession();
        else
            return true;
    }

    /**
     * Prefers the data of the nearest SessionTag. Otherwise it uses the session data held by the
     * database data of the nearest DatabaseSource, this tag included. Null when there is neither.
     */
    protected SessionData getSessionData()
    {
        SessionData sessiondata = null;
        SessionTag sessiontag = getSessionTag();
        if(sessiontag != null)
        {
            sessiondata = (SessionData)sessiontag.getData();
        } else
        {
            DatabaseSource databasesource = null;
            if(this instanceof DatabaseSource)
                databasesource = (DatabaseSource)this;
            else
                databasesource = (DatabaseSource)findAncestorWithClass(this, databaseSourceClass == null ? (databaseSourceClass = classForName("lotus.domino.taglib.DatabaseSource")) : databaseSourceClass);
            if(databasesource != null)
                sessiondata = databasesource.getDbData().getSessionData();
        }
        return sessiondata;
    }

    /**
     * Raw request parameter, null when absent; no decoding or escaping is done here.
     */
    public String getRequestParameter(String s)
    {
        return ((HttpServletRequest)pageContext.getRequest()).getParameter(s);
    }

    /**
     * The HTTP session is taken from the page-scope attribute under which JSP stores it. A page
     * without a session gives null.
     */
    public Object getSessionAttribute(String s)
    {
        HttpSession httpsession = (HttpSession)pageContext.getAttribute("javax.servlet.jsp.jspSession");
        if(httpsession != null)
            return httpsession.getAttribute(s);
        else
            return null;
    }

    /**
     * Does nothing when the page has no HTTP session.
     */
    public void setSessionAttribute(String s, Object obj)
    {
        HttpSession httpsession = (HttpSession)pageContext.getAttribute("javax.servlet.jsp.jspSession");
        if(httpsession != null)
            httpsession.setAttribute(s, obj);
    }

    /**
     * Flags live in a request-scope set (scope 2), so every tag and included page in the same
     * request shares them. The set is created on first use, and adding a flag twice has no further
     * effect.
     */
    public void setRequestFlag(String s)
    {
        HashSet hashset = (HashSet)pageContext.getAttribute("lotus.domino.taglib.RequestFlags", 2);
        if(hashset == null)
        {
            hashset = new HashSet();
            pageContext.setAttribute("lotus.domino.taglib.RequestFlags", hashset, 2);
        }
        hashset.add(s);
    }

    /**
     * Harmless when the set or the flag does not exist.
     */
    public void clearRequestFlag(String s)
    {
        HashSet hashset = (HashSet)pageContext.getAttribute("lotus.domino.taglib.RequestFlags", 2);
        if(hashset != null)
            hashset.remove(s);
    }

    /**
     * False until some tag in the request has set the flag.
     */
    public boolean checkRequestFlag(String s)
    {
        boolean flag = false;
        HashSet hashset = (HashSet)pageContext.getAttribute("lotus.domino.taglib.RequestFlags", 2);
        if(hashset != null)
            flag = hashset.contains(s);
        return flag;
    }

    /**
     * Writes, at most once per request, a script block defining the client-side argument object,
     * form holder and navigation functions used by the generated pages.
     */
    protected void generateSelfSubmitCode(PageContext pagecontext, JspWriter jspwriter)
        throws IOException
    {
        if(!checkRequestFlag(SUBMIT_CODE_GENERATED))
        {
            String userAgent = ((HttpServletRequest)pagecontext.getRequest()).getHeader("user-agent");
            new Util.BrowserInfo(userAgent);
            StringBuffer argsVar = new StringBuffer(64);
            StringBuffer formVar = new StringBuffer(64);
            StringBuffer navigateFunction = new StringBuffer(64);
            StringBuffer line = new StringBuffer(256);
            jspwriter.println(HTML.scriptOpen());
            jspwriter.println("// This is GENERATED CODE and could change at any time. ");
            jspwriter.println("// DO NOT REFERENCE THIS IN YOUR OWN CLIENT SIDE JAVASCRIPT!!!");
            // When the container gives a namespace, it is put in front of every generated global
            // name, so several portlets on one page do not clash.
            String namespace = ContainerAdapterAccess.encodeNS("", pagecontext);
            if(namespace != null)
            {
                argsVar.append(namespace);
                formVar.append(namespace);
                navigateFunction.append(namespace);
            }
            argsVar.append("DominoArgs");
            formVar.append("DominoForm");
            navigateFunction.append("selfNavigate");
            jspwriter.println("");
            line.append("var ");
            line.append(argsVar);
            line.append(" = new Object();");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("var ");
            line.append(formVar);
            line.append(" = null;");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("function ");
            line.append(navigateFunction);
            line.append("() {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            // The page'userAgent own URI becomes the base of every self-navigation.
            jspwriter.print("\tvar actionURL = \"");
            jspwriter.print(ContainerAdapterAccess.createURI(null, pagecontext));
            jspwriter.println("\";");
            jspwriter.println("\tvar argName;");
            jspwriter.println("\tvar first = true;");
            // The generated code splits any "#fragment" off the base URL before the query
            // arguments are appended.
            jspwriter.println("\tvar anchorIdx = actionURL.indexOf('#');");
            jspwriter.println("\tvar anchorStr = '';");
            jspwriter.println("\tif( anchorIdx != -1 )");
            jspwriter.println("\t{ anchorStr = actionURL.substring(anchorIdx);");
            jspwriter.println("\tactionURL = actionURL.substring(0,anchorIdx); }");
            // Generated loop example: with arguments a="1" and b=["x","y"], the URL gets "?a=1",
            // then "&", then "b=x&b=y".
            line.append("\tfor (argName in ");
            line.append(argsVar);
            line.append(") {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("\t\tvar argValue = ");
            line.append(argsVar);
            line.append("[argName];");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\t\tif (argValue != null) {");
            jspwriter.println("\t\t\tif (first) {");
            jspwriter.println("\t\t\t\tactionURL += '?';");
            jspwriter.println("\t\t\t\tfirst = false;");
            jspwriter.println("\t\t\t} else {");
            jspwriter.println("\t\t\t\tactionURL += '&';");
            jspwriter.println("\t\t\t}");
            jspwriter.println("\t\t\tif (typeof argValue == 'object') {");
            jspwriter.println("\t\t\t\tfor (index = 0; index < argValue.length; index++) {");
            jspwriter.println("\t\t\t\t\tif( index > 0)");
            jspwriter.println("                       actionURL += '&';");
            jspwriter.println("\t\t\t\t\tactionURL += argName + '=' + argValue[index];");
            jspwriter.println("\t\t\t\t}");
            jspwriter.println("\t\t\t} else {");
            jspwriter.println("\t\t\t\tactionURL += argName + '=' + argValue;");
            jspwriter.println("\t\t\t}");
            jspwriter.println("\t\t}");
            jspwriter.println("\t}");
            // With a form registered in the form variable, the URL becomes its action and the form
            // is submitted; otherwise the browser is sent to the URL with location.replace.
            line.append("\tif (");
            line.append(formVar);
            line.append(" != null) {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("\t\t");
            line.append(formVar);
            line.append(".action = actionURL;");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("\t\t");
            line.append(formVar);
            line.append(".performSubmit();");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\t} else {");
            jspwriter.println("\t\tlocation.replace(actionURL);");
            jspwriter.println("\t}");
            jspwriter.println("}");
            line.append("function ");
            if(namespace != null)
                line.append(namespace);
            line.append("navSubmit(opValue) {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            // The operation goes into the form'userAgent DASOP field when a form exists, otherwise into
            // the query arguments.
            line.append("\tif (");
            line.append(formVar);
            line.append(" != null) {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("\t\t");
            line.append(formVar);
            line.append(".");
            line.append(FormTag.DASOP);
            line.append(".value = opValue;");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\t} else {");
            line.append("\t\t");
            line.append(argsVar);
            line.append("['");
            line.append(FormTag.DASOP);
            line.append("'] = escape(opValue);");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\t}");
            line.append("\t");
            line.append(navigateFunction);
            line.append("();");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("}");
            jspwriter.println("");
            // navPage stores the page number under the escaped page name, then navigates, so the
            // number travels as a query argument.
            line.append("function ");
            if(namespace != null)
                line.append(namespace);
            line.append("navPage(pageName, pageNumber) {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("\t");
            line.append(argsVar);
            line.append("[escape(pageName)] = pageNumber;");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("\t");
            line.append(navigateFunction);
            line.append("();");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("}");
            jspwriter.println("");
            // Copies the HTML text of any rich-text editor attached to a form element into the
            // element's value before submission.
            line.append("function ");
            if(namespace != null)
                line.append(namespace);
            line.append("_getEditAppletData() {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            line.append("\tvar form = ");
            line.append(formVar);
            line.append(";");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            // The error handler returns true, so browser script errors are suppressed while the
            // editors are read; handleNoError restores normal reporting afterwards.
            line.append("\twindow.onerror = ");
            if(namespace != null)
                line.append(namespace);
            line.append("handleError;");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\tfor(i=0;i<form.elements.length;i++) {");
            jspwriter.println("\t\tif(form.elements[i].editorApplet != null) {");
            jspwriter.println("\t\t\tform.elements[i].value = form.elements[i].editorApplet.getText(\"text//html\");");
            jspwriter.println("\t\t}");
            jspwriter.println("\t\tif(form.elements[i].webEditor != null) {");
            jspwriter.println("\t\t\tform.elements[i].value = form.elements[i].webEditor.getText(\"text//html\");");
            jspwriter.println("\t\t}");
            jspwriter.println("\t}");
            line.append("\twindow.onerror = ");
            if(namespace != null)
                line.append(namespace);
            line.append("handleNoError;");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\treturn true;");
            jspwriter.println("}");
            line.append("function ");
            if(namespace != null)
                line.append(namespace);
            line.append("handleError() {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\treturn true;");
            jspwriter.println("}");
            line.append("function ");
            if(namespace != null)
                line.append(namespace);
            line.append("handleNoError() {");
            jspwriter.println(line.substring(0, line.length()));
            line.setLength(0);
            jspwriter.println("\treturn false;");
            jspwriter.println("}");
            jspwriter.println("function RichTextObject() {");
            jspwriter.println("\tthis.RichTextData =\"\";");
            jspwriter.println("}");
            jspwriter.println("// values saved via domino:preserve tag");
            // Writes the values collected by preserve tags as part of the same script.
            DominoCmd.writePreserveList(pagecontext, jspwriter);
            jspwriter.println("// end GENERATED CODE");
            jspwriter.println(HTML.scriptClose());
            // The flag is set only after the whole block is written, so an IOException partway
            // through lets a later call write it again.
            setRequestFlag(SUBMIT_CODE_GENERATED);
        }
    }

    // Outside a tag callback with inline failure mode, keep the first exception for later display
    private void throwException(DominoTagException dominotagexception)
        throws DominoTagException
    {
        // With no onfailure attribute, a page-level default decides the mode. When there is none
        // either, the mode stays UNSPECIFIED and the exception is thrown.
        if(i_onfailure == UNSPECIFIED)
        {
            String s = resolve(Names.ONFAILURE, null);
            if(s != null)
                setOnfailure(s);
        }
        // Only the first stored exception is kept; later ones in the same phase are dropped.
        if(!i_inTryBlock && i_onfailure == INLINE)
        {
            if(i_currentException == null)
                i_currentException = dominotagexception;
        } else
        {
            throw dominotagexception;
        }
    }

    /**
     * Prints the Notes error id, text and stack trace to standard error, then wraps the exception
     * for the normal failure path.
     */
    public void logException(NotesException notesexception)
        throws DominoTagException
    {
        System.err.println((new StringBuffer()).append("NOTES EXCEPTION in ").append(getShortName()).append(": (").append(notesexception.id).append(") ").append(notesexception.text).toString());
        ((Throwable) (notesexception)).printStackTrace(System.err);
        throwException(new DominoTagException(notesexception));
    }

    /**
     * Same as the Notes version for any other exception, logging its toString and stack trace.
     */
    public void logException(Exception exception)
        throws DominoTagException
    {
        System.err.println((new StringBuffer()).append("Java EXCEPTION in ").append(getShortName()).append(": ").append(((Throwable) (exception)).toString()).toString());
        ((Throwable) (exception)).printStackTrace(System.err);
        throwException(new DominoTagException(exception));
    }

    /**
     * The key is turned into a localized message for the resolved locale and into an exception id.
     * The message is HTML-escaped before being stored in the exception.
     */
    public void logException(String s)
        throws DominoTagException
    {
        Locale locale = resolveLocale();
        String s1 = Resource.getString(locale, s);
        int i = Resource.mapKeyToExceptionId(s);
        System.err.println((new StringBuffer()).append("Exception in ").append(getShortName()).append(": ").append(s1).toString());
        throwException(new DominoTagException(i, HTML.escapeBody(s1)));
    }

    /**
     * The arguments fill the placeholders of the localized message for the key.
     */
    public void logException(String s, Object aobj[])
        throws DominoTagException
    {
        Locale locale = resolveLocale();
        String s1 = Resource.getString(locale, s, aobj);
        int i = Resource.mapKeyToExceptionId(s);
        System.err.println((new StringBuffer()).append("Exception in ").append(getShortName()).append(": ").append(s1).toString());
        throwException(new DominoTagException(i, HTML.escapeBody(s1)));
    }

    /**
     * The three overloads below wrap one to four arguments into an array for the array form above.
     */
    public void logException(String s, Object obj)
        throws DominoTagException
    {
        logException(s, new Object[] {
            obj
        });
    }

    public void logException(String s, Object obj, Object obj1)
        throws DominoTagException
    {
        logException(s, new Object[] {
            obj, obj1
        });
    }

    public void logException(String s, Object obj, Object obj1, Object obj2)
        throws DominoTagException
    {
        logException(s, new Object[] {
            obj, obj1, obj2
        });
    }

    public void logException(String s, Object obj, Object obj1, Object obj2, Object obj3)
        throws DominoTagException
    {
        logException(s, new Object[] {
            obj, obj1, obj2, obj3
        });
    }

    /**
     * An explicit attribute value wins. Only null is replaced by the page-level default for name
     * index i, and a debug trace records whether that lookup found a value.
     */
    public String resolve(int i, String s)
    {
        if(s == null)
        {
            s = Names.lookup(i, getPageContext());
            if(s == null)
                trace((new StringBuffer()).append("RESOLVE FAILED: ").append(Names.c_name_map[i]).append("(").append(i).append(")").toString());
            else
                trace((new StringBuffer()).append("RESOLVE WORKED: ").append(Names.c_name_map[i]).append("(").append(i).append(")").append(" ").append(s).toString());
        }
        return s;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so the cached Class lookups above never
     * return null.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            NoClassDefFoundError noclassdeffounderror = new NoClassDefFoundError(classnotfoundexception.getMessage());
            throw noclassdeffounderror;
        }
    }
}
