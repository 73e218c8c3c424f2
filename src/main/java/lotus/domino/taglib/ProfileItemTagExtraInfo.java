/*
 * Declares, at translation time, the scripting variables of the profile item tag. An Item variable
 * is declared under the id attribute and a String under formattedid, each only when present and a
 * valid Java identifier. Both use AT_END, matching the tag setting these page attributes in its
 * end tag.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ProfileItemTagExtraInfo extends TagExtraInfo
{
	/*
		Returns the VariableInfo objects that describe the scripting variables defined by this TagInfo.
	*/
	public VariableInfo [] getVariableInfo(TagData data)
	{
		String id = data.getAttributeString("id");
		String formattedid = data.getAttributeString("formattedid");
		VariableInfo idVarInfo = null;
		VariableInfo formattedidVarInfo = null;
		if( id != null){
			if(Util.isValidJavaIdentifier(id)){
				idVarInfo = new VariableInfo( id, "lotus.domino.Item", true, VariableInfo.AT_END);
			}
		}
		if( formattedid != null){
			if(Util.isValidJavaIdentifier(formattedid)){
				formattedidVarInfo = new VariableInfo( formattedid, "java.lang.String", true, VariableInfo.AT_END);
			}
		}
		// The array holds whichever variables were declared; null is returned when neither
		// attribute qualifies.
		if(idVarInfo != null && formattedidVarInfo != null){
			return new VariableInfo []{ idVarInfo, formattedidVarInfo };
		}
		if(idVarInfo != null){
			return new VariableInfo []{ idVarInfo };
		}
		if(formattedidVarInfo != null){
			return new VariableInfo []{ formattedidVarInfo };
		}
		return null;
	}
}
