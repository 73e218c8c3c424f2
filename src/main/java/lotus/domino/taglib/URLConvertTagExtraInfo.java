package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 Tag extra info class for URLConvertTag. This doesn't do much, it's required by the
 JSP specification.
 */
public class URLConvertTagExtraInfo	extends TagExtraInfo
{

    /**
     * Returns information for a tag.
     */
    public VariableInfo[] getVariableInfo( TagData i_data )
    {
        
        String strId = i_data.getAttributeString( "id" );
        // An id that is not a valid Java identifier declares no scripting variable.
        if( (strId != null) && (! Util.isValidJavaIdentifier(strId)) )
            return null;
		if(strId != null )
		{
				// Declares a new EncoderBean variable, available after the end tag, where
				// dominoEndTag stores the bean under the id.
				return new VariableInfo[] 
				{
					new VariableInfo(strId, 
									 "lotus.domino.beans.EncoderBean", 
									 true, 
									 VariableInfo.AT_END)
				};
		}
		return null;
	}//getVariableInfo()
			
}//class URLConvertTagExtraInfo
