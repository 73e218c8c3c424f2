package lotus.domino.taglib;

import lotus.domino.ACL;

/**
	 Tag class for the <domino:depositor> tag.
	 <p>
	 The <domino:depositor> tag provides a mechanism for testing whether the current
	 user has Depositor access to the current database.
	 </p>
  */
public class DepositorTag extends RoleTagBase
{
	/**
	 * Returns the name of the associated item check.
	 * @return the name of the item check
	 */
	protected String getShortName()
	{
		return "<domino:depositor>";
	}

	/**
	 * Returns the integer value for the associated minimum role or access
	 * required by the tag.
	 *
	 * @return Returns the integer value for the access level being tested
	 * for.
	 */
	protected int getRoleToCheck()
	{
		return ACL.LEVEL_DEPOSITOR;
	}

}
