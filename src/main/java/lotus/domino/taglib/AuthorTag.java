package lotus.domino.taglib;

import lotus.domino.ACL;

/**
 * Determines whether the current user has Author access to the current document.
 */
public class AuthorTag extends RoleTagBase
{

	/** default constructor - must be public */
	public AuthorTag ()
	{
		super();
	}

	/**
	 * identifies the tag - every tag must implement this method, which
	 * is used by common utility methods
	 */
	protected String getShortName()
	{
		return "<domino:author>";
	}


	/**
	 * the role to check is Author
	 */
	protected int getRoleToCheck()
	{
		// RoleTagBase interprets this code, so changing the number changes which access level the
		// tag tests.
		return ACL.LEVEL_AUTHOR;
	}


}
