/*
 * Declares a nested scripting variable of type PageData, named by the id attribute, which matches
 * the object that PageTag binds under that id.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class PageTagExtraInfo extends TagExtraInfo {

	@Override
	public VariableInfo[] getVariableInfo(TagData tagData) {
		String id = tagData.getAttributeString("id");

		// If the id is missing or is not a valid Java identifier, no variable is declared.
		if ((id != null) && (Util.isValidJavaIdentifier(id))) {
			return new VariableInfo[] { new VariableInfo(id, PageData.class.getName(), true, VariableInfo.NESTED) };
		}

		return null;
	}

}
