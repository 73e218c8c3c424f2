/*
 * Saves a profile through DominoServer.saveProfileFile into a temporary folder, reads it back with
 * DominoProfile, and checks the description, the wizard fields and the time zone. The wizard data
 * is registered with DominoConstants and loaded before its fields are set.
 */
package lotus.domino.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.ui.framework.java.ChoiceDescriptor;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A profile saved by DominoServer.saveProfileFile reads back through DominoProfile with the
 * values of the wizard, the time zone selected again by its name.
 */
public class DominoProfileTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void profileRoundTrip() throws Exception
    {
        WizardData data = new WizardData();
        DominoConstants.setWizardData(data);
        data.setMode(0);
        data.setDefaultDataPath("*default");
        data.load();
        data.settxtServerName("Alpha");
        data.setdominoDomainName("AcmeDomain");
        data.setFirst_radio("radAdditionalServer");
        data.settxtProfileDescription("round trip");
        data.initTimeZoneInfo();
        // Index 7 of the choices is read back as TIMEZONE.ITEM8, so the zone is kept by its choice
        // name and not by an object.
        data.settimeZone(data.gettimeZoneChoices()[7]);
        data.setProfilePath(tmp.getRoot().getPath());
        data.setCurrentProfile("roundtrip");
        new DominoServer(data).saveProfileFile();

        // The file is the current profile name plus ".pds", in the profile path.
        DominoProfile profile = new DominoProfile(new File(tmp.getRoot(), "roundtrip.pds").getPath());
        assertTrue(profile.load());
        assertEquals("round trip", profile.getDescription());
        WizardData back = profile.getWizardData();
        assertEquals("Alpha", back.gettxtServerName());
        assertEquals("AcmeDomain", back.getdominoDomainName());
        assertEquals("radAdditionalServer", back.getFirst_radio());
        // The time zone choices are set up on the read-back data before its time zone is read as a
        // ChoiceDescriptor.
        back.initTimeZoneInfo();
        assertEquals("TIMEZONE.ITEM8", ((ChoiceDescriptor) back.gettimeZone()).getName());
    }
}
