/*
 * Drives the organization-name panel. It fills the organization name and certifier ID-file path
 * from WizardData, defaulting to cert.id under the default data path. It keeps the example server
 * and user names under the field in step with typing through a key listener. Outside recording
 * mode, a checkbox listener reads the certifier ID file and takes the organization name from it.
 * In playback mode it also restores the checkbox and re-reads an organization-unit certifier file.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class pnlOrganizationName extends EventHandler implements ActionListener, KeyListener
{
    /**
     * Both fields are static so the static helpers, which the browse handler also calls, can reach
     * them. They hold the values of the last constructed instance.
     */
    private static PanelManager m_pm;
    private static WizardData   m_databean;

    /**
     * Listener for the "use existing certifier ID" checkbox. On selection it reads the file named
     * in the panel label and, when the result is accepted, locks the organization name to that
     * file's value. Clearing the checkbox unlocks the field.
     */
    class CheckBoxSelectionListener implements ItemListener {

	private PanelManager m_pm;
	private WizardData   m_databean;

	CheckBoxSelectionListener( PanelManager pm )
	{
	    super();
	    this.m_pm = pm;
	    this.m_databean = DominoConstants.getWizardData();
	}

        public void itemStateChanged(ItemEvent e) {
	    AbstractButton aButton = ( AbstractButton ) e.getItemSelectable();
	    String s = aButton.getActionCommand();

	    boolean selected = ( e.getStateChange() == ItemEvent.SELECTED );
	    JComponent comp =
		( JTextField ) m_pm.getComponent( "pnlOrganizationName.txtOrgName" );
	    if( selected )
	    {
		String filePath =
		    m_pm.getComponentText( "pnlOrganizationName.lblCertIDFile" );
		// A missing file disables the field except on OS/400, where its state is left unchanged.
		if( !m_databean.fileExists( filePath ) )
		{
		    if( !m_databean.isOS400() )
		    {
			comp.setEnabled( false );
		    }
		}
		else
		{
		    IDFileInfo idfileinfo = new IDFileInfo( filePath, m_databean );
		    boolean isValidIDFile = idfileinfo.readIDFile();
		    m_databean.setCertIDFileInfo( idfileinfo );

			// Equivalent to "not OS/400, or the file is valid": outside OS/400 the organization
			// name is taken even when readIDFile returns false.
			if( !m_databean.isOS400() || m_databean.isOS400() && isValidIDFile )
			{
			    String org = idfileinfo.getOrgName();
			    m_pm.setComponentText( "pnlOrganizationName.txtOrgName", org );
			    m_databean.setOrganizationName( org );
			    comp.setEnabled( false );
			    // set the example Server and User names
			    setExampleNames();
			}
			else
			{
			    comp.setEnabled( true );
			}

		}
	    }
	    else
	    {
		comp.setEnabled( true );			
	    }

        }
    }
    /**
     * Builds the two example labels by direct concatenation with the full organization name, with
     * no separator added. For example, first "Ann", an empty middle name and last "Lee" give " Ann
     * Lee", which is trimmed to "Ann Lee" before the organization is appended. Requires a
     * constructed instance so that the static fields are set.
     */
    static void setExampleNames()
    {
	String serverName = m_databean.gettxtServerName();
	
	String orgName = m_databean.gettxtFullOrganizationName();
	String exServerName = serverName + orgName;
	
	// set example server here
	m_pm.setComponentText( "pnlOrganizationName.lblOrgExampleServer", exServerName );
	
	// Starts as a single space, which the later trim removes.
	String userName = " ";
	String firstName = m_databean.getfirstName();
	String middleInitial = m_databean.getmiddleName();
	String lastName = m_databean.getlastName();
	
	// In recording mode the last name is replaced, so a first name "Ann" yields "Ann Jane Doe".
	if( m_databean.isRecordingMode() )
	{
	    lastName = "Jane Doe";
	}
	if( firstName != null && firstName.length() > 0 )
	{
	    userName += firstName + " ";
	}
	if( middleInitial != null && middleInitial.length() > 0 )
	{
	    userName += middleInitial + " ";
	}
	if( lastName != null && lastName.length() > 0 )
	{
	    userName += lastName;
	}
	
	userName = userName.trim();
	
	// With no name parts at all, the placeholder name is used.
	if( userName.length() == 0 )
	    userName = "Jane Doe";
	String exUserName = userName + orgName;
	
	m_pm.setComponentText( "pnlOrganizationName.lblOrgUserExample", exUserName );
    }
    /**
     * Enables or disables both certifier password fields together. Both components must be
     * JTextFields or the cast fails.
     */
    static void setPasswordEnabled( boolean on_off )
    {
	JComponent comp =
	    ( JTextField ) m_pm.getComponent( "pnlOrganizationName.txtOrgCertPassword" );
	JComponent comp2 =
	    ( JTextField ) m_pm.getComponent( "pnlOrganizationName.txtConfirmPassword" );
	comp.setEnabled( on_off );
	comp2.setEnabled( on_off );
    }

    public pnlOrganizationName( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
        m_databean = DominoConstants.getWizardData();
        m_databean.updateTitle( m_pm );
    }

    public void actionPerformed( ActionEvent event )
    {

	
        m_databean = DominoConstants.getWizardData();

        String txtOrgName = m_databean.getOrganizationName();
        m_pm.setComponentText( "pnlOrganizationName.txtOrgName", txtOrgName );

	// call to set example server and user names
	setExampleNames();

	Component comp = m_pm.getComponent( "pnlOrganizationName.txtOrgName" );
	JTextField txt = ( JTextField ) comp;
	// Removes any earlier registration of this class before adding itself, so repeated panel
	// visits do not stack key listeners.
	KeyListener[] keyListeners = txt.getKeyListeners();
	for( int i = 0; i < keyListeners.length; i++ )
	{
	    if( keyListeners[i] instanceof pnlOrganizationName )
		txt.removeKeyListener( keyListeners[i] );
	}
	txt.addKeyListener( this);

        String organizationCertIDFile = m_databean.getOrganizationIDFile();
        // Only a null path gets the default; an empty string is shown as is.
        if( organizationCertIDFile == null )
        {
	    String defaultPath = m_databean.getDefaultDataPath();
	    if( m_databean.isRecordingModeKeyword( defaultPath ) == true )
	    {
		organizationCertIDFile = defaultPath;
	    }
	    else
                organizationCertIDFile = defaultPath +
				m_databean.getFileSeparator( true ) + "cert.id";

            m_databean.setOrganizationIDFile( organizationCertIDFile );
        }

        m_pm.setComponentText( "pnlOrganizationName.lblCertIDFile", organizationCertIDFile );

	if( !m_databean.isRecordingMode() )
        {
	    JCheckBox chkbox = ( JCheckBox ) m_pm.getComponent( "pnlOrganizationName.chkCertIDFile" );
	    ItemListener[] itemListeners = chkbox.getItemListeners();
	    for( int i = 0; i < itemListeners.length; i++ )
	    {
		if( itemListeners[i] instanceof CheckBoxSelectionListener )
		    chkbox.removeItemListener( itemListeners[i] );
	    }
	    chkbox.addItemListener( new CheckBoxSelectionListener( m_pm ) );
	    
	    // In playback mode the checkbox is restored only when no certifier IDFileInfo has been
	    // read yet.
	    if( m_databean.isPlaybackMode() )
	    {
		if( m_databean.getCertIDFileInfo() == null )
		chkbox.setSelected( m_databean.ischkCertIDFile() );
		
		// re-do the OrgUnitCustomization
		if( m_databean.getOUCertIDFileInfo() == null &&
		    m_databean.ischkOUCertIDFile() )
		{
		    String organizationUnitCertIDFile = m_databean.getOrgUnitCertIDFile();
		    if( m_databean.fileExists( organizationUnitCertIDFile ) )
		    {
			IDFileInfo idfileinfo =
			    new IDFileInfo( organizationUnitCertIDFile, m_databean );
			idfileinfo.readIDFile();
			m_databean.setOUCertIDFileInfo( idfileinfo );
			
			m_databean.setOrgUnitName( idfileinfo.getOrgUnitName() );
			
			setExampleNames();
		    }
		}

	    }
	}
    }


    /**
     * Handle Key Type Event.
     * 
     * @param e
     *            Key Event.
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Handle Key Press Event.
     * 
     * @param e
     *            Key Event.
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Handle Key Release Event.
     * 
     * @param e
     *            Key Event.
     */
    public void keyReleased(KeyEvent e) {

	// Each key release copies the field text into WizardData and refreshes the examples, so they
	// follow every edit.
	String org = m_pm.getComponentText( "pnlOrganizationName.txtOrgName" );
	m_databean.setOrganizationName( org );
	setExampleNames();
    }

}
