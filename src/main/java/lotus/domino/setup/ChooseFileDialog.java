/*
 * Lets wizard panels pick a file or directory either on the local machine, through a Swing
 * JFileChooser, or on the remote host, through a RemoteFileDialog, using one set of calls.
 * getChooserType picks the kind from the wizard data: it is remote when the target is OS400 or a
 * client connection manager exists, unless local browsing was requested. getFileName creates the
 * chooser and sets its dialog type, selection mode, filter and start directory, then shows it in a
 * loop until the choice is valid or the user cancels. In recording mode it asks for a typed path
 * instead. The chooser, remote chooser, dialog and busy flag are static, so all instances share
 * them, and the setter helpers act on whichever chooser getFileName created last.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.framework.java.WizardManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ChooseFileDialog{

    private PanelManager m_pm;
    private WizardData m_databean;
	private String m_fileExtension;
	private String m_description;
	private String m_title;
	/**
	 * Set by getDirectoryName and not cleared anywhere here, so later getFileName calls on the
	 * same instance also run in directory mode.
	 */
	private boolean m_directoryOnly=false;
	private String m_defaultFileName;
	private int m_dialogType=JFileChooser.OPEN_DIALOG;
	private boolean m_browseLocal=false;
	private boolean m_createNewFile = false;

	/**
	 * Static fields, replaced on each getFileName call, so the most recently created chooser is
	 * the one every instance uses.
	 */
	private static JFileChooser m_chooser=null;
    private static RemoteFileDialog m_remoteChooser=null;
    /**
     * Also static: constructing another instance recomputes the type for all instances.
     */
    private static int m_chooserType;
    private static Component m_dialog;
    /**
     * Guards against re-entry: a showDialog call made while another dialog is open returns
     * CANCEL_OPTION at once.
     */
    private static boolean m_busy=false;
    
    
    private boolean m_overwriteFile = false;

    /**
     * getChooserType only returns LOCAL or REMOTE; OS400 is never produced here.
     */
    private static final int LOCAL=0;
    private static final int REMOTE=1;
    private static final int OS400=2;
    
    
    private static final String LOOK_IN="Look in:";
	private static final String FILE_NAME="File Name:";
	private static final String FILE_TYPE="Files of type:";
	private static final String CANCEL="Cancel";

    /**
     * For example, isOS400() true with m_browseLocal false gives REMOTE, while m_browseLocal true
     * gives LOCAL whatever the wizard data says.
     */
    public int getChooserType(){
	int val=LOCAL;
	if (m_databean.isOS400() && ! m_browseLocal){
	    val=REMOTE;
	}
	if (m_databean.getClientConnectionManager() != null && ! m_browseLocal)
	{
	    val=REMOTE;
	}
	
	return val;
	
    }
    
    /**
     * Sends the call to the chooser that matches the current type, which must already exist, so
     * this is only valid after getFileName has built it.
     */
    public void setDialogType(int val){
	if (m_chooserType==LOCAL){
	    m_chooser.setDialogType(val);
	}
	else{
	    m_remoteChooser.setDialogType(val);
	}
    }
    
      
    public ChooseFileDialog( PanelManager pm)
    {

		m_pm = pm;
		m_databean = DominoConstants.getWizardData();
		m_chooserType = getChooserType();
	}

    public ChooseFileDialog( PanelManager pm, int dialogType)
    {

		m_pm = pm;
		m_databean = DominoConstants.getWizardData();
        m_dialogType=dialogType;
		m_chooserType = getChooserType();
	}


    public void  setCreateNewFile(boolean createNew){
		m_createNewFile = createNew;
	}

	public boolean getCreateNewFile(){
		return m_createNewFile;
	}



	public void setOverwriteFile(boolean overwrite)
	{
		m_overwriteFile = overwrite;
	}

	public boolean getOverwriteFile()
	{
		return m_overwriteFile;
	}


    
    /**
     * Switches to LOCAL at once, and getFileName's own call to getChooserType keeps it LOCAL.
     */
    public void setBrowseLocal(boolean browseLocal){
	m_browseLocal=browseLocal;
	if (m_browseLocal){
	    m_chooserType=LOCAL;
	}
    }
    
    
    public void setDefaultFileName(String defaultFileName){
		m_defaultFileName = defaultFileName;
	}
	public String getDefaultFileName(){
		return m_defaultFileName;
	}

	/**
	 * The blank extension and description are placeholders that directory mode does not use.
	 */
	public String getDirectoryName(String title, String defaultDirectoryPath) 
    {
		m_directoryOnly = true;
		return getFileName(" ", " ", title, defaultDirectoryPath);
	}
	public String getDirectoryName(String title) 
    {
		m_directoryOnly = true;
		return getFileName(" " , " " , title);
	}
	
	public String getFileName(String fileExtension, String description, String title) 
    {
		return getFileName(fileExtension, description, title, null);
	}


	/**
	 * Builds a RemoteFile for paths in remote mode, so paths are tested and returned in the form
	 * of the chooser that produced them.
	 */
	public File createFile(String filePath){
	    if (m_chooserType==LOCAL){
		return new File(filePath);
	    }
	    return new RemoteFile(filePath);
	}
	

	public void setFileSelectionMode(int mode){
	    if (m_chooserType == LOCAL){
		m_chooser.setFileSelectionMode(mode);
	    }
	    else{
		m_remoteChooser.setFileSelectionMode(mode);
	    }
	}


	
	public void setCurrentDirectory(String filePath){
	    File dir=createFile(filePath);
	    if (m_chooserType == LOCAL){
		m_chooser.setCurrentDirectory(dir);
	    }
	    else{
		m_remoteChooser.setCurrentDirectory(dir);
	    }
	}


	/**
	 * The remote chooser takes an array of filters plus the index of the active one, so the single
	 * filter is wrapped at index 0.
	 */
	public void setFileFilter(ExtensionFilter ef){
	  
	    if (m_chooserType == LOCAL){
		m_chooser.setFileFilter(ef);
	    }
	    else{
		ExtensionFilter eFilterArray[] = new ExtensionFilter[1];
		eFilterArray[0] = ef;
		m_remoteChooser.setFileFilter(eFilterArray, 0);
	    }
	    
	}

	/**
	 * Returns the chooser's result code, or CANCEL_OPTION when a dialog is already showing. The
	 * wait cursor is shown around the remote dialog.
	 */
	public int showDialog(Frame parent, String approveButtonText ){
	  if (m_busy){
	     return JFileChooser.CANCEL_OPTION;
	  }
	  m_busy=true;
	  int rc=JFileChooser.CANCEL_OPTION;
	  
	  if (m_chooserType==LOCAL){
	      rc=m_chooser.showDialog(parent, approveButtonText);
	  }
	  else{
	    m_pm.setWaitCursor(true);
	    rc=m_remoteChooser.showDialog();
	    m_pm.setWaitCursor(false);
	  }
	  
	  m_busy=false;
	  return rc;
	}
	

	public File getSelectedFile(){

	  if (m_chooserType==LOCAL){
	    return m_chooser.getSelectedFile();
	  }
	  else{
	    return m_remoteChooser.getSelectedFile();
	  }
	  
	}

	/**
	 * Returns the absolute path of the accepted file or directory, or null if the user cancels.
	 */
	public String getFileName(String fileExtension, String description, String title, 
        String defaultDirectoryPath) 
    {

		// Recording mode skips browsing: the user edits a suggested path in a text prompt. The
		// suggestion is the default data path plus the separator and the default file name, unless
		// the data path is a recording keyword, in which case it is used as it is.
		if (!m_browseLocal && m_databean.isRecordingMode()) {
			// if we are in recording mode then we want to remember the default
			// we are using for the filename
		    String fileName = m_databean.getDefaultDataPath();
		    if (!m_databean.isRecordingModeKeyword(fileName)) {
				String fs = m_databean.getFileSeparator(true);
				if (m_defaultFileName != null) {
				    fileName += fs + m_defaultFileName;
				}
		    }
		    java.awt.Frame frame = (java.awt.Frame)WizardData.getWizardManager().getWindow().getParent();
		    return Messages.promptForTextValue(Messages.getResourceString(title), frame, fileName);
		}

		File file=null;
		m_title = Messages.getResourceString(title);
		// Recomputed on each call so that a setBrowseLocal made after construction takes effect.
		m_chooserType = getChooserType();
		
		if (m_chooserType==REMOTE){
		  java.awt.Frame frame = (java.awt.Frame)WizardData.getWizardManager().getWindow().getParent();
		  m_remoteChooser = new RemoteFileDialog(frame, m_title);
		  m_dialog= m_remoteChooser;
		}
		else{
		  m_chooser	= new JFileChooser();
		  m_dialog=m_chooser;
		}
		setDialogType(m_dialogType);
		if (!m_directoryOnly) {
			m_description = Messages.getResourceString(description);
			m_fileExtension = fileExtension;
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setFileFilter(	new ExtensionFilter(m_fileExtension, m_description));	
		}
		else {
			setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}

	
		if (m_chooserType==LOCAL){
		  CustomizeDialog(m_chooser);
		}
		String approveText = Messages.getResourceString("SelectButtonText");
		if (m_dialogType == JFileChooser.SAVE_DIALOG) {
			approveText = Messages.getResourceString("SaveButtonText");
		}
	
		// With no directory given, browsing starts in the wizard's default data path.
		if (defaultDirectoryPath == null)
		    defaultDirectoryPath = m_databean.getDefaultDataPath();
		setCurrentDirectory(defaultDirectoryPath);
	
		// The dialog is shown again after each warning, and the loop ends only when a choice is
		// accepted or the dialog is cancelled.
		while (true){
		    Frame parentFrame=null;
		    WizardManager wizMgr = WizardData.getWizardManager();
		    if (wizMgr!=null){
			parentFrame=(Frame) wizMgr.getWindow().getParent();
		    }
		    if ( showDialog(parentFrame, approveText) == JFileChooser.APPROVE_OPTION )
		    {
			File f = getSelectedFile();
		
		
		    if (f!=null){
				String filePath = f.getAbsolutePath();
		
				if (m_dialogType == JFileChooser.SAVE_DIALOG)
				{
				
				    // The extension is added when it appears nowhere in the path. For example,
				    // "ids/server" with extension "id" becomes "ids/server.id", but "a.id.bak"
				    // already contains ".id" and is left as it is.
				    String extension="." + fileExtension;
				    if (filePath.indexOf(extension)==-1){
						filePath += extension;
				    }
					// The existence test is on the file that is saved, with the extension added.
					if (createFile(filePath).exists()==true && m_overwriteFile == false)
					{
						String message = Messages.getResourceString("ErrorFileExists");
					    Vector parm = new Vector();
					    parm.addElement(filePath);
					    Messages.showTextMessage(Messages.insertStringVars(message, parm), m_dialog, JOptionPane.WARNING_MESSAGE);
					    // The path already exists and overwriting is not allowed, so the chooser
					    // is shown again.
					    continue;
					}

				    file = createFile(filePath);
				    break;
				}
				else
				{
				    // In open mode a choice is accepted if it exists and is either a directory in
				    // directory mode or a file with the right extension. Otherwise it is accepted
				    // only when new files are allowed.
				    if (f.exists()==true) 
				    {
						if  (m_directoryOnly == true) 
						{	
							file = f;
							break;	
						}
					    else if (ExtensionFilter.isValidExtension(f, m_fileExtension )==true) 
					    {
							file = f;
							break;
					    }
				    }
					// The choice may be a new file, so it is returned as chosen.
					if (m_createNewFile == true)
					{
						// leave the loop without reporting an error
						file = f;
						break;
					}
				}

					// Reached when an open-mode choice is rejected: the warning names the path and
					// the loop shows the chooser again.
					String resourceText = Messages.getResourceString("ErrorBadIDFileName");		
					if (m_directoryOnly == true) 
					{
						resourceText = Messages.getResourceString("ErrorBadDirectoryName");		
					}

					Vector parm = new Vector();
					parm.addElement(f.getAbsolutePath());
					Messages.showTextMessage(Messages.insertStringVars(resourceText, parm), m_dialog, JOptionPane.WARNING_MESSAGE);
				}
		    }
			else
			{
			    // Cancel leaves file null, so the method returns null.
			    break;
			}
		}
		String filePath = null;
		if (file!=null){
		    filePath=file.getAbsolutePath();
		}
		return filePath;
	}


	/**
	 * Finds the cancel button and three labels by their English text and replaces that text with
	 * localized resource strings. Setting the mnemonic to 0 clears the old shortcut. Items whose
	 * text does not match are skipped.
	 */
	public void CustomizeDialog (JFileChooser chooser){
	  
	  String approveText = Messages.getResourceString("SelectButtonText");

	  chooser.setApproveButtonText(approveText);
	  chooser.setApproveButtonText(approveText);

      String cancelText = Messages.getResourceString("CancelButtonText");
      // invoke FindDialogItem to locate the object we need to customize
    	  
	  JButton cancel = (JButton) FindDialogItem(CANCEL, chooser);
	  if (cancel!=null){
		cancel.setText(cancelText);
		cancel.setMnemonic(0);
	  }

	  String Lbl = Messages.getResourceString("FileLookInLabel");
      JLabel lookInLabel = (JLabel) FindDialogItem(LOOK_IN, chooser);
      if (lookInLabel!=null) {
		lookInLabel.setText(Lbl);
		lookInLabel.setDisplayedMnemonic(0);
      }
     
	  Lbl = Messages.getResourceString("FileNameLabel");
      JLabel lookFileName = (JLabel) FindDialogItem(FILE_NAME, chooser);
      if (lookFileName!=null) {
		lookFileName.setText(Lbl);
		lookFileName.setDisplayedMnemonic(0);
      }
     
	  Lbl = Messages.getResourceString("FileTypeLabel");
      JLabel lookFileType = (JLabel) FindDialogItem(FILE_TYPE, chooser);
      if (lookFileType!=null) {
		lookFileType.setText(Lbl);
		lookFileType.setDisplayedMnemonic(0);
      }

	  chooser.setDialogTitle(m_title);
	  
	  return;
	}
	
	/**
	 * Depth-first search through the component tree that returns the first JButton or JLabel whose
	 * text equals the target, ignoring case. Other components are compared as a single space, so
	 * they never match a real label.
	 */
	public Component FindDialogItem(String target, Container parent) {
	  
	  Component c = null;
	 
	  for (int nChild=0; nChild < parent.getComponentCount(); nChild++) {
	    c=parent.getComponent(nChild);
		
		String cName=" ";
		if (c instanceof JButton) {
		  cName=((JButton) c).getText();
	
		}
		if (c instanceof JLabel) {
	    	cName = ((JLabel) c).getText();
		}


	 	if (target.equalsIgnoreCase(cName) == true) {
			return c;
		}
	
		if (c instanceof Container) {
		  Container parentComp = (Container) c;
		  Component found = FindDialogItem(target, parentComp);
		  if (found != null) {
		    return found;
		  }
		}
	  } 
	  return null;
    }

}
