/*
 * Declares a page-scoped java.util.Vector variable named by the formula tag's id attribute,
 * available after the tag ends; a missing or invalid identifier leaves the result null, so nothing
 * is declared.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 *  ExtraInfo class for formula tag
 */
public class FormulaTagExtraInfo extends TagExtraInfo {


	public FormulaTagExtraInfo( ) {
	}


	public VariableInfo[] getVariableInfo(TagData data) {
		VariableInfo[] result = null;
		// look for id attribute
		String idStr =  data.getAttributeString( "id" );
		if( idStr != null ) {
			if( Util.isValidJavaIdentifier( idStr ) ) {
				result = new VariableInfo[] {
					new VariableInfo(
				    idStr, // variable name(String)
				    "java.util.Vector", // class name(String)
				    true, // declare
				    VariableInfo.AT_END
					)
				};
			}
		}
		return result;
	}

}
