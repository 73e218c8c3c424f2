/*
 * Data bean for the profile selection dialog. load seeds the path label from WizardData and clears
 * the description and the edit flag. save marks OK as pressed, reads the chosen profile through
 * dlgSetupProfilesSelect's static accessors, and copies the path, profile name and description
 * into WizardData.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

public class dlgSetupProfilesSelectData implements DataBean
{
    private String m_slblProfilePath;
    private String m_stxtDescriptionProfile;
    private boolean m_bchkEditProfile;
    /**
     * Becomes true only in save; nothing here resets it.
     */
    private boolean m_okPressed;


    public dlgSetupProfilesSelectData()
    {
      m_okPressed = false;
    }

    public boolean isOkPressed()
    {
      return m_okPressed;
    }


    public String gettxtDescriptionProfile()
    {
        return m_stxtDescriptionProfile;
    }

    public void settxtDescriptionProfile(String s)
    {
        m_stxtDescriptionProfile = s;
    }

    public boolean ischkEditProfile()
    {
        return m_bchkEditProfile;
    }

    public void setchkEditProfile(boolean b)
    {
        m_bchkEditProfile = b;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
    {
    }

    public void save()
    {
      m_okPressed = true;

      dlgSetupProfilesSelect.getSelectedProfileIndex();

      // A row must be selected, because getSelectedProfile returns null when none is and dp is
      // dereferenced below. The OK handler returns early in that case, before calling save.
      DominoProfile dp = dlgSetupProfilesSelect.getSelectedProfile();
      // The checkbox can only turn edit mode on; leaving it unchecked does not clear an earlier
      // setting.
      if (m_bchkEditProfile) dp.setEditMode(true);

    	WizardData wd = DominoConstants.getWizardData();
    	// The path comes from this bean's label value, which the browse handler updates whenever a
    	// directory is chosen.
    	wd.setProfilePath(m_slblProfilePath);

    	wd.settxtProfileName(dp.getName());
    	wd.settxtProfileDescription(dp.getDescription());

      return;
    }

    public String getlblProfilePath()
    {
        return m_slblProfilePath;
    }

    public void setlblProfilePath(String s)
    {
        m_slblProfilePath = s;
    }

    public void load()
    {
    	WizardData wd = DominoConstants.getWizardData();
    	m_slblProfilePath = wd.getProfilePath ();

        m_stxtDescriptionProfile = "";
        m_bchkEditProfile = false;
    }
}
