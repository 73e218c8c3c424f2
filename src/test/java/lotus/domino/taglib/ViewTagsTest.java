package lotus.domino.taglib;

import static lotus.domino.taglib.DocumentTagsTest.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The view, loop, paging, search and access tags through the example pages in example/webapp/views,
 * then the rules they rest on. The pages run on a copy of the demo database of
 * their own, so documents other tests save do not change the counts.
 */
public class ViewTagsTest
{
    static final String HOLIDAY = "DE000000000000000000000000000004", PRINTER = "DE000000000000000000000000000003";

    @BeforeClass
    public static void copyDatabase() throws Exception
    {
        ExamplePages.port();
        Files.copy(Paths.get("example/data/demo.nsf"), Paths.get(System.getProperty("lotus.domino.datadir"), "views.nsf"),
            StandardCopyOption.REPLACE_EXISTING);
    }

    /** The page at path with query (may be empty) on the copy of the demo database, without blank lines. */
    static String page(String path, String query) throws Exception
    {
        return ExamplePages.get("/views/" + path + "?dbname=views.nsf" + (query.isEmpty() ? "" : "&" + query))
            .replaceAll("\n\\s*(?=\n)", "");
    }

    @Test
    public void viewShowsCategoriesIndentsConflictsAndNoValues() throws Exception
    {
        String page = page("view.jsp", "viewname=categories");
        assertHas(page, "<tr class=\"category\"><td></td>\n<td>Help</td><td></td></tr>",
            "<tr class=\"document\"><td>&gt; </td>\n<td>Help</td><td>VPN password reset</td></tr>",
            "<td>&gt; [conflict] </td>\n<td>Office</td><td>Meeting room booking</td>");
        assertFalse(page, page.contains("No entries match."));
        // Two response levels give two indents; the name picks the column titled so.
        assertHas(page("view.jsp", "viewname=threads"),
            "<td>&gt; &gt; </td>\n<td>Re: Re: Printer on the second floor</td>", "by name: Holiday calendar");
        // one item as value and as text, both from the first column
        assertHas(page("view.jsp", ""), "as value and text: Holiday calendar / Holiday calendar</p>");
        assertHas(page("view.jsp", "key=nothing"), "No entries match.");
    }

    @Test
    public void selectionSurvivesAPageChange() throws Exception
    {
        // The boxes checked on page 1 arrive with the move to page 2 and are carried on in the hidden field.
        String page = page("select.jsp", "page=2&By_Subject=&By_Subject_select=" + HOLIDAY);
        assertHas(page, "<input name=\"By_Subject_select\" type=\"checkbox\" value=\"" + PRINTER + "\">",
            "<li>Holiday calendar</li>", "<input name=\"By_Subject\" type=\"hidden\" value=\"" + HOLIDAY + "\">");
        assertHas(page("select.jsp", "page=1&By_Subject=" + HOLIDAY + "," + PRINTER),
            "value=\"" + HOLIDAY + "\" checked> Holiday calendar", "<li>Printer on the second floor</li>");
    }

    @Test
    public void documentsArePagedWithResponses() throws Exception
    {
        String page = page("pages.jsp", "page=2");
        assertHas(page, "DominoArgs[escape('page')]=2;", "page 2 of 3",
            "<li>subject: Printer on the second floor\n<br>response: Re: Printer on the second floor</li>",
            "<a href=\"javascript:navPage( 'page', 1)\">Previous</a> <a href=\"javascript:navPage( 'page', 3)\">Next</a>",
            "&nbsp;<b>2</b>&nbsp;", "backwards: Welcome to the demo; VPN password reset; Printer on the second floor; ");
        assertFalse(page, page.contains("Holiday calendar"));
    }

    @Test
    public void fullTextSearchFeedsTheLoop() throws Exception
    {
        assertHas(page("search.jsp", "query=printer"), "found: 3", "<li>Printer on the second floor</li>",
            "<li>Re: Re: Printer on the second floor</li>");
        String none = page("search.jsp", "query=zebra");
        assertHas(none, "found: 0", "Nothing matches the query.");
    }

