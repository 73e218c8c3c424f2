/*
 * Builds the HTML markup strings for the taglib. Every opening tag goes through open, which writes
 * the tag name, one attribute per property name and an optional bare flag. Closing tags are fixed
 * strings. Attribute values pass only through escapeQuotes. Body text goes through escapeBody,
 * which hands off to DbSelectTag.escapeText, and escapeXML post-processes that result.
 * escapeString handles JavaScript string literals on its own, without the other escapers.
 */
package lotus.domino.taglib;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Builds the HTML markup the tags write. Attributes are taken from propertyNames(), so defaults of a
 * Properties object are written too; keys are written as given, values are quote-escaped.
 */
public class HTML
{
    /**
     * Writes "<tag", then for each property name a space, the raw key, =" and the quote-escaped
     * value, then the flag if there is one, then ">". For example, a Properties holding href=a"b
     * with a null flag makes anchorOpen return <a href="a&quot;b">. Attributes come out in the
     * enumeration order of propertyNames, which Properties does not fix.
     */
    private static String open(String tag, Properties props, String flag)
    {
        StringBuffer sb = new StringBuffer("<").append(tag);
        if (props != null)
        {
            for (Enumeration e = props.propertyNames(); e.hasMoreElements();)
            {
                String key = (String)e.nextElement();
                // getProperty also searches the defaults, so a key that propertyNames reports from
                // the defaults still gets its value here.
                String value = props.getProperty(key);
                sb.append(' ').append(key).append("=\"").append(escapeQuotes(value)).append('"');
            }
        }
        // The flag is written as a bare attribute with no value, the form HTML uses for boolean
        // attributes such as selected and checked.
        if (flag != null)
            sb.append(' ').append(flag);
        return sb.append('>').toString();
    }

    /**
     * Replaces double quotes only, while &, < and > pass through unchanged. A null value gives an
     * empty string, so a null property value is written as key="".
     */
    private static String escapeQuotes(String s)
    {
        return s == null ? "" : s.replace("\"", "&quot;");
    }

    public static String anchorOpen(Properties props) { return open("a", props, null); }
    public static String anchorClose() { return "</a>"; }
    public static String formOpen(Properties props) { return open("form", props, null); }
    public static String formClose() { return "</form>"; }
    public static String selectOpen(Properties props) { return open("select", props, null); }
    public static String selectClose() { return "</select>"; }
    /**
     * When selected is true, the bare selected flag follows the attributes, e.g. <option value="1"
     * selected>.
     */
    public static String optionOpen(Properties props, boolean selected) { return open("option", props, selected ? "selected" : null); }
    public static String optionClose() { return "</option>"; }
    /**
     * No closing method exists for input. When checked is true, the bare checked flag is appended.
     */
    public static String inputOpen(Properties props, boolean checked) { return open("input", props, checked ? "checked" : null); }
    public static String textareaOpen(Properties props) { return open("textarea", props, null); }
    public static String textareaClose() { return "</textarea>"; }
    public static String spanOpen(Properties props) { return open("span", props, null); }
    public static String spanClose() { return "</span>"; }
    public static String objectTagOpen(Properties props) { return open("object", props, null); }
    public static String objectTagClose() { return "</object>"; }
    public static String framesetOpen(Properties props) { return open("frameset", props, null); }
    public static String framesetClose() { return "</frameset>"; }
    /**
     * The script opener takes no attributes and always declares text/javascript.
     */
    public static String scriptOpen() { return "<script type=\"text/javascript\">"; }
    public static String scriptClose() { return "</script>"; }

    /**
     * Both name and value are quote-escaped, and a null for either gives an empty attribute:
     * paramTag("src", null) gives <param name="src" value="">.
     */
    public static String paramTag(String name, String value)
    {
        return "<param name=\"" + escapeQuotes(name) + "\" value=\"" + escapeQuotes(value) + "\">";
    }

    /**
     * The text goes in unescaped, and a null argument yields <b>null</b> through string
     * concatenation.
     */
    public static String bold(String s)
    {
        return "<b>" + s + "</b>";
    }

    /** Escapes text for an HTML body or a quoted attribute (either quote); null gives "". */
    public static String escapeBody(String s)
    {
        return DbSelectTag.escapeText(s);
    }

    /** Escapes text for XML content and attributes; null gives "". */
    public static String escapeXML(String s)
    {
        // Only changes output where escapeText emitted the numeric reference &#39;, which becomes
        // the XML entity &apos;. All other escapes are kept.
        return escapeBody(s).replace("&#39;", "&apos;");
    }

    /** Escapes text for a quoted JavaScript string literal; null gives "". */
    public static String escapeString(String s)
    {
        if (s == null)
            return "";
        // The buffer starts at the input length, and each escape adds one character beyond that.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Backslash, both quote kinds, newline and carriage return each become a backslash
            // escape. Every other character, including tab, is copied unchanged. For example,
            // a'b"\ becomes a\'b\"\\.
            switch (c)
            {
                // Backslash is doubled first so that a backslash already in the input cannot
                // combine with the next character into a JavaScript escape.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
