/*
 * Declares a scripting variable of type lotus.domino.Name, named by the tag's id attribute and
 * visible after the tag ends, only when id is a valid Java identifier; otherwise it declares none.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class UserTagExtraInfo extends TagExtraInfo {
    
	public UserTagExtraInfo() {
    }

    public VariableInfo[] getVariableInfo(TagData data) {
		String id = data.getAttributeString("id");

		if (id != null && Util.isValidJavaIdentifier(id)) {
			return new VariableInfo[] {
		    	new VariableInfo(id, "lotus.domino.Name", true, VariableInfo.AT_END)
			};
		} else {
			return null;
		}
    }
    
}
