// Stand-in for the document-server API: the access control list of a database.
package lotus.domino;

import java.util.*;

public class ACL implements Base {
    public static final int LEVEL_NOACCESS = 0, LEVEL_DEPOSITOR = 1, LEVEL_READER = 2, LEVEL_AUTHOR = 3,
        LEVEL_EDITOR = 4, LEVEL_DESIGNER = 5, LEVEL_MANAGER = 6;

    private final Database db;
    private int pos = -1;

    ACL(Database db) { this.db = db; }

    public Database getParent() throws NotesException { return db; }

    /** The entry of this name (full, abbreviated, or the common name of a hierarchical entry), or null. */
    public ACLEntry getEntry(String name) throws NotesException {
        return name == null ? null : db.store.match(name);
    }

    public ACLEntry getFirstEntry() throws NotesException { pos = -1; return getNextEntry(); }
    public ACLEntry getNextEntry() throws NotesException { return ++pos < db.store.acl.size() ? db.store.acl.get(pos) : null; }

    public Vector getRoles() throws NotesException {
        Set<String> roles = new LinkedHashSet<>();
        for (ACLEntry e : db.store.acl) roles.addAll(e.roles);
        return new Vector(roles);
    }

    public ACLEntry createACLEntry(String name, int level) throws NotesException {
        ACLEntry e = new ACLEntry(db, name, level);
        db.store.acl.add(e);
        return e;
    }

    public void save() throws NotesException { db.store.write(); }

    public void recycle() throws NotesException { }
}
