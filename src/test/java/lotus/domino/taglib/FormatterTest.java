package lotus.domino.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

/**
 * Formatter's keyword rules: abbreviations, precedence, date parts, editing, list items and format errors.
 */
public class FormatterTest
{
    static final Locale US = Locale.US;
    static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    static final Date MARCH_5 = new Date(1709651045000L); // 2024-03-05 15:04:05 UTC

    static String format(String format, Object value) throws Exception
    {
        return Formatter.getFormatter(format).doObjectFormat(value, US, UTC);
    }

    @Test
    public void keywordsAbbreviateToTheFirstInTableOrder() throws Exception
    {
        assertEquals("$2.50", format("CURR", 2.5));
        // MAX is MAX_FRACTION, the first keyword starting with it
        assertEquals("1,235", format("MAX=0", 1234.56));
        // a keyword with an optional value reads the next word as a keyword of its own
        assertEquals("3/5/24, 3:04:05 PM", format("TIME SHORT", MARCH_5));
    }

    @Test
    public void lowerIndexWinsWhenKeywordsCompete() throws Exception
    {
        assertEquals("25%", format("CURRENCY PERCENT", 0.25));
        assertEquals("ABC", format("LOWER UPPER", "aBc"));
        Vector<Object> list = new Vector<>(Arrays.asList("a", 2, "c"));
        assertEquals("a", format("LAST FIRST", list));
        assertEquals("<li>a</li><li>2</li><li>c</li>", format("<TD> <LI>", list));
    }

    @Test
    public void defaultDateXmlEditingAndNestedLists() throws Exception
    {
        assertEquals("Mar 5, 2024, 3:04:05 PM", format(null, MARCH_5));
        assertEquals("it&apos;s", format("XML", "it's"));
        // EDIT: no case change, no escaping, no grouping, short dates
        assertEquals("<b>", format("EDIT UPPER", "<b>"));
        assertEquals("1234567.5", format("EDIT", 1234567.5));
        assertEquals("3/5/24", format("EDIT DATE=LONG", MARCH_5));
        // nested lists use the same settings; an unknown object is an empty item
        Vector<Object> nested = new Vector<>(Arrays.asList(new Vector<>(Arrays.asList("x", "y")), new Object(), "z"));
        assertEquals("x; y; ; z", format("SEPARATOR='; '", nested));
    }

    @Test
    public void badFormatsAreReportedWithTheFormatText() throws Exception
    {
        assertFormatError("SEPARATOR", "Invalid format \"SEPARATOR\": keyword SEPARATOR needs a value");
        assertFormatError("DATE=SOON", "Invalid format \"DATE=SOON\": unknown keyword SOON");
        assertFormatError("NUMBER 2", "Invalid format \"NUMBER 2\": unknown keyword");
    }

    static void assertFormatError(String format, String message) throws Exception
    {
        try
        {
            Formatter.getFormatter(format);
            fail("no error for " + format);
        }
        catch (DominoTagException e)
        {
            if (!e.getMessage().startsWith(message))
                assertEquals(message, e.getMessage());
        }
    }
}
