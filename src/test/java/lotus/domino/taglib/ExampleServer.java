package lotus.domino.taglib;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.webresources.FileResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Starts the example webapp (example/webapp, demo databases in example/data) in an embedded
 * Tomcat 9 on localhost and prints its URL. The tag classes and META-INF/dom*.tld come from the
 * class path, where Jasper's TLD scan finds them. Arguments: the port (default 8080, 0 = any free), and
 * optionally the packaged jar, which the webapp then gets in WEB-INF/lib as a deployment has it.
 */
public class ExampleServer
{
    public static Tomcat start(int port) throws Exception
    {
        return start(port, null);
    }

    public static Tomcat start(int port, String jar) throws Exception
    {
        if (System.getProperty("lotus.domino.datadir") == null)
        {
            // The stand-in rewrites a database when a document is saved: work on a copy.
            Path data = Files.createTempDirectory("example-data");
            for (File f : new File("example/data").listFiles())
                Files.copy(f.toPath(), data.resolve(f.getName()));
            System.setProperty("lotus.domino.datadir", data.toString());
        }
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("example-tomcat").toString());
        tomcat.setHostname("localhost");
        tomcat.getConnector().setProperty("address", "localhost");
        tomcat.getConnector().setPort(port);
        Context ctx = tomcat.addWebapp("", new File("example/webapp").getAbsolutePath());
        // Web users: the people of the demo database's ACL, password "demo", known when a request sends them.
        ctx.setPreemptiveAuthentication(true);
        for (String user : new String[] { "Mary Manager", "Dan Designer", "Eddie Editor", "Alice Author", "Bob Author",
                                          "Rita Reader", "Dora Depositor", "Nick Noaccess" })
            tomcat.addUser(user + "/Demo", "demo");
        if (jar != null)
        {
            WebResourceRoot resources = new StandardRoot(ctx);
            resources.addPostResources(new FileResourceSet(resources, "/WEB-INF/lib/" + new File(jar).getName(),
                                                           new File(jar).getAbsolutePath(), "/"));
            ctx.setResources(resources);
        }
        StandardJarScanner scanner = (StandardJarScanner)ctx.getJarScanner();
        scanner.setScanClassPath(true);
        scanner.setScanAllDirectories(true);
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws Exception
    {
        Tomcat tomcat = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println("Example webapp: http://localhost:" + tomcat.getConnector().getLocalPort() + "/");
        tomcat.getServer().await();
    }
}
