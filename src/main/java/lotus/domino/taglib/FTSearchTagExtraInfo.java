/*
 * Tells the JSP container to declare a scripting variable of type DocumentCollection, named by the
 * id attribute and visible only inside the tag body. No variable is declared when id is absent or
 * not a valid Java identifier.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

//==========================================================================
//
// Name: lotus.domino.taglib.FTSearchTagExtraInfo
//
//==========================================================================

public class FTSearchTagExtraInfo extends TagExtraInfo
{
	public VariableInfo[]  getVariableInfo(TagData data)
	{
		String id = data.getAttributeString("id");
		if(id != null && Util.isValidJavaIdentifier(id))
			return new VariableInfo[] {
				new VariableInfo(id,
						"lotus.domino.DocumentCollection",
						true,
						VariableInfo.NESTED)
						};
		else
		{
			return null;
		}
	}
 }
