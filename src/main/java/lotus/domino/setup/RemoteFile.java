package lotus.domino.setup;

import com.ibm.as400.access.IFSFile;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 *  A class that allows access to directories on host systems.  This
 * is used to access directory information on systems.
 */
public class RemoteFile
    extends File
{
  ClientConnectionManager m_ccm;
  WizardData m_databean;
  int m_isDir = -1;   // unknown directory or file
  String m_sep;



  /**
   * CTOR
   * @param name Name of the file
   */
  public RemoteFile(String name)
  {
     super(name);
     // getAbsolutePath returns this name exactly as given; it is never resolved against a working
     // directory.
     m_name = name;

     m_databean = DominoConstants.getWizardData();

     m_ccm = m_databean.getClientConnectionManager ();
     m_sep = m_databean.getFileSeparator (true);  // get separator without modifying it

     m_this = this;
     
     // Creating the IFSFile calls getSystem(), which may show the sign-on dialog.
     if (m_databean.isOS400()) {
         m_os400File =  new IFSFile(NetworkConfigOS400.getSystem(), name);
     }
  }

    IFSFile m_os400File;
  
  public static File[] listRoots()
  {
      // On OS/400 the only root reported is /.
      if (m_this.m_os400File != null) {
          RemoteFile f [] = new RemoteFile[1];
          f[0] = new RemoteFile("/");
          return f;
      } else {
          return m_this.m_ccm.getRoots();
      }
  }



  /**
   * @return the absolute path name of the file.
   */
  public String getAbsolutePath() {
      return m_name;
  }

  String m_name;

  public String getName() {
    String name = getAbsolutePath();

    // The name is whatever follows the last separator; with separator /, the path /notes/data
    // gives data, and a path ending in the separator gives an empty name.
    int pos = name.lastIndexOf (m_databean.getFileSeparator (true));

    // if no separator found then just return the path as name
    if (pos == -1) {
        return name;
      }

    // strip of everything up to the separator
    return name.substring (pos + 1);
  }



  /**
   * Get the names of the files that match the filter.
   * @return all files or directories in 'this' directory
  */
  public String[] list(FilenameFilter filter)
  {
    String saveFilter;
    String remoteDir;

    // The filter must be a RemoteFilenameFilter, or the cast throws. The pattern *dir* selects
    // directories, and any other pattern is matched as a name suffix.
    saveFilter = ((RemoteFilenameFilter) filter).getFilter();

    if (m_os400File != null) {
        String [] files = new String [0];
        try {
            files = m_os400File.list();
        } catch (Exception ex) {
            System.out.println("*Error - can't retrive list of files from os400 server for " + m_name);
            ex.printStackTrace();
        }

        // A failed or null listing gives an empty array instead of an error.
        if (files == null) files = new String [0];
        
        // construct a vector of only the files that match the filter
        Vector retv = new Vector();
        for (int i=0; i<files.length; i++) {
            String pathStr;
            String parent = m_os400File.getAbsolutePath();
            // A / is appended only when it is missing, so the root / does not become //.
            if (!parent.endsWith("/")) parent += "/";
            pathStr = parent + files[i];
            // A separate IFSFile is made for each entry, so the directory filter asks the host
            // once per name.
            IFSFile ifsFile = new IFSFile(NetworkConfigOS400.getSystem(), pathStr);
            if (saveFilter.equals ("*dir*")) {
                // Build vector of only directory contents
                try {
                    if (ifsFile.isDirectory()) {
                        retv.addElement(files[i]);
                    }
                } catch (Exception e) {
                    System.out.println ("*Error can't determine if os400 object " + files[i] + " is a directory");
                    e.printStackTrace();
                }
            } else {
                // Build vector of only files
                if (files[i].endsWith (saveFilter)) {
                    retv.addElement (files[i]);
                }
            }
        }
        String [] retx = new String [retv.size()];
        for (int i=0; i<retv.size(); i++) {
            retx[i] = (String)retv.elementAt (i);
        }
        return retx;
                
    } else {
        remoteDir = getAbsolutePath();
        return m_ccm.getFileNames(remoteDir, saveFilter);
    }
  }



  /**
   * Check to see if the directory or file exists
   */
  public boolean exists()
  {
      if (m_os400File != null) {
          
          // An IFS error is logged and reported as false.
          try {
              return m_os400File.exists();
          } catch (Exception e) {
              System.out.println("*Error can't determine if os400 object " + m_name + " exists");
              e.printStackTrace();
          }
          return false;
      }
      else {
          return m_ccm.getFileExists(getAbsolutePath());
      }
  }


  /**
   * Mark the file as a directory or a regular file
   */
  public void setDirectory(boolean dir)
  {
    if (dir)
    {
      getAbsolutePath();

      m_isDir = DIR;
    }
    else
      m_isDir = FILE;
  }


  final static int DIR = 0;
  final static int FILE = 1;


  /**
   * Determine if the file is a directory
   */
  public boolean isDirectory()
  {
      boolean retv = false;

      if (m_os400File != null) {
          try {
              return m_os400File.isDirectory();
          } catch (Exception e) {
              System.out.println("*Error can't determine if os400 object " + m_name + " is a directory");
              e.printStackTrace();
          }
          return false;
      } else {
      
          // The connection manager is asked only once and the result is cached; setDirectory can
          // preset the flag so that query is skipped.
          if (m_isDir == -1) {
              String absPath = getAbsolutePath();
              if (m_ccm.getIsDir(absPath)) {
                  m_isDir = DIR;
              } else {
                  m_isDir = FILE;
              }
          }
          retv = false;
          if (m_isDir == DIR) {
              retv = true;
          }
          return retv;
      }
  }


  /**
   * Deterime if the file is a regular file
   */
  public boolean isFile()
  {
    // Anything that is not a directory counts as a file, including paths that do not exist or
    // whose check failed.
    return !isDirectory();
  }


  /**
   * Determine if the file is readable
   */
  public boolean canRead()
  {
    // Reports the file as readable without asking the host.
    return true;
  }


  /**
   * Determine if the file is writable
   */
  public boolean canWrite()
  {
      if (m_os400File != null) {
          
          try {
              return m_os400File.canWrite();
          } catch (Exception e) {
              System.out.println("*Error can't determine if os400 object " + m_name + " can be written");
              e.printStackTrace();
          }
          return false;
      } else {
      
          String absPath = getAbsolutePath();
          return m_ccm.getCanWrite(absPath);
      }
  }

  public boolean isHidden() {
      if (m_os400File != null) {

          try {
              return m_os400File.isHidden();
          } catch (Exception e) {
              System.out.println("*Error can't determine if os400 object " + m_name + " is hidden");
              e.printStackTrace();
          }
          return false;
      } else {

          String absPath = getAbsolutePath();
          return m_ccm.getIsHiddenFile(absPath);
      }
  }

  /**
   * Get the parent directory of this directory.
   */
  public String getParent()
  {
      if (m_os400File != null) {
          return m_os400File.getParent();
      } else {
      
          File fp;
          String absPath = getAbsolutePath();
          fp = m_ccm.getParentDirectory(absPath);
          if (fp == null)
              return null;
          else
              return fp.getAbsolutePath();
      }
  }


  /**
   * Get the parent directory of this directory.
   */
  public File getParentFile()
  {
      if (m_os400File != null) {
        String parent = m_os400File.getParent();  
        if (parent == null) return null;
        return new RemoteFile(parent);
      } else {
      
          String absPath = getAbsolutePath();

          // The cast expects the connection manager to return a RemoteFile.
          return (RemoteFile)m_ccm.getParentDirectory(absPath);
      }
  }

  // -----------------------------------------------------------------------------------
  static RemoteFile m_this;




}
