/*
 * Declares to the JSP translator a scripting variable named by the tag's id attribute, typed as
 * lotus.domino.Document and visible only inside the tag body. DocumentTag stores the document
 * under that same name.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class DocumentTagExtraInfo extends TagExtraInfo {
  
  public DocumentTagExtraInfo() {
  }
  

  public VariableInfo[] getVariableInfo(TagData data) {
    String id = data.getAttributeString("id");

    if (id != null && Util.isValidJavaIdentifier(id)) {
      VariableInfo vi = new VariableInfo(id, "lotus.domino.Document", true,
                                         VariableInfo.NESTED);
          
      VariableInfo retval[] = {vi};         
      return retval;
    }
    
    return null;
  }

}
