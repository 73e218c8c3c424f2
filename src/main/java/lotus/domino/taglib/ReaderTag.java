package lotus.domino.taglib;

/**
 * Enforce Reader or higher ACL level
 * 
 */

public class ReaderTag extends RoleTagBase
{
	protected String getShortName(){
		return "<domino:reader>";		
	}
	/**
	 * Level code handed to the inherited role check.
	 */
	protected int getRoleToCheck(){
		return 2;
	}
}
