/*
 * Fills the server-networks panel from the wizard's NetworkConfig. It lists the selected ports as
 * a comma-separated suggestion and shows the fully qualified host name only when that list
 * mentions TCP/IP, on OS/400, or in recording mode. The static methods let other code refresh the
 * panel. updatePanelData needs an instance to have been constructed first, because that is what
 * sets the static fields.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pnlServerNetworks extends EventHandler 
    implements ActionListener
{

    /**
     * Static and shared; each constructor call overwrites them.
     */
    private static PanelManager m_pm;
    private static WizardData   m_databean;

    /**
     * Stores and shows the port suggestion, then sets the host-name label's text and enables or
     * disables the label, its caption and its icon together.
     */
    public static void updatePanelData()
    {
      NetworkConfig nwc = m_databean.getNetworkConfig();
      String lblPortSuggestion = getPortSuggestion();
      m_databean.setlblPortSuggestion( lblPortSuggestion );
      m_pm.setComponentText( "pnlServerNetworks.lblPortSuggestion",
                             lblPortSuggestion );
      String lblHostNameValue = " ";
      boolean enabledValue = false;
      
      // host name is shown for TCP/IP, OS/400 or recording mode
      int choice = lblPortSuggestion.indexOf( "TCP/IP" );

      // indexOf finds "TCP/IP" anywhere in the joined list. For example, "A, TCP/IP" gives 3, so
      // the host name is shown.
      if( choice > -1 || m_databean.isOS400() || m_databean.isRecordingMode() )
      {
        lblHostNameValue = nwc.getFullyQualifiedServerName();
        enabledValue = true;
      }
      else
        enabledValue = false;
   
      m_databean.setlblHostNameValue( lblHostNameValue );

      m_pm.setComponentText( "pnlServerNetworks.lblHostNameValue", lblHostNameValue );
      m_pm.setEnabled( "pnlServerNetworks.lblHostNameValue", enabledValue );
      m_pm.setEnabled( "pnlServerNetworks.lblHostname", enabledValue );
      m_pm.setEnabled( "pnlServerNetworks.imgHostname", enabledValue );
    }

    /**
     * Joins the display names of the selected ports in index order. With ports A (selected), B
     * (not selected) and C (selected), it returns "A, C". With none selected it returns a single
     * space.
     */
    public static String getPortSuggestion()
    {
      NetworkConfig nwc = DominoConstants.getWizardData().getNetworkConfig();
      String lblPortSuggestion = " ";
      int cnt = 0;
      for( int i = 0; i < nwc.getPortCount(); i++ )
      {
          if( nwc.getPortSelected( i ) )
          {
              cnt++;
              if( cnt > 1 )
              {
                  lblPortSuggestion += ", ";
                  lblPortSuggestion += nwc.getDisplayName( i );
              }
              else
              {
                  lblPortSuggestion = nwc.getDisplayName( i );
              }
          }
      }

      return lblPortSuggestion;
    }

    public pnlServerNetworks( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
        m_databean = DominoConstants.getWizardData();
        m_databean.updateTitle( m_pm );
    }

    public void actionPerformed( ActionEvent event )
    {
        m_databean = DominoConstants.getWizardData();
      
        final WizardButtonPanel buttonPanel=m_databean.getButtonPanel();

	if( buttonPanel != null )
        {
	    buttonPanel.setButtonVisible(1, true);
	    buttonPanel.setDefaultButton(1);
	}
	
	pnlServerNetworks.updatePanelData();

	// Clears the flag each time the panel is shown.
	m_databean.setServerNetworksCustomizeEntered( false );
    }
}
