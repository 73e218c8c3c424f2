package lotus.domino.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import lotus.domino.Document;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DominoServer maps the wizard's answers to the items of the setup document (in the document-server stand-in's
 * setup database of the data directory), for a first and for an additional server.
 */
public class DominoServerItemsTest
{
    /** One data directory for all: the wizard's one DominoAPI keeps the data path of the first bean. */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private WizardData wd;
    private DominoServer server;
    private Document doc;

    @Before
    public void setUp() throws Exception
    {
        wd = new WizardData();
        wd.setKey(7);
        wd.setDefaultDataPath(tmp.getRoot().getPath());
        DominoConstants.setWizardData(wd);
        DominoConstants.getDominoAPI().initNotes();
        server = new DominoServer(wd);
    }

    @After
    public void tearDown() throws Exception
    {
        DominoConstants.getDominoAPI().deleteDB();
    }

    private String item(String name) throws Exception
    {
        if (doc == null)
            doc = (Document) DominoConstants.getDominoAPI().getDocument();
        return doc.hasItem(name) ? doc.getItemValueString(name) : null;
    }

    @Test
    public void firstServerGetsNamesNewCertifierAndPlainPasswords() throws Exception
    {
        wd.setFirst_radio("radFirstServer");
        wd.setOrganizationName("Acme");
        wd.setcertPassword("secret1");
        wd.setdominoDomainName("AcmeDomain");
        wd.setfirstName("Ada");
        wd.setlastName("Admin");
        wd.setadminPassword("adminpw1");
        server.setupFirstServer();

        assertEquals("1", item("ServerType"));
        assertEquals("Acme", item("OrgName"));
        assertEquals("AcmeDomain", item("DomainName"));
        assertEquals("Ada", item("FirstName"));
        assertEquals("Admin", item("LastName"));
        assertEquals("", item("Middle"));
        assertEquals("0", item("CertIDFile"));
        assertEquals("cert.id", item("CertIDFileName"));
        assertEquals("0", item("ServerIDFile"));
        assertEquals("server.id", item("ServerIDFileName"));
        // the bean keeps passwords XORed with its key; the document gets them back in plain text
        assertEquals("secret1", item("CertifierPassword"));
        assertEquals("adminpw1", item("AdminPassword"));
    }

    @Test
    public void additionalServerWithTheIDInTheDirectoryGivesItsPassword() throws Exception
    {
        wd.setFirst_radio("radAdditionalServer");
        wd.setLocalServerFile_radio("radIDinDirectory");
        wd.settxtAdditionalServerIDPassword("beta-pw1");
        wd.setsetupDirectoryType_radio("radConfigDirectory");
        server.setupAdditionalServer();

        assertFalse(doc().hasItem("ServerIDFile"));
        assertEquals("beta-pw1", item("ServerPassword"));
        assertEquals("2", item("FullDirectory"));
    }

    @Test
    public void aUserCreatedPortSelectedFirstKeepsItsOwnNumber() throws Exception
    {
        // a table of its own, without the ports of the native library
        NetworkConfig ports = new NetworkConfig();
        NetworkConfig.m_portVector = new java.util.Vector();
        wd.setNetworkConfig(ports);
        ports.addPortEntry("TCP/IP", "0", "TCPIP", "TCPIP Network", "alpha", false, false, false);
        ports.addPortEntry("TCPIP2", "1", "TCPIP", "TCPIP Network", "alpha", true, false, false);
        ports.setUserCreated(1, true);
        server.setupCommonServer();

        assertEquals("1", item("Ports"));
        assertEquals("TCPIP", item("PortNames"));
    }

    private Document doc() throws Exception
    {
        item("ServerType");
        return doc;
    }
}
