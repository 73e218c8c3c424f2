/*
 * Sets up the Advanced Network Ports table and keeps it in step with the NetworkConfig rows held
 * by the data bean. When the dialog opens, actionPerformed installs MyTableModel, which copies
 * each config port into parallel arrays behind six columns: selected, port name, Notes network,
 * address, encrypt and compress. Edits change those arrays, and on OS/400 a Notes network, encrypt
 * or compress edit is applied to every row. Selecting rows recalculates a static TCP/IP flag that
 * enables the hostname field. load() rebuilds the arrays after rows are added or deleted, using
 * the deleted row number kept in the config.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
This class performs the initialization actions and handles dialog events for the
Advanced Network Ports dialog.
*/
public class dlgNetworkPortsAdvanced extends EventHandler implements ActionListener
{
	private PanelManager m_pm;
	private dlgNetworkPortsAdvancedData m_databeanPorts;
	/**
	 * Static, so every instance shares one value; whichever verifyTCPSet call ran last decides
	 * what isTCPIPSelected returns.
	 */
	private static boolean m_tcpip_selected = false;
    /**
     * Set in actionPerformed before the table model is built, because the model reads it to check
     * for OS/400 and recording mode.
     */
    private WizardData m_databean;

	public static class MyTableModel extends DefaultTableModel {
        String[] m_columnNames;
		String[] m_ports;
		String[] m_notesNetwork;
		String[] m_address;
		Boolean[] m_selected;
		Boolean[] m_encrypt;
		Boolean[] m_compress;
		boolean[] m_customNotesNetwork = null; // Used to check if the value for Notes Network column was typed, selected , or no value change.
		NetworkConfig m_config;
		JTable m_table;
		boolean m_firstTime;
        boolean m_firstLoad;
        private final dlgNetworkPortsAdvanced advanced;

		public MyTableModel(dlgNetworkPortsAdvanced paramAdvanced, JTable table) {
            this.advanced = paramAdvanced;
            // Column 0, the selection checkbox, keeps a blank header; only headers 1 to 5 are
            // copied below.
            m_columnNames = new String[] { " "," "," "," "," "," " };
		    // One-element placeholders that the load call below replaces with arrays sized to the
		    // config's port count.
		    m_ports = new String[1];
			m_notesNetwork = new String[1];
			m_address = new String[1];
			m_selected = new Boolean[] { new Boolean(false) };
			m_encrypt = new Boolean[] { new Boolean(false) };
			m_compress = new Boolean[] { new Boolean(false) };

			m_customNotesNetwork = null; // initialized later by initializeCustomNotesNetwork().

			m_config = advanced.m_databeanPorts.getNetworkConfig();
			m_firstTime = true;
            m_firstLoad = true;
            
            m_table = table;
            // The table still holds its previous model at this point, since setModel runs only
            // after this constructor returns, so these header names come from that earlier model.
            m_columnNames[1] = m_table.getModel().getColumnName(1);
            m_columnNames[2] = m_table.getModel().getColumnName(2);
            m_columnNames[3] = m_table.getModel().getColumnName(3);
            m_columnNames[4] = m_table.getModel().getColumnName(4);
            m_columnNames[5] = m_table.getModel().getColumnName(5);

			m_config = advanced.m_databeanPorts.getNetworkConfig();
			// On this first load every row is read from the config, and encrypt and compress start
			// as false.
			load();

            JCheckBox cb = new JCheckBox();
            DefaultCellEditor dce = new DefaultCellEditor(cb) {
                public Object getCellEditorValue()
                {
                    return new Boolean(cb.isSelected());
                }
            };
        // The editor returns a Boolean built from the checkbox state rather than the checkbox
        // itself.
        m_table.setDefaultEditor(JCheckBox.class, dce);
		}

		public void initializeCustomNotesNetwork() 
		{
			int rows = m_config.getPortCount();
			// Until this runs the flag array is null and setValueAt skips marking rows as
			// customized; the array is sized to the port count at the moment of the call.
			m_customNotesNetwork = new boolean[rows];
			for (int i=0; i<rows; i++) {
		        m_customNotesNetwork[i] = m_config.getCustomNotesNetwork(i);
			}
		}
		/**
		 * Requires initializeCustomNotesNetwork to have run already, and the config must not have
		 * more rows than it had then.
		 */
		public void saveCustomNotesNetwork() 
		{
			int rows = m_config.getPortCount();
			for (int i=0; i<rows; i++) {
		        m_config.setCustomNotesNetwork(i,m_customNotesNetwork[i]);
			}
		}

