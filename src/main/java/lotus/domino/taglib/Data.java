/*
 * Holds per-tag state and ties it to the owning DominoTag, to which most calls are delegated. The
 * print, println and trace methods write output only when the debug flag is set. The session and
 * view lookups reach the data of enclosing tags that the owning tag locates. The logException
 * overloads, resolve and getPageContext pass straight through to the tag. Call setTag before any
 * method that uses the tag.
 */
package lotus.domino.taglib;

import lotus.domino.NotesException;

public class Data {

    /**
     * Owning tag, set by setTag and used by every delegating method below; until it is set,
     * getPageContext, the lookups, logException and resolve cannot work.
     */
    protected DominoTag i_thisTag = null;
    /**
     * Gates print, println, print(NotesException) and trace; when false they produce no output at
     * all.
     */
    protected boolean i_debug = false;
    protected boolean i_initialized = false;

    public void setDebug(boolean debug) {
        i_debug = debug;
    }

    public void setTag(DominoTag tag) {
        i_thisTag = tag;
    }

    public javax.servlet.jsp.PageContext getPageContext() {
        return i_thisTag.getPageContext();
    }

    public boolean isInitialized() {
        return i_initialized;
    }

    public void setInitialized(boolean initialized) {
        i_initialized = initialized;
    }

    public void print(String text) {
        if (i_debug) System.out.print(text);
    }

    public void println(String text) {
        if (i_debug) System.out.println(text);
    }

    /**
     * Writes the Notes error id and text, then the full stack trace, to standard output.
     */
    public void print(NotesException e) {
        if (i_debug) {
            System.out.println("NOTES EXCEPTION: (" + e.id + ") " + e.text);
            e.printStackTrace(System.out);
        }
    }

    public void trace(String text) {
        if (i_debug) Dbg.trace(text);
    }

    /**
     * Asks the owning tag for its enclosing session tag and casts that tag's data to SessionData;
     * returns null when no session tag encloses this one.
     */
    protected SessionData getSessionData() {
        DominoTag sessionTag = (DominoTag) i_thisTag.getSessionTag();
        if (sessionTag != null) {
            return (SessionData) sessionTag.getData();
        }

        return null;
    }

    /**
     * Same pattern as getSessionData, for the enclosing view tag's data.
     */
    protected ViewData getViewData() {
        DominoTag viewTag = (DominoTag) i_thisTag.getViewTag();
        if (viewTag != null) {
            return (ViewData) viewTag.getData();
        }

        return null;
    }

    protected ViewLoopSource getViewLoopSource() {
        return i_thisTag.getViewLoopSource();
    }

    protected DocLoopSource getDocLoopSource() {
        return i_thisTag.getDocLoopSource();
    }

    public void logException(NotesException error) throws DominoTagException {
        i_thisTag.logException(error);
    }

    public void logException(java.lang.Exception error) throws DominoTagException {
        i_thisTag.logException(error);
    }

    public void logException(String errorid) throws DominoTagException { 
        i_thisTag.logException(errorid);
    }

    public void logException(String errorid, Object arg0) throws DominoTagException  { 
        i_thisTag.logException(errorid, arg0);
    }

    public void logException(String errorid, Object arg0, Object arg1) throws DominoTagException  { 
        i_thisTag.logException(errorid, arg0, arg1);
    }
    public void logException(String errorid, Object arg0, Object arg1, Object arg2) throws DominoTagException  { 
        i_thisTag.logException(errorid, arg0, arg1, arg2);
    }

    public String resolve(int type, String src) {
        return i_thisTag.resolve(type, src);
    }
}
