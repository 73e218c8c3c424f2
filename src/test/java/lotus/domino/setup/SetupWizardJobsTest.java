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
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the program (with the driver's script, if one is given); returns exit code and output. */
    private Object[] run(String script, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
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
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(out).start();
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
        Object[] r = run(null, "-help");
        String out = (String) r[1];
        assertEquals(out, 0, r[0]);
        assertTrue(out, out.contains("-record\nRecords a setup profile instead of setting up a server."));
        assertTrue(out, out.contains("-s[ilent] xxxx [yyyy]\nSets up a server without pages"));
    }

    @Test
    public void recordingWalksThePagesAndSavesTheProfile() throws Exception
    {
        String name = "setupjobtest" + System.nanoTime();
        File profile = new File("/tmp/" + name + ".pds");
        try
        {
            Object[] r = run(String.join("\n",
                "click wzdSetup.btnNext",
                "click wzdSetup.btnNext",
                "print dlgWarningMessage.lblText",
                "click dlgWarningMessage.btnOk",
                "text pnlSetupProfilesRecord.txtProfileName " + name,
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
            assertTrue(out, out.contains("PRINT pnlSetupSummary.lblErrorText=The profile was saved as " + profile.getPath()));
            DominoProfile saved = new DominoProfile(profile.getPath());
            assertTrue(saved.load());
            assertEquals("Alpha", saved.getWizardData().gettxtServerName());
            assertEquals("AcmeDomain", saved.getWizardData().getdominoDomainName());
        }
        finally
        {
            profile.delete();
        }
    }

    @Test
    public void cancelSavesTheSettingsAndTheNextStartOffersThem() throws Exception
    {
        File saved = new File("/tmp/cfgdomserver_lotus.pds");
        saved.delete();
        try
        {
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
            DominoProfile profile = new DominoProfile(saved.getPath());
            assertTrue(profile.load());
            assertEquals("radAdditionalServer", profile.getWizardData().getFirst_radio());
        }
        finally
        {
            saved.delete();
        }
    }
}
