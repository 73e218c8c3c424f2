package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

// Tag callout description that identifies the variables that can be used within the tag's body content.

public class SessionTagExtraInfo extends TagExtraInfo  {

    public VariableInfo[] getVariableInfo(TagData data) {
	String id = data.getAttributeString("id");
	// No id, or one that is not a Java identifier, declares no scripting variable. The session is
	// then reachable only through the page attribute.
	if (id==null || !Util.isValidJavaIdentifier(id)) 
	    return null;
	VariableInfo v1 = new VariableInfo(id, "lotus.domino.Session", true, 
					     VariableInfo.NESTED);
	return new VariableInfo[] { v1 };
    } 
    

}
