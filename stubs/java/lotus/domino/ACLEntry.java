// Stand-in for the document-server API: one entry of an access control list.
package lotus.domino;

import java.util.*;

public class ACLEntry implements Base {
    final Database db;
    final String name;
    int level;
    boolean canCreate, canDelete;
    final List<String> roles = new ArrayList<>();     // "[Role]"

    ACLEntry(Database db, String name, int level) {
        this.db = db;
        this.name = name;
        this.level = level;
    }

    public String getName() throws NotesException { return name; }
    public int getLevel() throws NotesException { return level; }
    public void setLevel(int level) throws NotesException { this.level = level; }
    public Vector getRoles() throws NotesException { return new Vector(roles); }
    public boolean isCanCreateDocuments() throws NotesException { return canCreate || level >= ACL.LEVEL_EDITOR; }
    public boolean isCanDeleteDocuments() throws NotesException { return canDelete; }
    public void setCanCreateDocuments(boolean f) throws NotesException { canCreate = f; }
    public void setCanDeleteDocuments(boolean f) throws NotesException { canDelete = f; }

    public boolean isRoleEnabled(String role) throws NotesException {
        String r = role.startsWith("[") ? role : "[" + role + "]";
        for (String x : roles) if (x.equalsIgnoreCase(r)) return true;
        return false;
    }

    /**
     * Any role name is accepted and stored here. The real entry only enables a role that is
     * already defined in the ACL, and throws otherwise.
     */
    public void enableRole(String role) throws NotesException { if (!isRoleEnabled(role)) roles.add(role.startsWith("[") ? role : "[" + role + "]"); }

    public void recycle() throws NotesException { }
}
