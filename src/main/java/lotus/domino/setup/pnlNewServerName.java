/*
 * Prepares the panel where the new server's name and server ID file are entered. Each time
 * actionPerformed runs, it shows the ID-file path from WizardData, falling back to server.id under
 * the default data path. Outside recording mode it also attaches exactly one checkbox listener.
 * Selecting the checkbox reads that ID file, stores its IDFileInfo in WizardData, and copies the
 * file's common name into the locked server-name field. Clearing the checkbox unlocks the field
 * again.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class pnlNewServerName extends EventHandler implements ActionListener
{
    /**
     * Static, so every instance shares the PanelManager of the most recently constructed one.
     */
    private static PanelManager m_pm;
    private WizardData   m_databean;

    /**
     * Reacts to the "use existing server ID file" checkbox. It uses its own PanelManager copy but
     * the outer instance's m_databean, which actionPerformed sets before this listener is
     * attached.
     */
    class CheckBoxSelectionListener implements ItemListener {

	private PanelManager m_pm;

	CheckBoxSelectionListener( PanelManager pm )
	{
	    super();
	    this.m_pm = pm;
	}

        public void itemStateChanged(ItemEvent e) {
	    AbstractButton aButton = ( AbstractButton ) e.getItemSelectable();
	    String s = aButton.getActionCommand();
	    boolean selected = ( e.getStateChange() == ItemEvent.SELECTED );
	    JComponent comp =
		( JTextField ) m_pm.getComponent( "pnlNewServerName.txtServerName" );
	    if( selected )
	    {
		String filePath =
		    m_pm.getComponentText( "pnlNewServerName.lblServerIDFile" );
		// For a missing file, the name field is disabled except on OS/400, where it keeps whatever
		// state it had.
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
		    m_databean.setServerIDFileInfo( idfileinfo );
			// This condition reduces to "not OS/400, or the file read as valid". For example, on a
			// non-OS/400 system a file for which readIDFile returns false still supplies its
			// common name and locks the field.
			if( !m_databean.isOS400() || m_databean.isOS400() && isValidIDFile )
			{
			    String sname = idfileinfo.getCommonName();
			    m_pm.setComponentText( "pnlNewServerName.txtServerName", sname );
			    m_databean.settxtServerName( sname );
			    comp.setEnabled( false );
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

    public pnlNewServerName( PanelManager pm )
    {
        super( pm );
        m_pm = pm;
        m_databean = DominoConstants.getWizardData();
        m_databean.updateTitle( m_pm );
    }

    public void actionPerformed( ActionEvent event )
    {
        m_databean = DominoConstants.getWizardData();

	if( !DominoConstants.isRNext() )
	{
	    m_pm.getComponent( "pnlNewServerName.txtServerTitle" ).setEnabled( false );
	}

	String lblServerIDFile = m_databean.getlblServerIDFile();
	boolean needDefault = false;
	// Both a null and an empty stored path count as unset and get the default.
	if( lblServerIDFile == null )
	    needDefault = true;
	else if( lblServerIDFile.length() == 0 )
	    needDefault = true;

	if( needDefault == true )
	{
	    String defaultPath = m_databean.getDefaultDataPath();
	    // When the default data path is a recording-mode keyword, it is used as is, with no file
	    // name appended.
	    if( m_databean.isRecordingModeKeyword( defaultPath ) == true )
	    {
		lblServerIDFile = defaultPath;
	    }
	    else
		lblServerIDFile = m_databean.getDefaultDataPath() +
				m_databean.getFileSeparator( true ) + "server.id";
	    m_databean.setlblServerIDFile( lblServerIDFile );
        }

        m_pm.setComponentText( "pnlNewServerName.lblServerIDFile", lblServerIDFile );

	if( !m_databean.isRecordingMode() )
	{
	    JCheckBox chkbox = ( JCheckBox ) m_pm.getComponent( "pnlNewServerName.chkServerIDFile" );
	    // The panel can be entered many times, so any earlier CheckBoxSelectionListener is removed
	    // first. Without this, one click would run the ID-file logic once per visit.
	    ItemListener[] oldListeners = chkbox.getItemListeners();
	    for( int i = 0; i < oldListeners.length; i++ )
		if( oldListeners[i] instanceof CheckBoxSelectionListener )
		    chkbox.removeItemListener( oldListeners[i] );
	    chkbox.addItemListener( new CheckBoxSelectionListener( m_pm ) );

	    // set the checkbox when going to this page in playback mode
	    if( m_databean.isPlaybackMode() &&
		m_databean.getServerIDFileInfo() == null )
		chkbox.setSelected( m_databean.ischkServerIDFile() );
	}
    }
}
