package lotus.domino.setup;

import java.io.File;
import java.io.FilenameFilter;

/** 
 *Class provides methods to assist with filename filtering
 */

class RemoteFilenameFilter implements FilenameFilter {
  String m_type;

  /**
   *  If this string is the filter, only directories will be displayed based on the current filter's path.
   */
  public static final String DIRECTORIES_ONLY = "*dir*";

  /**
   * Constructor
   */

  public RemoteFilenameFilter(String filter) {
    // Filter must be non-empty; charAt(0) throws on "". "TXT" becomes ".txt". "*" and "*dir*" are
    // kept as given, and the "*dir*" check is case-sensitive.
    m_type = filter.toLowerCase();
    if (filter.equals(DIRECTORIES_ONLY))
      return;
    else if (!m_type.equals("*") && (m_type.charAt(0) != '.'))
      m_type = "." + m_type;
  }

  /**
   * Returns the String set as the filter
   */
  public String getFilter() {
    return m_type;
  }

  /** 
   * Returns boolean that indicates whether based on given file and filename, method should return any file, a valid file, a valid directory or never return anything
   *
   * @param dir a <code>File</code> object,
   *        which represents a directory
   * @param name a <code>String</code> object,
   *        that is name of file
   */
  public boolean accept(File dir, String name) {
    if (name == null)
      return true;
    if (m_type.equals("*"))
      return true;
    if (m_type.equals(DIRECTORIES_ONLY)) {
      // Uses the local file system and separator, not the remote server's.
      String separator = System.getProperty("file.separator");
      String fullname = dir.getAbsolutePath() + separator + name;
      File f = new File(fullname);
      if (f.isDirectory())
        return true;
      else
        return false;
    }
    // Suffix match ignoring case: "Notes.TXT" matches ".txt".
    if (name.toLowerCase().endsWith(m_type))
      return true;
    return false;
  }

}
