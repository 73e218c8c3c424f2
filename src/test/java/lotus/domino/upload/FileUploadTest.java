/*
 * Builds multipart bodies with ExamplePages.multipart, parses them with FileUpload and checks the
 * fields and stored files it reports. Parts are given as triples: a name, a file name (null for a
 * plain field) and the content. parse wraps the body in a ServletInputStream and hands it to
 * FileUpload through a proxy request, so no servlet container runs. Each test stores its files in
 * a fresh temporary folder.
 */
package lotus.domino.upload;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import lotus.domino.taglib.ExamplePages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The multipart parser on fields, several files and an empty file name. */
public class FileUploadTest
{
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so stored files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    FileUpload parse(Object... parts) throws Exception
    {
        ByteArrayInputStream body = new ByteArrayInputStream(ExamplePages.multipart(parts));
        ServletInputStream in = new ServletInputStream()
        {
            public int read() { return body.read(); }
            // Finished once the in-memory body has no bytes left to read.
            public boolean isFinished() { return body.available() == 0; }
            public boolean isReady() { return true; }
            public void setReadListener(ReadListener l) { }
        };
        // The handler returns the stream for whatever method is called on the request.
        HttpServletRequest req = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class }, (p, m, a) -> in);
        // The directory is passed with a trailing separator, as a path prefix for the stored
        // files.
        return new FileUpload(tmp.getRoot().getPath() + File.separator, req, false);
    }

    @Test
    public void fieldsKeepTheirLinesButNotTheDelimiter() throws Exception
    {
        FileUpload up = parse("a", null, "hello", "f", "f.txt", "x", "b", null, "line 1\r\nline 2", "c", null, "");
        assertEquals("hello", up.getFieldValue("a"));
        // The CRLF inside the value is kept; only the CRLF before the next boundary is dropped.
        assertEquals("line 1\r\nline 2", up.getFieldValue("b"));
        assertEquals("", up.getFieldValue("c"));
    }

    @Test
    public void severalFilesEachKeepTheirBytes() throws Exception
    {
        // CR falls at every multiple of 7 and LF at other multiples of 11 (0 and 77 are CR, 11 is
        // LF), and the file ends in CR, so stray line ends and a trailing CR must survive.
        byte[] one = "one\r\n\r\n".getBytes(), two = new byte[1300];
        for (int i = 0; i < two.length; i++)
            two[i] = (byte)(i % 7 == 0 ? '\r' : i % 11 == 0 ? '\n' : i);
        two[two.length - 1] = '\r';
        byte[] three = new byte[512]; // a last line that fills the line buffer up to its CR
        Arrays.fill(three, (byte)'x');
        three[511] = '\r';
        // The Windows path in the first file name is expected to be stored under its base name,
        // one.txt.
        FileUpload up = parse("f1", "C:\\docs\\one.txt", one, "f2", "two.bin", two, "f3", "three.txt", three, "after", null, "still read");
        assertEquals(Arrays.asList("one.txt", "two.bin", "three.txt"), Collections.list(up.getFileNames()));
        assertArrayEquals(one, Files.readAllBytes(up.getFile("one.txt").toPath()));
        assertArrayEquals(two, Files.readAllBytes(up.getFile("two.bin").toPath()));
        assertArrayEquals(three, Files.readAllBytes(up.getFile("three.txt").toPath()));
        assertEquals("application/octet-stream", up.getContentType("two.bin"));
        assertEquals("still read", up.getFieldValue("after"));
    }

    @Test
    public void anEmptyFileNameStoresNothing() throws Exception
    {
        // The part with an empty file name is skipped: nothing is stored or listed for it, and the
        // field after it is still read.
        FileUpload up = parse("f1", "", "", "f2", "b.txt", "b", "c", null, "text");
        assertEquals(Collections.singletonList("b.txt"), Collections.list(up.getFileNames()));
        assertArrayEquals("b".getBytes(), Files.readAllBytes(up.getFile("b.txt").toPath()));
        assertEquals("text", up.getFieldValue("c"));
    }
}
