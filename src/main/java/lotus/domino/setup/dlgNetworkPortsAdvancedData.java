package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.PanelManager;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * DataBean for dlgNetworkPortsAdvanced dialog.
 */
public class dlgNetworkPortsAdvancedData implements DataBean {

	/**
	 * m_ok is set only by save() and nothing in this class resets it. getOkPressed therefore
	 * reports true once the OK path has saved, even if save returned early.
	 */
	private boolean m_ok = false;
    private JTable m_table;
    private WizardData m_databean;
    private PanelManager m_pm;

    private dlgNetworkPortsAdvanced m_dlg;


    /**
     Constructor.
     @param wizardData The data bean to connect to the dialog.
     */
    public dlgNetworkPortsAdvancedData(WizardData wizardData) {
    	super();
    	// May be null. getNetworkConfig, save and load check for that; the other methods that use
    	// it do not.
    	m_databean = wizardData;
    }

    /**
     Keeps a pointer to this dialog so we can call back methods in the dialog to handle custom notes network stuff.
     @param dlg The dlgNetworkPortsAdvanced PanelMgr object
     */
    public void setDlg(dlgNetworkPortsAdvanced dlg) {
    	// save and load call back into this dialog for the custom notes network. setDlg must be
    	// called before either of them runs with a table set.
    	m_dlg = dlg;
    }


    /**
     * @return The wizards singleton NetworkConfig object
     */
    public NetworkConfig getNetworkConfig() {
    	if (m_databean != null) {
    		return m_databean.getNetworkConfig();
    	}
    	else {
    		return null;
    	}
    }


    /**
     Sets the PanelManager for the current dialog. Called by PanelManager previous event handler
     when this dialog is displayed.
     @param pm PanelManager object for the current dialog
     */
    public void setPM(PanelManager pm) {
    	m_pm = pm;
    }


    /** Set the JTable object.
     @param table The current JTable object.
     */
    public void setTable(JTable table) {
    	m_table = table;
    }


    /** Get the host name.
     @return The host name.
     */
    public String gettxtHostname() {

		String hostName = m_databean.getNetworkConfig().getFullyQualifiedServerName();
		return hostName;
    }


    /** Set the host name.
     @param hostName The host name.
     */
    public void settxtHostname(String hostName) {
    	m_databean.getNetworkConfig().setFullyQualifiedServerName(hostName);
    }



    /**
     Return minimum capabilities needed for this DataBean.
     @return The capabilities in a Capabilities object.
     @see com.ibm.as400.ui.framework.java.DataBean#getCapabilities()
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     Allow the DataBean to verify user changes.
     @see com.ibm.as400.ui.framework.java.DataBean#verifyChanges()
     */
    public void verifyChanges() {
    }


    public boolean getPortSelected(int row) {
    	// Column 0 holds the selected flag as a Boolean, which is the same column save() reads.
    	// The row must be below the table's row count.
    	boolean returnValue = ((Boolean) m_table.getValueAt(row, 0)).booleanValue();
    	return returnValue;
    }


	/**
	 * Get selected row in JTable.
	 * @return The selected row number in the JTable widget.
	 */
    public int getSelectedRow() {

    	// JTable returns -1 when no row is selected.
    	return m_table.getSelectedRow();
    }


	/**
	 * Get the WizardData data bean object.
	 * @return wizardData Wizard data bean object.
	 */
    public WizardData getWizardData() {
    	return m_databean;
    }


	/**
	 * Save off contents of JTable into NetworkConfig.java.
	 */
    public void save() {
    	// This is set before the null check, so OK counts as pressed even when there is no wizard
    	// data to save into.
    	m_ok = true;
    	if (m_databean == null) {
    		return;
    	}
    	int curRow;

    	NetworkConfig networkConfig = m_databean.getNetworkConfig();
    	if (m_table != null) {
	    	// Rows are copied by index, so table row n becomes port n in NetworkConfig. The column
	    	// order is: selected, display name, notes named network, network address, encryption,
	    	// compression.
	    	int rows = m_table.getRowCount();
	    	if (rows > 0) {
	    		Boolean wasSelected;
	    		Boolean encryptionSelected;
	    		Boolean compressionSelected;
	    		for (curRow = 0; curRow < rows; ++curRow) {
					wasSelected = (Boolean)m_table.getValueAt(curRow, 0);

					networkConfig.setPortSelected(curRow, wasSelected.booleanValue());

					networkConfig.setDisplayName  (curRow, (String)  m_table.getValueAt(curRow, 1));
					networkConfig.setNotesNamedNetwork(curRow, (String)  m_table.getValueAt(curRow, 2));
					networkConfig.setNetworkAddress (curRow, (String)  m_table.getValueAt(curRow, 3));
					encryptionSelected = (Boolean)m_table.getValueAt(curRow, 4);
					networkConfig.setEncryption    (curRow,          encryptionSelected);//had to be Boolean
					// Each row overwrites the recorded setting. After the loop, the recorded
					// encrypt and compress values come from the last row. For example, with three
					// rows, row 2 wins.
					if (m_databean.isRecordingMode()) {
						m_databean.setRecordEncryptPort(encryptionSelected);
					}
					compressionSelected = (Boolean)m_table.getValueAt(curRow, 5);
					networkConfig.setCompression  (curRow,         compressionSelected);//had to be Boolean
					if (m_databean.isRecordingMode()) {
						m_databean.setRecordCompressPort(compressionSelected);
					}

					networkConfig.setSaved        (curRow, true);
				}

	    	}
	    	//Save off the custom notes network to NetworkConfig object
	    	m_dlg.saveCustomNotesNetwork(m_table);
    	}


    	// The host name comes from the text field, not the table, and only when TCP/IP is
    	// selected. This runs even when no table is set.
    	if (dlgNetworkPortsAdvanced.isTCPIPSelected()) {
    		String hostname = m_pm.getComponentText("dlgNetworkPortsAdvanced.txtHostname");
    		settxtHostname(hostname);  //also save off into NetworkConfig.java
    	}

    }


