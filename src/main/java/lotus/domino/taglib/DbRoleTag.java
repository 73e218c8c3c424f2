/*
 * Checks whether the current user holds a named access level or role. A name matching one of the
 * seven ACL level words, in any case, is checked as an access level through the base class. Any
 * other name is treated as a database role. For a role, the tag evaluates an @IsMember test
 * against @UserRoles, using the first document in the database as context.
 */
package lotus.domino.taglib;

import java.util.HashMap;
import java.util.Vector;

import lotus.domino.ACL;
import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.DocumentCollection;
import lotus.domino.Session;

public class DbRoleTag extends RoleTagBase {
    /**
     * Sentinel meaning the name is not an ACL level word, so checkAccess takes the role-formula
     * path.
     */
    private static final int INVALID_ROLE_ID = 81;
    private String i_name = null;
    private int i_aclRole = INVALID_ROLE_ID;
    private static HashMap s_roleLookup = null;

    static {
        s_roleLookup = new HashMap();
        s_roleLookup.put("manager", new Integer(ACL.LEVEL_MANAGER));
        s_roleLookup.put("designer", new Integer(ACL.LEVEL_DESIGNER));
        s_roleLookup.put("editor", new Integer(ACL.LEVEL_EDITOR));
        s_roleLookup.put("author", new Integer(ACL.LEVEL_AUTHOR));
        s_roleLookup.put("reader", new Integer(ACL.LEVEL_READER));
        s_roleLookup.put("depositor", new Integer(ACL.LEVEL_DEPOSITOR));
        s_roleLookup.put("noaccess", new Integer(ACL.LEVEL_NOACCESS));
    }

    /**
     * Resets to the sentinel first, so a new name never keeps an earlier level; "Editor" maps to
     * ACL.LEVEL_EDITOR, while "Admins" stays at the sentinel.
     */
    public void setName(String name) {
        i_name = name;
        i_aclRole = INVALID_ROLE_ID;
        if (i_name != null) {
            //See if this is a well-defined role
            Integer accessRole = (Integer)s_roleLookup.get(i_name.toLowerCase());
            if (accessRole != null) i_aclRole = accessRole.intValue();
        }
    }

    protected void appendDebugDesc(StringBuffer sb) {
        sb.append("\n\tname=");
        sb.append(i_name);
    }

    protected String getShortName() {
        return "<domino:dbrole>";
    }

    protected int getRoleToCheck() {
        return i_aclRole;
    }

    /**
     * The role argument is not used; the level resolved in setName is checked instead.
     */
    protected boolean checkAccess(DbData data, int role) throws javax.servlet.jsp.JspException {
        boolean found = false;
        if (i_aclRole != INVALID_ROLE_ID) {
            found = super.checkAccess(data, i_aclRole);
        } else {
            Session session = data.getSession();
            Database dbobject = data.getDatabase();

            DocumentCollection dc = null;
            Document doc = null;
            try {
                // Get any document from the db and use it to evaluate role 
                dc = dbobject.getAllDocuments();
                doc = dc.getFirstDocument();
                // A database with no documents gives nothing to evaluate against, so found stays
                // false.
                if (doc != null) {
                    // escape the role name so it stays a single formula string literal
                    String roleName = String.valueOf(i_name).replace("\\", "\\\\").replace("\"", "\\\"");
                    Vector values = session.evaluate("@IsMember(\"[" + roleName + "]\"; @UserRoles)", doc);
                    // The formula yields a number, and 1 means the user holds the role; for
                    // example, the name "Admins" builds @IsMember("[Admins]"; @UserRoles).
                    if (values.size() > 0) {
                        found = ((Number)values.elementAt(0)).intValue() == 1;
                    }
                }

            } catch (lotus.domino.NotesException e) {
                // Notes errors are printed only in debug mode and leave found false.
                print(e);
            } finally {
                // The document and collection are recycled whether or not the evaluation
                // succeeded.
                try {
                    if (doc != null) doc.recycle();
                    if (dc != null) dc.recycle();
                } catch (lotus.domino.NotesException e) {
                    print(e);
                }
            }
        }
        return found;
    }
}
