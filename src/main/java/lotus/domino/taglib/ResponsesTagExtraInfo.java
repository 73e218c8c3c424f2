package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ResponsesTagExtraInfo extends TagExtraInfo
{
	/*
	  Returns the VariableInfo objects that describe the scripting variables defined by this TagInfo.
	*/
	public VariableInfo [] getVariableInfo(TagData data)
	{
		String id = data.getAttributeString("id");
		if(id != null){
			if(Util.isValidJavaIdentifier(id)){
				// NESTED scope limits the variable to the tag body, matching the collection's
				// lifetime before term recycles it.
				return new VariableInfo []{ new VariableInfo( id, "lotus.domino.DocumentCollection", true, VariableInfo.NESTED ) };
			}
		}	
		return null;
	}
}
