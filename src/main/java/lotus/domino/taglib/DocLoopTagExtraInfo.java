package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class DocLoopTagExtraInfo extends TagExtraInfo
{

	public VariableInfo[] getVariableInfo(TagData data)
	{

		String id = data.getAttributeString("id");
		if (id != null && Util.isValidJavaIdentifier(id))
        {
			VariableInfo vi[] = new VariableInfo[1];
			vi[0] = new VariableInfo(id, "lotus.domino.Document", true, 0);
			return vi;
		}
		else
			return null;
	}
}
