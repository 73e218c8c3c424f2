/*
 * Drives the example form pages end to end over HTTP and checks both the replies and the database
 * file on disk. Each test fetches a page with ExamplePages.get and hands its HTML to submit.
 * Submit rebuilds the browser's POST from the form action, the DominoArgs script assignments and
 * the hidden inputs. The test then either fetches the returned Location or reads the stored item
 * lines through stored. All tests share one embedded server and the data directory named by the
 * lotus.domino.datadir property, so documents created by one test stay in that directory for the
 * others. Each test therefore creates its own topics through createTopic.
 */
package lotus.domino.taglib;

import static lotus.domino.taglib.DocumentTagsTest.assertHas;
import static lotus.domino.taglib.ExamplePages.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The form jobs of the example pages in example/webapp/forms (database forms.nsf): each page is fetched,
 * its form read and posted back as a browser does (hidden fields, the das_op value navSubmit sets, the
 * query that selfNavigate builds from DominoArgs), the redirect followed and the stored document read.
 */
public class FormJobsTest
{
    /**
     * UNID of a contact document that the create page offers in its Contact list; choosing it
     * makes the form fill Place with London.
     */
    static final String ADA = "F0000000000000000000000000000021";

    /** Status, Location (without the session id) and text of a reply. */
    static class Reply
    {
        /**
         * HTTP status code: 302 for a save and close or a delete that redirects, 200 when the page
         * is shown again.
         */
        int status;
        /**
         * Location header with any ;jsessionid path parameter removed, or null when the reply
         * sends none.
         */
        String location;
        String body;
    }

