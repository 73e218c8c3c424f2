/*
 * Describes a setup profile stored at a file path: load deserializes a WizardData object from the
 * file, then copies its profile description and the WizardData class version into this object. Any
 * failure sets an error flag that isError reports.
 */
package lotus.domino.setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class DominoProfile {
	private String m_profileName;
	private String m_version;
	private String m_profileDescription=" ";
	private WizardData m_inputbean;
	private boolean m_editMode=false;
	private boolean m_error=false;
	public boolean isError() {
		return m_error;
	}
	public DominoProfile(String profileName) {
		m_profileName=profileName;
	}
	public void setEditMode(boolean editMode) {
		m_editMode=editMode;
	}
	public boolean isEditMode() {
		return m_editMode;
	}
	public WizardData getWizardData() {
		return m_inputbean;
	}
	public String getName() {
		return m_profileName;
	}
	/**
	 * Drops the directories and cuts at the first ".pds": /p/srv1.pds gives srv1, and a.pds.bak
	 * gives a.
	 */
	public String getShortName() {
		String shortName;
		File f = new File(m_profileName);
		shortName = f.getName();
		int tmpIdx = shortName.indexOf(".pds");
		if (tmpIdx > -1)
			shortName = shortName.substring(0, tmpIdx);
		return shortName;
	}
	public String getVersion() {
		return m_version;
	}
	public void setVersion(String version) {
		m_version=version;
	}
	public String getDescription() {
		return m_profileDescription;
	}
	public void setDescription(String profileDescription) {
		m_profileDescription = profileDescription;
	}
	public boolean load() {
		System.out.println("loading setup profile "+m_profileName);
		try {
			ObjectInputStream inputbeanFile;
			FileInputStream fileStream = new FileInputStream(m_profileName);
			try {
				inputbeanFile = new ObjectInputStream(fileStream);
				m_inputbean=(WizardData)inputbeanFile.readObject();
				inputbeanFile.close();
			} finally {
				fileStream.close();
			}
			setDescription(m_inputbean.gettxtProfileDescription());
			// The version comes from the static WizardData.getVersion, not from the file.
			setVersion(new Long(WizardData.getVersion()).toString());
			return true;
		}
		catch (Throwable t) {
			System.out.println("Error can't read profile file "+m_profileName);
			t.printStackTrace();
			m_error=true;
			return false;
		}
	}
}
