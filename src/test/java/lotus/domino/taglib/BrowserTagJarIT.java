package lotus.domino.taglib;

import static lotus.domino.taglib.DocumentTagsTest.assertHas;
import static lotus.domino.taglib.ExamplePages.get;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import lotus.domino.beans.BrowserCapBean;

/**
 * util:browsertag as users run it: the tag library is the packaged jar (the pom runs *IT
 * after package with the jar in place of target/classes), and BrowserCapBean reads browser.cnf out of it.
 */
public class BrowserTagJarIT
{
    @Test
    public void browserTagAnswersFromTheJarsBrowserCnfForTwoUserAgents() throws Exception
    {
        assertEquals("jar", BrowserCapBean.class.getResource("browser.cnf").getProtocol());
        assertHas(get("/util/browser.jsp", "Mozilla/5.0 (X11; Linux x86_64; rv:128.0) Gecko/20100101 Firefox/128.0"),
            "browser: Firefox\n</p>", "version: 5\n</p>", "frames: true\n</p>", "java: false\n</p>",
            "given agent: Lynx\n</p>");
        assertHas(get("/util/browser.jsp", "Lynx/2.9.0dev.12 libwww-FM/2.14"), "browser: Lynx\n</p>",
            "version: 2\n</p>", "frames: false\n</p>");
    }
}
