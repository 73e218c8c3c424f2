/*
 * Data bean for the progress dialog. It holds the server object that dlgSetupProgress runs setup
 * on, plus two label texts that load resets to empty strings. save and verifyChanges do nothing,
 * and the labels have no setters here.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

public class dlgSetupProgressData implements DataBean
{
	private String m_spercentCompleteLabel;
	private String m_ssetupStepLabel;
	/**
	 * Supplied by the constructor and read by dlgSetupProgress when it starts the setup thread.
	 */
	private DominoServer m_dominoServer;
	
	public dlgSetupProgressData(DominoServer dominoServer)
	{
		m_dominoServer = dominoServer;
	}
	
	public DominoServer getDominoServer(){
		return m_dominoServer;
	}
	
	//text of the percent complete label
	public String getpercentCompleteLabel()
	{
		return m_spercentCompleteLabel;
	}
	
	//text of the current setup step label
	public String getsetupStepLabel()
	{
		return m_ssetupStepLabel;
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
	}
	
	public void load()
	{
		m_spercentCompleteLabel = "";
		m_ssetupStepLabel = "";
	}
}
