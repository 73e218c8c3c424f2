package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class MsgTagExtraInfo extends TagExtraInfo {

/** 
* Overriden TagExtraInfo method to return information about 
* scripting variables created by a tag.  
* Returns a list of descriptors containing the name, type, 
* scope and declaration of each scripting variable created.  
* 
* @return VariableInfo[] The VariableInfos for this tag.
*/
public VariableInfo[] getVariableInfo(TagData data) {
    String id = data.getAttributeString("id");
    if (id == null || !Util.isValidJavaIdentifier(id)) {
        return null;
    }
    else {
        VariableInfo[] vi = {
            new VariableInfo(id, "String", true, VariableInfo.AT_END)
        };
        return vi;
    }
}
}
