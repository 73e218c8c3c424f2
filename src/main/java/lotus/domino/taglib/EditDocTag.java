/*
 * Configures the document navigation base for the edit action, supplying its tag name, the label
 * key "edit" under DocNavTag.DOCNAV, and the EDIT operation.
 */
package lotus.domino.taglib;

public class EditDocTag extends DocNavTag
{
  static String MYNAME = "edit";

  protected String getShortName()
  {
    return "<domino:editdoc>";
  }
  
  protected String getDefaultLabelKey()
  {
    return DocNavTag.DOCNAV + MYNAME;
  }

  String getOperation()
  {
    return DocNavTag.EDIT;
  }

}
