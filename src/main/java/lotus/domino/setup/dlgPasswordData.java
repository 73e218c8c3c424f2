/*
 * Data bean for the password dialog: it holds the typed password, the ID file name shown, and an
 * OK flag. load clears the password and the flag, and save sets the flag. So getOkPressed is true
 * only if save ran after the latest load.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

/*------------------------------------------------------------------------------*
 * DATA BEAN -- Used in dialog to verify password
 *------------------------------------------------------------------------------*/
public class dlgPasswordData implements DataBean{
    
    private String      m_spasswd;
    private String      m_fileName; 
    private boolean     m_ok;
    
    public String getpasswd() {
        return m_spasswd;
    }
    public void setpasswd(String txt) {
        m_spasswd = txt;
    }
    
    public String getFileName() {
        return m_fileName;
    } 
    public void setFileName(String txt) {
        m_fileName = txt;
    }  
    @Override
    public Capabilities getCapabilities() {
        return null;
    }
    @Override
    public void verifyChanges() {    
    }
    public boolean getOkPressed() {
        return m_ok;
    }
    @Override
    public void save() {	
        // This is the only place m_ok becomes true, so callers can tell whether save ran.
        m_ok = true;
    }
    /*------------------------------------------------------------------------------*
     FUNCTION:  Initialize vars
    *------------------------------------------------------------------------------*/
    @Override
    public void load() {    
        // Set to an empty string rather than null, so getpasswd returns "" until a value is set.
        m_spasswd = "";
        m_ok = false;
    }
    
}
