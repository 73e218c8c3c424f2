package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.util.MessageViewer;

import java.text.MessageFormat;

/**
 * OpNav implementation dealing with messages.
 * An exception object can be constructed using several
 * arguments.  The following is a list of the possibilities:
 * <ul>
 *   <li>Descriptive message text
 *   <li>Descriptive message text, AS400 object
 *   <li>AS400Message list
 *   <li>AS400Message list, AS400 object
 *   <li>Descriptive message text, AS400Message list, command name
 * </ul>
 */
public class ProgramCallException extends java.lang.Exception
{
	private AS400Message[] m_messageList = null;
	private AS400 m_systemObject = null;
	private String m_message = null;
	private String m_command;
	public static final String APPLICATION_NAME = BrowsePanelMessageLoader.getString("message_application") + " ";

	public ProgramCallException()
	{
	} // ProgramCallException()
	
	/**
	 * Used for throwing a local error.
	 * @param message The textual description of the error.
	 */
	public ProgramCallException(String message)
	{
		super(message);
		m_message = message;
	} // ProgramCallException()
	
	/**
	 * Used for throwing a local error.
	 * @param message The textual description of the error.
	 * @param systemObject The AS400 object being used when error occurred.
	 */
	public ProgramCallException(String message, AS400 systemObject)
	{
		super(message);
		m_message = message;
		m_systemObject = systemObject;
	} // ProgramCallException()
	
	/**
	 * Constructor.  This is used when a list of host messages are available.
	 * @param messages A list of host messages.
	 */
	public ProgramCallException(AS400Message[] messages)
	{
		m_messageList = messages;
	} // ProgramCallException()

	/**
	 * Constructor.  This is used when a list of host messages and 
	 * the system object are available.
	 * @param messages A list of host messages.
	 * @param systemObject The AS400 object being used when error occurred.
	 */
	public ProgramCallException(AS400Message[] messages, AS400 systemObject)
	{
		m_messageList = messages;
		m_systemObject = systemObject;
	} // ProgramCallException()

	/**
	 * Constructor.  This takes the command along with the host messages.
	 * @param messageStem The descriptive message.
	 * @param messages A list of host messages.
	 * @param command The command that encountered the host messages during processing.
	 */
	public ProgramCallException(String messageStem, AS400Message[] messages, String command)
	{
		super(messageStem);
		m_messageList = messages;
		m_command = command;
	} // ProgramCallException()

	/**
	 * Displays host messages received during a program call.  This method gets the system object from
	 * the object passed in to the constructor.
	 */
	public void displayHostMessages()
	{
		if(m_messageList != null || m_message != null)
		{
			String failureFormat = BrowsePanelMessageLoader.getString("message.text.failure");
			try
			{
				UIServices service = new UIServices();
				Object[] complete = new Object[1];
				complete[0] = m_systemObject == null ? null : service.stringToMixedCase(m_systemObject.getSystemName());
				MessageViewer viewer = new MessageViewer(MessageFormat.format(failureFormat, complete));
				viewer.setSystem(m_systemObject);
				if(m_messageList != null)
				{
					viewer.addMessages(m_messageList);
				}
				else if(m_message != null)
				{
					viewer.addMessage(m_message);
				}
				viewer.setVisible(true);
			}
			catch(UIServicesException e)
			{
				e.printStackTrace();
			}
		} // if
	} // displayHostMessages()
		
	/**
	 * Displays host messages received during a program call.
	 * @param panelManager The panelManager which supports this window.
	 */
	public void displayHostMessages(PanelManager panelManager)
	{
		if(m_messageList != null || m_message != null)
		{
			String failureFormat = BrowsePanelMessageLoader.getString("message.text.failure");
			try
			{
				UIServices service = new UIServices();
				Object[] complete = new Object[1];
				complete[0] = m_systemObject == null ? null : service.stringToMixedCase(m_systemObject.getSystemName());
				MessageViewer viewer = new MessageViewer(MessageFormat.format(failureFormat, complete), panelManager);
				viewer.setSystem(m_systemObject);
				if(m_messageList != null)
					viewer.addMessages(m_messageList);
				else if(m_message != null)
					viewer.addMessage(m_message);
				viewer.setVisible(true);
			}
			catch(UIServicesException e)
			{
				e.printStackTrace();
			}
		} // if
	} // displayHostMessages()
		
	public AS400Message[] getHostMessages()
	{
		return(m_messageList);
	} // getHostMessages()
	
	private static boolean debugFlag = true;

	private static void debug(String message)
	{
		if(debugFlag)
			System.out.println("ProgramCallException: " + message);
	} // debug()

} // class ProgramCallException
