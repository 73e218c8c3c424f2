package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class FormatTagExtraInfo  extends TagExtraInfo {
	
	// declares a String scripting variable named by the id attribute, available after the tag
	public VariableInfo[]  getVariableInfo( TagData data ) { 
		VariableInfo[] vi = null ;
		String s = data.getAttributeString("id") ;
		if( s != null ) {
			// No variable is declared when id is missing or not a valid Java identifier.
			if( Util.isValidJavaIdentifier(s) )
				vi = new VariableInfo[] { new VariableInfo(s, "String", true, VariableInfo.AT_END) } ;
		}
		return( vi ) ;
	} 
	
}
