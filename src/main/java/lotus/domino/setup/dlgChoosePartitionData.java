/*
 * Holds the choices and the result for the partition chooser dialog. The caller supplies a Vector
 * of directory strings. load() turns each string into a ChoiceDescriptor that uses the same string
 * for both arguments and clears any earlier selection. save() records that OK was pressed, so the
 * caller can read getOkPressed() afterward.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.DataBean;

import java.util.Vector;

public class dlgChoosePartitionData implements DataBean
{
  private Object m_odataDir;
  private ChoiceDescriptor m_cddataDir[];
  private boolean m_ok = false;
  private Vector m_directories;
  
  public int getMaxStringLength()
  {
    int len = 0;
    
    // Null entries are skipped, and an empty Vector returns 0. Every element must be a String or
    // the cast throws.
    for (int i = 0; i < m_directories.size(); i++)
    {
      String s = (String) m_directories.elementAt(i);
      if (s != null)
      {
        if (s.length() > len)
        {
          len = s.length();
        }
      }
    }
    return len;
  }

  public dlgChoosePartitionData(Vector directories)
  {
    m_directories = directories;
  }
  
  public boolean getOkPressed()
  {
    return m_ok;
  }
  
  public void initDirTable()
  {
    Vector v = new Vector();
    int size = m_directories.size();
    
    for (int i = 0; i < size; i++)
    {
      String s = (String) m_directories.elementAt(i);
      // Unlike getMaxStringLength, this loop does not skip null entries, so a null directory is
      // passed to ChoiceDescriptor as it is.
      v.addElement(new ChoiceDescriptor(s, s));
    }
    
    m_cddataDir = new ChoiceDescriptor[size];
    v.copyInto(m_cddataDir);
  }

  public Capabilities getCapabilities()
  {
    return null;
  }
  
  public void verifyChanges()
  {
    
  }
  
  public void save()
  {
    m_ok = true;
  }
  
  public Object getdataDir()
  {
    return m_odataDir;
  }
  
  public void setdataDir(Object odataDir)
  {
    m_odataDir = odataDir;
  }
  
  public ChoiceDescriptor[] getdataDirChoices()
  {
    return m_cddataDir;
  }

  public void load()
  {
    // Resetting the selection means a choice from an earlier load is not kept when the dialog data
    // is reloaded.
    m_odataDir = null;
    m_cddataDir = new ChoiceDescriptor[0];
    initDirTable();
  }


}
