/*
 * Runs each wizard job in a child JVM, either WizardManagerDomino directly or WizardDriver with a
 * page script, and checks its exit code, its output and the files it leaves. run starts the child
 * in the temporary folder with a system property that points the host log at host.log there, waits
 * up to 150 seconds and returns exit code and output. hostLog reads that log, so tests can see
 * which commands reached the host. The jobs cover help, recording a profile, cancel saving
 * settings to a file in /tmp and the next start restoring them, the OS/400 configuration command,
 * the install hand-over, sign-on with an empty password, and an OS/400 profile replayed silently.
 */
package lotus.domino.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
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
 * The setup wizard's jobs, each run as a user would in a child process (main ends with
 * System.exit); the GUI ones through WizardDriver, under Xvfb.
 */
public class SetupWizardJobsTest
{
    /**
     * A new folder for each test: it is the child's working directory and holds host.log, but
     * profiles and settings written under /tmp outlive it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the program (with the driver's script, if one is given); returns exit code and output. */
    private Object[] run(String script, String... args) throws Exception
    {
        // The property sends the child's host log into this test's folder, where hostLog reads the
        // commands that reached the host.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "-Dcom.ibm.as400.data.host.log=" + new File(tmp.getRoot(), "host.log")));
        if (script == null)
            cmd.add("lotus.domino.setup.WizardManagerDomino");
        else
        {
            File f = tmp.newFile();
            Files.write(f.toPath(), script.getBytes(StandardCharsets.UTF_8));
            cmd.add("lotus.domino.setup.WizardDriver");
            cmd.add(f.getPath());
        }
        cmd.addAll(Arrays.asList(args));
        File out = tmp.newFile();
        // The child starts in the temporary root, with standard error merged into the output file.
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(out).start();
        // 150 seconds per child; on timeout the child is killed, and the test fails with its
        // output so far.
        if (!p.waitFor(150, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            throw new AssertionError("timed out: " + new String(Files.readAllBytes(out.toPath())));
        }
        return new Object[] { p.exitValue(), new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) };
    }

    @Test
    public void helpPrintsTheUsageFromTheBundle() throws Exception
    {
        // -help needs no display or host and ends with exit code 0; each option is printed with
        // its description on the next line.
        Object[] r = run(null, "-help");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        assertTrue(out, out.contains("-record\nRecords a setup profile instead of setting up a server."));
        assertTrue(out, out.contains("-s[ilent] xxxx [yyyy]\nSets up a server without pages"));
    }

    @Test
    public void recordingWalksThePagesAndSavesTheProfile() throws Exception
    {
        // Next on the page with an empty name must first show the warning, and only then is the
        // name typed. Browse picks the profiles folder, where the profile must be saved as
        // name.pds.
        String name = "setupjobtest";
        File picked = tmp.newFolder("profiles");
        File profile = new File(picked, name + ".pds");
        Object[] r = run(String.join("\n",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "print dlgWarningMessage.lblText",
            "click dlgWarningMessage.btnOk",
            "text pnlSetupProfilesRecord.txtProfileName " + name,
            "click pnlSetupProfilesRecord.btnBrowse",
            "choose " + picked,
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "text pnlNewServerName.txtServerName Alpha",
            "click wzdSetup.btnNext",
            "text pnlOrganizationName.txtOrgName Acme",
            "text pnlOrganizationName.txtOrgCertPassword secret1",
            "text pnlOrganizationName.txtConfirmPassword secret1",
            "click wzdSetup.btnNext",
            "text pnlDomainName.txtDomainName AcmeDomain",
            "click wzdSetup.btnNext",
            "text pnlAdministrator.txtLastName Admin",
            "text pnlAdministrator.txtPassword adminpw1",
            "text pnlAdministrator.txtConfirmPassword adminpw1",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "wait pnlSetupConfirmation.tblConfirmation",
            "click wzdSetup.btnNext",
            "print pnlSetupSummary.lblErrorText",
            "clicktext Finish"), "-record", "-debug");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        assertTrue(out, out.contains("PRINT dlgWarningMessage.lblText=Give a profile name."));
        assertTrue(out, out.contains("The profile was saved as " + profile.getPath()));
        // Loading the saved profile back gives a WizardData holding the server name and domain
        // typed on the pages.
        DominoProfile saved = new DominoProfile(profile.getPath());
        assertTrue(saved.load());
        assertEquals("Alpha", saved.getWizardData().gettxtServerName());
        assertEquals("AcmeDomain", saved.getWizardData().getdominoDomainName());
    }

