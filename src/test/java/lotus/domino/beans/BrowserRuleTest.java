/*
 * Checks how browser.cnf properties pick a value for a User-Agent and how configuration lines are
 * read. A Property is set up from a "Property name type default" line, and each "Browser value
 * pattern" rule adds a regular expression. A Property's getValue returns the value of the first
 * rule, in the order added, whose pattern matches, or the default when none does. BrowserCapBean
 * turns configuration lines into such properties and finds the current rule for a browser string.
 */
package lotus.domino.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.StringTokenizer;

import org.junit.Test;

/**
 * How browser.cnf rules match a User-Agent, and how its lines become properties and rules.
 */
public class BrowserRuleTest
{
    /**
     * Contains both Chrome/ and Safari/, so whichever of those two rules was added first decides
     * the value.
     */
    static final String CHROME = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    @Test
    public void firstMatchingRuleGivesTheValueElseTheDefault()
    {
        Property p = new Property();
        p.setData("Property Browser String Unknown");
        p.setRule("Browser Chrome Chrome/");
        p.setRule("Browser Safari Safari/");
        assertEquals("Chrome", p.getValue(CHROME));
        assertEquals("Safari", p.getValue("Mozilla/5.0 (Macintosh) Version/17.0 Safari/605.1.15"));
        // No rule matches curl, so the default Unknown is returned.
        assertEquals("Unknown", p.getValue("curl/8.5.0"));
        // getValue with a string leaves the current rule unset.
        assertNull(p.getCurrent());
    }

    @Test
    public void patternIsSearchedAnywhereUnlessAnchored()
    {
        Property p = new Property();
        p.setData("Property Frames Boolean False");
        BrowserRule anchored = new BrowserRule();
        // A leading ^ anchors the pattern at the start of the string; without it, a match anywhere
        // counts.
        anchored.setRule(p, "Browser True ^Lynx/");
        assertTrue(anchored.match("Lynx/2.9.0"));
        assertFalse(anchored.match("Mozilla/5.0 Lynx/2.9.0"));
        BrowserRule anywhere = new BrowserRule();
        anywhere.setRule(p, "Browser TRUE MSIE|Trident/");
        assertTrue(anywhere.match("Mozilla/4.0 (compatible; MSIE 6.0)"));
        // Alternation works, and for a Boolean property the value TRUE is stored as "True".
        assertEquals("True", anywhere.getValue());
        // a boolean value other than true is False; a pattern that does not compile matches nothing
        BrowserRule broken = new BrowserRule();
        // "yes" is not true, so the value is False. The unbalanced "(" makes the pattern fail to
        // compile, so it matches nothing.
        broken.setRule(p, "Browser yes Chrome/(");
        assertFalse(broken.match(CHROME));
        assertEquals("False", broken.getValue());
    }

    @Test(timeout = 10000)
    public void aLineBeforeTheFirstPropertyIsSkipped()
    {
        BrowserCapBean bean = new BrowserCapBean();
        // The title line before the first Property line is skipped; the timeout catches a reader
        // that never advances past it.
        assertTrue(bean.readProperties(new StringTokenizer("Browser capabilities\nProperty Browser String Unknown\n\tBrowser Lynx ^Lynx/\n", "\n")));
        assertEquals(1, bean.getCount());
    }

    @Test
    public void configurationLinesBecomePropertiesWithTheirRules()
    {
        BrowserCapBean bean = new BrowserCapBean();
        // Comment lines are ignored even between rules, and "\r\n" splits cleanly because '\r' is
        // also a delimiter.
        String cnf = "# comment\nProperty Browser String Unknown\n\tBrowser Lynx ^Lynx/\n# between rules\n"
            + "\tBrowser curl ^curl/\r\nProperty Version Number 0\n\tBrowser 2 ^Lynx/2\n";
        assertTrue(bean.readProperties(new StringTokenizer(cnf, "\n\r\f")));
        assertEquals(2, bean.getCount());
        // Property lookup ignores case, and the Browser property holds both of its rules.
        assertEquals(2, bean.getProperty("browser").getPropertyCount());
        assertEquals("curl", bean.getProperty("Browser").getValue("curl/8.5.0"));
        bean.setBrowser("Lynx/2.9.0");
        // findValue matches the stored browser string and records the matching rule as current:
        // Lynx/2.9.0 matches ^Lynx/2, whose value is 2.
        assertTrue(bean.findValue("VERSION"));
        assertEquals("2", bean.getProperty("Version").getCurrent().getValue());
        // Input with no Property line reads as a failure.
        assertFalse(new BrowserCapBean().readProperties(new StringTokenizer("# only a comment\n", "\n")));
    }
}
