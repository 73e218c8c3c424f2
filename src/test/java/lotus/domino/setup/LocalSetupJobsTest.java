package lotus.domino.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The local setup jobs through the setup library stand-in (native/libjsetdom.so of the build directory), each
 * run as a user would in a child process with -Djava.library.path; the GUI ones through WizardDriver, under Xvfb.
 */
public class LocalSetupJobsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String FIRST_SERVER_PAGES = String.join("\n",
        "text pnlOrganizationName.txtOrgName Acme",
        "text pnlOrganizationName.txtOrgCertPassword secret1",
        "text pnlOrganizationName.txtConfirmPassword secret1",
        "click wzdSetup.btnNext",
        "text pnlDomainName.txtDomainName AcmeDomain",
        "click wzdSetup.btnNext",
        "text pnlAdministrator.txtFirstName Ada",
        "text pnlAdministrator.txtLastName Admin",
        "text pnlAdministrator.txtPassword adminpw1",
        "text pnlAdministrator.txtConfirmPassword adminpw1",
        "click wzdSetup.btnNext",
        "wait pnlServerTasks.chkWeb",
        "click wzdSetup.btnNext",
        "wait pnlServerNetworks.lblPortSuggestion",
        "click wzdSetup.btnNext");

    static final String SETUP_AND_SUMMARY = String.join("\n",
        "wait pnlSetupConfirmation.tblConfirmation",
        "click wzdSetup.btnNext",
        "wait pnlSetupSummary.lblErrorText",
        "print pnlSetupSummary.lblMain",
        "clicktext Finish");

    /** The folder of the built library: native/ beside the classes folder on the class path. */
    static File nativeDir()
    {
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            File lib = new File(new File(e).getParentFile(), "native/libjsetdom.so");
            if (e.endsWith("classes") && lib.isFile())
                return lib.getParentFile();
        }
        throw new AssertionError("libjsetdom.so is not built");
    }

    /** A data directory as the server install leaves it: notes.ini with Directory= and KitType=2. */
    private File dataDir(String name) throws IOException
    {
        File dir = tmp.newFolder(name);
        write(new File(dir, "notes.ini"), "Directory=" + dir + "\nKitType=2\n");
        return dir;
    }

    private static void write(File f, String text) throws IOException
    {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File f) throws IOException
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs the wizard (through the driver when a script is given) in the folder "launch", which also comes first
     * in PATH (the wizard's launch path, where recorded profiles go); returns exit code and output.
     */
    private Object[] run(String script, String... args) throws Exception
    {
        File launch = new File(tmp.getRoot(), "launch");
        launch.mkdirs();
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-Djava.library.path=" + nativeDir(), "-cp", System.getProperty("java.class.path")));
        if (script == null)
            cmd.add("lotus.domino.setup.WizardManagerDomino");
        else
        {
            File f = tmp.newFile();
            write(f, script);
            cmd.add("lotus.domino.setup.WizardDriver");
            cmd.add(f.getPath());
        }
        cmd.addAll(Arrays.asList(args));
        File out = tmp.newFile();
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(launch).redirectErrorStream(true).redirectOutput(out);
        pb.environment().put("PATH", launch + File.pathSeparator + System.getenv("PATH"));
        Process p = pb.start();
        if (!p.waitFor(150, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            throw new AssertionError("timed out: " + read(out));
        }
        return new Object[] { p.exitValue(), read(out) };
    }

    /** Records a first server profile "name" (-record) into the launch folder; returns the profile. */
    private File recordFirstServer(String name) throws Exception
    {
        Object[] r = run(String.join("\n",
            "click wzdSetup.btnNext",
            "text pnlSetupProfilesRecord.txtProfileName " + name,
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "text pnlNewServerName.txtServerName Gamma",
            "click wzdSetup.btnNext",
            FIRST_SERVER_PAGES,
            "click wzdSetup.btnNext",
            SETUP_AND_SUMMARY), "-record", "-debug");
        File profile = new File(tmp.getRoot(), "launch/" + name + ".pds");
        assertTrue((String) r[1], profile.isFile());
        return profile;
    }

    @Test
    public void firstServerIsSetUpAndASecondStartRefuses() throws Exception
    {
        File dir = dataDir("data");
        Object[] r = run(String.join("\n",
            "click wzdSetup.btnNext",
            "wait pnlFirstOrAdditionalServer.radFirstServer",
            "click wzdSetup.btnNext",
            "text pnlNewServerName.txtServerName Alpha",
            "click wzdSetup.btnNext",
            FIRST_SERVER_PAGES,
            "clickif dlgWarningMessage.btnOk",
            "wait pnlSealDatabases.chkAnonymous",
            "click wzdSetup.btnNext",
            SETUP_AND_SUMMARY), "-data", dir.getPath(), "-debug");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        assertTrue(out, out.contains("UpdateProgressBar %=100"));
        assertTrue(out, out.contains("PRINT pnlSetupSummary.lblMain=The server setup is complete."));
        assertTrue(read(new File(dir, "notes.ini")).contains("\nServerSetup="));
        String record = read(new File(dir, "serversetup.txt"));
        for (String item : new String[] { "ServerName=Alpha", "OrgName=Acme", "DomainName=AcmeDomain", "FirstName=Ada", "LastName=Admin" })
            assertTrue(record, record.contains("\n" + item + "\n"));
        assertTrue(new File(dir, "cert.id").isFile());

        r = run("click dlgErrorMessage.btnOk", "-data", dir.getPath(), "-debug");
        out = (String) r[1];
        assertEquals(out, 255, r[0]);
        assertTrue(out, out.contains("Server is already setup ServerSetup="));
    }

    @Test
    public void additionalServerChecksTheIDFilePassword() throws Exception
    {
        File dir = dataDir("data");
        // an ID file in the library stand-in's own format, password "beta-pw1" (its FNV-1a hash)
        long h = 0xcbf29ce484222325L;
        for (byte b : "beta-pw1".getBytes(StandardCharsets.UTF_8))
            h = (h ^ (b & 0xff)) * 0x100000001b3L;
        write(new File(dir, "server.id"), String.format("name: CN=Beta/O=Acme\ncommon: Beta\norg: Acme\npassword: %016x\n", h));
        Object[] r = run(String.join("\n",
            "click wzdSetup.btnNext",
            "wait pnlFirstOrAdditionalServer.radAdditionalServer",
            "check pnlFirstOrAdditionalServer.radAdditionalServer true",
            "click wzdSetup.btnNext",
            "wait pnlSelectAdditionalServerID.radIDinFile",
            "check pnlSelectAdditionalServerID.radIDinFile true",
            "click wzdSetup.btnNext",
            "text dlgPassword.txtPassword wrong-pw",
            "click dlgPassword.btnOK",
            "wait dlgWarningMessage.btnOk",
            "sleep 300",
            "print dlgWarningMessage.lblText",
            "click dlgWarningMessage.btnOk",
            "click dlgPassword.btnCancel",
            "print pnlSelectAdditionalServerID.lblTitle",
            "click wzdSetup.btnNext",
            "text dlgPassword.txtPassword beta-pw1",
            "click dlgPassword.btnOK",
            "wait pnlAdditionalServerName.txtServerName",
            "print pnlAdditionalServerName.txtServerName",
            "click wzdSetup.btnNext",
            "wait pnlServerTasks.chkWeb",
            "click wzdSetup.btnNext",
            "wait pnlServerNetworks.lblPortSuggestion",
            "click wzdSetup.btnNext",
            "clickif dlgWarningMessage.btnOk",
            "text pnlGetSysDatabases.txtOtherServer Alpha/Acme",
            "click wzdSetup.btnNext",
            "wait pnlDirectoryType.radCentralDirectory",
            "click wzdSetup.btnNext",
            "wait pnlSealDatabases.chkAnonymous",
            "click wzdSetup.btnNext",
            SETUP_AND_SUMMARY), "-data", dir.getPath(), "-debug");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        assertTrue(out, out.contains("PRINT dlgWarningMessage.lblText=The password of the ID file is not correct."));
        assertTrue(out, out.contains("PRINT pnlSelectAdditionalServerID.lblTitle=Server ID of the additional server"));
        assertTrue(out, out.contains("PRINT pnlAdditionalServerName.txtServerName=Beta/Acme"));
        assertTrue(out, out.contains("PRINT pnlSetupSummary.lblMain=The server setup is complete."));
        String record = read(new File(dir, "serversetup.txt"));
        assertTrue(record, record.contains("\nServerIDFile=1\nServerIDFileName=" + dir + "/server.id\n"));
        assertTrue(record, record.contains("\nServerPassword=(given)\n"));
    }

    @Test
    public void silentSetupFromARecordedProfile() throws Exception
    {
        File profile = recordFirstServer("first");
        File dir = dataDir("data");
        File pw = tmp.newFile();
        write(pw, "Server=\nCertifier=secret1\nAdministrator=adminpw1\n");
        Object[] r = run(null, "-silent", profile.getPath(), pw.getPath(), "-data", dir.getPath());
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        assertTrue(out, out.contains("All runtime errors will be logged to " + dir + "/errorlog.txt"));
        assertTrue(read(new File(dir, "errorlog.txt")).contains("Successful setup."));
        assertTrue(read(new File(dir, "notes.ini")).contains("\nServerSetup="));
        assertTrue(read(new File(dir, "serversetup.txt")).contains("\nServerName=Gamma\n"));
    }

    @Test
    public void silentSetupReportsAMissingServerName() throws Exception
    {
        // an additional server whose ID file is missing on this machine, recorded with an empty server name
        run(String.join("\n",
            "click wzdSetup.btnNext",
            "text pnlSetupProfilesRecord.txtProfileName noname",
            "click wzdSetup.btnNext",
            "check pnlFirstOrAdditionalServer.radAdditionalServer true",
            "click wzdSetup.btnNext",
            "check pnlSelectAdditionalServerID.radIDinFile true",
            "click wzdSetup.btnNext",
            "text pnlAdditionalServerName.txtServerName",
            "click wzdSetup.btnNext",
            "wait pnlServerTasks.chkWeb",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "text pnlGetSysDatabases.txtOtherServer Alpha/Acme",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            SETUP_AND_SUMMARY), "-record", "-debug");
        File dir = dataDir("data");
        Object[] r = run(null, "-silent", new File(tmp.getRoot(), "launch/noname.pds").getPath(), "-data", dir.getPath());
        assertEquals((String) r[1], 0, r[0]);
        String log = read(new File(dir, "errorlog.txt"));
        assertTrue(log, log.contains("Give a server name."));
        assertTrue(log, log.contains("The setup failed."));
        assertTrue(!read(new File(dir, "notes.ini")).contains("ServerSetup="));
    }

    @Test
    public void playbackShowsTheProfileAndSetsUp() throws Exception
    {
        recordFirstServer("first");
        File dir = dataDir("data");
        Object[] r = run(String.join("\n",
            "wait dlgSetupProfilesSelect.tblSetupProfiles",
            "select dlgSetupProfilesSelect.tblSetupProfiles 1",
            "click dlgSetupProfilesSelect.btnOK",
            "wait pnlWelcome.lblTitle",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "print pnlNewServerName.txtServerName",
            "click wzdSetup.btnNext",
            "print pnlOrganizationName.txtOrgName",
            FIRST_SERVER_PAGES,
            "clickif dlgWarningMessage.btnOk",
            "wait pnlSealDatabases.chkAnonymous",
            "click wzdSetup.btnNext",
            SETUP_AND_SUMMARY), "-playback", "-data", dir.getPath(), "-debug");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        assertTrue(out, out.contains("PRINT pnlNewServerName.txtServerName=Gamma"));
        assertTrue(out, out.contains("PRINT pnlOrganizationName.txtOrgName=Acme"));
        assertTrue(out, out.contains("PRINT pnlSetupSummary.lblMain=The server setup is complete."));
        assertTrue(read(new File(dir, "serversetup.txt")).contains("\nServerName=Gamma\n"));
    }
}
