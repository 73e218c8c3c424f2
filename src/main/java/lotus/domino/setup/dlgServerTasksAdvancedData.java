/*
 * Data bean for an advanced server-task dialog. It reads and writes per-task selection flags kept
 * in the shared WizardData, and shows them through a checkbox JTable passed in with setTable. load
 * clears the description and, when no table was set, creates one sized to
 * DominoConstants.SERVER_TASKS. save copies each row's checkbox back into WizardData, derives the
 * web, directory and mail flags, and then has the PanelManager reload and repaint the three
 * matching checkboxes. Because load creates its own table when none is set, setTable has to run
 * before load for save to read the dialog's table.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class dlgServerTasksAdvancedData implements DataBean
{
    /**
     * Set to true by save and never reset here, so getOkPressed reports whether save has run at
     * least once on this instance.
     */
    private boolean		m_ok = false;

    private String 		m_stxtDescription;
    private	JTable 		m_table;
    private WizardData 	m_databean;
    private PanelManager m_pm;

    public dlgServerTasksAdvancedData(WizardData data, PanelManager pm)
    {
        m_databean = data;
        m_pm = pm;
    }

    public void setTable(JTable b)
    {
        m_table = b;
    }

    /**
     * Counts the tasks from 0 up to getAdvancedTaskCount whose flag is set. With tasks 0 and 2 of
     * 3 selected, it returns 2. It returns 0 when no WizardData was given.
     */
    public int getSelectedTaskCount()
    {
        if (m_databean == null) return 0;
        int count = 0;
        int eligibleTaskCount = m_databean.getAdvancedTaskCount();
        for (int i = 0; i < eligibleTaskCount; i++)
        {
            if (getTaskSelected(i)) count++;
        }
        return count;
    }

    public int getTaskCount()
    {
        if (m_databean == null) return 0;
        int eligibleTaskCount = m_databean.getAdvancedTaskCount();
        return eligibleTaskCount;
    }

    /**
     * Delegates to WizardData and answers false when no bean is attached.
     */
    public boolean getTaskSelected(int index)
    {
        if (m_databean == null) return false;
        if (index > m_databean.getAdvancedTaskCount()) return false;
        return m_databean.getAdvancedTaskSelected(index);
    }

    public boolean getOkPressed()
    {
        return m_ok;
    }

    public String gettxtDescription()
    {
        return m_stxtDescription;
    }

    public void settxtDescription(String s)
    {
        m_stxtDescription = s;
    }

    /**
     * No capabilities object is given to the framework, and verifyChanges below accepts every
     * value.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
    {
    }

    public void save()
    {
        boolean selected;
        boolean isIMAP = false, isPOP3 = false, isSMTP = false;
        // Set before any table work, so getOkPressed is true even when there is no table or the
        // table has no rows.
        m_ok = true;
        if (m_table != null)
        {
            // get the selection state of each row.
            int rowCount = m_table.getRowCount();
            if (rowCount > 0 && m_databean != null)
            {
                for (int i = 0; i < rowCount; i++)
                {
                    int row = i;
                    // Every cell in column 0 must hold a Boolean for the cast and unboxing. The
                    // row index is also the task index, both for WizardData and for
                    // DominoConstants.FindServerTaskName.
                    Boolean bs = (Boolean)m_table.getValueAt(row, 0);
                    selected = bs.booleanValue();
                    m_databean.setAdvancedTaskSelected(row, selected);
                    // Names are compared case-insensitively. LDAP and HTTP map straight to the
                    // directory and web flags. IMAP, POP3 and SMTP_property are only collected
                    // here for the combined mail flag below.
                    String taskName = DominoConstants.FindServerTaskName(row);
                    if (taskName.equalsIgnoreCase("LDAP"))
                        m_databean.setchkDirectory(selected);
                    else if (taskName.equalsIgnoreCase("HTTP"))
                        m_databean.setchkWeb(selected);
                    else if (taskName.equalsIgnoreCase("IMAP"))
                        isIMAP = selected;
                    else if (taskName.equalsIgnoreCase("POP3"))
                        isPOP3 = selected;
                    else if (taskName.equalsIgnoreCase("SMTP_property"))
                        isSMTP = selected;
                }

                // now set mailTasks selected bool based on other tasks
                boolean isMail = isIMAP | isPOP3 | isSMTP;
                // Mail is on when any of the three mail protocols is selected. For example, only
                // POP3 checked gives true, and none checked clears the flag.
                if (isMail)
                    m_databean.setchkMail(true);
                else
                    m_databean.setchkMail(false);
            }
        }

        // The customize-save flag is true only while the panel reloads and the three checkboxes
        // repaint, and it is cleared right after.
        m_databean.setServerTasksCustomizeSave(true);
        m_pm.loadData();
        m_pm.refreshComponent("pnlServerTasks.chkWeb");
        m_pm.refreshComponent("pnlServerTasks.chkMail");
        m_pm.refreshComponent("pnlServerTasks.chkDirectory");
        m_databean.setServerTasksCustomizeSave(false);
    }

    public void load()
    {
        m_stxtDescription = "";

        // The row count comes from the static task list, not from WizardData's advanced task
        // count.
        int eligibleTaskCount = DominoConstants.SERVER_TASKS.size();

        if (m_table == null)
            m_table = new JTable(eligibleTaskCount, 2);

        if ((m_table == null) || (m_databean == null)) return;
        if (eligibleTaskCount <= 0) return;

        m_databean.getAdvancedTaskCount();
        int row;

        // Each row reads its selection from WizardData and its label from SERVER_TASKS_TEXT at the
        // same index, then fires a rows-inserted event for that row alone. The cast requires the
        // table's model to be a DefaultTableModel.
        for (row = 0; row < eligibleTaskCount; row++)
        {
            Object title = DominoConstants.SERVER_TASKS_TEXT.elementAt(row);

            boolean b = m_databean.getAdvancedTaskSelected(row);
            Boolean booleanValue = new Boolean(b);
            Vector info = new Vector();
            info.addElement(booleanValue);
            info.addElement(title);

            // notify the table about the row
            ((DefaultTableModel)m_table.getModel()).fireTableRowsInserted(row, row);
        }
    }
}