    @Test
    public void cancelSavesTheSettingsAndTheNextStartOffersThem() throws Exception
    {
        // The wizard saves cancelled settings to this fixed file. Deleting it first makes the
        // existence check prove that this run wrote it, and finally deletes it so later starts are
        // not offered the settings.
        File saved = new File("/tmp/cfgdomserver_lotus.pds");
        saved.delete();
        try
        {
            // A confirmed Cancel in OS/400 mode, after the additional server choice, ends with
            // exit code 255.
            Object[] r = run(String.join("\n",
                "click wzdSetup.btnNext",
                "wait pnlFirstOrAdditionalServer.radAdditionalServer",
                "check pnlFirstOrAdditionalServer.radAdditionalServer true",
                "click wzdSetup.btnNext",
                "wait pnlSelectAdditionalServerID.radIDinFile",
                "clicktext Cancel",
                "click dlgConfirm.btnYes"), "-os400", "SYS", "USER", "PW", "-debug");
            assertEquals((String) r[1], 255, r[0]);
            assertTrue(saved.exists());

            // The second start accepts the offer to restore with Yes, and the page shows the
            // additional server radio selected. Cancel answered with No keeps the wizard open, and
            // the second Cancel ends it.
            r = run(String.join("\n",
                "clicktext Yes",
                "click wzdSetup.btnNext",
                "print pnlFirstOrAdditionalServer.radAdditionalServer",
                "clicktext Cancel",
                "click dlgConfirm.btnNo",
                "clicktext Cancel",
                "click dlgConfirm.btnYes"), "-os400", "SYS", "USER", "PW", "-debug");
            String out = (String) r[1];
            assertTrue(out, out.contains("Restoring setup settings from temp file"));
            assertTrue(out, out.contains("PRINT pnlFirstOrAdditionalServer.radAdditionalServer=Set up an additional server [x]"));
            // The file now holds the restored choice.
            DominoProfile profile = new DominoProfile(saved.getPath());
            assertTrue(profile.load());
            assertEquals("radAdditionalServer", profile.getWizardData().getFirst_radio());
        }
        finally
        {
            saved.delete();
        }
    }

