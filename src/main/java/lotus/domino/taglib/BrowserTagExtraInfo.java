package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class BrowserTagExtraInfo extends TagExtraInfo
{

	/**
	 * Exposes this tag as a variable of type BrowserTag when id is a valid Java identifier. NESTED
	 * limits it to the tag body.
	 */
	public VariableInfo[] getVariableInfo (TagData tagData)
	{
		String id = tagData.getAttributeString("id");
		if ((id != null) && Util.isValidJavaIdentifier(id))
		{
			return (new VariableInfo[]
			{
				// the second arg of the VariableInfo constructor can be an actual Class or a class name
				new VariableInfo(id, "lotus.domino.taglib.BrowserTag", true, VariableInfo.NESTED)
			});
		}
		return null;
	}

}
