/*
 * Runs the advanced server tasks dialog. When it fires, it hides a help button and puts a
 * MyTableModel on the services table. It then loads one row per entry in
 * DominoConstants.SERVER_TASKS and shows a task's description when its row is selected. The model
 * keeps two parallel arrays, checked states and display texts. Descriptions go into the owner's
 * m_description array under the same row index, so loadTable must fill it before any selection is
 * handled. The table is also handed to the tasks data bean.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class dlgServerTasksAdvanced  extends EventHandler 
	implements ActionListener  {
    
    /**
     * Row-indexed task descriptions, filled by MyTableModel.loadTable and read by the selection
     * listener.
     */
    String[] m_description;
    private PanelManager                m_pm;
    private dlgServerTasksAdvancedData  m_databeanTasks;
    private WizardData                  m_databean;
  
	/*------------------------------------------------------------------------------*
		FUNCTION: Constructor for dialog event handler
		DESCRIPTION: Initialize pannel manager and data bean for the event handler
	*------------------------------------------------------------------------------*/
	public dlgServerTasksAdvanced(PanelManager pm) {
		super(pm);
		m_pm = pm;
		// The panel's first data bean must be a dlgServerTasksAdvancedData, or the cast fails
		// here.
		m_databeanTasks = (dlgServerTasksAdvancedData)pm.getDataBeans() [0];
	}

    /*------------------------------------------------------------------------------*
		FUNCTION: set description, load tasks
	*------------------------------------------------------------------------------*/    
    @Override
    public void actionPerformed(ActionEvent e) {
        m_databean = DominoConstants.getWizardData();

        Component help = m_pm.getComponent("dlgserverTasksAdvanced.btnHelp");
        Container cb = help.getParent();
        // The button hidden is child index 1 of the named button's parent, not the named button
        // itself. Which control disappears therefore depends on the child order in that container.
        help = cb.getComponent(1);  
        help.setVisible(false);

        final JTextArea description = 
            (JTextArea)m_pm.getComponent("dlgServerTasksAdvanced.txtDescription");
        final JTable table = 
            (JTable)m_pm.getComponent("dlgServerTasksAdvanced.tblServices");

        m_databeanTasks.setTable(table);
        // The model must be built before setModel, because its constructor reads the column 1
        // header from the table's current model.
        final MyTableModel  model = new MyTableModel(this, table);
        table.setModel(model);
        // Load services table
        model.loadTable();

        table.sizeColumnsToFit(0);        
        table.getTableHeader().setReorderingAllowed(false);      
        table.getTableHeader().setReorderingAllowed(false);

        // only allow one selection at a time (no multi-select)
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // set the size for fixed width columns
        TableColumnModel tcm   = table.getColumnModel();
        // Column 1 (task text) gets at least 150 pixels, while column 0 (checkbox) is capped at 5.
        TableColumn      col = tcm.getColumn(1);
        col.setMinWidth(150);
        col.setPreferredWidth(150);
        col = tcm.getColumn(0);
        col.setMaxWidth(5);
        col.setPreferredWidth(5);
 
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()  {
            @Override
            public void valueChanged(ListSelectionEvent event) {
        		//  get the index of the task
    	        int iRow = table.getSelectedRow();
    	        // getSelectedRow returns -1 when the selection is cleared; returning skips the
    	        // array lookup that would fail.
    	        if (iRow < 0) {
    	            return;
    	        }
    	        //  display description
    	        description.setText( m_description[iRow] );
            } 
            });        

        // resize dialog appropriately
        Messages.setDialogHeight( m_pm, 25 );
    } // actionPerformed


    /**
     * Table model backed by two arrays, one for checked states and one for task texts; getRowCount
     * uses the length of the texts array.
     */
    static class MyTableModel extends DefaultTableModel{

            /**
             * Index 1 is replaced in the constructor by the table's existing column 1 name.
             */
            String[]          m_columnNames = {" ", "Server Task" };
            String[]          m_task        = new String[0];
            /**
             * Boolean objects make getColumnClass report Boolean for column 0, which JTable draws
             * as a checkbox.
             */
            Boolean[]         m_selected    = new Boolean[0];
            JTable            m_table;
            /**
             * Static cache of the class from loadClass, shared by every instance once set.
             */
            static Class      checkBoxClass;
            private final dlgServerTasksAdvanced owner;
            
            /*-------------------------------------------------------
             * FUNCTION:   LoadTable
             *-------------------------------------------------------*/
        public void loadTable() {

            // The bean is reloaded first, so getTaskSelected reflects its state after load.
            owner.m_databeanTasks.load();
            int size = DominoConstants.SERVER_TASKS.size();
            
            // All three arrays are reallocated to the task count, which keeps row i aligned across
            // them.
            m_task = new String[size];
            owner.m_description = new String[size];
            m_selected = new Boolean[size];
            
            for (int i = 0; i < size; i++)
            {                     
                // Each row starts unchecked and becomes Boolean.TRUE only when the bean marks
                // index i as selected.
                Boolean selected = new Boolean(false);
                if (owner.m_databeanTasks.getTaskSelected(i))
                {
                    selected = Boolean.TRUE;
                }
                m_selected[i] = selected;
                
                String serverTask = (String)DominoConstants.SERVER_TASKS.elementAt(i);
                m_task[i] =  DominoConstants.getServerTaskText(serverTask);
                
                String serverTask2 = (String)DominoConstants.SERVER_TASKS.elementAt(i);
                
                // Four task strings use a shorter resource key suffix, compared ignoring case. For
                // example, "SMTP_property" looks up "dlgServerTasksAdvanced.description.SMTP";
                // other tasks use their string unchanged.
                if (serverTask2.equalsIgnoreCase("RunJava ISpy"))
                {
                    serverTask2 = "ISpy";
                }
                else if (serverTask2.equalsIgnoreCase("Object Collect mailobj.nsf"))
                {
                    serverTask2 = "OSM";
                }
                else if (serverTask2.equalsIgnoreCase("SMTP_property"))
                {
                    serverTask2 = "SMTP";
                }
                else if (serverTask2.equalsIgnoreCase("runjava ChangeMan"))
                {
                    serverTask2 = "ChangeManager";
                }
                String key = "dlgServerTasksAdvanced.description." + serverTask2;
                owner.m_description[i] = Messages.getResourceString(key);            
            }
        } // loadTable

        public MyTableModel(dlgServerTasksAdvanced outer, JTable table) {
            super();
            owner = outer;
            m_columnNames[1] = table.getModel().getColumnName(1);
            m_table = table;
            final JCheckBox checkBox = new JCheckBox();
            // The JCheckBox class is loaded on first use and then reused from the static cache.
            // The table's default editor for that class is registered against it.
            table.setDefaultEditor(checkBoxClass == null ? 
                           (checkBoxClass = loadClass("javax.swing.JCheckBox")) : 
                           checkBoxClass ,  
                                   new DefaultCellEditor(checkBox) {
                                       // Returns a Boolean built from the checkbox, the same type
                                       // setValueAt stores for column 0.
                                       public Object getCellEditorValue() {
                                           return new Boolean(checkBox.isSelected());
                                       }
                                   }
            );
            
        }
        
        @Override
        public int getColumnCount() {
            return m_columnNames.length;
        }
        @Override
        public int getRowCount() {
            // Before loadTable runs, the empty initial array gives zero rows.
            if (m_task == null) {
                return 0;
            } else {
                return m_task.length;
            }
        }
        @Override
        public String getColumnName(int col) {
            return m_columnNames[col];
        }
        @Override
        public Object getValueAt(int row, int col) {
            // Column 0 holds the checked state; any other column returns the task text.
            if (col==0) {
                return m_selected[row];
            } else {
                return m_task[row];
            }
        }
        @Override
        public Class getColumnClass(int c) {
            // The class is taken from row 0's value, so at least one row must exist. Column 0 then
            // reports Boolean and column 1 reports String.
            return getValueAt(0, c).getClass();
        }   
        @Override
        public void setValueAt(Object value,int row,int col){
            if (col == 0){
                // Only column 0 edits are stored; edits to other columns are dropped, so task text
                // stays as loaded.
                m_selected[row] = (Boolean)value;
                // The event makes the table repaint the changed cell.
                fireTableCellUpdated(row, col);
            }
        }
       
        /*------------------------------------------------------------------------------*
                        FUNCTION:  isCellEditable
        *------------------------------------------------------------------------------*/
       public boolean isCellEditable(int row, int col)
       {
           if (col < 0) { return true; }

           // Every cell reports editable; setValueAt decides which edits are kept.
           return true;
       }    

        static Class loadClass(String name) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // A missing class becomes the unchecked NoClassDefFoundError, so the constructor
                // declares no checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }    
        
    }
} // dlgServerTasksAdvanced
