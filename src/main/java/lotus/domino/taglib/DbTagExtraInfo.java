/*
 * Declares, for the JSP translator, a scripting variable of type lotus.domino.Database named by
 * the tag's id attribute, visible only inside the tag body, and declares none when id is missing
 * or not a valid identifier.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class DbTagExtraInfo extends TagExtraInfo {
    public DbTagExtraInfo() {
    }

    public VariableInfo[] getVariableInfo(TagData tagData) {
		String varName = tagData.getAttributeString("id");

		// Check if varName is a null or invalid
		if (varName != null && Util.isValidJavaIdentifier(varName)) {
			return new VariableInfo[] { new VariableInfo(varName, "lotus.domino.Database", true, VariableInfo.NESTED) };
		}
		return null;
    }
}
