/*
 * Shows the trace options panel over a JavaTraceDataBean, and switches tracing and its log files
 * as a whole. setTrace(true) loads and saves a bean so that stored options reach Trace before
 * tracing starts. clearTrace() either empties the console window or resets the two service log
 * files under Monitor's service path.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

	class JavaTraceDialog
	{
		private PanelManager            m_dialog           = null;
		private static final String     MANAGEMENT_CENTRAL = "Management Central";

		public JavaTraceDialog()
		{ }

		public void setVisible( boolean isVis )
		{
			// The panel is built once per dialog object and then reused; if building fails the
			// user is told and m_dialog stays null, so the next call tries again.
			if (m_dialog == null)
		    {
				JavaTraceDataBean       db = new JavaTraceDataBean();
				db.load();

				DataBean[]              dba    = { db };

				try
				{
					m_dialog = new PanelManager( "com.ibm.as400.opnav.JavaTrace",
												 "JAVA_TRACE", dba, new Frame());
				}
				catch (DisplayManagerException ex)
				{
					ex.displayUserMessage(null);
					return;
    			}	
			}

			m_dialog.setVisible(isVis);
		}

		public void clearTrace()
		{
			if (Monitor.isConsoleEnabled() == true)
			{
				Monitor.clearConsole();
			}
			else
			{
				String servicePath = Monitor.getServicePath();
				// Paths are the service path joined with a backslash, the same names setTrace
				// assigns, so the deleted files are the ones tracing writes to.
				String name = servicePath + "\\" + "OpNav.Java.Service.log";
				try
				{
					// Each log is detached before its file is deleted and reattached after, so
					// tracing resumes into a new file of the same name. An IOException is logged
					// and the other log is still cleared.
					Trace.setFileName( null );
					File file = new File( name );
					file.delete();
					Trace.setFileName( name );
				}
				catch (IOException ex)
				{
					Trace.log( Trace.ERROR, "Unable to clear trace log " + name, ex );
				}

				servicePath = Monitor.getServicePath();
				name = servicePath + "\\" + "MgmtCtrl.Java.Service.log";

				try
				{
					Trace.setFileName( MANAGEMENT_CENTRAL, null );
					File file = new File( name );
					file.delete();
					Trace.setFileName( MANAGEMENT_CENTRAL, name );
				}
				catch (IOException ex)
				{
					Trace.log( Trace.ERROR, "Unable to clear trace log " + name, ex );
				}
			}
		}

		public static void setTrace( boolean bEnable )
		{
			JavaTraceDataBean db = new JavaTraceDataBean();
			// Loading then saving reapplies the current or registry options to Trace before
			// setTraceOn.
			if( bEnable )
			{
		   		db.load();
		   		db.save();
			}
			Trace.setTraceOn( bEnable );

			if( bEnable )
			{
				String fileName = null;
				String mfileName = null;
				// In console mode both names stay null and are passed to Trace as null rather than
				// as file paths.
				if (Monitor.isConsoleEnabled() == false)
				{
					String servicePath = Monitor.getServicePath();
					mfileName = servicePath + "\\" + "MgmtCtrl.Java.Service.log";
					fileName = servicePath + "\\" + "OpNav.Java.Service.log";
				}

				try
				{
					Trace.setFileName( fileName );
				}
				catch (IOException ex)
				{
					Trace.log( Trace.ERROR, "Unable to set trace log " + fileName, ex );
				}

				try
				{
					Trace.setFileName( MANAGEMENT_CENTRAL, mfileName );
				}
				catch (IOException ex)
				{
					Trace.log( Trace.ERROR, "Unable to set trace log " + mfileName, ex );
				}

				// JDBC tracing follows the bean's JDBC flag when enabling and is always turned off
				// when tracing is disabled.
				if( db.isJDBC() )
				{
					Trace.setTraceJDBCOn(true); 
				}
				else
				{
					Trace.setTraceJDBCOn(false); 
        	  		}
			}
			else
			{
				Trace.setTraceJDBCOn(false); 
			}
   		}

      		public boolean isTraceOn()
      		{
			return Trace.isTraceOn();
      		}

   private static String getCopyright() {
      return "(C)Copyright Example Corp. 1999";
   }

	}
