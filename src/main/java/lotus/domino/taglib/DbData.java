/*
 * Holds a tag's database connection. init resolves the server and database names and attaches a
 * session, which is either the enclosing session tag's data or a SessionData it creates itself. It
 * then opens the database and registers it for cleanup with that session data. term drops the
 * database and the cached document loop, and ends the session only if it created that session. It
 * also serves a document loop over all documents and answers ACL access questions. Call init
 * before getDatabase, getSession, getDocLoop or queryAccess.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.ACL;
import lotus.domino.NotesException;
import lotus.domino.Session;

public class DbData extends Data implements DbInfo, DocLoopSource {
    private lotus.domino.Database i_db = null;
    String i_name = null;
    String i_server = null;
    String i_user = null;
    String i_password = null;
    String i_host = null;
    SessionData i_sessionData = null;
    /**
     * True only when attachSession built its own SessionData; detachSession then terminates it,
     * while session data borrowed from an enclosing tag is left running.
     */
    boolean i_termSession = false;
    /**
     * Loop over every document, built lazily by getDocLoop and reused until term.
     */
    DocLoop i_cachedDocLoop = null;

    DbData() { }

    private Session attachSession() throws javax.servlet.jsp.JspException {
        if (i_thisTag == null) {
            throw new RuntimeException("We need some sort of support tag!");
        }

        DominoTag sessionTag = (DominoTag) i_thisTag.getSessionTag();
        if (sessionTag == null) {
            // No enclosing session tag: open our own session and close it in term()
            i_sessionData = new SessionData();
            i_sessionData.setDebug(i_debug);
            i_sessionData.setTag(i_thisTag);
            i_sessionData.setUser(i_user);
            i_sessionData.setPassword(i_password);
            i_sessionData.setHost(i_host);
            i_termSession = true;

            // User, password and host are copied in before init so the new session opens with
            // them.
            i_sessionData.init();
        } else {
            i_sessionData = (SessionData) sessionTag.getData();
        }
        return i_sessionData.getSession();
    }

    /**
     * After this, getSession and getDbPath need i_sessionData set again by init.
     */
    private void detachSession() {
        if (i_termSession) {
            i_sessionData.term();
        }
        i_sessionData = null;
    }

    public void init() throws javax.servlet.jsp.JspException {
        // resolve type 1 = server, 0 = database
        String serverName = resolve(Names.DBSERVER, i_server);
        // A null database name skips opening entirely and logs err.db_not_specified below.
        String dbName = resolve(Names.DBNAME, i_name);
        // Marked initialized before opening, so the flag is set even when opening fails.
        setInitialized(true);

        if (dbName != null) {
            try {
                Session session = attachSession();
                // With no server resolved, the session's own server name is used.
                if (serverName == null) {
                    serverName = session.getServerName();
                }
                Dbg.println("Opening DB server=" + serverName + " dbname=" + dbName);
                i_db = session.getDatabase(serverName, dbName, false);
                // A database that exists but is closed gets opened; if open fails, its handle is
                // recycled and dropped so the not-found branch below runs.
                if (i_db != null && !i_db.isOpen()) {
                    if (!i_db.open()) {
                        i_db.recycle();
                        i_db = null;
                    }
                }
                if (i_db != null) {
                    // Registered with the session data so it is cleaned up along with the session.
                    i_sessionData.addDbToCleanUp(i_db);
                }
            } catch (NotesException e) {
                logException(e);
            }
            if (i_db == null) {
                // Example: if the lookup fails before a server name is known, for database
                // "x.nsf", then err.db_not_found is logged with "UNKNOWN" and "x.nsf".
                if (serverName == null) {
                    serverName = "UNKNOWN";
                }
                
                logException("err.db_not_found", serverName, dbName);
            }
       } else {
            logException("err.db_not_specified", i_thisTag.getShortName());
        }
        return;
    }

    public void term() {
        i_db = null;
        if (i_cachedDocLoop != null) {
            i_cachedDocLoop.term();
            i_cachedDocLoop = null;
        }
        detachSession();
        setInitialized(false);
    }

    void setName(String name) {
        i_name = name;
    }

    void setServer(String server) {
        i_server = server;
    }

    void setUser(String user) {
        i_user = user;
    }

    void setPassword(String password) {
        i_password = password;
    }

    void setHost(String host) {
        i_host = host;
    }

    String getName() {
        // Returns the attribute as set, or, when it is null, whatever resolve supplies for the
        // database name.
        return (i_name != null) ? i_name : resolve(Names.DBNAME, i_name);
    }

    String getServer() {
        return (i_server != null) ? i_server : resolve(Names.DBSERVER, i_server);
    }

    public lotus.domino.Database getDatabase() {
        return i_db;
    }

    /**
     * The password value is masked with asterisks rather than shown.
     */
    StringBuffer getDebugDesc() {
        StringBuffer sb = new StringBuffer();
        if (i_server != null) {
            sb.append("\n\tserver=");
            sb.append(i_server);        
        }
        if (i_name != null) {
            sb.append("\n\tname=");
            sb.append(i_name);        
        }
        if (i_user != null) {
            sb.append("\n\tuser=");
            sb.append(i_user);
        }
        if (i_password != null) {
            sb.append("\n\tpassword=");
            sb.append("********");
        }
        if (i_host != null) {
            sb.append("\n\thost=");
            sb.append(i_host);
        }
        return sb;
    }

    public String getDbPath() {
        // Joins the session path, the raw name attribute and a slash; a path "/a/" with name
        // "b.nsf" gives "/a/b.nsf/".
        return i_sessionData.getPath() + i_name + "/";
    }

    public lotus.domino.Session getSession() {
        return i_sessionData.getSession();
    }

    public SessionData getSessionData() {
        return i_sessionData;
    }

    public DocLoop getDocLoop() throws JspException {
        // Built once from all documents in the database and cached; if getAllDocuments fails, the
        // error is logged and null can be returned.
        if (i_cachedDocLoop == null) {
            try {
                i_cachedDocLoop = 
                    LoopFactory.createDocLoop(i_db.getAllDocuments(), -1);
            } catch (NotesException e) {
                logException(e);
            }
        }
        return i_cachedDocLoop;
    }

    public DbData getDbData() {
        return this;
    }

    public int queryAccess() throws JspException {
        // Stays at no access if reading the current level fails.
        int accessLevel = ACL.LEVEL_NOACCESS;
        try {
            accessLevel = i_db.getCurrentAccessLevel();
        } catch (NotesException e) {
            logException(e);
        }
        return accessLevel;
    }

    /**
     * Matches listed levels rather than comparing ranks. Depositor, reader and no access pass only
     * their own level. Author also passes reader, and editor passes author and reader. Designer
     * passes everything except manager and no access, and manager passes everything except no
     * access. Any other current level gives false. Example: an editor asking for depositor gets
     * false.
     */
    public boolean checkAccess(int requiredAccess) throws JspException {
        boolean hasAccess = false;
        int currentAccess = queryAccess();

        switch (currentAccess) {
            case ACL.LEVEL_NOACCESS:
                hasAccess = requiredAccess == ACL.LEVEL_NOACCESS;
                break;
            case ACL.LEVEL_DEPOSITOR:
                hasAccess = requiredAccess == ACL.LEVEL_DEPOSITOR;
                break;
            case ACL.LEVEL_READER:
                hasAccess = requiredAccess == ACL.LEVEL_READER; 
                break; 
            case ACL.LEVEL_AUTHOR:
                hasAccess = requiredAccess == ACL.LEVEL_AUTHOR || requiredAccess == ACL.LEVEL_READER; 
                break; 
            case ACL.LEVEL_EDITOR:
                hasAccess = requiredAccess == ACL.LEVEL_EDITOR || requiredAccess == ACL.LEVEL_AUTHOR || requiredAccess == ACL.LEVEL_READER;
                break; 
            case ACL.LEVEL_DESIGNER:
                hasAccess = requiredAccess != ACL.LEVEL_MANAGER && requiredAccess != ACL.LEVEL_NOACCESS;
                break;
            case ACL.LEVEL_MANAGER:
                hasAccess = requiredAccess != ACL.LEVEL_NOACCESS;
                break;
        }
        return hasAccess;
    }

    /**
     * Maps the current level to a localized resource string keyed by its ACL constant name; an
     * unlisted level returns "UNKNOWN".
     */
    public String getAccess() throws JspException {
        String accessString = "UNKNOWN";
        int currentAccess = queryAccess();
        switch (currentAccess) {
            case ACL.LEVEL_NOACCESS:
                accessString = Resource.getString(i_thisTag.resolveLocale(), "ACL.LEVEL_NOACCESS");
                break;
            case ACL.LEVEL_DEPOSITOR:
                accessString = Resource.getString(i_thisTag.resolveLocale(), "ACL.LEVEL_DEPOSITOR");
                break;
            case ACL.LEVEL_READER:
                accessString = Resource.getString(i_thisTag.resolveLocale(), "ACL.LEVEL_READER");
                break; 
            case ACL.LEVEL_AUTHOR:
                accessString = Resource.getString(i_thisTag.resolveLocale(), "ACL.LEVEL_AUTHOR");
                break; 
            case ACL.LEVEL_EDITOR:
                accessString = Resource.getString(i_thisTag.resolveLocale(), "ACL.LEVEL_EDITOR");
                break; 
            case ACL.LEVEL_DESIGNER:
                accessString = Resource.getString(i_thisTag.resolveLocale(), "ACL.LEVEL_DESIGNER");
                break;
            case ACL.LEVEL_MANAGER:
                accessString = Resource.getString(i_thisTag.resolveLocale(), "ACL.LEVEL_MANAGER");
                break;
        }
        return accessString;
    }
}
