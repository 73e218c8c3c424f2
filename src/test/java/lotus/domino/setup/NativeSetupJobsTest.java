/*
 * Runs the setup program end to end against the built native setup library; most tests start it in
 * child JVMs with -Djava.library.path set to the folder nativeDir finds, either as
 * WizardManagerDomino or as WizardDriver with a page script. start builds the command, runs the
 * child in a folder named launch and records the child's output file in lastOutput. run waits
 * through finish and returns exit code and output, while listen starts a setup listener and polls
 * its output until it is waiting. The tests cover first and additional server setup, recording,
 * playback and silent setup from profiles, and remote setup, ping and quit through a listener.
 * Results come from the driver's PRINT lines and from files the setup leaves, such as notes.ini,
 * serversetup.txt and the ID files; two tests run client code in this JVM.
 */
package lotus.domino.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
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
 * The setup jobs that need the setup library stand-in (native/libjsetdom.so of the build directory): local setup
 * and the setup listener with its remote client, each run as a user would in child processes with
 * -Djava.library.path; the GUI ones through WizardDriver, under Xvfb.
 */
public class NativeSetupJobsTest
{
    /**
     * A new folder for each test, so the launch folder, profiles and data directories of one test
     * never reach the next; only files under /tmp, such as errorlog.txt, outlive it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Driver script for the pages from organization name to networks, one command per line, each
     * naming a component as panel.component. Tests splice it into longer scripts, and the
     * first-server test rewrites its administrator step with replace.
     */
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

    /**
     * Closing script: it confirms the setup, waits for the summary page and prints its main label,
     * which tests then find as "PRINT pnlSetupSummary.lblMain=..." before Finish is pressed.
     */
    static final String SETUP_AND_SUMMARY = String.join("\n",
        "wait pnlSetupConfirmation.tblConfirmation",
        "click wzdSetup.btnNext",
        "wait pnlSetupSummary.lblErrorText",
        "print pnlSetupSummary.lblMain",
        "clicktext Finish");

