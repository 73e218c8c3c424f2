package lotus.domino.taglib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.catalina.startup.Tomcat;

/**
 * Test helper: one embedded Tomcat with the example webapp for all tests, on a free port.
 */
public class ExamplePages
{
    private static Tomcat s_tomcat;

    static synchronized int port() throws Exception
    {
        if (s_tomcat == null)
            s_tomcat = ExampleServer.start(0);
        return s_tomcat.getConnector().getLocalPort();
    }

    /** GETs the page (path with query) as an en-US browser; returns its text, fails on a status other than 200. */
    public static String get(String path) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + port() + path).openConnection();
        c.setRequestProperty("Accept-Language", "en-US");
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        if (c.getResponseCode() != 200)
            throw new AssertionError("HTTP " + c.getResponseCode() + " for " + path + ":\n" + out.toString("UTF-8"));
        return out.toString("UTF-8");
    }

    /** GETs the page as get(path) does, as the browser that sends the given User-Agent header. */
    public static String get(String path, String userAgent) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + port() + path).openConnection();
        c.setRequestProperty("Accept-Language", "en-US");
        c.setRequestProperty("User-Agent", userAgent);
        try (InputStream in = c.getInputStream())
        {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
