package lotus.domino.taglib;

public class NoAccessTag extends RoleTagBase {
    protected String getShortName() {
        return "<domino:noaccess>";
    }

    protected int getRoleToCheck() {
        return 0;
    }
}
