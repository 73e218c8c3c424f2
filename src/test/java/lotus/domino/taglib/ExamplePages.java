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

    /** Boundary of the bodies multipart() builds. */
    public static final String BOUNDARY = "----ExamplePagesBoundary7d93b1";

    /** A multipart/form-data body as a browser sends it: per part its name, file name (null: a plain field) and content (byte[] or text). */
    public static byte[] multipart(Object... parts) throws java.io.IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parts.length; i += 3)
        {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + parts[i] + "\""
                + (parts[i + 1] == null ? "" : "; filename=\"" + parts[i + 1] + "\"\r\nContent-Type: application/octet-stream")
                + "\r\n\r\n").getBytes("UTF-8"));
            out.write(parts[i + 2] instanceof byte[] ? (byte[])parts[i + 2] : parts[i + 2].toString().getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    /**
     * Sends path as a user of the demo ACL (BASIC, password "demo"; null: anonymous): a POST of the multipart()
     * body when given, else a GET. Returns the reply's bytes, whatever its status.
     */
    public static byte[] send(String path, String user, byte[] body) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + port() + path).openConnection();
        if (user != null)
            c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString((user + ":demo").getBytes("UTF-8")));
        if (body != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            c.getOutputStream().write(body);
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream())
        {
            return in.readAllBytes();
        }
    }
}
