/*
 * Tells the JSP translator which scripting variables the item tag introduces: the id attribute
 * declares a lotus.domino.Item variable and formattedid a String, each only when the attribute
 * value is a valid Java identifier.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ItemTagExtraInfo extends TagExtraInfo {
    public ItemTagExtraInfo() {
    }

    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getAttributeString("id");
        String formattedId = data.getAttributeString("formattedid");
        VariableInfo idInfo = null;
        VariableInfo formattedIdInfo = null;
        if (id != null && Util.isValidJavaIdentifier(id)) {
            // Scope 2 is VariableInfo.AT_END, so the variable is usable after the closing tag, and
            // true declares it as a new variable.
            idInfo = new VariableInfo(id, "lotus.domino.Item", true, 2);
        }

        if (formattedId != null && Util.isValidJavaIdentifier(formattedId)) {
            formattedIdInfo = new VariableInfo(formattedId, "java.lang.String", true, 2);
        }

        // Returns both entries, one of them, or null when neither attribute gives a variable.
        if (idInfo != null && formattedIdInfo != null) {
            return new VariableInfo[]{idInfo, formattedIdInfo};
        } else if (idInfo != null) {
            return new VariableInfo[]{idInfo};
        } else {
            return formattedIdInfo != null ? new VariableInfo[]{formattedIdInfo} : null;
        }
    }
}