    private String hostLog() throws Exception
    {
        // Empty string when the child wrote no host log, as a recording run is expected to.
        File log = new File(tmp.getRoot(), "host.log");
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void os400SetupShowsAndRunsTheConfigurationCommand() throws Exception
    {
        // Customizes the advanced parameters (start server checked, a copy-admin choice), leaves
        // first and middle name empty and picks a time zone. btnOS400CL shows the command before
        // the setup runs.
        Object[] r = run(String.join("\n",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "text pnlNewServerName.txtServerName Gamma",
            "click wzdSetup.btnNext",
            "text pnlGetDataDirectory.txtDataDirectoryName /srv/gamma",
            "click wzdSetup.btnNext",
            "click pnlAdvancedParam.btnCustomize",
            "check dlgAdvancedServerParams.chkStartServer true",
            "select dlgAdvancedServerParams.cmbCopyAdminFile 2",
            "click dlgAdvancedServerParams.btnOK",
            "click wzdSetup.btnNext",
            "text pnlOrganizationName.txtOrgName Acme",
            "text pnlOrganizationName.txtOrgCertPassword secret1",
            "text pnlOrganizationName.txtConfirmPassword secret1",
            "click wzdSetup.btnNext",
            "text pnlDomainName.txtDomainName AcmeDomain",
            "click wzdSetup.btnNext",
            "text pnlAdministrator.txtLastName Admin",
            "text pnlAdministrator.txtPassword adminpw1",
            "text pnlAdministrator.txtConfirmPassword adminpw1",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "select pnlTimeZone.cmbTimeZone 14",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "click wzdSetup.btnNext",
            "click pnlSetupConfirmation.btnOS400CL",
            "print dlgInformMessage.lblText",
            "click dlgInformMessage.btnOk",
            "click wzdSetup.btnNext",
            "print pnlSetupSummary.lblMain",
            "clicktext Finish"), "-os400", "SYS", "USER", "PW", "-debug");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        // Empty first and middle names still appear as '' in ADMIN, and STRTCP is *NO because its
        // box stayed unchecked.
        String command = "CFGSVR SERVER('Gamma') CFGOPT(*FIRST) DTADIR('/srv/gamma') ORG('Acme') DOMAIN('AcmeDomain')"
            + " ADMIN('' '' 'Admin') PARTITION(*PARTITION) STRSVR(*YES) STRTCP(*NO) BACKUP(*NONE) COPYADMIN(*DTADIR)"
            + " TIMEZONE('(GMT+01:00) Berlin, Paris, Rome') DST(*YES)";
        // The command must be shown in the message and logged as sent to host SYS, the system
        // named on the command line.
        assertTrue(out, out.contains("configure the server:<br><br>" + command));
        assertTrue(hostLog(), hostLog().contains("COMMAND SYS " + command));
        assertTrue(out, out.contains("PRINT pnlSetupSummary.lblMain=The server setup is complete."));
    }

    @Test
    public void installHandOverReportsTheMissingInstallerThenStartsTheWizardForTheSystem() throws Exception
    {
        // The same fixed settings file as above, removed so the wizard offers no restore.
        File saved = new File("/tmp/cfgdomserver_lotus.pds");
        saved.delete();
        try
        {
            // The driver starts the installer example class with install SYS USER PW. The missing
            // installer is reported, the wizard then opens for host SYS, and cancelling here ends
            // with exit code 0.
            Object[] r = run(String.join("\n",
                "main com.ibm.as400.opnav.InstallWizardExample",
                "print dlgErrorMessage.lblText",
                "click dlgErrorMessage.btnOk",
                "print pnlWelcome.lblRemoteServer",
                "clicktext Cancel",
                "click dlgConfirm.btnYes"), "install", "SYS", "USER", "PW");
            String out = (String) r[1];
            assertEquals(out, 0, r[0]);
            assertTrue(out, out.contains("PRINT dlgErrorMessage.lblText=The installer was not found."));
            assertTrue(out, out.contains("PRINT pnlWelcome.lblRemoteServer=Server setup V5R4M0 on the host SYS"));
        }
        finally
        {
            saved.delete();
        }
    }

    @Test
    public void os400SignOnRefusesAnEmptyPassword() throws Exception
    {
        // Only system and user are given, so the sign-on dialog opens; OK with an empty password
        // gives a warning, and Cancel ends with 255.
        Object[] r = run(String.join("\n",
            "click dlgOS400Connect.btnOK",
            "print dlgWarningMessage.lblText",
            "click dlgWarningMessage.btnOk",
            "click dlgOS400Connect.btnCancel"), "-os400", "SYS", "USER", "-debug");
        String out = (String) r[1];
        assertEquals(out, 255, r[0]);
        assertTrue(out, out.contains("PRINT dlgWarningMessage.lblText=The user or the password is not valid."));
    }

    @Test
    public void os400ProfileRecordedThenReplayedSilently() throws Exception
    {
        // A unique name, because the OS/400 recording saves the profile under /tmp, which other
        // runs share.
        String name = "setupos400test" + System.nanoTime();
        File profile = new File("/tmp/" + name + ".pds");
        try
        {
            Object[] r = run(String.join("\n",
                "click wzdSetup.btnNext",
                "text pnlSetupProfilesRecord.txtProfileName " + name,
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "text pnlNewServerName.txtServerName Delta",
                "click wzdSetup.btnNext",
                "text pnlGetDataDirectory.txtDataDirectoryName /srv/delta",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "text pnlOrganizationName.txtOrgName Acme",
                "text pnlOrganizationName.txtOrgCertPassword secret1",
                "text pnlOrganizationName.txtConfirmPassword secret1",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "text pnlAdministrator.txtLastName Admin",
                "text pnlAdministrator.txtPassword adminpw1",
                "text pnlAdministrator.txtConfirmPassword adminpw1",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "wait pnlSetupConfirmation.btnOS400CL",
                "click wzdSetup.btnNext",
                "print pnlSetupSummary.lblErrorText",
                "clicktext Finish"), "-os400", "SYS", "USER", "PW", "-record", "-debug");
            assertEquals((String) r[1], 0, r[0]);
            // Recording must send nothing to the host.
            assertEquals("", hostLog());

            File passwords = tmp.newFile();
            Files.write(passwords.toPath(), "Certifier=secret1\nAdministrator=adminpw1\n".getBytes(StandardCharsets.UTF_8));
            // Replaying the profile silently with the passwords file sends the CFGSVR command for
            // Delta to SYS.
            r = run(null, "-silent", profile.getPath(), passwords.getPath(), "-os400", "SYS", "USER", "PW", "-debug");
            assertEquals((String) r[1], 0, r[0]);
            assertTrue(hostLog(), hostLog().contains("COMMAND SYS CFGSVR SERVER('Delta') CFGOPT(*FIRST) DTADIR('/srv/delta') ORG('Acme')"));
        }
        finally
        {
            // Removes the profile from /tmp even when an assertion fails.
            profile.delete();
        }
    }
}