    @Test
    public void contentFollowsTheUsersAccess() throws Exception
    {
        String anonymous = page("access.jsp", "");
        assertHas(anonymous, "user: Anonymous", "level: 2", "<ul>\n<li>reader</li>\n<li>not a manager</li>\n</ul>",
            "may not edit the document", "has tag viewloop", "taglib 1.0", "server 600");
        assertFalse(anonymous, anonymous.contains("spreadsheet") || anonymous.contains("1.0.1") || anonymous.contains("700"));
        assertHas(page("access.jsp", "user=Mary+Manager/Demo"), "level: 6", "<li>manager</li>", "<li>depositor</li>",
            "role Reviewer", "role Admin", "level editor by name", "may edit the document");
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    public void keysFollowTheirTypes() throws Exception
    {
        // A string key matches the start of the first sorted column, an exact one all of it.
        assertHas(page("view.jsp", "viewname=contacts&key=tur&column=Email"), "by name: alan@example.org");
        assertHas(page("view.jsp", "viewname=contacts&key=tur&keyexact=true"), "No entries match.");
        // Number and date keys, one per sorted column.
        String two = page("view.jsp", "viewname=priorities&key=2&keytype=number&column=Subject");
        assertEquals(two, 3, two.split("<td>2</td>").length - 1);
        assertHas(page("view.jsp", "viewname=priorities&key=2;02/15/2024&keytype=number;date&keyseparator=semicolon"
            + "&column=Subject"), "by name: Meeting room booking");
        assertHas(page("view.jsp", "viewname=priorities&key=1;01/01/2024-01/31/2024&keytype=number;daterange"
            + "&keyseparator=semicolon&column=Subject"), "by name: VPN password reset");
        assertHas(page("view.jsp", "viewname=priorities&key=abc&keytype=number"),
            "<b>&lt;domino:view&gt;:INVALID_ATTRIBUTE:", "abc", "is not a number");
    }

    @Test
    public void searchAndMaxNarrowTheView() throws Exception
    {
        // Without a key the view is searched, with one the entries found by the key, in the view's order.
        String printer = page("view.jsp", "ftsearch=printer");
        assertEquals(printer, 1, printer.split("class=\"document\"").length - 1);
        assertHas(printer, "<td>Printer on the second floor</td>");
        String half = page("view.jsp", "key=Meeting&ftsearch=half");
        assertEquals(half, 1, half.split("class=\"document\"").length - 1);
        assertHas(half, "<td>[conflict] </td>");
        String two = page("view.jsp", "viewname=priorities&max=2&format=SHORT");
        assertEquals(two, 2, two.split("class=\"document\"").length - 1);
        assertHas(two, "<td>1</td><td>1/16/24, 12:00 AM</td>");
    }

    @Test
    public void categoriesNarrowKeysFindThemAndTopOnlyKeepsTheFirstLevel() throws Exception
    {
        String office = page("view.jsp", "viewname=categories&category=Office");
        // A document of two categories shows, under each, the one it is listed under.
        assertHas(office, "<td>Office</td><td>Meeting room booking</td>", "<td>Office</td><td>Printer on the second floor</td>");
        assertFalse(office, office.contains("category") || office.contains("Holiday") || office.contains("VPN"));
        // A key looks the categories up, in the order of the one it matches.
        assertHas(page("view.jsp", "viewname=categories&key=Office"), "<td>Office</td><td>Meeting room booking</td>",
            "by name: Meeting room booking");
        String top = page("view.jsp", "viewname=categories&toponly=true");
        assertEquals(top, 3, top.split("<tr class=\"category\">").length - 1);
        assertFalse(top, top.contains("class=\"document\""));
        assertHas(page("view.jsp", "viewname=categories&category=Nowhere"), "No entries match.");
    }

    @Test
    public void pagesStayWithinTheirBounds() throws Exception
    {
        // Past the last page: the last one, with no next link; below 1 or not a number: the first, with no previous link.
        String last = page("pages.jsp", "page=9");
        assertHas(last, "page 3 of 3", "<li>subject: Welcome to the demo", "<a href=\"javascript:navPage( 'page', 3)\">Last</a>");
        assertFalse(last, last.contains(">Next<"));
        for (String first : new String[] {"page=0", "page=x"})
        {
            String p = page("pages.jsp", first);
            assertHas(p, "page 1 of 3", "<li>subject: Holiday calendar");
            assertFalse(p, p.contains(">Previous<"));
        }
        // Blocks of two pages: the pages of the current block, the other blocks as ranges.
        assertHas(page("pages.jsp", "rows=1&page=3"), "<p class=\"blocks\">\n"
            + "<a href=\"javascript:navPage( 'page', 1)\">1-2</a>&nbsp;<b>3</b>&nbsp;<a href=\"javascript:navPage( 'page', 4)\">4</a>"
            + "&nbsp;<a href=\"javascript:navPage( 'page', 5)\">5-6</a>");
    }

    @Test
    public void searchSortsByDateAndStopsAtMax() throws Exception
    {
        assertHas(page("search.jsp", "query=help+OR+vpn&sort=datedescending"),
            "<li>Re: VPN password reset</li><li>VPN password reset</li><li>Printer on the second floor</li><li>Welcome");
        String two = page("search.jsp", "query=help+OR+vpn&sort=dateascending&max=2");
        assertHas(two, "found: 2", "<li>Welcome to the demo</li><li>Printer on the second floor</li>");
    }

    @Test
    public void accessLevelsMapToTheConditionals() throws Exception
    {
        assertEquals("NOACCESS DEPOSITOR READER AUTHOR EDITOR DESIGNER MANAGER INVALID CASE",
            String.join(" ", Util.mapAccess(0), Util.mapAccess(1), Util.mapAccess(2), Util.mapAccess(3),
                Util.mapAccess(4), Util.mapAccess(5), Util.mapAccess(6), Util.mapAccess(7)));
        // Each level passes the conditionals of the levels it includes (an editor is no depositor, a designer is).
        String[][] expected = {
            {"Dan+Designer/Demo", "<li>designer</li>\n<li>editor</li>\n<li>author</li>\n<li>reader</li>\n<li>depositor</li>\n<li>not a manager</li>\n<li>level editor"},
            {"Eddie+Editor/Demo", "<li>editor</li>\n<li>author</li>\n<li>reader</li>\n<li>not a manager</li>\n<li>role Reviewer</li>\n<li>level editor"},
            {"Dora+Depositor/Demo", "<ul>\n<li>depositor</li>\n<li>not a manager</li>\n</ul>"},
            {"Nick+Noaccess/Demo", "<ul>\n<li>no access</li>\n<li>not a manager</li>\n</ul>"}};
        for (String[] e : expected)
            assertHas(page("access.jsp", "user=" + e[0]), e[1]);
        // An author edits only the documents that name him among their authors.
        assertHas(page("access.jsp", "user=Alice+Author/Demo"), "<li>author</li>\n<li>reader</li>\n<li>not a manager</li>\n</ul>",
            "may edit the document");
        assertHas(page("access.jsp", "user=Bob+Author/Demo"), "may not edit the document");
    }
}
