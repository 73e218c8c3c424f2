/*
 * Holds a database opened from a server and database name using the owning tag's session. init
 * gets the session and session data from the tag, opens the database if it is closed, and
 * registers it with the session data for cleanup. After that, getView and getDocumentByUNID read
 * from it. term only drops the reference.
 */
package lotus.domino.taglib;

import lotus.domino.Document;
import lotus.domino.NotesException;

public class DbFillData extends Data implements DbInfo {
    private lotus.domino.Database i_db = null;
    String i_name = null;
    String i_server = null;

    DbFillData() { }

    DbFillData(String server, String dbname, DominoTag thisTag) {
        setServer(server);
        setName(dbname);
        setTag(thisTag);
    }

    public void init() throws javax.servlet.jsp.JspException {
        try {
            {
                SessionData sessionData = i_thisTag.getSessionData();
                lotus.domino.Session session = i_thisTag.getSession();
                if (session == null) {
                    logException("err.missing_session");
                }

                Dbg.trace("Opening DB");

                if (i_name == null) {
                    Dbg.println("Database name must be supplied to tag that initializes the db connection");
                    logException("err.db_not_specified", i_thisTag.getShortName());
                }
                // A null server name is passed to getDatabase as is; the error messages show it as
                // "LOCAL".
                i_db = session.getDatabase(i_server, i_name, false);
                if (i_db == null) {
                    logException("err.db_not_found", (i_server != null) ? i_server : "LOCAL", i_name);
                }
                if (!i_db.isOpen()) {
                    if (!i_db.open()) {
                        i_db.recycle();
                        // Unlike the other calls, this one resolves the message through Resource
                        // with the tag's locale and then logs the resulting text.
                        logException(Resource.getString(i_thisTag.resolveLocale(), "err.db_not_found",
                                 (i_server != null)? i_server : "LOCAL", i_name));
                    }
                }
                // Registration lets the session data recycle the database later.
                sessionData.addDbToCleanUp(i_db);
            }
        } catch (lotus.domino.NotesException e) {
            logException(e);
        }
        Dbg.trace("Db Opened");
        // Still reached after a caught NotesException has been logged, unless logException itself
        // throws.
        setInitialized(true);
    }

    /**
     * Does not close or recycle the database; that is left to the session data it was registered
     * with.
     */
    public void term(){
        i_db = null;
        setInitialized(false);
    }

    void setName(String name) {
        i_name = name;
    }

    void setServer(String server) {
        i_server = server;
    }

    String getName() {
        return i_name;
    }

    public lotus.domino.Database getDatabase() {
        return i_db;
    }

    public lotus.domino.View getView(String viewName) throws lotus.domino.NotesException{
        return i_db.getView(viewName);
    }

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
        return sb;
    }

    public Document getDocumentByUNID(String unid) throws NotesException {
        //Try to fetch the doc
        Document doc = i_db.getDocumentByUNID(unid);
        return doc;
    }
}
