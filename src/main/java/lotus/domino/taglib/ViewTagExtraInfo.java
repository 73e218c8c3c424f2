/*
 * Declares the "id" attribute as a new View page variable. Its scope is NESTED, so it is visible
 * only inside the tag body, and it is declared only when the value is a valid Java identifier.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra info for ViewTag
 */
public class ViewTagExtraInfo extends TagExtraInfo
{
    public VariableInfo[] getVariableInfo(TagData data)
    {
        String viewVar = data.getAttributeString("id");

        if (viewVar != null)
            if (Util.isValidJavaIdentifier(viewVar))
                return new VariableInfo[]
                    {new VariableInfo(viewVar, "lotus.domino.View",
                                      true, VariableInfo.NESTED)};

        // Without a usable id, no variable is declared.
        return null;
    }
}
