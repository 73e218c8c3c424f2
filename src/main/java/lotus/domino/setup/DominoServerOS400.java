/*
 * Sets up the server on the host returned by NetworkConfigOS400.getSystem(). getCommand turns the
 * wizard's WizardData into one CFGSVR command string, and completeServerSetup runs it with a
 * CommandCall while a progress timer runs. The outcome is then recorded in the wizard data and the
 * progress bar. The static helpers report on the signed-on host; quote, yesNo and taskOS400 format
 * single command parameters.
 */
package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;

/**
 * Sets up the server on a midrange host: the values of the wizard are turned into one
 * configuration command (getCommand) that is run on the signed-on host.
 */
public class DominoServerOS400 extends DominoServer
{
	static final String COMMAND = "CFGSVR";

	public DominoServerOS400(WizardData inputData)
	{
		super(inputData);
	}

	/**
	 * The server program is taken to be installed when a host can be signed on to.
	 */
	public static boolean isServerInstalled()
	{
		// Answers false only when getSystem returns null.
		return NetworkConfigOS400.getSystem() != null;
	}

	/**
	 * The host runs the current release of the server program.
	 */
	public static boolean isRNext()
	{
		return true;
	}

	/**
	 * Version, release and modification of the signed-on host, e.g. "V5R4M0".
	 */
	public static String getVRMString()
	{
		AS400 system = NetworkConfigOS400.getSystem();
		try
		{
			// The modification level is always written as 0. When no host is signed on, system is
			// null, the call throws, and the result is an empty string.
			return "V" + system.getVersion() + "R" + system.getRelease() + "M0";
		}
		catch (Exception e)
		{
			System.out.println("*Error - can't read the host's version " + e);
			return "";
		}
	}

	private static String quote(String value)
	{
		// null becomes the empty quoted value ''. Embedded single quotes are doubled, so O'Hara
		// becomes 'O''Hara'.
		if (value == null)
			value = "";
		return "'" + value.replace("'", "''") + "'";
	}

	private static String yesNo(boolean b)
	{
		return b ? "*YES" : "*NO";
	}

	/**
	 * The host's name of a server task, or null for a task the host doesn't set up.
	 */
	static String taskOS400(String task)
	{
		// Pairs each wizard task name with the host's name for it. The lookup ignores case, and
		// the first match wins.
		String[][] map = {
			{ DominoConstants.Administration_Process_TASK, DominoConstants.Administration_Process_TASK_OS400 },
			{ DominoConstants.Agent_manager_TASK, DominoConstants.Agent_manager_TASK_OS400 },
			{ DominoConstants.Calendar_Connector_TASK, DominoConstants.Calendar_Connector_TASK_OS400 },
			{ DominoConstants.Certificate_Authority_TASK, DominoConstants.Certificate_Authority_TASK_OS400 },
			{ DominoConstants.Domain_Indexer_PROP, DominoConstants.Domain_Indexer_PROP_OS400 },
			{ DominoConstants.ISpy_TASK, DominoConstants.ISpy_TASK_OS400 },
			{ DominoConstants.Replicator_TASK, DominoConstants.Replicator_TASK_OS400 },
			{ DominoConstants.Remote_Debug_TASK, DominoConstants.Remote_Debug_TASK_OS400 },
			{ DominoConstants.Router_TASK, DominoConstants.Router_TASK_OS400 },
			{ DominoConstants.Schedule_manager_TASK, DominoConstants.Schedule_manager_TASK_OS400 },
			{ DominoConstants.Statistic_Collector_PROP, DominoConstants.Statistic_Collector_PROP_OS400 },
			{ DominoConstants.Statistics_TASK, DominoConstants.Statistics_TASK_OS400 },
			{ DominoConstants.Stats_TASK, DominoConstants.Stats_TASK_OS400 },
			{ DominoConstants.Web_Retriever_PROP, DominoConstants.Web_Retriever_PROP_OS400 },
			{ DominoConstants.Billing_TASK, DominoConstants.Billing_TASK_OS400 },
			{ DominoConstants.IMAP_Server_TASK, DominoConstants.IMAP_Server_TASK_OS400 },
			{ DominoConstants.POP3_Server_TASK, DominoConstants.POP3_Server_TASK_OS400 },
			{ DominoConstants.SMTP_Server_PROP, DominoConstants.SMTP_Server_PROP_OS400 },
			{ DominoConstants.ChangeManager_TASK, DominoConstants.ChangeManager_TASK_OS400 },
			{ DominoConstants.LDAP_Server_TASK, DominoConstants.LDAP_TASK_OS400 },
		};
		for (int i = 0; i < map.length; i++)
			if (map[i][0].equalsIgnoreCase(task))
				return map[i][1];
		// A null result makes getCommand leave the task out of SVRTASK.
		return null;
	}

