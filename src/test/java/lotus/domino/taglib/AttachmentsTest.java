/*
 * Exercises uploading, listing, downloading and deleting attachments by sending HTTP requests
 * through ExamplePages and checking the replies and the stored document. uploaded creates and
 * saves a fresh demo.nsf document, uploads a text file and a binary file to it and returns its
 * UNID. Each test starts from its own such document, so tests do not depend on one another. Users
 * are passed by name to ExamplePages.send, so each check runs with the named user's access.
 */
package lotus.domino.taglib;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesFactory;

import org.junit.Test;

/**
 * The attachment jobs over HTTP: multipart upload to the UploadHandler servlet (registered by the jar's
 * web fragment), the list page upload-attachments.jsp with its download links, delete through the script's URL.
 */
public class AttachmentsTest
{
    /**
     * CRLF line ends are part of the expected bytes, so any line-end conversion on upload or
     * download breaks the byte comparisons.
     */
    static final byte[] TEXT = "first line\r\nsecond line\r\n".getBytes();
    /**
     * A fixed seed gives the same 5000 bytes on every run, so a failure reproduces exactly.
     */
    static final byte[] BINARY = new byte[5000];
    static { new Random(8).nextBytes(BINARY); }

    /** A new document of the demo database (in no view) with the two files uploaded by Alice Author. */
    static String uploaded() throws Exception
    {
        ExamplePages.port();
        Document doc = demo().createDocument();
        doc.replaceItemValue("Subject", "Attachments test");
        // Saved before the upload so the handler can open the document by its UNID.
        doc.save();
        String unid = doc.getUniversalID();
        String reply = new String(ExamplePages.send("/UploadHandler?dbname=demo.nsf&unid=" + unid + "&tagaction=upload", "Alice Author/Demo",
            ExamplePages.multipart("file1", "notes.txt", TEXT, "file2", "data.bin", BINARY, "comment", null, "two files")));
        // A successful upload answers SUCCESS followed by the document's UNID; the trim drops
        // surrounding whitespace from the reply.
        assertEquals("SUCCESS;UNID=" + unid, reply.trim());
        return unid;
    }

    static Database demo() throws Exception
    {
        return NotesFactory.createSession().getDatabase(null, "demo.nsf");
    }

    static String handler(String unid, String action, String file) throws Exception
    {
        // Builds a handler URL for action on one named file; the file names used here contain no
        // characters that need URL encoding.
        return "/UploadHandler?dbname=demo.nsf&unid=" + unid + "&tagaction=" + action + "&filename=" + file;
    }

    @Test
    public void uploadStoresBothFilesWithTheirOwnBytes() throws Exception
    {
        Document doc = demo().getDocumentByUNID(uploaded());
        // Each row pairs an attachment name with the bytes uploaded under it, so a swap or
        // truncation of either file shows up with the file's name in the failure message.
        for (Object[] f : new Object[][] { { "notes.txt", TEXT }, { "data.bin", BINARY } })
        {
            EmbeddedObject eo = doc.getAttachment((String)f[0]);
            assertNotNull((String)f[0], eo);
            try (InputStream in = eo.getInputStream())
            {
                assertArrayEquals((String)f[0], (byte[])f[1], in.readAllBytes());
            }
        }
    }

    @Test
    public void listPageLinksDownloadTheExactBytes() throws Exception
    {
        String unid = uploaded();
        String page = ExamplePages.get("/upload-attachments.jsp?unid=" + unid);
        // Group 1 is the link target after the href's opening quote and group 2 its file name;
        // successive find calls walk the links in page order, so notes.txt is expected before
        // data.bin.
        Matcher m = Pattern.compile("<a href=\"(UploadHandler\\?[^\"]*tagaction=download&filename=([^\"]*))\"").matcher(page);
        assertTrue(page, m.find());
        assertEquals("notes.txt", m.group(2));
        // The link is relative, so a leading slash is added; downloading with no user still
        // returns the exact uploaded bytes.
        assertArrayEquals(TEXT, ExamplePages.send("/" + m.group(1), null, null));
        assertTrue(page, m.find());
        assertEquals("data.bin", m.group(2));
        assertArrayEquals(BINARY, ExamplePages.send("/" + m.group(1), null, null));
        // The delete link is built by page script at run time, so only the script's URL-building
        // text can be checked in the page.
        assertTrue(page, page.contains("var link = \"UploadHandler?dbname=\" + del_dbname + \"&unid=\" + del_unid + \"&tagaction=delete&filename=\""));
    }

    @Test
    public void deleteRemovesOneAttachmentAndKeepsTheOther() throws Exception
    {
        String unid = uploaded();
        // Eddie Editor may delete, and the reply echoes the document's UNID as the upload reply
        // does.
        assertEquals("SUCCESS;UNID=" + unid, new String(ExamplePages.send(handler(unid, "delete", "notes.txt"), "Eddie Editor/Demo", null)).trim());
        String page = ExamplePages.get("/upload-attachments.jsp?unid=" + unid);
        // The whole page must lack the deleted name, while the kept file still appears as a value
        // attribute.
        assertFalse(page, page.contains("notes.txt"));
        assertTrue(page, page.contains("value=\"data.bin\""));
    }

    @Test
    public void refusalsAndErrorsAnswerError() throws Exception
    {
        String unid = uploaded();
        // Rita Reader may not delete, nor upload
        assertEquals("ERROR;UNID=" + unid, new String(ExamplePages.send(handler(unid, "delete", "notes.txt"), "Rita Reader/Demo", null)).trim());
        assertEquals("ERROR;UNID=" + unid, new String(ExamplePages.send("/UploadHandler?dbname=demo.nsf&unid=" + unid + "&tagaction=upload",
            "Rita Reader/Demo", ExamplePages.multipart("file1", "x.txt", "x"))).trim());
        Document doc = demo().getDocumentByUNID(unid);
        assertNotNull(doc.getAttachment("notes.txt"));
        // The refused upload must not have added x.txt, and the refused delete must have kept
        // notes.txt.
        assertNull(doc.getAttachment("x.txt"));
        // a download without dbname, a delete of an unknown document
        assertTrue(new String(ExamplePages.send("/UploadHandler?unid=" + unid + "&tagaction=download&filename=notes.txt", null, null))
            .startsWith("ERROR:No Database specified"));
        // An unknown document is still answered with ERROR and the requested UNID, not with a page
        // error.
        assertEquals("ERROR;UNID=DE0000000000000000000000000000FF",
            new String(ExamplePages.send(handler("DE0000000000000000000000000000FF", "delete", "notes.txt"), "Eddie Editor/Demo", null)).trim());
    }
}