    /** POSTs url-encoded name/value pairs as a browser does; redirects are not followed. */
    static Reply post(String path, String... fields) throws Exception
    {
        // Builds name=value pairs joined by &, each part encoded in ISO-8859-1 like the body bytes
        // below, e.g. ("Subject", "a b") gives Subject=a+b. Fields must come in pairs, or fields[i
        // + 1] is out of range.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            data.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "ISO-8859-1")).append('=')
                .append(URLEncoder.encode(fields[i + 1], "ISO-8859-1"));
        HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + ExamplePages.port() + path).openConnection();
        // The redirect is left unfollowed so tests can check the 302 status and the Location
        // target themselves.
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Accept-Language", "en-US");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        // The body is written before getResponseCode, which completes the request and reads the
        // reply.
        c.getOutputStream().write(data.toString().getBytes("ISO-8859-1"));
        Reply r = new Reply();
        r.status = c.getResponseCode();
        String location = c.getHeaderField("Location");
        // Cuts the session id only up to the query, e.g. show.jsp;jsessionid=AB12?unid=X becomes
        // show.jsp?unid=X, so tests can compare locations exactly.
        r.location = location == null ? null : location.replaceFirst(";jsessionid=[^?]*", "");
        // A status of 400 or more has no input stream, so the reply text comes from the error
        // stream instead; either way it is decoded as ISO-8859-1.
        InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        r.body = out.toString("ISO-8859-1");
        return r;
    }

    /**
     * Submits the form of the page as navSubmit(op) does: to the form's action with the DominoArgs of the
     * page as query, with the page's hidden fields, das_op = op and the given fields.
     */
    static Reply submit(String page, String op, String... fields) throws Exception
    {
        // Takes the action of the first named form; a page without one fails the test with the
        // page text as the message.
        Matcher action = Pattern.compile("<form name=\"[^\"]*\" action=\"([^\"]*)\"").matcher(page);
        assertTrue(page, action.find());
        StringBuilder url = new StringBuilder(action.group(1));
        // Matches script assignments such as DominoArgs[escape('from')]=escape('list'); or
        // DominoArgs['n']=3;, with the name in group 1, a quoted value in group 2 and a bare
        // number in group 3.
        Matcher arg = Pattern.compile("DominoArgs\\[(?:escape\\()?'([^']*)'\\)?\\]\\s*=\\s*(?:escape\\('([^']*)'\\)|(\\d+));")
            .matcher(page);
        // Appends each argument as a query parameter, starting with ? unless the action already
        // has one. Quoted values are URL-encoded with %20 instead of + for spaces, so 'a b'
        // becomes a%20b; numbers go in as written.
        while (arg.find())
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(arg.group(1)).append('=')
                .append(arg.group(2) != null ? URLEncoder.encode(arg.group(2), "UTF-8").replace("+", "%20") : arg.group(3));
        java.util.List<String> all = new java.util.ArrayList<>();
        // Hidden inputs are matched only in exactly this attribute order. The das_op input is
        // posted with the given operation instead of its page value, as navSubmit sets it before
        // submitting.
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(page);
        while (hidden.find())
        {
            all.add(hidden.group(1));
            all.add(hidden.group(1).equals("das_op") ? op : hidden.group(2));
        }
        // The given fields follow the hidden ones, so a name present in both is posted twice, with
        // the hidden value first.
        all.addAll(java.util.Arrays.asList(fields));
        return post(url.toString(), all.toArray(new String[0]));
    }

    /** The stored lines of a document of a database in the example server's data directory. */
    static String stored(String db, String unid) throws Exception
    {
        // In the database file, a document starts with a line holding a space and its UNID, and
        // its items are the following lines that start with a space.
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("lotus.domino.datadir"), db)), "UTF-8");
        int start = text.indexOf(" " + unid + "\n");
        // Null means no document with that UNID is stored, which the delete test relies on.
        if (start < 0)
            return null;
        int end = text.indexOf("\n", start + 1);
        // Extends the end past every following line that begins with a space. The result covers
        // the header line and its indented items but not the next document, or runs to the end of
        // the file.
        while (end >= 0 && end + 1 < text.length() && text.charAt(end + 1) == ' ')
            end = text.indexOf("\n", end + 1);
        return text.substring(start, end < 0 ? text.length() : end);
    }

    static String unidOf(String location)
    {
        // Finds the first unid= followed by 32 upper-case hex characters in a URL or page text;
        // the test fails when there is none.
        Matcher m = Pattern.compile("unid=([0-9A-F]{32})").matcher(location);
        assertTrue(location, m.find());
        return m.group(1);
    }

    /** Creates a topic through the create page as the user; returns its UNID. */
    static String createTopic(String user, String subject) throws Exception
    {
        // Save and close (SC) must redirect with the new UNID in the Location. The stored Priority
        // is 2, which the agent test checks later.
        Reply r = submit(get("/forms/create.jsp?user=" + URLEncoder.encode(user, "UTF-8")), "SC", "Subject", subject,
            "Priority", "2", "Category", "General");
        assertEquals(r.body, 302, r.status);
        return unidOf(r.location);
    }

    /**
     * Follows one topic from a blank create form through a save (S), a formfill post with das_op
     * empty and a save and close (SC). It then checks both the rendered show page and the typed
     * items in the file.
     */
    @Test
    public void createStoresTypedItemsWithFormDefaultsAndRedirects() throws Exception
    {
        String page = get("/forms/create.jsp?user=Eddie+Editor/Demo");
        assertHas(page, "name=\"das_mode\" value=\"EDIT\"", "<input name=\"Priority\" value=\"2\">",
            "<option value=\"General\" selected>", "DominoForm.Room.value=\"Large meeting room\"",
            "<option value=\"Kitchen rota\" id=\"SeeAlso_", "<option value=\"" + ADA + "\" id=\"Contact_1\">Lovelace, Ada",
            "<option value=\"ada\" id=\"Nickname_1\">", "<a href=\"javascript:navSubmit('SC')\">Save and close</a>");
        // Save keeps the page; nothing chosen in the lists stores empty items.
        Reply first = submit(page, "S", "Subject", "Coffee machine", "Priority", "3", "Contact", "", "Nickname", "");
        assertEquals(first.body, 200, first.status);
        // A save answers 200 with the page again. The new UNID is taken from its hidden unid input
        // by replacing everything before that value with "unid=" so that unidOf can match it.
        String unid = unidOf(first.body.replaceFirst("(?s).*<input type=\"hidden\" name=\"unid\" value=\"", "unid="));
        assertHas(stored("forms.nsf", unid), "text Subject: Coffee machine\n", "text Contact\n");
        // Choosing a contact posts the form (formfill): the city comes from the chosen document.
        Reply filled = submit(first.body, "", "Subject", "Coffee machine", "Contact", ADA, "Place", "");
        assertHas(filled.body, "<input name=\"Subject\" value=\"Coffee machine\">", "<input name=\"Place\" value=\"London\">");
        // Tags is posted twice and stored as two text items. Due, entered as 3/15/24 under en-US,
        // is stored as the date 2024-03-15, and Priority is stored as a number.
        Reply saved = submit(filled.body, "SC", "Subject", "Coffee machine", "Priority", "3", "Due", "3/15/24",
            "Tags", "urgent", "Tags", "later", "Status", "Waiting", "Body", "It leaks.", "Category", "Office",
            "Room", "Kitchen", "SeeAlso", "Kitchen rota", "Contact", ADA, "Place", "London", "Nickname", "ada");
        assertEquals(saved.body, 302, saved.status);
        assertEquals("show.jsp?unid=" + unid, saved.location);
        // The location show.jsp is relative, so it is resolved under /forms/. Origin and From are
        // expected on the page although the post never sent them.
        assertHas(get("/forms/" + saved.location), "Form: Topic", "Subject: Coffee machine", "Priority: 3",
            "Due: 3/15/24", "Tags: urgent, later", "Status: Waiting", "Body: It leaks.", "Category: Office",
            "Room: Kitchen", "See also: Kitchen rota", "Contact: " + ADA, "Place: London", "Nickname: ada",
            "Origin: web form", "From: Eddie Editor/Demo");
        assertHas(stored("forms.nsf", unid), "numbers Priority: 3", "datetimes Due: 2024-03-15",
            "text Tags: urgent\n  text Tags: later", "text From: Eddie Editor/Demo");
    }

    /**
     * Only an author of the topic gets the edit link, navigation links keep the extra query
     * arguments, and querysave and the stamp event show only at their own operation.
     */
    @Test
    public void editModeOnlyForAnAuthorAndServerEventsAtTheirOperation() throws Exception
    {
        String unid = createTopic("Eddie Editor/Demo", "Cleaning schedule");
        // A different author of the demo ACL sees the topic only in display mode and gets no edit
        // link.
        String other = get("/forms/edit.jsp?unid=" + unid + "&user=Bob+Author/Demo");
        assertHas(other, "mode: display");
        assertFalse(other, other.contains("navSubmit('E')"));

        // The extra argument from=list must reach DominoArgs and the Previous/Next links so that
        // it survives each submit.
        String page = get("/forms/edit.jsp?unid=" + unid + "&user=Eddie+Editor/Demo&from=list");
        assertHas(page, "mode: display", "<p>Subject: Cleaning schedule</p>", "navSubmit('E')",
            "DominoArgs[escape('from')]=escape('list');", "<a href=\"show.jsp?unid=" + unid + "&dbname=forms.nsf\">show</a>");
        assertTrue(page, page.matches("(?s).*<a href=\"/forms/edit.jsp\\?user=Eddie\\+Editor%2FDemo&from=list&unid=[0-9A-F]{32}\">"
            + "(Previous|Next) document</a>.*"));
        // A plain display GET triggers no server event.
        assertFalse(page, page.contains("event:"));
        Matcher next = Pattern.compile("<a href=\"(/forms/edit.jsp[^\"]*)\">Next document</a>").matcher(page);
        assertTrue(page, next.find());
        String nextUnid = unidOf(next.group(1));
        assertFalse(unid.equals(nextUnid));
        assertHas(get(next.group(1)), "<input type=\"hidden\" name=\"unid\" value=\"" + nextUnid + "\">",
            "DominoArgs[escape('from')]=escape('list');", "Previous document</a>");

        // E switches the same document into edit mode without storing anything.
        Reply edit = submit(page, "E");
        assertHas(edit.body, "mode: edit", "<input name=\"Subject\" value=\"Cleaning schedule\">", "navSubmit('S')");
        // S runs querysave and keeps the page in edit mode. ClosedBy is not stored yet; it appears
        // only after the SC that follows.
        Reply save = submit(edit.body, "S", "Subject", "Cleaning schedule 2", "Priority", "4");
        assertHas(save.body, "event: querysave", "mode: edit", "<input name=\"Subject\" value=\"Cleaning schedule 2\">");
        assertFalse(stored("forms.nsf", unid).contains("ClosedBy"));
        Reply close = submit(save.body, "SC", "Subject", "Cleaning schedule 2", "Priority", "5");
        assertEquals(close.body, 302, close.status);
        assertEquals("show.jsp?unid=" + unid, close.location);
        assertHas(get("/forms/" + close.location), "Subject: Cleaning schedule 2", "Priority: 5", "ClosedBy: the edit page");

        // The stamp operation is submitted from the first display page after the close. Priority 5
        // from the close remains, and Reviewed and Stamp are added while the page stays in display
        // mode.
        Reply stamp = submit(page, "stamp");
        assertHas(stamp.body, "event: stamp", "mode: display");
        assertHas(stored("forms.nsf", unid), "numbers Priority: 5", "text Reviewed: yes", "text Stamp: stamped");
        // A response shows the link to its parent.
        assertHas(get("/forms/edit.jsp?unid=F0000000000000000000000000000011"),
            "<a href=\"edit.jsp?unid=F0000000000000000000000000000001&dbname=forms.nsf\">parent</a>");
    }

    /**
     * With from=list, a delete redirects to another document's edit page that keeps the query
     * arguments; with after=valid it redirects to show.jsp. Either way the document is gone.
     */
    @Test
    public void deleteGoesToTheNextDocumentOrToValidHref() throws Exception
    {
        String unid = createTopic("Eddie Editor/Demo", "Old notice");
        String page = get("/forms/edit.jsp?unid=" + unid + "&user=Eddie+Editor/Demo&from=list");
        assertHas(page, "navSubmit('D')");
        Reply next = submit(page, "D");
        assertEquals(next.body, 302, next.status);
        assertTrue(next.location, next.location.matches("/forms/edit.jsp\\?user=Eddie\\+Editor%2FDemo&from=list&unid=[0-9A-F]{32}"));
        assertFalse(next.location.contains(unid));
        assertHas(get("/forms/show.jsp?unid=" + unid), "No document with this unid.");

        String second = createTopic("Eddie Editor/Demo", "Older notice");
        Reply valid = submit(get("/forms/edit.jsp?unid=" + second + "&user=Eddie+Editor/Demo&after=valid"), "D");
        assertEquals(valid.body, 302, valid.status);
        assertTrue(valid.location, valid.location.startsWith("show.jsp"));
        assertEquals(null, stored("forms.nsf", second));
        // Without the delete right there is no delete link.
        String author = get("/forms/edit.jsp?unid=" + createTopic("Alice Author/Demo", "Mine") + "&user=Alice+Author/Demo");
        assertHas(author, "navSubmit('E')");
        assertFalse(author, author.contains("navSubmit('D')"));
    }

    /**
     * A post that breaks every rule answers 200 without a unid field and shows each message both
     * inline and in the summary. Posting valid values from that same page then saves and
     * redirects.
     */
    @Test
    public void invalidPostIsNotSavedAndShowsMessagesAndSummary() throws Exception
    {
        String page = get("/forms/validate.jsp?user=Alice+Author/Demo");
        assertHas(page, "<span style=\"display:none\" id=\"Subject_1_err\">Subject is required.</span>",
            "function domino_validateOnSubmit( theOp ) {", "function domino_validateCC(cc_number) {",
            "domino_validateOnSubmit( DominoForm.das_op.value ) ;", "onchange=\"Code_validate( this );\"",
            "var theValue = DominoForm.Email.value ;\n\tvar base = control.value ;");
        assertFalse(page, page.contains("Please correct"));
        // Each value fails one rule, in the order of the messages below: a blank subject, a
        // two-character code, a quantity of 12, a date before 1/1/24, an address without @, a
        // second address that differs, a card number failing its check, and an empty number.
        Reply bad = submit(page, "SC", "Subject", "  ", "Code", "ab", "Quantity", "12", "Delivery", "12/31/23",
            "Email", "nobody", "Email2", "x@y", "Card", "4111111111111112", "Pieces", "");
        assertEquals(200, bad.status);
        assertFalse(bad.body, bad.body.contains("name=\"unid\""));
        for (String msg : new String[] { "Subject is required.", "Code needs 3 to 5 characters.",
                                         "Quantity must be between 1 and 10.", "Delivery must be a date from 1/1/24 on.",
                                         "Please enter an e-mail address.", "The two e-mail addresses differ.",
                                         "Please enter a valid card number.", "Please enter a number." })
            assertHas(bad.body, "style=\"display:inline\" id=\"", ">" + msg + "</span>", "<li>" + msg + "</li>");
        // The invalid input is echoed back, so Code still holds ab.
        assertHas(bad.body, "Please correct these fields:<ul>", "name=\"Code\" value=\"ab\">");

        // The error page carries the same form and hidden fields, so it can be submitted directly.
        // The card number with spaces passes.
        Reply good = submit(bad.body, "SC", "Subject", "Paper", "Code", "A4X", "Quantity", "7", "Delivery", "3/1/24",
            "Email", "ann@example.org", "Email2", "ann@example.org", "Card", "4111 1111 1111 1111", "Pieces", "500");
        assertEquals(good.body, 302, good.status);
        assertHas(stored("forms.nsf", unidOf(good.location)), "text Subject: Paper", "numbers Quantity: 7",
            "datetimes Delivery: 2024-03-01", "numbers Pieces: 500");
    }

    /**
     * The first agent finds its document by unid and the second by doc. The test expects ClosedBy
     * to be lotus.domino.user, or the JVM user name when that property is unset.
     */
    @Test
    public void agentChangesTheNamedOrTheCurrentDocument() throws Exception
    {
        String unid = createTopic("Alice Author/Demo", "Broken chair");
        assertHas(get("/forms/agent.jsp?agent=Close+topic&unid=" + unid), "Subject: Broken chair", "Status: Closed",
            "ClosedBy: " + System.getProperty("lotus.domino.user", System.getProperty("user.name")), "Priority: 2");
        // Status is still Closed from the first agent, so both agents changed the same stored
        // document.
        assertHas(get("/forms/agent.jsp?agent=Raise+priority&doc=" + unid), "Status: Closed", "Priority: 3");
        assertHas(stored("forms.nsf", unid), "text Status: Closed", "numbers Priority: 3");
    }

    @Test
    public void mailtoStoresTheMemoInTheMailDatabase() throws Exception
    {
        // The first memo has two SendTo names separated by ; and a copy recipient. The second memo
        // has no user and html=true, and its Body is expected as a MIME text/html part.
        assertHas(get("/forms/mail.jsp?to=Eddie+Editor/Demo;Rita+Reader/Demo&cc=Mary+Manager/Demo&subject=Rota+memo"
            + "&text=Your+turn+next+week.&user=Alice+Author/Demo"), "sent: Rota memo");
        get("/forms/mail.jsp?to=Eddie+Editor/Demo&subject=Agenda+memo&text=See+the+agenda.&html=true");
        String box = new String(Files.readAllBytes(Paths.get(System.getProperty("lotus.domino.datadir"), "mail.box")), "UTF-8");
        // PostedDate is matched with .* because it holds the time of sending.
        assertTrue(box, box.matches("(?s).*text Subject: Rota memo\n  text CopyTo: Mary Manager/Demo\n.*"
            + "richtext Body: Your turn next week.\n  names SendTo: Eddie Editor/Demo\n  names SendTo: Rita Reader/Demo\n"
            + "  names From: Alice Author/Demo\n  datetimes PostedDate: .*"));
        assertTrue(box, box.matches("(?s).*text Subject: Agenda memo\n.*mime Body: text/html;charset=utf-8 \\| <p>See the agenda.</p>\n.*"));
    }
}
