package lotus.domino.setup;

import java.awt.List;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

// Remote list class sorts files ...as a type "String" right now.
class RemoteList extends List {


	// a special string returned by the server stating there
	// is no file.  This will apply to unix/nt respectively
	public static final String NO_FILES = "!!";


////////////////////////////////////////////////////////////////////////////////
// Data Members
////////////////////////////////////////////////////////////////////////////////

	private String path_ = "/";
	private 		String  m_sep = "/";
	private 		String  m_windowsRoot = " "; 
	private String filter_ = "*";
	private boolean sort_ = true;
	private RemoteFile file_;
	private int directory_ = DIRECTORYONLY;
	private Vector fList;
	private Vector  actionEventList 			= new Vector();
  private Vector  errorEventList        = new Vector();
	private PropertyChangeSupport propertyList = new PropertyChangeSupport(this);

	private WizardData 						m_databean 			= DominoConstants.getWizardData();


	// static int variables to be expressed at "bitmask" values
	public static final int DIRECTORYONLY = 1;
	public static final int FILEONLY = 2;
	public static final int BOTH = 3;


////////////////////////////////////////////////////////////////////////////////
//  Constructors
////////////////////////////////////////////////////////////////////////////////



  public RemoteList() {
  	// The wizard's separator replaces the "/" default, and the list starts at that root.
  	m_sep 						= m_databean.getFileSeparator(true);
  	path_ 						= m_sep; 
  }