	/**
	 * Load the JTable from NetworkConfig.java data.
	 * Re-initializes the selected state of all the ports that the user manually
	 * chose on the advanced network port dialog.
	 */
    public void load() {
    	if (m_databean == null) {
    		return;
    	}

    	int curRow;
    	NetworkConfig networkConfig = m_databean.getNetworkConfig();

	    if (m_table != null) {
	    	// The row count comes from NetworkConfig, not from the table. The table model must
	    	// already hold at least getPortCount() rows for setValueAt to succeed.
	    	int rows = networkConfig.getPortCount();
	    	if (rows > 0) {
	    		Boolean selected;
	    		Boolean encryptionSelected;
	    		Boolean compressionSelected;
	    		for (curRow = 0; curRow < rows; ++curRow) {

		    		boolean portSelected = networkConfig.getPortSelected(curRow);
		    		// Columns 0, 4 and 5 are stored as Boolean objects, matching the casts in
		    		// save().
		    		selected = new Boolean(portSelected);
		    		m_table.setValueAt      (selected, curRow, 0);

		    		m_table.setValueAt      (networkConfig.getDisplayName (curRow), curRow, 1);
		    		m_table.setValueAt      (networkConfig.getNotesNamedNetwork (curRow), curRow, 2);
		    		m_table.setValueAt      (networkConfig.getNetworkAddress(curRow), curRow, 3);

		    		boolean encryptPort = networkConfig.getEncryption    (curRow);
		    		encryptionSelected = new Boolean(encryptPort);
		    		m_table.setValueAt      (encryptionSelected, curRow, 4);

		    		boolean compressPort  = networkConfig.getCompression (curRow);
		    		compressionSelected = new Boolean(compressPort);
		    		m_table.setValueAt      (compressionSelected, curRow, 5);

		    		// Notify the table model that this row has been filled in
		    		DefaultTableModel model = (DefaultTableModel) m_table.getModel();
		    		// Fires one insert event per row. For three ports this gives (0,0), (1,1) and
		    		// (2,2).
		    		model.fireTableRowsInserted( curRow, curRow);
				}

				//Load up from the custom notes network from NetworkConfig object if one exists there
				m_dlg.initializeCustomNotesNetwork(m_table);
	    	}
    	}
    }

    /**
     * Determine if the user pressed the OK button.
	 * @return boolean True if the user pressed the OK button in the dialog.
	 */
    public boolean getOkPressed() {
    	return m_ok;
    }


    /** Reset table model data and tell model to update table display. */
    public void refreshAddPortOk() {
    	
		// The whole table redraws from the reloaded model rather than only the added row.
		int numPorts = m_databean.getNetworkConfig().getPortCount();
		dlgNetworkPortsAdvanced.MyTableModel model = (dlgNetworkPortsAdvanced.MyTableModel) m_table.getModel();
		model.load();
		if (model.m_customNotesNetwork != null)
			model.m_customNotesNetwork = java.util.Arrays.copyOf(model.m_customNotesNetwork, numPorts);
		((DefaultTableModel) m_table.getModel()).fireTableDataChanged(); //refresh the table display

    }


    /** Reset table model data and tell model to update table display for removed row.
     @param row The row number for the delete port event.
     */
    public void refreshDeletePort(int row) {
    
		// The whole table repaints from the reloaded model.
		((dlgNetworkPortsAdvanced.MyTableModel) m_table.getModel()).load();
		((DefaultTableModel) m_table.getModel()).fireTableDataChanged(); //refresh the table display

    }

}
