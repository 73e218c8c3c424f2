package lotus.domino.taglib;

import lotus.domino.ACL;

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
		return ACL.LEVEL_READER;
	}
}
