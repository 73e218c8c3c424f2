// Stand-in for the document-server API: the list of database files in the data directory.
package lotus.domino;

import java.io.File;
import java.util.*;

public class DbDirectory implements Base {
    public static final int DATABASE = 1247, TEMPLATE = 1248, REPLICA_CANDIDATE = 1245, TEMPLATE_CANDIDATE = 1246;

    private final Session session;
    private List<String> names = new ArrayList<>();
    private int pos;

    DbDirectory(Session session) { this.session = session; }

    public String getName() throws NotesException { return session.getServerName(); }

    /**
     * Lists only .ntf (TEMPLATE) or .nsf files directly in the data directory. The real directory
     * also searches subfolders.
     */
    public Database getFirstDatabase(int type) throws NotesException {
        names = new ArrayList<>();
        String[] files = Store.dataDir().list();
        if (files != null) for (String f : files) if (f.endsWith(type == TEMPLATE ? ".ntf" : ".nsf") && new File(Store.dataDir(), f).isFile()) names.add(f);
        Collections.sort(names);
        pos = 0;
        return getNextDatabase();
    }

    public Database getNextDatabase() throws NotesException {
        return pos < names.size() ? new Database(session, names.get(pos++)) : null;     // opened on first use
    }

    public Database openDatabase(String name) throws NotesException {
        Database db = session.getDatabase("", name, false);
        if (!db.isOpen()) throw new NotesException(NotesError.DB_NOT_FOUND, "File does not exist: " + name);
        return db;
    }

    /**
     * failover is ignored here, unlike the real cluster failover.
     */
    public Database openDatabase(String name, boolean failover) throws NotesException { return openDatabase(name); }

    /** Creates an empty database file (replacing none: an existing one is opened). */
    public Database createDatabase(String name) throws NotesException {
        Database db = new Database(session, name);
        if (!db.open()) db.create();
        return db;
    }

    public Database createDatabase(String name, boolean open) throws NotesException { return createDatabase(name); }

    public void recycle() throws NotesException { }
}
