/*
 * Checks the CFGSVR command text that DominoServerOS400.getCommand builds from one WizardData:
 * once for a first server on a partition, once for an additional server on the system. Before each
 * test a new WizardData is registered with DominoConstants and given a platform, a mode, the
 * server name Gamma and no daylight saving time. The static list DominoConstants.SERVER_TASKS is
 * also emptied before each test, and afterwards it gets back the entries copied into tasks.
 */
package lotus.domino.setup;

import static org.junit.Assert.assertEquals;

import com.ibm.as400.ui.framework.java.ChoiceDescriptor;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The configuration command DominoServerOS400.getCommand builds from the wizard's values, for the
 * combinations its branches handle.
 */
public class DominoServerOS400Test
{
    private WizardData data;
    /**
     * JUnit builds a new instance for each test, so this copy is taken before values() empties the
     * shared list, and restoreTasks can refill it from here.
     */
    private final Vector<Object> tasks = new Vector<Object>(DominoConstants.SERVER_TASKS);

    @After
    public void restoreTasks()
    {
        // Refilled in place, because the list is one static object that the rest of the program
        // also reads.
        DominoConstants.SERVER_TASKS.clear();
        DominoConstants.SERVER_TASKS.addAll(tasks);
    }

    @Before
    public void values()
    {
        data = new WizardData();
        DominoConstants.setWizardData(data);
        data.setServerPlatform(0);
        data.setMode(2);
        data.settxtServerName("Gamma");
        data.setdaylightsavingsTime(false);
        DominoConstants.SERVER_TASKS.clear();
    }

    @Test
    public void firstServerOnAPartition()
    {
        data.setFirst_radio("radFirstServer");
        data.settxtDataDirectoryName("/srv/gamma");
        data.setOrganizationName("Acme");
        data.setOrgUnitName("Sales");
        data.setCountryCode("CA");
        data.setdominoDomainName("Acme");
        data.setfirstName("Jane");
        data.setmiddleName("Q");
        // The apostrophe is doubled inside the quoted argument, so O'Brien becomes 'O''Brien' in
        // the command.
        data.setlastName("O'Brien");
        data.setchkPartition(true);
        data.setchkStartServer(true);
        data.setchkStartTCP(true);
        data.settimeZone(new ChoiceDescriptor("TIMEZONE.ITEM8", "(GMT-05:00) Eastern Time"));
        // The trailing space is not in the expected HOSTNAME('gamma.example.com').
        data.setlblHostNameValue("gamma.example.com ");
        assertEquals("CFGSVR SERVER('Gamma') CFGOPT(*FIRST) DTADIR('/srv/gamma') ORG('Acme') ORGUNIT('Sales') COUNTRY(CA)"
            + " DOMAIN('Acme') ADMIN('Jane' 'Q' 'O''Brien') PARTITION(*PARTITION) STRSVR(*YES) STRTCP(*YES)"
            + " BACKUP(*NONE) COPYADMIN(*ALL) TIMEZONE('(GMT-05:00) Eastern Time') DST(*NO) SVRTASK(*NONE)"
            + " HOSTNAME('gamma.example.com')", new DominoServerOS400(data).getCommand());
    }

    @Test
    public void additionalServerOnTheSystemWithBackupAndTasks()
    {
        data.setFirst_radio("radAdditionalServer");
        data.setDefaultDataPath("/srv/beta");
        data.setlblIDFilePath("/srv/beta/server.id");
        data.setchkPartition(false);
        data.setchkBRMS(true);
        data.setCopyAdminFileText(DominoConstants.COPYADMIN_DOMINODIR_OS400);
        // Three tasks are added and all three selected, but only the router and LDAP give keywords
        // in the expected SVRTASK. For an additional server, DTADIR comes from the default data
        // path and SVRIDPATH from the ID file label.
        DominoConstants.SERVER_TASKS.addElement(DominoConstants.HTTP_Server_TASK);
        DominoConstants.SERVER_TASKS.addElement(DominoConstants.Router_TASK);
        DominoConstants.SERVER_TASKS.addElement(DominoConstants.LDAP_Server_TASK);
        data.setAdvancedTaskCount(3);
        data.setAdvancedTaskSelected(0, true);
        data.setAdvancedTaskSelected(1, true);
        data.setAdvancedTaskSelected(2, true);
        assertEquals("CFGSVR SERVER('Gamma') CFGOPT(*ADD) DTADIR('/srv/beta') SVRIDPATH('/srv/beta/server.id')"
            + " PARTITION(*SYSTEM) STRSVR(*NO) STRTCP(*NO) BACKUP(*BRMS) COPYADMIN(*DOMDIR) DST(*NO)"
            + " SVRTASK(*ROUTER *LDAP)", new DominoServerOS400(data).getCommand());
    }
}