		/**
		 * Sets the flag when any selected row's display name contains "TCP/IP"; OS/400 on the
		 * newer release and recording mode force it on anyway. The result enables or disables the
		 * hostname field.
		 */
		public void verifyTCPSet()
		{
			int rows = m_config.getPortCount();
			m_tcpip_selected = false;
			for (int i=0; i< rows; i++)
			{
				if ((m_ports[i].indexOf("TCP/IP")> -1) && m_selected[i])
					m_tcpip_selected = true;
			}
   	    	if (advanced.m_databean.isOS400() && DominoConstants.isRNext()) 
   	    	{
   	    		// on iSeries with the newer release the hostname stays enabled.
   	    		m_tcpip_selected = true;
   	    	}
		   	if (advanced.m_databean.isRecordingMode()) 
		   	{
		   		// in recording mode the hostname stays enabled.
		   	   m_tcpip_selected = true;
		   	}
		   	advanced.m_pm.setEnabled("dlgNetworkPortsAdvanced.txtHostname",m_tcpip_selected);
		}

		public int getColumnCount() {
			return m_columnNames == null? 0 : m_columnNames.length;
		}

		/**
		 * Row count follows the array length, which load sets from the config's port count.
		 */
		public int getRowCount() {
			return m_ports == null ? 0 : m_ports.length;
		}

		public String getColumnName(int col) {
			return m_columnNames[col];
		}

		/**
		 * Defaults cover rows past the arrays and null entries: false for columns 0, 4 and 5, and
		 * a single space for the text columns.
		 */
		public Object getValueAt(int row, int col) {
			if (col == 0)
			{
				Boolean val = new Boolean(false);
				if (m_selected != null && m_selected.length > row)
					val = m_selected[row];
				if (val == null)
					val = new Boolean(false);
				return val;
			}
			else if (col == 1)
			{
				String val = " ";
				if (m_ports != null && m_ports.length > row)
					val = m_ports[row];
				if (val == null)
					val = " ";
				return val;
			}
			else if (col == 2)
			{
				String val = " ";
				if (m_notesNetwork != null && m_notesNetwork.length > row)
					val = m_notesNetwork[row];

				if (val == null)
					val = " ";

				return val;
			}
			else if (col == 3)
			{
				String val = " ";
				if (m_address != null && m_address.length > row)
					val = m_address[row];

				if (val == null)
					val = " ";

				return val;
			}
			else if (col == 4)
			{
				Boolean val = new Boolean(false);
				if (m_encrypt != null && m_encrypt.length > row)
					val = m_encrypt[row];

				if (val == null)
					val = new Boolean(false);

				return val;
			}
			else // col 5
			{
				Boolean val = new Boolean(false);
				if (m_compress != null && m_compress.length > row)
					val = m_compress[row];

				if (val == null)
					val = new Boolean(false);

				return val;
			}
		}

		public Class getColumnClass(int col) {
			// Row 0 works even with no rows because getValueAt falls back to defaults, so columns
			// 0, 4 and 5 report Boolean and are drawn as checkboxes.
			return getValueAt(0, col).getClass();
		}

