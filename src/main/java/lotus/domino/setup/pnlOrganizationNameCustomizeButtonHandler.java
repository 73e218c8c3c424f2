/*
 * Opens the organization-unit-and-country dialog. Each click creates and loads a fresh
 * dlgOrgUnitAndCountryData bean. It builds a PanelManager for the dlgOrgUnitAndCountry definition
 * in the lotus.domino.setup.server resource, with that bean as its only data bean, and shows it.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlOrganizationNameCustomizeButtonHandler extends EventHandler implements ActionListener
{
    private PanelManager m_pm;
    private WizardData   m_databean;
    private Frame        m_frame;

    public pnlOrganizationNameCustomizeButtonHandler( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
    }

    public void actionPerformed( ActionEvent event )
    {
	dlgOrgUnitAndCountryData ouBean = new dlgOrgUnitAndCountryData();
	DataBean[] dbList = { ouBean };
	ouBean.load();

	// A separate Frame, created once and reused, is the dialog's owner.
	if ( m_frame == null )
	    m_frame = new Frame();
	Frame f = m_frame;

	PanelManager dlgPanel = null;
	try
	{
	    dlgPanel = new PanelManager( "lotus.domino.setup.server",
				 "dlgOrgUnitAndCountry", dbList, f );
	}
	catch( DisplayManagerException ex )
	{
	    System.out.println("Error - unable to display advanced server tasks dialog " + ex.getMessage() );
	    return;
	}
	// A new PanelManager is created on every click, so each opening starts from a freshly loaded
	// bean.
	dlgPanel.setVisible( true );
    }
}
