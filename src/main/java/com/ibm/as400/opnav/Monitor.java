package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 *  Provides targeted logging facility for service debugging purposes.
 *  This class provides a static interface for logging messages and
 *  Throwables to a log file or stream.
 */
public class Monitor
{
	// The shared service log file name
	public static String	SHARED_LOG_FILE_NAME; // set when we set the service path
    private static OutputStream m_outputStream;
	private static String m_servicePath;
	private static String m_installPath;
	private static String m_consoleTitle = "";
	private static boolean m_consoleEnabled = false;

    private Monitor()
    {
    }

    //  *****************************************************************
    /**
     *	Directs output to a log file, unless the shared log file is in use.
     *	@param fileName  The name of the log file.
     *	@exception IOException On errors while creating the log file.
     */
    public static void setLogFileName( String fileName ) throws IOException
    {
	    // Switches files only when Trace isn't already writing the shared log. While it is, this
	    // call does nothing.
	    if(( Trace.getFileName() == null ) ||
			(!Trace.getFileName().equals( Monitor.SHARED_LOG_FILE_NAME )))
	    {
			Trace.setFileName( fileName );
		}
    }

    //  *****************************************************************
    /**
     *	Returns the name of the log file.
     *	@return The log file, or null if none exists.
     */
    public static String getLogFileName()
    {
	    return Trace.getFileName();
    }

    //  *****************************************************************
    /**
     *	Directs output to the specified stream.
     *	@param stream  The stream to which to write log messages.
     *                 Specify null to disable.
     */
    public static void setLogStream( OutputStream stream )
	throws IOException
    {
		PrintWriter	out = null;

		if( stream != null )
	    	{
			// Warning:  Closing the PrintWriter
			// also closes the [File]OutputStream;
			// doesn't have an effect on others.
			m_outputStream = stream;
 			// Autoflush, so each println reaches the stream at once.
 			out = new PrintWriter( stream, true );
			}
	    else
			{
			m_outputStream = null;
			out = null;
			}

		Trace.setPrintWriter( out );
    }

    //  *****************************************************************
    /**
     *	Returns the stream to which output is being sent.
     *	@return The stream, or null if none exists.
     */
    public static OutputStream getLogStream()
    {
	   return m_outputStream;
    }

    //  *****************************************************************
    /**
     *	Sends a message to the log.
     *	@param object The object to send.
     */
    public static void logError( Object object )
    {
	   Trace.log( Trace.WARNING, object.toString());
    }

    //  *****************************************************************
    /**
     *	Sends a throwable to the log.
     *	@param t The throwable to send.
     */
    public static void logThrowable( Throwable t )
    {
	   Trace.log( Trace.WARNING, t );
    }

    /**
     * Enabling also turns tracing on. An existing window is shown; otherwise System.out and
     * System.err are redirected and no window is created here. Disabling only hides the window,
     * and tracing and the redirected streams stay as they are.
     */
    public static void setConsoleEnabled( boolean bEnabled )
    {
		m_consoleEnabled = bEnabled;
		if( m_consoleEnabled )
		{
			JavaTraceDialog.setTrace(true);
			if (m_lw != null)
				m_lw.setVisible(true); 
			else
			{
				System.setOut( new com.ibm.as400.opnav.ConsoleStream() );
				System.setErr( new com.ibm.as400.opnav.ConsoleStream() );
			}
		}
		else if( m_lw != null )
		    	m_lw.setVisible(false); 
    }

    public static boolean isConsoleEnabled()
    {
		return m_consoleEnabled;
    }

    public static String getInstallPath()
    {
		return m_installPath;
    }

    public static void setInstallPath( String path )
    {
		m_installPath = path;
    }

    static String getServicePath()
    {
		return m_servicePath;
    }

    static void setServicePath( String path )
    {
		m_servicePath = path;
                String temp = new String( m_servicePath );
                // Must build the same name as JavaTraceDialog uses for its log, or setLogFileName
                // won't recognise the shared file.
                Monitor.SHARED_LOG_FILE_NAME = temp+"\\"+"OpNav.Java.Service.log";
    }

    public static void setConsoleTitle( String title )
    {
		m_consoleTitle = title;
    }

    /* package */ static void displayConsole()
    {
        // The window is created only while the console is enabled. The trace call then reapplies
        // the current on/off state, which when on reloads and saves the settings and resets the
        // log file names.
        if( m_consoleEnabled )
        {
            if( m_lw == null )
                  m_lw = new LogWindow( m_consoleTitle );
        }
	JavaTraceDialog dlg = new JavaTraceDialog();
	dlg.setTrace(Trace.isTraceOn());
    }

    /* package */ static void clearConsole()
    {
        if( m_consoleEnabled && m_lw != null)
            	m_lw.clear();
    }

    /**
     * Only this method is synchronized. write() and writeln() are not, and they create the window
     * even when the console is disabled.
     */
    static synchronized void logMessage( String s )
    {
        if( m_consoleEnabled ) 
        {
                if( m_lw == null )
                        m_lw = new LogWindow( m_consoleTitle );

                m_lw.writeln( s );
        }
    }

    static void write( String s )
    {
        if( m_lw == null )
              m_lw = new LogWindow( m_consoleTitle );

        m_lw.write( s );
    }

    static void writeln( String s )
    {
        if( m_lw == null )
              m_lw = new LogWindow( m_consoleTitle );

        m_lw.writeln( s );
    }

    static void writeln()
    {
        if( m_lw == null )
              m_lw = new LogWindow( m_consoleTitle );

        m_lw.writeln();
    }

   /**
    * Created lazily and never cleared, so a disposed window is the one shown again.
    */
   static LogWindow m_lw;
   private static String getCopyright() {
      return "(C)Copyright Example Corp. 1999";
   }
}