	/**
	 * Accepts a file only if it matches the list type: DIRECTORYONLY takes directories, FILEONLY
	 * takes files, BOTH takes anything, and any other value takes nothing. populateList must run
	 * first so that fList exists.
	 */
	public boolean accept(RemoteFile file) {
		boolean ok = false;
		int index = 0;
		try {
			
			// An exception from the file checks is reported through fireError and counts as not
			// accepted.
			switch (directory_) {
        
				case DIRECTORYONLY :
					if (file.isDirectory()) {
						ok = true;
					}
					break;
				case FILEONLY :
					if (file.isFile()) {
						ok = true;
					}
					break;
				case BOTH :
					ok = true;
					break;
			}
    
		} catch (Exception e) {
			fireError(e, "accept");
			return false;
		}
    
	
		if (ok) {
      
			// With sorting on, the name goes only into fList. With sorting off, it goes only into
			// the visible list.
			if (sort_) {
        
				for (index = 0; index < fList.size(); index++) {
					// The name is inserted before the first entry that is greater, ignoring case.
					// For example, "beta" goes into ["alpha", "Delta"] at index 1. Equal names
					// land after the entries already there.
					if (((String) fList.elementAt(index)).toUpperCase().compareTo(file.getName().toUpperCase()) > 0) {
            
						fList.insertElementAt(file.getName(), index);
						break;
					}
				} // end for.
        
				// No greater entry was found, which includes an empty list, so the name goes at
				// the end.
				if (index == fList.size()) {
					fList.addElement(file.getName());
				}
        
			} else {
        
				add(file.getName());
			}
		}
    
		return ok;
    
	}

			

	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
		propertyList.addPropertyChangeListener(l);
	}

 private void fireAction(String pHandler) {
        Vector l;
        synchronized (this) { l = (Vector) actionEventList.clone(); }
  }

   private void fireError(Exception e, String pHandler) {
    
        Vector l;
        synchronized (this) { l = (Vector) errorEventList.clone(); }
    }		
	
	
  /**
    * Filter getter
	  */
  public String getFilter() {
    return filter_;
  }
  
	
  
  /**
   *  Path getter
   */
  public String getPath() {
    return path_;
  }
	
	
  /**
   * Sort getter
   */
  public boolean isSort() {
    return sort_;
  }
	
	
  /**
   *	listType getter
   */
	public int getListType() {
		return directory_;
	}

	
  public void populateList() throws IOException {
    
    // clear list...
    setVisible(false);      // ...doing this in order to remove flicker.
    removeAll();            // it will eleminate flicker for wx/swing combo
    setVisible(true);
   
    if (file_ == null) {

        // load the root...
        file_ = new RemoteFile(path_);
    } 
    
    // A path equal to m_windowsRoot means the drive list. A null file_ marks that case in the
    // steps below.
    if ( path_.equals( m_windowsRoot)) {
      file_ = null;
    }
    
    // In directory modes this overwrites any filter set through setFilter on every call. "." is
    // skipped for the drive list, and ".." is also skipped at the separator root.
    if (((directory_ == DIRECTORYONLY) || (directory_ == BOTH)) ) {

        // window will get this check...we will also get "."
        filter_ = "*dir*";
     
        if ( file_ != null) {
          // add our "work" directory
          add( ".");
          
          if ( ! path_.equals(m_sep)) {
           // add our "up" directory
            add("..");
        }
      }
    }
    
    // vectory of file names
    fList = new Vector();

    // In FILEONLY mode a NO_FILES filter leaves both lists empty.
    if ((directory_ == FILEONLY) && filter_.equals( NO_FILES)) {
       return;
    }


    // No directories on files list if we are browsing know
    // bad wizard root.
    if ((directory_ == FILEONLY) && (file_ == null)) {
           return;
    }
    
    // Starts empty, so a null filter yields no entries.
    String[] files = new String[0];
    if (filter_ != null) {
      
			RemoteFilenameFilter filter = new RemoteFilenameFilter(filter_);

			if ( file_ == null) {

				// This will list windows drives...our "only" use for it.
				File[] drives = RemoteFile.listRoots();
				files = new String[drives.length];
				for (int i = 0; i < drives.length; i++) {
					files[i] = drives[i].getAbsolutePath();
				}
			} else {
   			files = file_.list(filter);
			}

    }
    
    boolean ok;
    for (int i = 0; i < files.length; i++) {
      ok = true;
      if( directory_==DIRECTORYONLY ) 
      {
    	if( file_ == null ) {
    		// Windows Root.
    		ok = true;
    	} else {
    	    // In DIRECTORYONLY mode each name is rebuilt as a full path and dropped if it is a
    	    // file. Other modes keep every name the filter returned.
    	    String filename = path_+m_databean.getFileSeparator(true)+files[i];
    		RemoteFile tempFile = new RemoteFile( filename );
    		if( tempFile.isFile() ) 
    			ok = false;
    	}
    	
      }
      
      if(ok) 
      {
        // Entries keep listing order here. sort_ only affects accept.
        fList.addElement(files[i]);
        this.add(files[i]);
      }
    }
    this.fireAction("populateList");



  }


	public void setFilter(String filter) {
		String oldFilter = filter_;
		// "*.*" is stored as "*", so both mean everything. A null filter throws
		// NullPointerException from compareTo.
		if (filter.compareTo("*.*") == 0) {
			filter_ = new String("*");
		} else {
			filter_ = filter;
		}

    propertyList.firePropertyChange("filter", oldFilter, filter_);

	}
	
	
  
  /**
   * IsDir Setter.
   */
	public void setListType(int islist) {
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
		Integer oldList = new Integer(directory_);
    directory_ = islist;

		propertyList.firePropertyChange("listType", oldList, new Integer(islist));
	
	}


  public void setPath(String path) {
    String oldPath = path_;
    path_ = path;
    // Clearing file_ makes the next populateList build a RemoteFile for the new path.
    file_ = null;
		
		propertyList.firePropertyChange("path", oldPath, path_);
		
  }

  /* Sort Setter */
	public void setSort(boolean sort) {
		Boolean oldSort = new Boolean(sort_);
    sort_ = sort;
		
propertyList.firePropertyChange("sort", oldSort, new Boolean(sort_));
  }
  
  
	/**
	 * Returns false before the first populateList. Matching is exact and case-sensitive.
	 */
	public boolean contains(String name) {
    if (fList == null) {
      return false;
    }

    return fList.contains(name);

  }
	
	
}
