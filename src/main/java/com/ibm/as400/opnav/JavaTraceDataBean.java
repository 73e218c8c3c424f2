/*
 * Holds ten boolean trace switches and moves them between the user registry node "JavaTrace", the
 * live Trace settings and a UI panel, which uses the getters and setters. The constructor opens or
 * creates the node. load() fills the fields from Trace when tracing is already running, and from
 * the registry otherwise. save() writes the fields to the registry, then pushes them into Trace
 * and the JDBC driver log, so load() should come before the panel is shown and save() applies any
 * edits.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;
import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;
import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

import java.sql.DriverManager;

/**
	A Data Bean encapsulating the debugging options.
	Provides ability to load, save, and query debugging options
	from an <i>ApplicationRegistry</i>.
*/
public class JavaTraceDataBean implements DataBean
{
	/**
	 * Each flag has one registry key in save() and load(); m_bJDBC has no Trace category here and
	 * instead decides the DriverManager log writer.
	 */
	private boolean m_bDataStream;   
	private boolean m_bDiagnostic;   
	private boolean m_bError;        
	private boolean m_bInformation;  
	private boolean m_bWarning;      
	private boolean m_bConversion;   
   	private boolean m_bProxy;   
   	private boolean m_bThread;   
	private boolean m_bJDBC;     
	private boolean m_bPCML;     

   	/**
   	 * Stays null when the registry cannot be opened; save() and load() then skip the registry.
   	 */
   	private RegistryNode m_registryNode;

	public JavaTraceDataBean()
	{
		// A RegistryException from any step is logged through Monitor and the bean stays usable
		// against Trace alone.
		try
		{
			ApplicationRegistry ar = (ApplicationRegistry) Registry.getInstance();
			ar.setApplicationName("OpNav.Java");
			RegistryNode root = ar.getRoot("User");
			try
			{
				// The node is looked up first and created only on NodeNotFoundException, so values
				// saved earlier are kept.
				m_registryNode = root.getNode("JavaTrace");
			}
			catch (NodeNotFoundException nfe)
			{
				m_registryNode = root.createNode("JavaTrace");
			}
		}
		catch (RegistryException re)
		{
			Monitor.logThrowable( re.getException() );
		}
	}

	public Capabilities getCapabilities() 
	{ 
		return null; 
	}

	public boolean isDataStream () { return this.m_bDataStream; }
	/**
	 * Data stream and PCML tracing move together: this overwrites m_bPCML, so the two differ only
	 * if setPCML is called afterwards.
	 */
	public void setDataStream (boolean b) 
	{ 
		m_bDataStream = b; 
		m_bPCML = b; 
	}

	public boolean isDiagnostic () { return this.m_bDiagnostic; }
	public void setDiagnostic (boolean b) { this.m_bDiagnostic = b; }

	public boolean isError () { return this.m_bError; }
	public void setError (boolean b) { this.m_bError = b; }

	public boolean isInformation () { return this.m_bInformation; }
	public void setInformation (boolean b) { this.m_bInformation = b; }

	public boolean isWarning () { return this.m_bWarning; }
	public void setWarning (boolean b) { this.m_bWarning = b; }

	public boolean isConversion () { return this.m_bConversion; }
	public void setConversion (boolean b) { this.m_bConversion = b; }

	public boolean isProxy () { return this.m_bProxy; }
	public void setProxy (boolean b) { this.m_bProxy = b; }

	public boolean isThread () { return this.m_bThread; }
	public void setThread (boolean b) { this.m_bThread = b; }

	public boolean isJDBC () { return this.m_bJDBC; }
	public void setJDBC (boolean b) { this.m_bJDBC = b; }

	public boolean isPCML () { return this.m_bPCML; }
	public void setPCML (boolean b) { this.m_bPCML = b; }

	public void verifyChanges ()
	{
		// Nothing to do
	}

