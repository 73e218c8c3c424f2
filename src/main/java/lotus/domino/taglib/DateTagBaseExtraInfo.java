package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * DateTagBaseExtraInfo exposes the TagExtraInfo interface to
 * provide to the container the scripting variables defined by the
 * tag. See the TagExtraInfo class for further details. This
 * specialized TagExtraInfo class provides the name and type
 * information from a taglib tag attribute.
 */ 
public class DateTagBaseExtraInfo extends TagExtraInfo {
    public DateTagBaseExtraInfo() {
    }

    public VariableInfo[] getVariableInfo(TagData attrs) {
        VariableInfo[] info = null;
        String id = attrs.getAttributeString("id");                       
        // A scripting variable is declared only for an id that is a valid Java identifier. AT_END
        // matches dominoEndTag setting the attribute.
        if (id != null && Util.isValidJavaIdentifier(id)) {
            info = new VariableInfo[] 
                {new VariableInfo(id, "lotus.domino.DateTime", true, VariableInfo.AT_END)};
        }
        return info;
    }
}
