/*
 * Shows the advanced server parameters as Yes or No text in column 1 of a six-row table, reading
 * each flag from the shared WizardData when the panel is shown. The fields are static so
 * updateParamTable can run without an instance, but it depends on a constructor having set them
 * first.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

public class pnlAdvancedParam  extends EventHandler implements ActionListener 
{
	private static   WizardData  m_databean;
	private static   PanelManager m_pm;

  static void updateParamTable() 
	{
		String yes, no;
		yes = Messages.getResourceString( "YES");
		no = Messages.getResourceString( "NO");

		JTable table = (JTable)m_pm.getComponent( "pnlAdvancedParam.advParmtbl");
		table.setValueAt( (m_databean.ischkStartServer() ? yes : no), 0, 1);
		table.setValueAt( (m_databean.ischkStartTCP() ? yes : no), 1, 1);
		table.setValueAt( (m_databean.ischkPartition() ? yes : no), 2, 1);
		table.setValueAt( (m_databean.ischkxSP() ? yes : no), 3, 1);
		table.setValueAt( (m_databean.ischkBRMS() ? yes : no), 4, 1);
		// Row 5 holds text taken from the bean rather than a Yes or No value.
		table.setValueAt( m_databean.getCopyAdminFileText(), 5, 1);
	}


	public pnlAdvancedParam( PanelManager pImportPM)	
	{
		super( pImportPM);
		m_pm = pImportPM;
		m_databean = DominoConstants.getWizardData();

		m_databean.updateTitle( m_pm);
	}                                // CONSTRUCTOR, with param

	// implementation of ActionListener
	public void actionPerformed (ActionEvent event )	
	{
		// The static bean is refreshed before the table is filled, so the table reflects changes
		// made since construction.
		m_databean = DominoConstants.getWizardData();

		// set up labels in table entries with defaults preset in databean
		updateParamTable();

	}

}  // class pnlAdvancedParam
