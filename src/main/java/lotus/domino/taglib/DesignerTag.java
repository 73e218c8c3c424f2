package lotus.domino.taglib;

import lotus.domino.ACL;

/**
	Tag class for the &lt;domino:designer&gt; tag.
	<p>The &lt;domino:designer&gt; tag provides a mechanism for testing
	whether the current user has Designer access to the current database.
	</p>
  */
public class DesignerTag extends RoleTagBase
{
	/**
	 * Returns the name of the associated item check.
	 * @return the name of the item check
	 */
	protected String getShortName()
	{
		return "<domino:designer>";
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
		return ACL.LEVEL_DESIGNER;
	}

}
