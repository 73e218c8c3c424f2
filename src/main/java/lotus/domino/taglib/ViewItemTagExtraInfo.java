/*
 * Declares up to two page variables for the item tag. The "id" attribute names a variable of type
 * Object, and "formattedid" names a String. Both are declared as new and only become visible after
 * the tag ends. An attribute is used only if its value passes Util.isValidJavaIdentifier.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra info for ViewItemTag
 */
public class ViewItemTagExtraInfo extends TagExtraInfo
{
    public VariableInfo[] getVariableInfo(TagData data)
    {
        String varValue = data.getAttributeString("id");

        VariableInfo unformattedVar = null,
                     formattedVar = null;

        if (varValue != null)
            if (Util.isValidJavaIdentifier(varValue))
                unformattedVar = new VariableInfo(varValue, "java.lang.Object", true, VariableInfo.AT_END);

        varValue = data.getAttributeString("formattedid");

        if (varValue != null)
            if (Util.isValidJavaIdentifier(varValue))
                formattedVar = new VariableInfo(varValue, "String", true, VariableInfo.AT_END);

        // The returned array holds only the variables actually built, so its length is 2, 1 or
        // absent.
        if (unformattedVar != null && formattedVar != null)
            return new VariableInfo[]{unformattedVar, formattedVar};

        if (unformattedVar != null)
            return new VariableInfo[]{unformattedVar};

        if (formattedVar != null)
            return new VariableInfo[]{formattedVar};

        // Returning null declares no variable, for example when both attributes are missing or
        // neither is a valid identifier.
        return null;
    }
}
