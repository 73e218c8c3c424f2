/*
 * Holds the modem settings edited by the modem dialogs, shared by their handlers as data bean
 * index 0. Persistent values survive serialization and cloning: the modem and script files, the
 * speed, the volume and dial mode indexes, the check boxes and the text fields. The combo box
 * selections, the script list, the modem directory and the selection panel are transient working
 * state. getVolumeModeFlags and getOtherFlags turn the settings into numeric flag strings, and
 * validModemSpeed checks a speed against the modem file. The script list always begins with a None
 * entry, which the handlers treat as no script.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.io.Serializable;
import java.util.Vector;

public class dlgModemSettingsData implements  DataBean, Cloneable, Serializable 
{

	/**
	 * Flag values added by getVolumeModeFlags for volume indexes 0 to 3.
	 */
	static final int VOLUME_OFF = 0;
	static final int VOLUME_LOW = 16;
	static final int VOLUME_MEDIUM = 32;
	static final int VOLUME_HIGH = 48;

	/**
	 * Added to the volume flag for the dial mode.
	 */
	static final int MODE_TONE = 0;
	static final int MODE_PULSE = 1;
	
	/**
	 * Values summed by getOtherFlags, starting from FLAGS_NONE; the wait-for-dial-tone value is
	 * negative, so setting it lowers the sum by 16.
	 */
	static final int FLAGS_NONE = 12304;
	static final int FLAGS_LOG_MODEM = 2;
	static final int FLAGS_LOG_SCRIPT = 8;
	static final int FLAGS_HARDWARE_FLOW = 4;
	static final int FLAGS_WAIT_DIALTONE = -16;
	
	private String    m_modemFile;
	private String    m_scriptFile;
	/**
	 * Ends with a file separator, as built by dlgModemSettings, so file names are appended
	 * directly; it is transient, yet clone still copies it.
	 */
	transient String  m_modemDir;
	
	/**
	 * Selection panel set by the edit button handler and read by the script save handler to
	 * refresh its list.
	 */
	private transient PanelManager m_scriptListPanel;

	private transient Object m_oModemTypeComboBox;
	private transient ChoiceDescriptor[] m_cdModemTypeComboBox;

	private transient Object m_oPortSpeedComboBox;
	private transient ChoiceDescriptor[] m_cdPortSpeedComboBox;

	private transient Object m_oSpeakerVolumeComboBox;
	private transient ChoiceDescriptor[] m_cdSpeakerVolumeComboBox;

	private transient Object m_oDialModeComboBox;
	private transient ChoiceDescriptor[] m_cdDialModeComboBox;
	
	private transient String[] m_slstScriptFiles;	
	private transient ItemDescriptor[] m_idlstScriptFiles;	
	
	private boolean m_bchkLogModemIO = false;	
	private boolean    m_bchkLogScriptIO = false;
	
	private boolean m_bchkHardwareFlowControl = true;
	private boolean m_bchkWaitDialTone = true;

	private String m_stxtDialTimeout = "60";
	
	private String m_stxtHangUp = "15";

	/**
	 * Set by save and cleared by load; reported by getOkPressed.
	 */
	private transient boolean m_ok = false;
	
	private String m_speed;
	private int m_volume;
	private int m_dialMode;

	
	public dlgModemSettingsData()
	{
	
		m_oModemTypeComboBox = null;
		m_cdModemTypeComboBox = new ChoiceDescriptor[0];
		m_oPortSpeedComboBox = null;
		m_cdPortSpeedComboBox = new ChoiceDescriptor[0];
		m_oSpeakerVolumeComboBox = null;
		m_cdSpeakerVolumeComboBox = new ChoiceDescriptor[0];
		m_oDialModeComboBox = null;
		m_cdDialModeComboBox = new ChoiceDescriptor[0];
		
		m_slstScriptFiles = new String[0];
		m_idlstScriptFiles = new ItemDescriptor[0];
		
		// Set the default modem values
		
		m_speed = "19200";
		// Volume and dial mode are combo box indexes; volume index 2 maps to VOLUME_MEDIUM.
		m_volume = 2;
		m_dialMode = MODE_TONE;

	}
	
	public Object clone()
	{
		// Starts from a fresh instance, so the clone gets constructor defaults for the combo box
		// selections and choices, the script list, the selection panel and the OK state; none of
		// these are copied.
		dlgModemSettingsData data = new dlgModemSettingsData();
		data.m_modemDir = this.m_modemDir;

		data.m_modemFile = this.m_modemFile;
		data.m_scriptFile = this.m_scriptFile;
		data.m_speed = this.m_speed;
		data.m_volume = this.m_volume;
		data.m_dialMode = this.m_dialMode;

		data.m_bchkLogModemIO = this.m_bchkLogModemIO;
		data.m_bchkLogScriptIO = this.m_bchkLogScriptIO;
		data.m_bchkHardwareFlowControl = this.m_bchkHardwareFlowControl;
		data.m_bchkWaitDialTone = this.m_bchkWaitDialTone;

		data.m_stxtDialTimeout = this.m_stxtDialTimeout;
		data.m_stxtHangUp = this.m_stxtHangUp;

		return data;
	}

	// Returns the volume and dialing mode (tone/pulse) flags

	public String getVolumeModeFlags() {
		int flags = 0;
		
		// For example volume 2 with pulse mode gives 32 + 1 = 33, returned as "33"; any volume
		// outside 1 to 3 counts as off, and any dial mode but 1 counts as tone.
		if (m_volume == 3 ) {
			flags += VOLUME_HIGH;
		}
		else if (m_volume == 2 ) {
			flags += VOLUME_MEDIUM;
		}
		else if (m_volume == 1 ) {
			flags += VOLUME_LOW;
		}
		else {
			flags += VOLUME_OFF;
		}

		if (m_dialMode == 1 ) {
			flags += MODE_PULSE;
		}
		else {
			flags += MODE_TONE;
		}

		return (Integer.toString(flags));
	}


	// Returns the logging, hardware flow control and dial tone flags

	public String getOtherFlags() {
		int flags = 0;
		
		// With the defaults (logging off, flow control and dial tone wait on) the result is 12304
		// + 4 - 16 = 12292.
		flags = FLAGS_NONE;
		if (m_bchkLogModemIO) {
			flags += FLAGS_LOG_MODEM;
		}
		if (m_bchkLogScriptIO) {
			flags += FLAGS_LOG_SCRIPT;
		}
		if (m_bchkHardwareFlowControl) {
			flags += FLAGS_HARDWARE_FLOW;
		}
		if (m_bchkWaitDialTone) {
			flags += FLAGS_WAIT_DIALTONE;
		}

		return (Integer.toString(flags));
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// Accessor methods for modem type, file name and directory
	///////////////////////////////////////////////////////////////////////////

	public void setModemType(String modem)
	{
		// Replaces the choices with a single entry built from the modem name in both arguments, so
		// the combo box offers only that type.
		m_cdModemTypeComboBox = new ChoiceDescriptor[1];
		m_cdModemTypeComboBox[0] = new ChoiceDescriptor(modem, modem);
	}

	public void setModemFile(String file)
	{
		m_modemFile = file;
	}
	public String getModemFile()
	{
		return m_modemFile;
	}

	public void setScriptFile(String file)
	{
		m_scriptFile = file;
	}
	public String getScriptFile()
	{
		return m_scriptFile;
	}

	public void setModemDir(String dir)
	{
		m_modemDir = dir;
	}
	public String getModemDir()
	{
		return m_modemDir;
	}

	///////////////////////////////////////////////////////////////////////
	// Methods for processing combo boxes
	///////////////////////////////////////////////////////////////////////
	
	
	// Methods for handling the Modem Speed combo box
	
	public void setModemSpeed(String speed) {
		m_speed = speed;
	}
	public String getModemSpeed() {
		return m_speed;
	}

	
	// Methods for handling the Speaker Volume combo box
	
	public void setVolume(int volume) {
		m_volume = volume;
	}
	public int getVolume() {
		return m_volume;
	}

	
	// Methods for handling the Dial Mode combo box
	
	public void setDialMode(int mode) {
		m_dialMode = mode;
	}
	public int getDialMode() {
		return m_dialMode;
	}
	
	public Object getPortSpeedComboBox()
	{
		return m_oPortSpeedComboBox;
	}

	public void setPortSpeedComboBox(Object oSelection)
	{
		m_oPortSpeedComboBox = oSelection;
	}

	public ChoiceDescriptor[] getPortSpeedComboBoxChoices()
	{
		return m_cdPortSpeedComboBox;
	}

	public Object getSpeakerVolumeComboBox()
	{
		return m_oSpeakerVolumeComboBox;
	}

	public void setSpeakerVolumeComboBox(Object oSelection)
	{
		m_oSpeakerVolumeComboBox= oSelection;
	}

	public ChoiceDescriptor[] getSpeakerVolumeComboBoxChoices()
	{
		return m_cdSpeakerVolumeComboBox;
	}

	public Object getDialModeComboBox()
	{
		return m_oDialModeComboBox;
	}

	public void setDialModeComboBox(Object oSelection)
	{
		m_oDialModeComboBox= oSelection;
	}

	public ChoiceDescriptor[] getDialModeComboBoxChoices()
	{
		return m_cdDialModeComboBox;
	}


	///////////////////////////////////////////////////////////////////////
	// Methods for processing check boxes and text fields
	///////////////////////////////////////////////////////////////////////

	public boolean ischkLogModemIO() 
	{ 
		return m_bchkLogModemIO; 
	} 
	public void setchkLogModemIO(boolean fOn) 
	{ 
		m_bchkLogModemIO = fOn; 
	}

	public String gettxtDialTimeout()
	{
		return m_stxtDialTimeout;
	}
	public void settxtDialTimeout(String s)
	{
		m_stxtDialTimeout = s;
	}

	
	public boolean ischkLogScriptIO() 
	{ 
		return m_bchkLogScriptIO; 
	} 
	public void setchkLogScriptIO(boolean fOn) 
	{ 
		m_bchkLogScriptIO = fOn; 
	}

	public String gettxtHangUp()
	{
		return m_stxtHangUp;
	}
	public void settxtHangUp(String s)
	{
		m_stxtHangUp = s;
	}

	
	public boolean ischkHardwareFlowControl() 
	{ 
		return m_bchkHardwareFlowControl; 
	} 
	public void setchkHardwareFlowControl(boolean fOn) 
	{ 
		m_bchkHardwareFlowControl = fOn; 
	}

	public boolean ischkWaitDialTone() 
	{ 
		return m_bchkWaitDialTone; 
	} 
	public void setchkWaitDialTone(boolean fOn) 
	{ 
		m_bchkWaitDialTone = fOn; 
	}

	public Object getModemTypeComboBox()
	{
		return m_oModemTypeComboBox;
	}

	public void setModemTypeComboBox(Object oSelection)
	{
		m_oModemTypeComboBox = oSelection;
	}

	public ChoiceDescriptor[] getModemTypeComboBoxChoices()
	{
		return m_cdModemTypeComboBox;
	}

	public ItemDescriptor[] getlstScriptFilesList()
	{
		return m_idlstScriptFiles;
	}
	public void setlstScriptFilesList( ItemDescriptor[] items )
	{
		m_idlstScriptFiles = items;
	}
	
	public String[] getlstScriptFilesSelection()
	{
		return m_slstScriptFiles;
	}
	public void setlstScriptFilesSelection( String[] selection )
	{
		m_slstScriptFiles = selection;
	}
	
	public Capabilities getCapabilities()
	{
		return null;
	}

	///////////////////////////////////////////////////////////////////////////
	// Methods for processing the modem script list
	///////////////////////////////////////////////////////////////////////////


	public void setScriptListPanel(PanelManager pm)
	{
		m_scriptListPanel = pm;
	}
	public PanelManager getScriptListPanel()
	{
		return m_scriptListPanel;
	}


	public void verifyChanges()	{	}

	public void load()
	{
		m_ok = false;
	}

	public void save()
	{
		m_ok = true;
	}
	/**
	 * True only if save ran after the most recent load.
	 */
	public boolean getOkPressed()
	{
		return m_ok;
	}

	// Method for initializing the scripts listbox entries

	public void initScriptFiles( String[] modFiles ) 
	{
		int numFiles = modFiles.length;
		Vector list = new Vector();

		// Add the "None" entry at the head of the list
		
		int i = 0;
		String none = Messages.getResourceString("NONE");
		// None is always index 0, which is why the select, edit and OK handlers treat index 0 as
		// no script; an empty file array yields a list holding only None.
		list.addElement(new ItemDescriptor(none, none) );
		
		for (i = 0; i < numFiles; i++) {
			// Each file name serves as both arguments, so titles match the file names compared by
			// the handlers.
			list.addElement(new ItemDescriptor(modFiles[i], modFiles[i]));
		}
		
		m_idlstScriptFiles = new ItemDescriptor[list.size()];
		list.copyInto(m_idlstScriptFiles );
		
	}
	
	// Returns an empty string if the selected speed does not exceed the
	// maximum supported speed, otherwise the maximum speed

	public String validModemSpeed( String selSpeed ) {
		String maxSpeed = "";
		// selSpeed and the file's MAXIMUM SPEED value must be decimal integers, or parseInt throws
		// NumberFormatException.
		int selSpd = Integer.parseInt(selSpeed);
		
		// Reads the MAXIMUM SPEED key from the modem file at directory plus file name, so both
		// must be set first.
		maxSpeed = DominoAPI.getNotesINIValue("MAXIMUM SPEED", 
												m_modemDir + m_modemFile);

		// Three outcomes: null when getNotesINIValue returns null, an empty string when the speed
		// is within the limit, or the maximum itself; for example against 19200, 38400 returns
		// "19200" and 9600 returns "".
		if ( maxSpeed == null ) {
			System.out.println("Error - Could not find modem file " + m_modemFile);
		}
		else if ( selSpd <= Integer.parseInt(maxSpeed) ) {
			maxSpeed = "";
		}
		return maxSpeed;
		
	}

}
