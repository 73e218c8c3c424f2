package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
 * Subclass of ConditionalTag that checks if a user has a specified ACL privilege level
 * on the specified Database
 */
public abstract class RoleTagBase extends DominoConditionalTag
{
    // returns the access role to check
    abstract protected int getRoleToCheck();

    /**
     * Check if user has the given access role
     * @param dbData the database
     * @param dbRole the role to check
     * @return true if user has the role; false otherwise
     */
    protected boolean checkAccess(DbData dbData, int dbRole)
        throws JspException
    {
        return dbData.checkAccess(dbRole);
    }

    /**
     * Check if the user has the role returned by getRoleToCheck, includeBody if so.
     * @return true if user has the role; false if not
     */
    protected boolean includeBody()
      throws JspException
    {
        DatabaseSource repeat = getDatabaseSource();
        if (repeat == null) logException("err.invalid_docloop_context",getShortName());
        return checkAccess(repeat.getDbData(), getRoleToCheck());
    }
}
