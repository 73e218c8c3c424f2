/*
 * Role-check tag whose required level is the ACL no-access level.
 */
package lotus.domino.taglib;

import lotus.domino.ACL;

public class NoAccessTag extends RoleTagBase {
    protected String getShortName() {
        return "<domino:noaccess>";
    }

    protected int getRoleToCheck() {
        return ACL.LEVEL_NOACCESS;
    }
}
