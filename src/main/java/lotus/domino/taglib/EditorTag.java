/*
 * Supplies ACL.LEVEL_EDITOR as the access level the role check tests for.
 */
package lotus.domino.taglib;

import lotus.domino.ACL;

public class EditorTag extends RoleTagBase
{
  
  protected String getShortName()
  {
    return "<domino:editor>";
  }
  
  protected int getRoleToCheck()
  {
    return ACL.LEVEL_EDITOR;
  }
}
