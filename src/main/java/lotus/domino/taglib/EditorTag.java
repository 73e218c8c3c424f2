package lotus.domino.taglib;

public class EditorTag extends RoleTagBase
{
  
  protected String getShortName()
  {
    return "<domino:editor>";
  }
  
  /**
   * Role value checked by RoleTagBase.
   */
  protected int getRoleToCheck()
  {
    return 4;
  }
}