		public void setValueAt(Object value, int row, int col) {
			if (col == 0)
			{
				// Changing a selection checkbox also re-evaluates the TCP/IP flag and the hostname
				// field.
				m_selected[row] = (Boolean)value;
				fireTableCellUpdated(row, col);
				verifyTCPSet();
			}
			else if (col == 1)
			{
				// do nothing
			}
			else if (col == 2)
			{
				String newValue = (String)value;
				// On OS/400 one Notes network name is used for all ports, so the typed value is
				// copied to every row and each row is marked customized.
				if (advanced.m_databean.isOS400())
				{
					int rows = m_table.getRowCount();
					for (int i=0; i<rows; i++)
					{
						m_notesNetwork[i] = newValue;
						if (m_customNotesNetwork != null) // set by initializeCustomNotesNetwork().
							m_customNotesNetwork[i] = true;
					}
					fireTableRowsUpdated(0,rows);
				}
				else
				{
					if (m_customNotesNetwork != null) // set by initializeCustomNotesNetwork().
						m_customNotesNetwork[row] = true;
					m_notesNetwork[row] = newValue;
					fireTableCellUpdated(row, col);
				}
			}
			else if (col == 3)
			{
				String newValue = (String)value;
				m_address[row] = newValue;
				fireTableCellUpdated(row, col);
				// The address is stored even when it fails validation; the warning only informs
				// the user.
				if (!m_config.isNetworkAddressValid(row,newValue))
				{
					Messages.showMessage("ErrorNetworkAddress", m_table.getParent(), JOptionPane.WARNING_MESSAGE);

				}
			}
			else if (col == 4)
			{
				// On OS/400 encryption, like compression below, is a single setting copied across
				// all rows.
				if (advanced.m_databean.isOS400())
				{
					int rows = m_table.getRowCount();
					for (int i=0; i<rows; i++)
					{
						m_encrypt[i] = (Boolean)value;
					}
					fireTableRowsUpdated(0,rows);
				}
				else
				{
					m_encrypt[row] = (Boolean)value;
					fireTableCellUpdated(row, col);
				}
			}
			else if (col == 5)
			{
				if (advanced.m_databean.isOS400())
				{
					int rows = m_table.getRowCount();
					for (int i=0; i<rows; i++)
					{
						m_compress[i] = (Boolean)value;
					}
					fireTableRowsUpdated(0,rows);
				}
				else
				{
					m_compress[row] = (Boolean)value;
					fireTableCellUpdated(row, col);
				}
			}

		}

        public void load()
        {
        	int i;
        	
        	int rows =  m_config.getPortCount();
        	
			String[] cpy_ports = new String[rows];
			Boolean[] cpy_selected = new Boolean[rows];
			String[] cpy_notesNetwork = new String[rows];
			String[] cpy_address = new String[rows];
			Boolean[] cpy_encrypt = new Boolean[rows];
			Boolean[] cpy_compress = new Boolean[rows];
        	
        	// A negative number means no row was deleted since the last load.
        	int deletedRowNumber = m_config.getDeletedRowNumber();
			for (i=0; i<rows; i++ )
			{
	        	// Reads from the config on the first load, and for the last row whenever nothing
	        	// was deleted, which brings in a newly appended port; the last row is re-read even
	        	// when nothing was added.
	        	if (m_firstLoad || (i == (rows-1) && deletedRowNumber < 0)) // need to get from NetworkConfig obj
	        	{
                	cpy_selected[i] = new Boolean(m_config.getPortSelected(i));
                	cpy_ports[i] = m_config.getDisplayName(i);
        			cpy_notesNetwork[i] = m_config.getNotesNamedNetwork(i);
        			cpy_address[i] = m_config.getNetworkAddress(i);
        			
        			// first time, start with no compression/encryption.
        			if (m_firstTime) {
			        	Boolean tmp = new Boolean(false);
        				cpy_encrypt[i] = tmp;
        				cpy_compress[i] = tmp;
        			} else {
			        	cpy_compress[i] = new Boolean(m_config.getCompression(i));
	    	        	cpy_encrypt[i] = new Boolean(m_config.getEncryption(i));
        			}
	        	}
		    	// otherwise the table model is kept, synchronized with the NetworkConfig obj
		    	else if (deletedRowNumber < 0) // no changes to the table.
		    	{
			       	cpy_ports[i] = m_ports[i];
			       	cpy_selected[i] = m_selected[i];
			       	cpy_notesNetwork[i] = m_notesNetwork[i];
			       	cpy_address[i] = m_address[i];
			       	cpy_encrypt[i] = m_encrypt[i];
			       	cpy_compress[i] = m_compress[i];
		    	} 
		    	else if (i >= deletedRowNumber) // indicates entry was removed
		    	{
			       	cpy_ports[i] = m_ports[i+1];
			       	cpy_selected[i] = m_selected[i+1];
			       	cpy_notesNetwork[i] = m_notesNetwork[i+1];
			       	cpy_address[i] = m_address[i+1];
			       	cpy_encrypt[i] = m_encrypt[i+1];
			       	cpy_compress[i] = m_compress[i+1];
		    	} 
		    	else 
		    	{
			       	cpy_ports[i] = m_ports[i]; 
			       	cpy_selected[i] = m_selected[i];
			       	cpy_notesNetwork[i] = m_notesNetwork[i];
			       	cpy_address[i] = m_address[i];
			       	cpy_encrypt[i] = m_encrypt[i];
			       	cpy_compress[i] = m_compress[i]; 
		    	} 
			}
        	
        	m_ports = cpy_ports;
        	m_selected = cpy_selected;
        	m_notesNetwork = cpy_notesNetwork;
        	m_address = cpy_address;
        	m_encrypt = cpy_encrypt;
        	m_compress = cpy_compress;
        	m_firstLoad = false;
        	if (rows > 0)
        		m_firstTime = false;
        	// Clearing the deletion marker stops the next load from shifting rows a second time.
        	m_config.setDeletedRowNumber(-1);
        }

