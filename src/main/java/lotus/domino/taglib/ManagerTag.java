/*
 * Role check for <domino:manager> that gives RoleTagBase the manager access level to test.
 */
package lotus.domino.taglib;

import lotus.domino.ACL;

public class ManagerTag extends RoleTagBase {
	protected String getShortName() {
		return "<domino:manager>";
	}

	protected int getRoleToCheck() {
		return ACL.LEVEL_MANAGER;
	}
}
