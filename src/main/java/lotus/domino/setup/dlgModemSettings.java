package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class dlgModemSettings 
	extends EventHandler
	implements ActionListener
{
	private PanelManager m_pm = null;
	private dlgModemSettingsData m_databean = null;
	
	public dlgModemSettings( PanelManager pm )
	{
		super(pm);
		m_pm = pm;
		
		DataBean[] databean = pm.getDataBeans();
		m_databean = (dlgModemSettingsData)databean[0];
	}

	public void actionPerformed(ActionEvent ae)
	{	
		WizardData wd = DominoConstants.getWizardData();
		
		// Adjust the height of the dialog

		Messages.setDialogHeight( m_pm, 25 );
		
		// Hide the second component of the help button's container
		
		Container container = m_pm.getComponent("dlgModemSettings.btnHelp").getParent();
		// Assumes the help button's container has at least two children.
		Component component = container.getComponent(1);
		component.setVisible(false);	

		// Set the name of the modem directory in the data bean
		
		StringBuffer modemDir = new StringBuffer().append( wd.getDefaultDataPath() )
				  								  .append( wd.getFileSeparator(true) )
				  								  .append( "modems" )
				  								  .append( wd.getFileSeparator(true) );
		
		m_databean.setModemDir(modemDir.toString());
		
		// Set the Speed combo box - select the index from the databean
		
		JComboBox jc = (JComboBox)m_pm.getComponent("dlgModemSettings.PortSpeedCOMBOBOX");
		
		int len = jc.getItemCount();
		String speed = m_databean.getModemSpeed();
		for ( int i = 0; i < len; i++ ) {
			// This is an exact, case-sensitive match on the title; with no match the combo box
			// keeps its current selection.
			if ( (((ChoiceDescriptor)jc.getItemAt(i)).getTitle()).equals(speed)) {
				jc.setSelectedIndex(i);
			}
		}

		// Set the Volume combo box selection from the databean

		jc = (JComboBox)m_pm.getComponent("dlgModemSettings.SpeakerVolumeCOMBOBOX");
		// The stored volume and dial mode are used as item indices, so each must lie within its
		// combo box's item count.
		jc.setSelectedIndex(m_databean.getVolume());
					
		// Set the Dial Mode selection from the databean
		
		jc = (JComboBox)m_pm.getComponent("dlgModemSettings.DialModeCOMBOBOX");
		jc.setSelectedIndex(m_databean.getDialMode());
		
	}

	
}
