/*
 * Declares the "id" attribute as a new ViewEntry page variable. Its scope is NESTED, so it is
 * visible only inside the tag body, and it is declared only when the value is a valid Java
 * identifier.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra info for ViewLoopTag
 */
public class ViewLoopTagExtraInfo extends TagExtraInfo
{
    public VariableInfo[] getVariableInfo(TagData data)
    {
        String entryVar = data.getAttributeString("id");

        if (entryVar != null)
            if (Util.isValidJavaIdentifier(entryVar))
                return new VariableInfo[]
                    {new VariableInfo(entryVar, "lotus.domino.ViewEntry",
                                      true, VariableInfo.NESTED)};

        // Without a usable id, no variable is declared.
        return null;
    }
}
