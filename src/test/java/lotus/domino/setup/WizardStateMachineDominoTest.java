/*
 * Checks the page order WizardStateMachineDomino produces for a first and an additional server
 * without showing any window. Each test builds a fresh WizardData and WizardManager in
 * buildWizard. walk then sets component values and steps from page 0, applying each page's changes
 * before asking the machine for the next index. All work on Swing objects runs on the event
 * dispatch thread through invokeAndWait.
 */
package lotus.domino.setup;

import static org.junit.Assert.assertEquals;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.framework.java.WizardManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The page order WizardStateMachineDomino gives a recorded first and additional server: the
 * wizard's pages are built from the panel definitions (under Xvfb) and each page's values are
 * applied before the state machine is asked for the next page, as the wizard's Next does.
 */
public class WizardStateMachineDominoTest
{
    private WizardData data;
    private WizardManager wizard;
    /**
     * The same WizardData instance is shared by the global setter, the state machine and the
     * wizard manager, so values applied by a page are what the machine reads when it picks the
     * next page.
     */
    private WizardStateMachineDomino machine;

    @Before
    public void buildWizard() throws Exception
    {
        data = new WizardData();
        // The data is registered globally before the machine and the wizard are built, and each
        // test builds and registers a new one, so no values carry over between tests.
        DominoConstants.setWizardData(data);
        data.setMode(0);
        data.setDefaultDataPath("*default");
        data.setProfilePath(System.getProperty("java.io.tmpdir"));
        data.load();
        machine = new WizardStateMachineDomino(data);
        // The wizard manager is built on the event dispatch thread; the checked exception is
        // wrapped because the lambda cannot throw it, and invokeAndWait then rethrows it as
        // InvocationTargetException, failing setup.
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                wizard = new WizardManager("lotus.domino.setup.server", "wzdSetup", new DataBean[] { data }, machine);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        // Registered only after construction completes on the event dispatch thread, since wizard
        // is unset until invokeAndWait returns.
        WizardData.setWizardManager(wizard);
    }

    /** Pages visited from the welcome page until the confirmation page, typing the given texts first. */
    private List<Integer> walk(String... texts) throws Exception
    {
        List<Integer> pages = new ArrayList<Integer>();
        SwingUtilities.invokeAndWait(() -> {
            // texts holds name and value pairs, so it must have an even length; a name is
            // "panel.component" and the part before the first dot picks the page's panel manager.
            for (int i = 0; i < texts.length; i += 2)
            {
                String name = texts[i];
                PanelManager page = wizard.getDelegateManager(name.substring(0, name.indexOf('.')));
                // A null value selects the named button instead of typing text, which is how a
                // radio choice such as radAdditionalServer is made.
                if (texts[i + 1] == null)
                    ((javax.swing.AbstractButton) page.getComponent(name)).setSelected(true);
                else
                    page.setComponentText(name, texts[i + 1]);
            }
            int page = 0;
            // The 20-page cap ends the walk if the machine never reaches the confirmation page, so
            // a loop in the page order fails the assertion instead of hanging the test.
            while (page != WizardStateMachineDomino.pnlSetupConfirmation_INDEX && pages.size() < 20)
            {
                pages.add(page);
                // Changes are applied before getNextPage, matching the wizard's Next, because the
                // machine decides from the data bean rather than from the components.
                wizard.getPage(page).applyChanges();
                page = machine.getNextPage(page);
            }
            // The confirmation page is added after the loop because the loop stops before adding
            // it; the expected lists end in 18, the index the loop stops at.
            pages.add(page);
        });
        return pages;
    }

    @Test
    public void firstServerPages() throws Exception
    {
        // The first-server path visits 5 and 8 to 10, which the additional-server path skips.
        assertEquals(Arrays.asList(0, 1, 2, 5, 8, 9, 10, 11, 12, 16, 18), walk(
            "pnlSetupProfilesRecord.txtProfileName", "order",
            "pnlNewServerName.txtServerName", "Alpha",
            "pnlOrganizationName.txtOrgName", "Acme",
            "pnlOrganizationName.txtOrgCertPassword", "secret1",
            "pnlOrganizationName.txtConfirmPassword", "secret1",
            "pnlAdministrator.txtPassword", "adminpw1",
            "pnlAdministrator.txtConfirmPassword", "adminpw1"));
    }

    @Test
    public void additionalServerPages() throws Exception
    {
        // Choosing the additional-server radio adds pages 3, 4, 14 and 15 and drops 5 and 8 to 10
        // from the first-server path.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 11, 12, 14, 15, 16, 18), walk(
            "pnlSetupProfilesRecord.txtProfileName", "order",
            "pnlFirstOrAdditionalServer.radAdditionalServer", null,
            "pnlAdditionalServerName.txtServerName", "Beta",
            "pnlGetSysDatabases.txtOtherServer", "Alpha/Acme"));
    }
}
