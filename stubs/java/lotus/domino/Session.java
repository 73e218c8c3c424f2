// Stand-in for the document-server API: a session of one user with the databases of the data directory.
package lotus.domino;

import java.util.*;

public class Session implements Base {
    /** The release this stand-in reports, and the build number @Version gives. */
    static final String VERSION = "Release 6.5 (stand-in)", BUILD = "650";

    final String user, host;
    final boolean local;      // a local session is not held to the ACL
    private boolean valid = true;
    private boolean convertMime = true;

    Session(String user, String host, boolean local) {
        this.user = user;
        this.host = host;
        this.local = local;
    }

    /** The mail database that Document.send delivers into (system property lotus.domino.maildb, default mail.box). */
    static String mailDbName() { return System.getProperty("lotus.domino.maildb", "mail.box"); }

    public String getUserName() throws NotesException { return user; }
    public String getCommonUserName() throws NotesException { return new Name(user).getCommon(); }
    public String getEffectiveUserName() throws NotesException { return user; }
    public Name getUserNameObject() throws NotesException { return new Name(user); }
    public Name createName(String name) throws NotesException { return new Name(name); }
    public String getServerName() throws NotesException { return ""; }
    public String getNotesVersion() throws NotesException { return VERSION; }
    public String getPlatform() throws NotesException { return System.getProperty("os.name"); }
    public boolean isOnServer() throws NotesException { return host != null; }
    public boolean isValid() { return valid; }
    public void setConvertMime(boolean flag) throws NotesException { convertMime = flag; }
    public boolean isConvertMime() throws NotesException { return convertMime; }

    /**
     * The server argument is ignored here. The real API looks for databases on the named server.
     */
    public DbDirectory getDbDirectory(String server) throws NotesException { return new DbDirectory(this); }

    /**
     * As with getDbDirectory, the server argument is never used. The real API opens the database
     * on the named server.
     */
    public Database getDatabase(String server, String name) throws NotesException { return getDatabase(server, name, false); }

    /** A handle on the database file; open unless the file is missing and createOnFail is false. */
    public Database getDatabase(String server, String name, boolean createOnFail) throws NotesException {
        if (name == null || name.trim().isEmpty()) throw new NotesException(NotesError.DB_NOT_FOUND, "No database name given");
        Database db = new Database(this, name);
        if (!db.open() && createOnFail) db.create();
        return db;
    }

    public DateTime createDateTime(String text) throws NotesException { return DateTime.parse(this, text); }
    public DateTime createDateTime(Date date) throws NotesException { return new DateTime(date); }

    public DateTime createDateTime(Calendar cal) throws NotesException { return new DateTime(cal.getTime()); }
    public DateRange createDateRange() throws NotesException { return new DateRange(null, null); }
    public DateRange createDateRange(DateTime start, DateTime end) throws NotesException { return new DateRange(start, end); }
    public DateRange createDateRange(Date start, Date end) throws NotesException { return new DateRange(new DateTime(start), new DateTime(end)); }
    public Stream createStream() throws NotesException { return new Stream(); }

    public Vector evaluate(String formula) throws NotesException { return Formula.evaluate(formula, this, null); }
    public Vector evaluate(String formula, Document doc) throws NotesException { return Formula.evaluate(formula, this, doc); }

    /**
     * This only marks the session invalid. The real recycle also frees every object that was
     * created from the session.
     */
    public void recycle() throws NotesException { valid = false; }
}
