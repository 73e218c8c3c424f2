package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The Open and Initialize event handler for the pnlConfirmation panel.
 * 
 */
public class pnlSetupConfirmation extends EventHandler implements
		ActionListener {

	private PanelManager m_pm;
	private WizardData m_databean;

	/**
	 * Two-column model: column 0 reads settings and column 1 reads options, row by row. Both
	 * vectors must stay the same length, since the row count comes from settings alone. Any other
	 * column gives null.
	 */
	class MyTableModel extends AbstractTableModel {

		String[] m_columnNames = { " ", " " };

		Vector m_settings;

		Vector m_options;

		JTable m_table;

		public MyTableModel(JTable table, Vector settings, Vector options) {
			super();
			m_table = table;
			// The headers are copied from the model the panel defined for the table, before that
			// model is replaced.
			m_columnNames[0] = m_table.getModel().getColumnName(0);
			m_columnNames[1] = m_table.getModel().getColumnName(1);
			settings.size();
			m_settings = settings;
			m_options = options;
		}

		public int getColumnCount() {
			return m_columnNames.length;
		}

		public int getRowCount() {
			return m_settings.size();
		}

		public String getColumnName(int col) {
			return m_columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			if (col == 0) {
				return m_settings.elementAt(row);
			} else if (col == 1) {
				return m_options.elementAt(row);
			}
			return null;
		}

	}

	/**
	 * Constructor requires the PanelManager so that it can be passed in to the
	 * superclass.
	 */
	public pnlSetupConfirmation(PanelManager manager) {
		super(manager);
		m_pm = manager;
		m_databean = DominoConstants.getWizardData();
		m_databean.updateTitle(m_pm);
	}

	/**
	 * This method does the work for the event handler.
	 * @param e The ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean bfirst = false;

		m_databean = DominoConstants.getWizardData();

		// Every row added below puts one element into each vector, in the same order.
		Vector settings = new Vector();
		Vector options = new Vector();

		// recording mode ?
		boolean recordMode = false;
		// In recording mode the finish label shows the save text, and button 6 rather than button
		// 7 is shown and made default.
		if (m_databean.isRecordingMode()) {
			recordMode = true;
			String title = Messages.getResourceString("ServerSetupSave");
			m_pm.setComponentText("pnlSetupConfirmation.lblSetupServerFinish",
					title);
		}

		// OS400...
		if (m_databean.isOS400() == false) {
			m_pm.getComponent("pnlSetupConfirmation.btnOS400CL").setVisible(
					false);
		}

		// Setup button box
		WizardButtonPanel buttonBox = m_databean.getButtonPanel();
		// Without a button panel, the buttons are left untouched.
		if (buttonBox != null) {
			buttonBox.setButtonVisible(3, false);
			buttonBox.setButtonVisible(2, true);
			buttonBox.setBackEnable(true);
			if (recordMode) {
				buttonBox.setButtonVisible(6, true);
				buttonBox.setDefaultButton(6);
			} else {
				buttonBox.setButtonVisible(7, true);
				buttonBox.setDefaultButton(7);
			}
			buttonBox.setButtonVisible(0, true);
		}

		// common defaults
		String valueTrue = Messages.getResourceString("TRUE");
		String valueFalse = Messages.getResourceString("FALSE");
		String setting, option = "";

		String name2 = "";

		// Local or remote setup
		setting = Messages.getResourceString("SummaryLocal");
		if (m_databean.getClientConnectionManager() != null
				|| m_databean.isOS400()) {
			setting = Messages.getResourceString("SummaryRemote");
		}
		// Add the information to the vector for display.
		Vector parms2 = new Vector();
		settings.addElement(setting);

		// Server Type
		setting = Messages.getResourceString("SummaryServerType");
		option = Messages.getResourceString("pnlFirstOrAdditionalServer.radAdditionalServer");
		bfirst = false;
		// Compared with equals on the stored value, so getFirst_radio must not return null.
		if (m_databean.getFirst_radio().equals("radFirstServer")) {
			option = Messages.getResourceString("pnlFirstOrAdditionalServer.radFirstServer");
			bfirst = true;
		}
		
		// Server Name
		name2 = m_databean.gettxtServerName();
		
		// Falls back to the short server name from the network configuration, then to a single
		// space, so the row never holds null.
		if (name2 == null) {
			name2 = m_databean.getNetworkConfig().getShortServerName();
		}
		if (name2 == null) {
			name2 = " ";
		}
		// add in the Organization for First Servers...
		if (bfirst) {
			// For a first server, the full organization name follows the server name directly,
			// with nothing added between.
			name2 += m_databean.gettxtFullOrganizationName();
		}

		// Add the information to the vector for display.
		String parms = name2;
		options.addElement(parms);
				
		// ASP Server Type ?
		if (m_databean.isASP()) {
			settings.addElement(Messages.getResourceString("SummaryASP"));
			options.addElement(valueTrue);
		}

		// Server Type
		settings.addElement(setting);
		options.addElement(option);

		// Data Directory
		setting = Messages.getResourceString("SummaryDataDir");
		option = m_databean.getDefaultDataPath();
		// With no default data path, the Directory entry read through DominoAPI is shown instead.
		if (option == null) {
			DominoAPI dominoAPI = new DominoAPI(m_databean);
			option = dominoAPI.getNotesINIValue("Directory");
		}
		settings.addElement(setting);
		options.addElement(option);

		if (bfirst) {

			// Organization Unit (only shown for First Server)
			setting = Messages.getResourceString("dlgOrgUnitAndCountry.lblOUName");
			option = m_databean.getOrgUnitName();
			// Unlike the country code, the unit name is not checked for null; an empty name leaves
			// the row out.
			if (option.length() > 0) {
				settings.addElement(setting);
				options.addElement(option);
			}
			
			// Organization Name (only shown for First Server)
			setting = Messages.getResourceString("pnlOrganizationName.lblOrgName");
			option = m_databean.getOrganizationName();
			settings.addElement(setting);
			options.addElement(option);

			// Country Code (only shown for First Server)
			setting = Messages.getResourceString("dlgOrgUnitAndCountry.lblCCode");
			option = m_databean.getCountryCode();
			if (option != null) {
				if (option.length() > 0) {
					settings.addElement(setting);
					options.addElement(option);
				}
			}
			
			// Domain Name (only shown for First Server)
			setting = Messages.getResourceString("pnlDomainName.lblDomain");
			option = m_databean.getdominoDomainName();
			settings.addElement(setting);
			options.addElement(option);
		}

		// setup Directory Type
		String bfirst_text = m_databean.getFirst_radio();
		// The directory type is shown only for additional servers that are not set up from media.
		if (bfirst_text.equals("radFirstServer") || m_databean.ischkGetFromMedia()) {
			// Do NOT show Directory Type in this case...
		} else {
			setting = Messages.getResourceString("SummaryDirType");
			option = Messages.getResourceString("SummaryFullDir");
			if (m_databean.getsetupDirectoryType_radio().equals("radConfigDirectory")) {
				option = Messages.getResourceString("SummaryConfigDir");
			}
			settings.addElement(setting);
			options.addElement(option);
		}

		if (m_databean.ischkAnonymous()) {
			// Access Control List type
			setting = Messages.getResourceString("ACL");
			option = Messages.getResourceString("ACLProhibit");
			// Add the information to the vector for display.
			settings.addElement(setting);
			options.addElement(option);
		}

		if (m_databean.ischkLocalDomainAdmins()) {
			// Adding LocalDomainAdmin... to ACL...
			setting = Messages.getResourceString("AddSystemGroup");
			option = Messages.getResourceString("AddSystemGroupText");
			// Add the information to the vector for display.
			settings.addElement(setting);
			options.addElement(option);
		}
		
		JTable table = (JTable) m_pm.getComponent("pnlSetupConfirmation.tblConfirmation");
		
		// A new model is built each time the panel opens, so the table reflects the current data.
		MyTableModel tableModel = new MyTableModel(table, settings, options);
		
		table.setModel(tableModel);
	
		table.sizeColumnsToFit(3);

	}

}
