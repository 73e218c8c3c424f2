package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JList;
import javax.swing.JTextArea;

public class dlgModemScriptEditSaveButtonHandler 
	extends EventHandler
	implements ActionListener, FilenameFilter
{
	private PanelManager m_pm = null;
	private dlgModemSettingsData m_databean = null;

	public dlgModemScriptEditSaveButtonHandler( PanelManager pm )
	{
		super(pm);
		m_pm = pm;
		
		DataBean[] databean = pm.getDataBeans();
		m_databean = (dlgModemSettingsData)databean[0];
	}

	public void actionPerformed(ActionEvent ae)
	{
		
		// Get the modem file directory and the script file name
		
		String dir = m_databean.getModemDir();
		String name = m_pm.getComponentText("dlgModemScriptEdit.lblFile");
		
		// Get the script file name

		String helpKey = "scriptFile";
		String ext = "scr";
		String text = "scrDescription";
	
		ChooseFileDialog fd = new ChooseFileDialog(m_pm, FileDialog.SAVE);
		// Prefill the save dialog with the label text, which the edit button handler sets to the
		// modem directory plus the selected script name.
		fd.setDefaultFileName(name);
		fd.setCreateNewFile(true);
		fd.setOverwriteFile(true);
		String filename = fd.getFileName(ext, text, helpKey, dir);
		// Overwriting is allowed only for this one prompt.
		fd.setOverwriteFile(false);
	
		// A null name ends the handler with nothing written and the edit dialog left open.
		if ( filename == null ) {
			return;
		}
		System.out.println("Saving script file " + filename);
	
		// Open up the script file
		
		File file = new File(filename);
		OutputStreamWriter os = null;
	
		try {
			os = new FileWriter(file);
		}
		catch (IOException e) {
			System.out.println("Error - Unable to open script file");
			// On an open failure nothing is written and the edit dialog stays open with its text.
			return;
		}
		
		// Get the text area component and save it in the script file
		
		JTextArea textArea = (JTextArea)m_pm.getComponent("dlgModemScriptEdit.txtScript");
	
		boolean written = true;
		try {
			textArea.write(os);
		}
		catch (IOException e) {
			System.out.println("Error - Unable to write script file");
			written = false;
		}
	
		// Close runs even after a failed write, so the file handle is released.
		try {
			os.close();
		}
		catch (IOException e) {
			System.out.println("Error - Unable to close script file");
		}
		// On a write failure the edit dialog stays open with its text.
		if ( !written ) {
			return;
		}

		// Keep only the part after the last path separator, e.g. "C:\data\modems\my.scr" gives
		// "my.scr", so it can be matched against the list titles.
		String newFile = file.getName();
		
		// Re-read the list of script files and find the position of the currently 
		// selected file

		File scriptDir = new File( m_databean.getModemDir() );
		// Re-reading the directory makes a newly created file appear in the selection dialog's
		// list.
		String files[] = scriptDir.list(this);
		m_databean.initScriptFiles(files);

		// Reset the script list in the modem script selection dialog, 
		// keeping the newly selected file highlighted

		PanelManager pm = m_databean.getScriptListPanel();
		JList list = (JList)pm.getComponent("dlgModemScriptSelect.lstScriptFiles");
		int index = 0;
		
		ItemDescriptor[] items = m_databean.getlstScriptFilesList();
		list.setListData(items);

		// The last matching title wins; with no match the index stays 0, the "None" entry.
		for ( int i = 0; i < items.length; i++ ) {
			if ( newFile.equalsIgnoreCase(items[i].getTitle()) ) {
				index = i;
			}
		}
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
	
		// Close the modem script edit dialog
		
		m_pm.dispose();

	}
		
	// Method to accept only script files 

	public boolean accept(File file, String name) {
		String lowerName = name.toLowerCase();
		if ( lowerName.endsWith(".scr") && !lowerName.equals("sprntpad.scr") ) {
			return true;
		}
		else {
			return false;
		}
	}

}