		public boolean isCellEditable(int row, int col) {
			boolean response = true;
			// Recording mode allows only the encrypt and compress columns to be edited; otherwise
			// every column except the port name can be edited.
			if (advanced.m_databean.isRecordingMode()) 
			{
				if ((col==4)||(col==5))
				{
					// in recording mode only the encrypt/compress columns are editable.
					response = true;
				}
				else
				{
					response = false;
				}
			}
			else
			{
				if (col == 1)	// Port Name column cannot be edited in the table.
					response = false;
			}
			return response;
		}

	}

	public dlgNetworkPortsAdvanced(PanelManager pm)
	{
		super(pm);
		m_pm = pm;
		m_databeanPorts = (dlgNetworkPortsAdvancedData)pm.getDataBeans()[0];
	    // Registers this handler with the data bean.
	    m_databeanPorts.setDlg(this);
	}

  public static boolean isTCPIPSelected()
  {
		// Returns false until verifyTCPSet has run at least once.
		return m_tcpip_selected;
  }

	public void initializeCustomNotesNetwork(JTable t)
	{
		// indentify what Notes Network Name entries are actually customized.
		((MyTableModel)t.getModel()).initializeCustomNotesNetwork();
	}
	
	public void saveCustomNotesNetwork(JTable t)
	{
		// save Custom Notes Network values to NetworkConfig object.
		((MyTableModel)t.getModel()).saveCustomNotesNetwork();
	}

	public void actionPerformed(ActionEvent e)
	{
	    // Must be set before MyTableModel is created, because the model's methods read it.
	    m_databean = DominoConstants.getWizardData();
        Messages.setDialogHeight(m_pm,25);
    	Container buttonPanel = m_pm.getComponent("dlgNetworkPortsAdvanced.btnHelp").getParent();
    	// Hides the second component inside the container that holds the Help button.
    	buttonPanel.getComponent(1).setVisible(false); // hide the second button of the button panel

		JTable t = (JTable)m_pm.getComponent("dlgNetworkPortsAdvanced.tblNetworkPorts");
		// The model is installed before the data bean gets the table and loads, so the bean's load
		// sees the new model.
		t.setModel(new MyTableModel(this,t));
		t.sizeColumnsToFit(3);

		m_databeanPorts.setTable(t);
		m_databeanPorts.setPM(m_pm);
		m_databeanPorts.load();

		// only single row selection allowed.
		t.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// set the default properties of the header columns
		TableColumnModel cm = t.getColumnModel();
		// Column 0 is held to 5 pixels wide; the other widths are only preferred sizes.
		TableColumn tc = cm.getColumn(0);
		tc.setMaxWidth(5);
		tc.setPreferredWidth(5);
		tc = cm.getColumn(1);
		tc.setPreferredWidth(125);
		tc = cm.getColumn(2);
		tc.setPreferredWidth(163);
		tc = cm.getColumn(3);
		tc.setPreferredWidth(147);
		tc = cm.getColumn(4);
		tc.setPreferredWidth(68);
		tc = cm.getColumn(5);
		tc.setPreferredWidth(72);
		
		// reset location of table.
		m_databeanPorts.getNetworkConfig().initializeTableLocation();
		
    	// Before the newer release the hostname label, sample and field are all disabled here,
    	// whatever verifyTCPSet later decides.
    	if (!DominoConstants.isRNext())
    	{
    		// the hostname fields are only enabled for the newer release.
    		m_pm.getComponent("dlgNetworkPortsAdvanced.txtHostname").setEnabled(false);
    		m_pm.getComponent("dlgNetworkPortsAdvanced.lblHostname").setEnabled(false);
    		m_pm.getComponent("dlgNetworkPortsAdvanced.lblHostnameSample").setEnabled(false);
    	}
	}
}
