/*
 * Tells the JSP container that a tag with a valid id attribute creates a String page variable of
 * that name, available after the tag ends.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class UnidTagExtraInfo	extends TagExtraInfo
{

    /**
     * Returns information for a tag.
     */
    public VariableInfo[] getVariableInfo( TagData i_data )
    {
        String strId = i_data.getAttributeString( "id" );
        // An id that is not a valid Java identifier declares no variable.
        if( (strId != null) && (! Util.isValidJavaIdentifier(strId)) )
            return null;
		if(strId != null )
		{
				return new VariableInfo[] 
				{
					new VariableInfo(strId, 
									 "String", 
									 true, 
									 VariableInfo.AT_END)
				};
		}
		return null;
	}

}
