package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ProfileDocumentTagExtraInfo extends TagExtraInfo {

	/**
	 *  @return An array of objects describing the available scripting variables, identified using the "id" attribute
	 * or null if no "id" was specified.
	 */
	public VariableInfo[] getVariableInfo(TagData info) {
		String id = info.getAttributeString("id");

		// A variable typed lotus.domino.Document is declared only for an id that is a valid Java
		// identifier, matching the document stored under that id.
		if ((id != null) && (Util.isValidJavaIdentifier(id))) {
			return new VariableInfo[] { new VariableInfo(id, "lotus.domino.Document", true, VariableInfo.NESTED) };
		}

		return null;
	}

}
