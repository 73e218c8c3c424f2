/*
 * Requests the example pages of the util and presence tags and checks fragments of the HTML each
 * returns, one test per tag family. Query parameters choose the branch, case or value a page
 * renders, so a request without them covers the default path. Tag errors are expected inside the
 * page itself, as a bold, escaped "<tag>:CODE:message" string, rather than as a failed request.
 */
package lotus.domino.taglib;

import static lotus.domino.taglib.DocumentTagsTest.assertHas;
import static lotus.domino.taglib.ExamplePages.get;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The util: and st: tags through the example pages in example/webapp/util (including util:converttag;
 * the browser capabilities run on the packaged jar in BrowserTagJarIT).
 */
public class UtilTagsTest
{
    @Test
    public void ifElseIfElseChooseTheirBranchOnRequestsInARow() throws Exception
    {
        // With n=4 every conditional takes its first branch: positive, even, small.
        assertHas(get("/util/if.jsp?n=4"), "sign: positive</p>", "parity: even</p>", "size: small</p>", "not: not zero</p>");
        // With n=-13 the size check is expected to give large, so it does not treat the negative
        // number as small.
        assertHas(get("/util/if.jsp?n=-13"), "sign: negative</p>", "parity: odd</p>", "size: large</p>");
        // Without n the value is zero, and the same page also shows the error for a util:if given
        // two conditions.
        String zero = get("/util/if.jsp");
        assertHas(zero, "sign: zero</p>", "not: zero again</p>",
            "two conditions: <b>&lt;util:if&gt;:INVALID_CONTEXT:Only one condition is allowed");
        // The page text is the failure message, so a failure shows the whole output.
        assertFalse(zero, zero.contains("both"));
    }

    @Test
    public void switchChoosesItsCaseAndRejectsASecondSwitchValue() throws Exception
    {
        assertHas(get("/util/switch.jsp?color=green"), "light: go</p>", "prefix: starts with gr</p>");
        // The capital R still gives the prefix "re", so the prefix cases are expected to match
        // regardless of letter case.
        String red = get("/util/switch.jsp?color=Red");
        // The second util:switchvalue is refused with an error, while the first one ("first
        // value") still drives the switch.
        assertHas(red, "light: wait</p>", "prefix: starts with re</p>", "two values: first value"
            + "<b>&lt;util:switch&gt;:INVALID_CONTEXT:Only one util:switchvalue is allowed inside a util:switch tag.</b>");
        // With no color the switch falls back to its default case for both the light and the
        // prefix.
        assertHas(get("/util/switch.jsp"), "light: wait</p>", "prefix: other</p>");
    }

    @Test
    public void formatWritesNumbersDatesTextAndLists() throws Exception
    {
        // A single page covers grouping, currency, padded digits, date styles and patterns, HTML,
        // URL and script escaping, and list separators and items; an unknown keyword shows as an
        // error with its quotes escaped.
        assertHas(get("/util/format.jsp"), "number: 1,234,567.9</p>", "currency: $1,234.50</p>", "percent: 26%</p>",
            "digits: 007</p>", "date: 3/5/24</p>", "long date: March 5, 2024</p>", "time: 12:00 AM</p>",
            "pattern: 05.03.2024</p>", "body date: 3/5/24</p>",
            "upper: TOM &amp; JERRY</p>", "raw: <b>bold</b></p>", "url: a+b%26c</p>", "javascript: it\\'s</p>",
            "list: apple / &lt;pear&gt; / plum</p>", "<ul><li>apple</li><li>&lt;pear&gt;</li><li>plum</li></ul>",
            "<option value=\"APPLE\">APPLE</option><option value=\"&lt;PEAR&gt;\">", "first and last: apple, plum</p>",
            "before and after: [apple], [&lt;pear&gt;], [plum]</p>",
            "<b>&lt;util:format&gt;:INVALID_FORMAT:Invalid format &quot;BOGUS&quot;: unknown keyword BOGUS</b>");
    }

    @Test
    public void convertTagDecodesAndHandsOverTheEncoder() throws Exception
    {
        // The query holds the UTF-8 percent-encoding of "café & more"; the page decodes it and
        // encodes other text both as UTF-8 and as Latin-1.
        assertHas(get("/util/convert.jsp?q=caf%C3%A9%20%26%20more"), "decoded: caf\u00e9 au lait?</p>",
            "decoded from latin-1: caf\u00e9</p>", "encoded: fish%20%26%20chips%2F2</p>",
            "encoded as latin-1: caf%E9</p>", "parameter q: caf\u00e9 & more</p>");
    }

    @Test
    public void presenceTagsWriteTheScriptsOfTheConfiguredServer() throws Exception
    {
        assertHas(get("/util/stsession.jsp"), "<link type='text/css' href='http://localhost/stlinks/stlinks.css'",
            "setSTLinksURL('http://localhost/stlinks');",
            "writeSametimeLink('mary@example.com', 'Mary Manager', false, false);",
            "writeSametimeLink('dan@example.com', 'Dan Designer', true, true);",
            "writeSTLinksApplet('Mary Manager', 'secret', false);",
            "outside: <b>&lt;st:link&gt;:INVALID_CONTEXT:The tag st:link must be used inside a st:session or a st:framesession tag.</b>");
        // The stserver parameter replaces the default localhost in the script source.
        assertHas(get("/util/stsession.jsp?stserver=presence.example.net"), "src='http://presence.example.net/stlinks/stlinks.js'");
        assertHas(get("/util/stframeset.jsp"), "function stlinksAppletUp()", "<frameset cols=\"200,*,0\">",
            "<frame src='stframebody.jsp' name='stapplet'", "</frameset>");
        assertHas(get("/util/stframebody.jsp"), "src='http://localhost/stlinks/stlinks.js'",
            "writeSTLinksApplet('Mary Manager', 'secret', false);");
        assertHas(get("/util/stframe.jsp"), "writeSametimeLink('rita@example.com', 'Rita Reader', false, false);",
            "STLinksPageLoaded();");
    }
}
