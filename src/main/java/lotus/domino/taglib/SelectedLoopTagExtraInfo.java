/*
 * Tells the JSP translator that the selected-loop tag declares one Document scripting variable,
 * named by its id attribute or, when that is unusable, by "document".
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class SelectedLoopTagExtraInfo extends TagExtraInfo
{

	public VariableInfo[] getVariableInfo( TagData data)
	{
		String loopId = data.getAttributeString( "id");
		// A missing id, or one that is not a legal Java identifier, falls back to the default
		// name.
		if ( loopId == null ||
			 !Util.isValidJavaIdentifier( loopId))
		{
			// fall back to the default loop variable name
			loopId = SelectedLoopTag.DEFAULT_NAME;
		}
		// The true flag declares a new variable, and NESTED limits it to the tag body.
		VariableInfo varInfo[] = new VariableInfo[] {
			new VariableInfo( loopId,
							  "lotus.domino.Document",
							  true,
							  VariableInfo.NESTED)
		};
		return varInfo;
	}

}
