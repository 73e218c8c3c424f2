/*
 * Declares one scripting variable for the tag body, of type EventContext and scoped to the body,
 * named by the id attribute or "eventContext" when id is absent or not a valid Java identifier.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ServerEventTagExtraInfo extends TagExtraInfo  {

    public VariableInfo[] getVariableInfo(TagData data) {
	String id = data.getAttributeString("id");
	if (id==null || !Util.isValidJavaIdentifier(id))
	    id = "eventContext";

	VariableInfo v1 = new VariableInfo(id, "lotus.domino.taglib.EventContext", true,
					     VariableInfo.NESTED);
	return new VariableInfo[] { v1 };
    } 
    

}
