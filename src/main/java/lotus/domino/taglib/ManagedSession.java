/*
 * Wraps one Notes session for DominoSessionManager, identified by an Integer key and tagged with a
 * duration of page, request or session. init creates the session, first initializing the Notes
 * thread when no host is given; term recycles the session and ends that thread. recycle only hands
 * the object back to the manager, and the reference count methods let callers track how many users
 * share it.
 */
package lotus.domino.taglib;

import javax.servlet.ServletRequest;

import lotus.domino.Base;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.Session;
import lotus.domino.NotesThread;

public class ManagedSession implements SessionInfo {
    public static final String DURATIONPAGE = "PAGE";
    public static final String DURATIONREQUEST = "REQUEST";
    public static final String DURATIONSESSION = "SESSION";
    private Integer i_key;
    private Session i_session = null;
    private DominoSessionManager i_mgr = null;
    private String i_duration;
    /**
     * Changed only through the increment and decrement methods, which return the new count.
     */
    private int i_refCount = 0;
    /**
     * True while this object has initialized the Notes thread, so the thread is initialized and
     * terminated at most once per pairing.
     */
    private boolean i_threadInitDone = false;

    public Integer getKey() {
        return this.i_key;
    }

    ManagedSession(DominoSessionManager mgr, Integer key, String duration) {
        this.i_mgr = mgr;
        this.i_key = key;
        this.i_duration = duration;
    }

    public Session getSession() {
        return this.i_session;
    }

    /**
     * The flag keeps a second sinitThread from being made for the same object without a matching
     * stermThread.
     */
    private void startThread() {
        if (!this.i_threadInitDone) {
            NotesThread.sinitThread();
            this.i_threadInitDone = true;
            Dbg.println("thread started for session: " + this.toString() + " key: " + this.getKey());
        }

    }

    private void stopThread() {
        if (this.i_threadInitDone) {
            NotesThread.stermThread();
            this.i_threadInitDone = false;
            Dbg.println("thread stopped for session: " + this.toString() + " key: " + this.getKey());
        }

    }

    /**
     * user must not be null, as it is compared first; *webuser builds the session from the HTTP
     * servlet request, useDefault uses the default session, and otherwise host, user and password
     * are used.
     */
    public void init(boolean useDefault, String user, String password, String host, ServletRequest request) throws NotesException {
        // a local session needs an initialized Notes thread
        if (host == null || host.length() == 0) {
            this.startThread();
        }

        if (user.equalsIgnoreCase("*webuser")) {
            this.i_session = NotesFactory.createSession(host, (javax.servlet.http.HttpServletRequest) request);
        } else if (useDefault) {
            this.i_session = NotesFactory.createSession();
        } else {
            this.i_session = NotesFactory.createSession(host, user, password);
        }

        // MIME content is not converted to rich text when read through this session.
        this.i_session.setConvertMime(false);
    }

    /**
     * Detaches from the manager first, so a later recycle no longer reaches it; the session is
     * recycled only if still valid, and the thread is terminated in finally even when recycling
     * throws.
     */
    public void term() {
        this.i_mgr = null;

        try {
            if (this.i_session != null) {
                if (this.isValid()) {
                    ((Base)this.i_session).recycle();
                }

                this.i_session = null;
            }
        } catch (NotesException e) {
            Dbg.dump(e);
        } finally {
            if (this.i_threadInitDone) {
                NotesThread.stermThread();
                this.i_threadInitDone = false;
            }

        }

    }

    /**
     * Leaves closing to the manager; after term it does nothing.
     */
    public void recycle() {
        if (this.i_mgr != null) {
            this.i_mgr.release(this);
        }

    }

    public String getDuration() {
        return this.i_duration;
    }

    /**
     * True exactly while a Notes thread is initialized, which init does only for sessions without
     * a host.
     */
    public boolean isActiveLocalSession() {
        return this.i_threadInitDone;
    }

    public int incrementRefCount() {
        return ++this.i_refCount;
    }

    public int decrementRefCount() {
        return --this.i_refCount;
    }

    /**
     * False when no session has been created or term has dropped it.
     */
    public boolean isValid() {
        return this.i_session != null ? this.i_session.isValid() : false;
    }
}
