/*
 * One option inside a select tag. Setters gather HTML attributes into a Properties map, the start
 * tag checks for an enclosing select, and the end tag either writes an option element in edit mode
 * or, outside edit mode, records the selected option's text with the select tag.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

public class OptionTag
    extends DominoBodyTag
    implements BodyTag
{
    /**
     * Attributes for the option element, keyed by HTML attribute name and passed to
     * HTML.optionOpen.
     */
    Properties i_properties = null;
    /**
     * When set, this text is shown instead of the body text.
     */
    String     i_display;
    
public OptionTag() 
{ 
    super(null);
    i_properties = new Properties();
}

protected String getShortName() {
    return "<domino:option>";
}

protected String getDebugDesc()
{
    StringBuffer buf = new StringBuffer();
    buf.append(this.getShortName());
    for (Enumeration e=i_properties.propertyNames();e.hasMoreElements();)
    {
        String key = (String) e.nextElement();
        buf.append("\n\t");
        buf.append(key);
        buf.append("=");
        buf.append(i_properties.getProperty(key, ""));
    }
    buf.append("\n\t");
    buf.append("display=");
    buf.append(i_display);
    buf.append("\n");
    
    return buf.toString();
}

public void setClass(String dir) {
    i_properties.put("class", dir);
}
public void setDir(String dir) {
    i_properties.put("dir", dir);
}
public void setDisabled(String disabled) {
    i_properties.put("disabled", disabled);
}
public void setId(String id) 
    throws DominoTagException 
{
    // The stored id is whatever nameValue returns for it, not the raw attribute.
    id = this.nameValue(id, "name");
    i_properties.put("id", id);
}
public void setLabel(String label) {
    i_properties.put("label", label);
}
public void setLang(String lang) {
    i_properties.put("lang", lang);
}
public void setLanguage(String lang) {
    i_properties.put("language", lang);
}
public void setSelected(String selected) {
    i_properties.put("selected", selected);
}
public void setStyle(String style) {
    i_properties.put("style", style);
}
public void setTitle(String title) {
    i_properties.put("title", title);
}
public void setValue(String value) {
    i_properties.put("value", value);
}
public void setDisplay(String value) {
    i_display = value;
}

public int dominoStartTag() throws JspException
{
    //Make sure we are inside a <domino:select>
    SelectTag selectTag = getSelectTag();
    // The check runs at the start so a misplaced option is reported with err.invalid_context
    // before its body is handled.
    if (selectTag == null) {
        logException("err.invalid_context", "domino:option", "domino:select");
    }
    return EVAL_BODY_TAG;        
}

public int dominoEndTag() throws JspException {
    try {
        JspWriter out = pageContext.getOut();
        // With no body, the display attribute stands in as the body text.
        if (i_bodyText==null) {
            i_bodyText = i_display;
        }
        SelectTag selectTag = getSelectTag();
        String value = i_properties.getProperty("value");
        // Without a value attribute the body text is the value, so an option whose body is "Red"
        // is matched against the select as "Red".
        if (value==null) {
            value = i_bodyText;
        }
        boolean select = selectTag.isSelectedItem(value);
        println("** option "+value+" select is "+select);
        
        //In edit mode we write everything out
        if (!(getFormTag().isEditMode())) {
            //Outside edit mode only the selected entry is recorded with the select
            String title = i_display==null?i_bodyText:i_display;
            // Example: value "1", no display, body "One": when selected the recorded title is
            // "One"; when not selected the title is null and nothing is recorded.
            if (!select) title = null; //Don't display if not selected
            else {
                // With neither display nor body text, the value itself becomes the recorded title.
                if (title==null) title = value;
            }
            if (title!=null) {
                selectTag.addSelectedEntry(selectTag.getName(), title);
            }
        }
        else {
            // The result of isSelectedItem is passed to optionOpen along with the collected
            // attributes.
            out.print(HTML.optionOpen(i_properties, select));
            if (i_display!=null) {
                println(getShortName()+
                    " display is not null!  Displaying "+i_display);
                out.print(i_display);
            }
            else {
                // Blank or missing body text falls back to the value, so value "2" with a
                // whitespace body prints "2".
                if (i_bodyText==null || i_bodyText.trim().length()==0) {
                    i_bodyText = value;
                }
                out.print(i_bodyText);
                println(getShortName()+
                    " display is null!  Length of body is "+i_bodyText.length()+"\n"+
                    "Displaying "+i_bodyText);
            }
            out.print(HTML.optionClose());
        }
    }
    catch (IOException ioe) {
        logException (ioe);
    }
    return super.dominoEndTag();
}

/**
 * Registers only the value attribute, with the access role and groups, on the enclosing select
 * tag; the body text plays no part here.
 */
void addFill(String accessRole, String accessGroups) {
    SelectTag selectTag = getSelectTag();
    String value = i_properties.getProperty("value");
    selectTag.addFill(value, accessRole, accessGroups);
}

}
