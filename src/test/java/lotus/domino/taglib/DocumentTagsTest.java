/*
 * Checks the example webapp's session, database, document, rich-text, profile and formula tags by
 * fetching JSP pages with ExamplePages.get and looking for expected text fragments in the HTML.
 * assertHas does the matching and is also used by other test classes. The profile tests change a
 * saved profile document, so their run order is fixed by method name.
 */
package lotus.domino.taglib;

import static lotus.domino.taglib.ExamplePages.get;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The session, database and document tags through the example webapp's pages,
 * and the error paths they check.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the profile tests share the saved profile: bad values first
public class DocumentTagsTest
{
    /**
     * UNID of the demo topic document used by several pages; the other DE… UNIDs below name
     * further fixed documents of the same database.
     */
    static final String TOPIC = "DE000000000000000000000000000001";

    /**
     * Every part must occur somewhere in the page, in any order; the failure message carries the
     * whole page so the missing fragment can be found.
     */
    static void assertHas(String page, String... parts)
    {
        for (String part : parts)
            assertTrue("missing \"" + part + "\" in:\n" + page, page.contains(part));
    }

    @Test
    public void sessionDatabasePresetAndDefaultAreSharedWithNestedTags() throws Exception
    {
        // The session's user reaches the database and the documents inside it.
        assertHas(get("/session.jsp?user=Mary+Manager/Demo"), "user: Mary Manager/Demo", "title: Demo discussion",
            "subject: Welcome to the demo", "subject: Budget review");
        // Without a user parameter the session is Anonymous, which can read the welcome topic but
        // not the budget review.
        assertHas(get("/session.jsp"), "user: Anonymous", "The budget review is not readable.");
        // A preset beats the request parameter; a default beats only the web.xml context parameter.
        assertHas(get("/preset.jsp?dbname=nosuch.nsf"), "database: Demo discussion");
        assertHas(get("/default.jsp"), "database: Outgoing mail");
        assertHas(get("/default.jsp?dbname=demo.nsf"), "database: Demo discussion");
    }

    @Test
    public void documentItemsDatesAuthorsFormulasAndParentLink() throws Exception
    {
        assertHas(get("/document.jsp?unid=" + TOPIC), "subject: Welcome to the demo",
            "subject in upper case: WELCOME TO THE DEMO", "priority: 1", "due: 2/1/24", "unid: " + TOPIC,
            "created: Jan 8, 2024, 9:15 AM", "lastmodified: Jan 8, 2024, 9:15 AM", "authors: Mary Manager/Demo",
            "formula: WELCOME TO THE DEMO", "formula without a document: Anonymous", "user: Anonymous", "parent: </p>");
        assertHas(get("/document.jsp?unid=DE000000000000000000000000000003"), "category: Office / Help");
        assertHas(get("/document.jsp?unid=DE000000000000000000000000000011"),
            "<a href=\"document.jsp?unid=DE000000000000000000000000000003&dbname=demo.nsf\">parent document</a>");
        String fresh = get("/document.jsp");
        // Without a unid the page shows a new document: its UNID is 32 upper-case hex digits and
        // differs from TOPIC.
        assertTrue(fresh, fresh.matches("(?s).*unid: [0-9A-F]{32}</p>.*"));
        assertFalse(fresh, fresh.contains(TOPIC));
    }

    @Test
    public void richTextIsShownInTheForm() throws Exception
    {
        String page = get("/richtext.jsp?unid=" + TOPIC);
        assertHas(page, "<form name=\"topic\" action=\"/richtext.jsp\" method=\"POST\">",
            "This database shows documents, views, categories and responses.");
        // In EDIT mode the mode is carried in a hidden field and the body text goes into a
        // single-quoted hidden value.
        assertHas(get("/richtext.jsp?unid=" + TOPIC + "&das_mode=EDIT"), "name=\"das_mode\" value=\"EDIT\"",
            "<input type='hidden' name='Body' value='This database shows documents");
        // The apostrophe in "they'll" must appear as &#39;, since a raw quote would end the
        // single-quoted value attribute early.
        assertHas(get("/richtext.jsp?unid=DE000000000000000000000000000013&das_mode=EDIT"),
            "value='Call the help desk; they&#39;ll reset VPN passwords by phone.'>");
        // a session on a host cannot read MIME content: the item is edited in a plain text area
        assertHas(get("/richtext.jsp?unid=" + TOPIC + "&das_mode=EDIT&host=localhost"),
            "<textarea name=\"Body\" rows=\"5\" cols=\"60\">\nThis database shows documents");
    }

    /**
     * Expects the stored motto and page size 5 on its first request, then saves new values through
     * the URL and reads them back on a third request.
     */
    @Test
    public void profileItemsAreReadAndSet() throws Exception
    {
        // Sorted by name, badDateOrNumberIsReported ("b…") runs before this test ("p…"), so its
        // invalid values come before the valid ones saved here.
        assertHas(get("/profile.jsp"), "motto: Share what you know", "page size: 5");
        assertHas(get("/profile.jsp?motto=Keep+it+simple&pagesize=7&due=2024-03-05"), "motto: Keep it simple",
            "page size: 7", "due: 3/5/24");
        // savenow inside profiledocument saved them: the next request reads them back
        assertHas(get("/profile.jsp"), "motto: Keep it simple", "page size: 7", "due: 3/5/24");
    }

    @Test
    public void unknownDatabaseIsReportedInline() throws Exception
    {
        String page = get("/session.jsp?dbname=nosuch.nsf");
        assertHas(page, "<b>&lt;domino:db&gt;:DB_NOT_FOUND:Database nosuch.nsf was not found");
        // The database error stops the database tag's body, so no title line is written.
        assertFalse(page, page.contains("title:"));
    }

    @Test
    public void unknownUnidShowsTheNoDocumentBody() throws Exception
    {
        // An unknown UNID shows the tag's no-document body in place of the item lines.
        String page = get("/document.jsp?unid=bad");
        assertHas(page, "No document with this unid.");
        assertFalse(page, page.contains("subject:"));
    }

    @Test
    public void formulaWithoutSessionIsReported() throws Exception
    {
        assertHas(get("/nosession.jsp"), "formula: <b>&lt;domino:formula&gt;:INVALID_CONTEXT:");
    }

    /**
     * Both invalid values are reported as INVALID_ATTRIBUTE errors naming the bad input, and the
     * due line is left empty rather than filled with a wrong date.
     */
    @Test
    public void badDateOrNumberIsReported() throws Exception
    {
        String page = get("/profile.jsp?due=notadate&pagesize=many");
        assertHas(page, "INVALID_ATTRIBUTE:", "notadate", "is not a valid date", "many", "is not a number", "due: </p>");
    }
}
