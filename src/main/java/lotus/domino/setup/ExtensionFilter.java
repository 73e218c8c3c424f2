package lotus.domino.setup;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Extension of abstract class FileFilter. <BR><BR>
 * Define the filter to use when displaying files for the user to choose from.
 * 
 */
public class ExtensionFilter extends FileFilter
{
  private String m_extension;
  private String m_description;

  /**
   * Returns true  if the extension of file matches expectedExtension.
   * 
   * @param file The file.
   * @param expectedExtension The expected extension of the file.
   * @return true if the the extension of the file matches the expected extension, false otherwise.
   *
   */
  public static boolean isValidExtension(File file, String expectedExtension)
  {
    boolean isExtensionValid = false;
    // Two steps narrow the path to its last extension. getExtension cuts after the first dot, then
    // only the text after the last dot is kept. Example: "C:\a.b\cert.id" gives "b\cert.id", then
    // "id".
    String extension = ExtensionFilter.getExtension(file);
    // Keep only the part after the last dot, if any
    int x = extension.lastIndexOf(".");
    if (x>-1)
    {
       extension = extension.substring(x+1);
    }
    if (extension != null)
    {
      // Matching ignores case, so "ID" and "id" both pass.
      if (extension.equalsIgnoreCase(expectedExtension))
      {
        isExtensionValid = true;
      }     
    }
    return isExtensionValid;
  }

  /**
   * Constructor for objects of this class. <BR><BR>
   *
   * @param extension The extension to be used for filtering.
   * @param description The description of what kind of extension is being filtered.
   *
   */
  public ExtensionFilter(String extension, String description)
  {
    m_extension = extension;
    m_description = description;
  }

  /**
   * Get the extension to be used to filter.
   *
   * @return The file extension.
   *
   */
  public String getExtension()
  {
    return(m_extension);
  }

  /**
   * Methods that determines whether or not we should accept
   * a particular file for display in the file chooser.<BR><BR>
   *
   * @param file The fie to pass judgement upon.
   * @return true if the file should be accepted, false otherwise.
   *
   */
  public boolean accept(File file)
  {
    boolean accept = false;

    // Directories are always accepted so the user can still browse into them.
    if(file.isDirectory())
    {
      accept = true;
    }
    else
    {
      if(isValidExtension(file, m_extension))
      {
        accept = true;
      }
    }
    return(accept);
  }

  /**
   * Returns the description of the files to be filtered.
   *
   * @return THe description of the files that are being filtered.
   *
   */
  public String getDescription()
  {
    return(m_description);
  }

  /**
   * Returns the part of the file's absolute path after its first dot.
   * 
   * @param file A given file.
   * @return The text after the first dot of the absolute path, or " " if there is none.
   *
   */
  public static String getExtension(File file)
  {
    // With no dot at all the result is " ", which an ordinary extension never equals.
    String fileExt = " ";
    String path  = file.getAbsolutePath();
	if (path == null)
	{
		return(fileExt);
	}
	int firstDotIndex = path.indexOf(".");
	if (firstDotIndex < 0)
	{
		return(fileExt);
	}
	return(path.substring(firstDotIndex+1, path.length()));
  }
}
