/*
 * Declares a new scripting variable of type lotus.domino.Document, named by the form tag's id
 * attribute and visible only inside the tag body.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class FormTagExtraInfo extends TagExtraInfo {
    public FormTagExtraInfo() {
    }

    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getAttributeString("id");

        // If id is absent or not a valid Java identifier, null is returned and no variable is
        // declared.
        if((id != null) && Util.isValidJavaIdentifier(id))
            return new VariableInfo[]{ new VariableInfo(id, "lotus.domino.Document", true, VariableInfo.NESTED) };
        else
            return null;
    }
}