	/**
	 * The configuration command for the values of the wizard.
	 */
	public String getCommand()
	{
		WizardData d = m_databean;
		// Only the radio value radFirstServer counts as a first server; any other value, null
		// included, gives CFGOPT(*ADD).
		boolean first = "radFirstServer".equals(d.getFirst_radio());
		StringBuffer cmd = new StringBuffer(COMMAND);
		cmd.append(" SERVER(").append(quote(d.gettxtServerName())).append(")");
		cmd.append(" CFGOPT(").append(first ? "*FIRST" : "*ADD").append(")");
		String dataDir = d.gettxtDataDirectoryName();
		// An empty data directory falls back to the default; if that is empty too, DTADIR is
		// omitted.
		if (dataDir == null || dataDir.length() == 0)
			dataDir = d.getDefaultDataPath();
		if (dataDir != null && dataDir.length() > 0)
			cmd.append(" DTADIR(").append(quote(dataDir)).append(")");
		// A first server gets its organization, domain and administrator; an added server gets
		// only the path of its ID file instead.
		if (first)
		{
			cmd.append(" ORG(").append(quote(d.getOrganizationName())).append(")");
			if (d.getOrgUnitName() != null && d.getOrgUnitName().length() > 0)
				cmd.append(" ORGUNIT(").append(quote(d.getOrgUnitName())).append(")");
			if (d.getCountryCode() != null && d.getCountryCode().length() > 0)
				cmd.append(" COUNTRY(").append(d.getCountryCode()).append(")");
			cmd.append(" DOMAIN(").append(quote(d.getdominoDomainName())).append(")");
			// The three name parts are quoted separately, so an empty middle name still appears as
			// ''.
			cmd.append(" ADMIN(").append(quote(d.getfirstName())).append(" ").append(quote(d.getmiddleName()))
			   .append(" ").append(quote(d.getlastName())).append(")");
		}
		else
			cmd.append(" SVRIDPATH(").append(quote(d.getlblIDFilePath())).append(")");
		cmd.append(" PARTITION(").append(d.ischkPartition() ? DominoConstants.Partition_OS400 : DominoConstants.SYSTEM_OS400).append(")");
		cmd.append(" STRSVR(").append(yesNo(d.ischkStartServer())).append(")");
		cmd.append(" STRTCP(").append(yesNo(d.ischkStartTCP())).append(")");
		cmd.append(" BACKUP(").append(d.ischkBRMS() ? DominoConstants.BRMS : "*NONE").append(")");
		String copyAdmin = d.getCopyAdminFileText();
		cmd.append(" COPYADMIN(").append(copyAdmin == null ? DominoConstants.COPYADMIN_ALL_OS400 : copyAdmin).append(")");
		Object tz = d.gettimeZone();
		// TIMEZONE is added only when the wizard value is a ChoiceDescriptor, using its title.
		if (tz instanceof com.ibm.as400.ui.framework.java.ChoiceDescriptor)
			cmd.append(" TIMEZONE(").append(quote(((com.ibm.as400.ui.framework.java.ChoiceDescriptor) tz).getTitle())).append(")");
		cmd.append(" DST(").append(yesNo(d.isdaylightsavingsTime())).append(")");
		StringBuffer tasks = new StringBuffer();
		// Position i in SERVER_TASKS is also the index for getAdvancedTaskSelected, so both must
		// keep the same order. Tasks without a host name are skipped even if selected. E.g. two
		// mapped, selected tasks give SVRTASK(A B); none give SVRTASK(*NONE).
		for (int i = 0; i < DominoConstants.SERVER_TASKS.size(); i++)
		{
			String task = taskOS400((String) DominoConstants.SERVER_TASKS.elementAt(i));
			if (task != null && d.getAdvancedTaskSelected(i))
				tasks.append(tasks.length() > 0 ? " " : "").append(task);
		}
		cmd.append(" SVRTASK(").append(tasks.length() > 0 ? tasks.toString() : "*NONE").append(")");
		String host = d.getlblHostNameValue();
		// A blank host name is omitted; otherwise it is trimmed and quoted.
		if (host != null && host.trim().length() > 0)
			cmd.append(" HOSTNAME(").append(quote(host.trim())).append(")");
		return cmd.toString();
	}

	/**
	 * Runs the configuration command on the host while the progress bar moves.
	 */
	public boolean completeServerSetup()
	{
		ShowSetupProgressOS400 progress = new ShowSetupProgressOS400();
		progress.startTimer();
		boolean ok = false;
		try
		{
			CommandCall call = new CommandCall(NetworkConfigOS400.getSystem());
			// run reports whether the command succeeded. The host's messages are joined one per
			// line and kept as error text only when it failed.
			ok = call.run(getCommand());
			AS400Message[] messages = call.getMessageList();
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < messages.length; i++)
				text.append(messages[i].getText()).append("\n");
			if (!ok)
				m_databean.setErrorText(text.toString());
		}
		catch (Exception e)
		{
			System.out.println("*Error - the configuration command failed " + e);
			m_databean.setErrorText(e.toString());
		}
		// The timer is stopped and the outcome stored on both paths. On failure the bar stays at
		// its last percentage instead of moving to 100.
		progress.stopTimer();
		m_databean.setSetupError(!ok);
		SetupProgressBar.updateProgressBar(ok ? 100 : SetupProgressBar.getLastPercentage(), "");
		return ok;
	}
}
