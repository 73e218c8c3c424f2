package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlDomainName  extends EventHandler implements ActionListener 
{
	private PanelManager  m_pm;
	private WizardData    m_databean;


	public pnlDomainName( PanelManager pPM)
	{
		super( pPM);
		m_pm = pPM;
		m_databean = DominoConstants.getWizardData();
  		m_databean.updateTitle( m_pm);
	}	

	// implementation of ActionListener
	public void actionPerformed (ActionEvent event)
	{
		m_databean = DominoConstants.getWizardData();
		Component txtDomainName = (Component) m_pm.getComponent("pnlDomainName.txtDomainName");

		// for ASP, the domain name is the organization name and cannot be changed
		if (m_databean.isASP()) {
			String strOrgName = m_databean.getOrganizationName();

			// default the domain name to organization name
			m_pm.setComponentText("pnlDomainName.txtDomainName", strOrgName);
			m_databean.setdominoDomainName( strOrgName);

			// disable the TF
			txtDomainName.setEnabled(false);
		} else {
			// make it valid
			txtDomainName.setEnabled(true);
		}
	}

}  // class pnlDomainName