	/**
	 * Registry values are written and flushed first; a failed flush is only logged, and the Trace
	 * settings below are applied either way, also when there is no registry node.
	 */
	public void save ()
	{
		verifyChanges ();
		if (m_registryNode != null)
		{
		m_registryNode.putBooleanValue ("Data Stream", m_bDataStream);
		m_registryNode.putBooleanValue ("Diagnostic", m_bDiagnostic);
		m_registryNode.putBooleanValue ("Error", m_bError);
		m_registryNode.putBooleanValue ("Information", m_bInformation);
		m_registryNode.putBooleanValue ("Warning", m_bWarning);
		m_registryNode.putBooleanValue ("Conversion", m_bConversion);
      		m_registryNode.putBooleanValue ("Proxy", m_bProxy);
      		m_registryNode.putBooleanValue ("Thread", m_bThread);
		m_registryNode.putBooleanValue ("JDBC", m_bJDBC);
		m_registryNode.putBooleanValue ("PCML", m_bPCML);

		try
		{
			m_registryNode.flush ();
		}
		catch (com.ibm.as400.registry.RegistryException e)
		{
			Monitor.logThrowable( e.getException() );
		}
		}

		Trace.setTraceDatastreamOn(this.m_bDataStream);
		Trace.setTraceDiagnosticOn(this.m_bDiagnostic);
		Trace.setTraceErrorOn(this.m_bError);
		Trace.setTraceInformationOn(this.m_bInformation);
		Trace.setTraceWarningOn(this.m_bWarning);
		Trace.setTraceConversionOn(this.m_bConversion);
		Trace.setTraceProxyOn(this.m_bProxy);
		Trace.setTraceThreadOn(this.m_bThread);
		Trace.setTracePCMLOn(this.m_bPCML);
      		// When JDBC is on, driver logging goes to Trace's print writer; otherwise the
      		// DriverManager writer is cleared.
      		if(m_bJDBC){
            		DriverManager.setLogWriter( Trace.getPrintWriter() );
		}else{
			DriverManager.setLogWriter( null );
		}
	}

	public void load ()
	{
		// Live settings take priority while tracing runs, so the panel shows what is active. JDBC
		// counts as on whenever any DriverManager log writer is set. With tracing off and no
		// registry node, neither branch runs and the fields keep their values.
		if(Trace.isTraceOn()){
			m_bDataStream = Trace.isTraceDatastreamOn();
			m_bDiagnostic = Trace.isTraceDiagnosticOn();
			m_bError = Trace.isTraceErrorOn();
			m_bInformation = Trace.isTraceInformationOn();
			m_bWarning = Trace.isTraceWarningOn();
			m_bConversion = Trace.isTraceConversionOn();
			m_bProxy = Trace.isTraceProxyOn();
			m_bThread = Trace.isTraceThreadOn();
			m_bPCML = Trace.isTracePCMLOn();
			m_bJDBC = (java.sql.DriverManager.getLogWriter() != null) ? true : false;
		}else if(m_registryNode != null){
			// Load the settings from the registry
			m_bDataStream   = m_registryNode.getBooleanValue ("Data Stream", false);
			m_bDiagnostic   = m_registryNode.getBooleanValue ("Diagnostic", false);
			// Missing keys default so that a fresh node loads with only error, information and
			// warning tracing on.
			m_bError        = m_registryNode.getBooleanValue ("Error", true);
			m_bInformation  = m_registryNode.getBooleanValue ("Information", true);
			m_bWarning      = m_registryNode.getBooleanValue ("Warning", true);
			m_bConversion   = m_registryNode.getBooleanValue ("Conversion", false);
         		m_bProxy   = m_registryNode.getBooleanValue ("Proxy", false);
         		m_bThread   = m_registryNode.getBooleanValue ("Thread", false);
			m_bJDBC         = m_registryNode.getBooleanValue ("JDBC", false);
			m_bPCML         = m_registryNode.getBooleanValue ("PCML", false);
		}
	}

   private static String getCopyright() {
      return "(C)Copyright Example Corp. 1999";
   }
}