    /** The folder of the built library: native/ beside the classes folder on the class path. */
    static File nativeDir()
    {
        // Only an entry ending in "classes" counts, and the library must sit in native/ beside it;
        // for example build/classes leads to build/native/libjsetdom.so and returns build/native.
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            File lib = new File(new File(e).getParentFile(), "native/libjsetdom.so");
            if (e.endsWith("classes") && lib.isFile())
                return lib.getParentFile();
        }
        // Fails the test with a readable reason instead of letting children start without the
        // library.
        throw new AssertionError("libjsetdom.so is not built");
    }

    /** A data directory as the server install leaves it: notes.ini with Directory= and KitType=2. */
    private File dataDir(String name) throws IOException
    {
        File dir = tmp.newFolder(name);
        // Directory= names the folder itself; the protocol test later reads KitType back as "2"
        // over the listener connection.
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
     * Output file of the child started last; the next start overwrites it, so a caller that starts
     * another child first keeps its own copy, as listenerOutput does.
     */
    private File lastOutput;

    /**
     * Starts the wizard (through the driver when a script is given) in the folder "launch", which also comes first
     * in PATH (the wizard's launch path, where recorded profiles go); without the X display unless asked for.
     */
    private Process start(boolean display, String script, String... args) throws Exception
    {
        // The child's working directory and first PATH entry: recorded profiles, a remote client's
        // errorlog.txt and copied ID files show up here.
        File launch = new File(tmp.getRoot(), "launch");
        launch.mkdirs();
        // The child runs with the Java home and class path of the tests, plus the library folder.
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
        lastOutput = tmp.newFile();
        // Standard error goes into the same file as standard output, so the driver's PRINT lines
        // and the program's messages are read from one place, and the child never blocks on an
        // unread pipe.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(launch).redirectErrorStream(true).redirectOutput(lastOutput);
        pb.environment().put("PATH", launch + File.pathSeparator + System.getenv("PATH"));
        // run asks for the display only when a script is given, so listeners and silent runs
        // always start without DISPLAY.
        if (!display)
            pb.environment().remove("DISPLAY");
        return pb.start();
    }

    /** Waits for the program's end; returns exit code and output. */
    private static Object[] finish(Process p, File output) throws Exception
    {
        // Gives a child 150 seconds; a hung one is killed, and the test fails with what it printed
        // so far.
        if (!p.waitFor(150, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            throw new AssertionError("timed out: " + read(output));
        }
        // The exit value is boxed as an Integer, so assertEquals(out, 0, r[0]) compares two
        // Integer objects by equals.
        return new Object[] { p.exitValue(), read(output) };
    }

    private Object[] run(String script, String... args) throws Exception
    {
        // Java evaluates arguments left to right, so start has already set lastOutput when it is
        // read here.
        return finish(start(script != null, script, args), lastOutput);
    }

    /** Starts a setup listener on DIR (port null: the default one) and waits until it listens. */
    private Process listen(String port, File dir) throws Exception
    {
        // Without a port, no number follows -listen; pingAndQuitTalkToTheListener then expects the
        // default port 8585 in the failure message.
        Process p = port == null ? start(false, null, "-listen", "-data", dir.getPath(), "-debug")
                                 : start(false, null, "-listen", port, "-data", dir.getPath(), "-debug");
        File output = lastOutput;
        // Polls every 100 ms, up to 300 times (about 30 seconds). If the message never shows up,
        // the process is returned anyway and the test fails on its first connection.
        for (int i = 0; i < 300 && !read(output).contains("The setup listener is waiting on port"); i++)
            Thread.sleep(100);
        return p;
    }

    /** A password as ID files of the library stand-in keep it: its 64-bit FNV-1a hash in hex. */
    static String hash(String password)
    {
        // Starts from the 64-bit FNV offset basis; for each UTF-8 byte, taken unsigned, it XORs
        // the byte in and multiplies by the FNV prime, letting the long overflow.
        long h = 0xcbf29ce484222325L;
        for (byte b : password.getBytes(StandardCharsets.UTF_8))
            h = (h ^ (b & 0xff)) * 0x100000001b3L;
        // Printed as 16 lower-case hex digits with leading zeros, using the long's two's
        // complement bits, to match the password line of an ID file.
        return String.format("%016x", h);
    }

    static String freePort() throws IOException
    {
        // Port 0 lets the system choose; the socket is closed before the number is used, so
        // another process could take the port in between.
        try (ServerSocket s = new ServerSocket(0))
        {
            return Integer.toString(s.getLocalPort());
        }
    }

    /** Records a first server profile "name" (-record) into the launch folder; returns the profile. */
    private File recordFirstServer(String name) throws Exception
    {
        // Records with -record: profile name, then server name Gamma, the shared first-server
        // pages, and the setup itself.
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
        // The recording child works in launch, so the profile lands there as name.pds; if it is
        // missing, the child's output is the failure message.
        File profile = new File(tmp.getRoot(), "launch/" + name + ".pds");
        assertTrue((String) r[1], profile.isFile());
        return profile;
    }

    @Test
    public void firstServerIsSetUpAndASecondStartRefuses() throws Exception
    {
        File dir = dataDir("data");
        // An existing admin.id in the temporary root; choosing "admin" without extension below
        // must warn that this file exists and give its full path.
        File existing = tmp.newFile("admin.id");
        // Customize sets an organizational unit Sales with its password and picks a country. The
        // administrator ID is first offered as admin, which is warned about, and then saved as adm
        // in the data directory.
        Object[] r = run(String.join("\n",
            "click wzdSetup.btnNext",
            "wait pnlFirstOrAdditionalServer.radFirstServer",
            "click wzdSetup.btnNext",
            "text pnlNewServerName.txtServerName Alpha",
            "click wzdSetup.btnNext",
            "click pnlOrganizationName.btnCustomize",
            "text dlgOrgUnitAndCountry.txtOUName Sales",
            "text dlgOrgUnitAndCountry.txtOrgUnitPassword oupw1234",
            "text dlgOrgUnitAndCountry.txtOrgUnitConfirmPassword oupw1234",
            "select dlgOrgUnitAndCountry.CountryCodeCOMBOBOX 27",
            "click dlgOrgUnitAndCountry.btnOK",
            // the administrator ID saved as a name without its extension, whose .id file exists
            FIRST_SERVER_PAGES.replace("adminpw1\nclick", "adminpw1\nclick pnlAdministrator.btnBrowseAdminIdFile\nchoose "
                + new File(existing.getParent(), "admin") + "\nprint dlgWarningMessage.lblText\nclick dlgWarningMessage.btnOk\n"
                + "choose " + new File(dir, "adm") + "\nclick"),
            "clickif dlgWarningMessage.btnOk",
            "wait pnlSealDatabases.chkAnonymous",
            "click wzdSetup.btnNext",
            SETUP_AND_SUMMARY), "-data", dir.getPath(), "-debug");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        // The progress reached 100 percent, and the summary reports success.
        assertTrue(out, out.contains("UpdateProgressBar %=100"));
        assertTrue(out, out.contains("PRINT pnlSetupSummary.lblMain=The server setup is complete."));
        assertTrue(out, out.contains("The file " + existing + " exists already."));
        // The setup marks notes.ini with a ServerSetup= line; the second start below is refused
        // because of it.
        assertTrue(read(new File(dir, "notes.ini")).contains("\nServerSetup="));
        String record = read(new File(dir, "serversetup.txt"));
        // Each item is matched as a whole line between newlines, so "ServerName=Alpha" would not
        // match a longer value.
        for (String item : new String[] { "ServerName=Alpha", "OrgName=Acme", "DomainName=AcmeDomain", "FirstName=Ada", "LastName=Admin" })
            assertTrue(record, record.contains("\n" + item + "\n"));
        // the certifier is the organization alone, the unit certifier and the server are below it
        assertTrue(read(new File(dir, "cert.id")).contains("\nname: O=Acme/C=US\n"));
        assertTrue(read(new File(dir, "oucert.id")).contains("\nname: OU=Sales/O=Acme/C=US\n"));
        assertTrue(read(new File(dir, "server.id")).contains("\nname: CN=Alpha/OU=Sales/O=Acme/C=US\n"));

        // A second start on the same data directory only dismisses the error dialog; the program
        // ends with exit code 255 and names the ServerSetup= entry.
        r = run("click dlgErrorMessage.btnOk", "-data", dir.getPath(), "-debug");
        out = (String) r[1];
        assertEquals(out, 255, r[0]);
        assertTrue(out, out.contains("Server is already setup ServerSetup="));
    }

    @Test
    public void additionalServerChecksTheIDFilePassword() throws Exception
    {
        File dir = dataDir("data");
        // an ID file in the library stand-in's own format, password "beta-pw1"
        write(new File(dir, "server.id"), "name: CN=Beta/O=Acme\ncommon: Beta\norg: Acme\npassword: " + hash("beta-pw1") + "\n");
        // A wrong password comes first: the warning appears, Cancel returns to the ID page, and
        // Next with beta-pw1 reaches the name page. That page shows Beta/Acme, taken from the name
        // in the ID file.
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
        // the ID file choice is compared with a hidden value (DominoServer.setupAdditionalServer): the setup document
        // takes the other branch and names no ID file and no password
        String record = read(new File(dir, "serversetup.txt"));
        // Neither key may appear anywhere in the record.
        assertFalse(record, record.contains("ServerIDFile") || record.contains("ServerPassword"));
    }

    @Test
    public void silentSetupFromARecordedProfile() throws Exception
    {
        File profile = recordFirstServer("first");
        File dir = dataDir("data");
        File pw = tmp.newFile();
        // The passwords file has one line per password, with the server password left empty.
        write(pw, "Server=\nCertifier=secret1\nAdministrator=adminpw1\n");
        Object[] r = run(null, "-silent", profile.getPath(), pw.getPath(), "-data", dir.getPath());
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        // With -data, errors are logged to errorlog.txt in that data directory, and the log must
        // end up reporting success.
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
        // A fresh data directory; the profile is read from launch, where the recording run saved
        // it.
        File dir = dataDir("data");
        // No passwords file is given this time.
        Object[] r = run(null, "-silent", new File(tmp.getRoot(), "launch/noname.pds").getPath(), "-data", dir.getPath());
        assertEquals((String) r[1], 0, r[0]);
        String log = read(new File(dir, "errorlog.txt"));
        // reported, and the setup goes on: the library is handed no ID file (see the additional server above)
        assertTrue(log, log.contains("Give a server name.\n"));
        // The log must end with the success line, so the missing name is reported without stopping
        // the setup.
        assertTrue(log, log.endsWith("Successful setup.\n"));
    }

    @Test
    public void playbackShowsTheProfileAndSetsUp() throws Exception
    {
        // Playback lists the profiles of the launch folder, and the script picks one in the table.
        // The pages then show the recorded values, Gamma and Acme, before the setup runs.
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

    @Test
    public void remoteClientSetsUpThroughTheListenerAndCopiesTheIDs() throws Exception
    {
        // The listener serves the data directory "server", while the client runs with -remote
        // host:port in its own working folder launch, so files on the two sides can be told apart.
        File dir = dataDir("server");
        String port = freePort();
        Process listener = listen(port, dir);
        File listenerOutput = lastOutput;
        // An additional server with its ID in a file is tried first and refused on the listener
        // side. After Back, a first server named Delta is set up: its ID file label shows the path
        // in the listener's data directory, and ID copies are asked for before the setup.
        Object[] r = run(String.join("\n",
            "click wzdSetup.btnNext",
            "check pnlFirstOrAdditionalServer.radAdditionalServer true",
            "click wzdSetup.btnNext",
            "check pnlSelectAdditionalServerID.radIDinFile true",
            "click wzdSetup.btnNext",
            "wait dlgWarningMessage.btnOk",
            "print dlgWarningMessage.lblText",
            "click dlgWarningMessage.btnOk",
            "click wzdSetup.btnBack",
            "check pnlFirstOrAdditionalServer.radFirstServer true",
            "click wzdSetup.btnNext",
            "wait pnlNewServerName.txtServerName",
            "sleep 500",
            "print pnlNewServerName.lblServerIDFile",
            "text pnlNewServerName.txtServerName Delta",
            "click wzdSetup.btnNext",
            FIRST_SERVER_PAGES,
            "clickif dlgWarningMessage.btnOk",
            "wait pnlSealDatabases.chkAnonymous",
            "click wzdSetup.btnNext",
            "check pnlIDFileManagement.chkIDCopies true",
            "click wzdSetup.btnNext",
            SETUP_AND_SUMMARY,
            "click dlgConfirm.btnYes"), "-remote", "localhost:" + port, "-debug");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        // the listener's file-exists answer is a hidden value: an ID file on the listener is refused
        assertTrue(out, out.contains("PRINT dlgWarningMessage.lblText=The ID file is not valid or does not exist."));
        assertTrue(out, out.contains("PRINT pnlNewServerName.lblServerIDFile=" + dir + "/server.id"));
        assertTrue(out, out.contains("UpdateProgressBar %=100"));
        assertTrue(out, out.contains("PRINT pnlSetupSummary.lblMain=The server setup is complete."));
        assertTrue(read(new File(dir, "notes.ini")).contains("\nServerSetup="));
        assertTrue(read(new File(dir, "serversetup.txt")).contains("\nServerName=Delta\n"));
        // copied into the client's folder (the launch folder, its working directory)
        assertTrue(new File(tmp.getRoot(), "launch/cert.id").isFile() && new File(tmp.getRoot(), "launch/server.id").isFile());
        // the certifier password came through the listener as typed
        String cert = read(new File(dir, "cert.id"));
        // The certifier ID on the listener side holds the hash of secret1.
        assertTrue(cert, cert.contains("\npassword: " + hash("secret1") + "\n"));
        // The listener must have ended by itself with exit code 0 once the client finished.
        assertEquals(0, finish(listener, listenerOutput)[0]);
    }

    @Test
    public void pingAndQuitTalkToTheListener() throws Exception
    {
        // Listener on the default port. ping prints version and platform, quit ends the listener
        // with exit code 0, and a ping afterwards fails naming port 8585.
        Process listener = listen(null, dataDir("server"));
        File listenerOutput = lastOutput;
        String out = (String) run(null, "-ping", "localhost")[1];
        assertTrue(out, out.contains("A setup listener answered.\nAddress: localhost\nServer version: "));
        assertTrue(out, out.contains("\nPlatform: Linux\nSetup version: 1.0"));
        Object[] r = run(null, "-quit", "localhost");
        assertEquals((String) r[1], 0, r[0]);
        assertEquals(0, finish(listener, listenerOutput)[0]);
        out = (String) run(null, "-ping", "localhost")[1];
        assertTrue(out, out.contains("The connection to the remote server failed. localhost:8585"));
    }

    @Test
    public void silentSetupThroughTheListener() throws Exception
    {
        // The profile is recorded first and then replayed with -silent through a listener on a
        // free port; the client's errorlog.txt goes to launch, its working folder.
        File profile = recordFirstServer("first");
        File dir = dataDir("server");
        File pw = tmp.newFile();
        write(pw, "Certifier=secret1\nAdministrator=adminpw1\n");
        String port = freePort();
        Process listener = listen(port, dir);
        try
        {
            Object[] r = run(null, "-silent", profile.getPath(), pw.getPath(), "-remote", "localhost:" + port);
            assertEquals((String) r[1], 0, r[0]);
            assertTrue(read(new File(tmp.getRoot(), "launch/errorlog.txt")).contains("Successful setup."));
            assertTrue(read(new File(dir, "notes.ini")).contains("\nServerSetup="));
            assertTrue(read(new File(dir, "serversetup.txt")).contains("\nServerName=Gamma\n"));
        }
        finally
        {
            // Destroyed in finally, so a failed assertion does not leave the listener running.
            listener.destroy();
        }
        // no listener on the port: the connection error is reported and the program ends
        Object[] r = run(null, "-silent", profile.getPath(), pw.getPath(), "-remote", "localhost:" + freePort());
        assertEquals((String) r[1], 255, r[0]);
        assertTrue((String) r[1], ((String) r[1]).contains("All runtime errors will be logged to /tmp/errorlog.txt"));
        assertTrue(read(new File("/tmp/errorlog.txt")).contains("The connection to the remote server failed."));
        // a host name with a hyphen is the host, not another option
        r = run(null, "-silent", profile.getPath(), pw.getPath(), "-remote", "no-such-host:" + freePort());
        // The same connection failure and exit code, which shows that the hyphenated host was
        // tried rather than rejected as an option.
        assertEquals((String) r[1], 255, r[0]);
        assertTrue(read(new File("/tmp/errorlog.txt")).contains("The connection to the remote server failed."));
    }

    @Test(timeout = 20000)
    public void portsWithoutTheNativeLibraryFailInsteadOfHanging()
    {
        // Runs in the test's own JVM: the API thread wraps a DominoAPI built with the current
        // wizard data. initNetworkPorts must return -1 within the 20 second timeout, and term ends
        // the thread.
        DominoAPIThread api = new DominoAPIThread(new DominoAPI(DominoConstants.getWizardData()));
        assertEquals(-1, api.initNetworkPorts());
        api.term();
    }

    @Test
    public void protocolRequestsAndRepliesOverLoopback() throws Exception
    {
        // The client side runs in this JVM through ClientConnectionManager, against a listener
        // child, checking each request and its reply.
        File dir = dataDir("server");
        String port = freePort();
        Process listener = listen(port, dir);
        File listenerOutput = lastOutput;
        ClientConnectionManager ccm = new ClientConnectionManager("localhost", Integer.parseInt(port));
        try
        {
            assertTrue(ccm.connectToRemoteServer());
            // The data path reported is the listener's -data folder.
            assertEquals(dir.getPath(), ccm.getDataPath());
            ccm.setDataPath(dir.getPath());
            assertEquals("2", ccm.getNotesINIValue("KitType"));
            assertNull(ccm.getNotesINIValue("NoSuchKey"));
            // Sorted so the check does not depend on listing order; the new folder holds only
            // notes.ini at this point.
            assertEquals(Arrays.asList("notes.ini"), sorted(ccm.getFileNames(dir.getPath(), null)));
            assertFalse(ccm.getIsHiddenFile(dir + "/notes.ini"));
            // a value far longer than one read of the socket, there and back
            StringBuilder b = new StringBuilder();
            // Grows in steps of ten characters to exactly 4,000,000.
            while (b.length() < 4000000)
                b.append("0123456789");
            // Set with the key "LongValue=" and read back with "LongValue".
            ccm.setNotesINIValue("LongValue=", b.toString());
            assertEquals(b.toString(), ccm.getNotesINIValue("LongValue"));
            File copy = tmp.newFile();
            // getFile copies the listener's notes.ini, which now holds the long value, to a local
            // file whose content must match.
            assertTrue(ccm.getFile(dir + "/notes.ini", copy.getPath()));
            assertEquals(read(new File(dir, "notes.ini")), read(copy));
            // an additional server set up over the connection with a dialup connection on the first serial port
            WizardData wd = new WizardData();
            wd.setFirst_radio("radAdditionalServer");
            wd.setLocalServerFile_radio("radIDinDirectory");
            wd.settxtAdditionalServerIDPassword("beta-pw1");
            wd.setsetupDirectoryType_radio("radConfigDirectory");
            wd.setuseDialupConnection(true);
            wd.setModemIndex(-1);
            // The connection manager is static state of DominoServer, so finally clears it for any
            // later code.
            DominoServer.setClientConnectionManager(ccm);
            try
            {
                new DominoServer(wd).setupAdditionalServer();
            }
            finally
            {
                DominoServer.setClientConnectionManager(null);
            }
        }
        finally
        {
            // Ends the listener even when an assertion failed. Afterwards the listener must exit
            // with 0, and its debug output must hold the dialup setting line it wrote.
            ccm.killServer(false);
        }
        Object[] r = finish(listener, listenerOutput);
        assertEquals(0, r[0]);
        // the listener wrote the dialup setting
        assertTrue(((String) r[1]).contains("setNotesINIValue 1=1,15,0,\n"));
    }

    private static List<String> sorted(String[] names)
    {
        // Sorts a copy, so the array from getFileNames is not reordered.
        List<String> l = new ArrayList<String>(Arrays.asList(names));
        java.util.Collections.sort(l);
        return l;
    }
}
