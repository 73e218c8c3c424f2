package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class AuthorsTagExtraInfo extends TagExtraInfo
{

	/**
	 * Declares a scripting variable only when id is a valid Java identifier. AT_END matches
	 * dominoEndTag, which stores the Vector after the body.
	 */
	public VariableInfo[] getVariableInfo (TagData tagData)
	{
		String id = tagData.getAttributeString("id");
		if ((id != null) && Util.isValidJavaIdentifier(id))
		{
			return (new VariableInfo[]
			{
				// the second arg of the VariableInfo constructor can be an actual Class or a class name
				new VariableInfo(id, "java.util.Vector", true, VariableInfo.AT_END)
			});
		}
		return null;
	}

}
