package lotus.domino.taglib;

import java.util.HashSet;

import javax.servlet.jsp.JspException;

/**
 * This loop extends DocLoopTag and takes the same attributes as the DocLoopTag.
 *<P>
 * For a full description of this tag and the available attribtutes, see
 * DocLoopTag.
 *</P>
 */
public class SelectedLoopTag extends DocLoopTag implements DocLoopSource
{
	/**
	 * The default id used if the user does not specify a loopID.
	 */
	static final String DEFAULT_NAME = "document";
	
	String i_viewName;
	String i_dbName;
	String i_dbServer;
	String i_user;
	String i_password;
	String i_host;
	ViewData i_viewData;
	DbData i_dbData;
	boolean i_termDB;
	DocLoop i_cachedDocLoop;


	/**
	 * Constructor.
	 */
	public SelectedLoopTag()
	{
		super();
		i_viewName = null;
		i_dbName = null;
		i_dbServer = null;
		i_user = null;
		i_password = null;
		i_host = null;
		i_viewData = null;
		i_dbData = null;
		i_termDB = false;
		i_cachedDocLoop = null;

		try
		{
			// The default loop variable name matches the fallback in SelectedLoopTagExtraInfo. The
			// constant is always expected to be accepted.
			setId( DEFAULT_NAME);
		}
		catch (DominoTagException ex)
		{
			Dbg.assert_( false);
		}
	}


	/**
	 * Provides a short name for this tag, used in tag-specific status messages.
	 */
	protected String getShortName()
	{
		return "<domino:selectedloop>";
	}


	/**
	 * The view name attribute used to look up the selected documents when
	 * this tag is not inside a view tag.
	 *
	 * @param viewname the tag value.
	 */
	public void setViewname(String viewname)
	{
		i_viewName = viewname;
	}


	/**
	 * The database name attribute.
	 *
	 * @param dbname the tag value.
	 */
	public void setDbname(String dbname)
	{
		i_dbName = dbname;
	}


	/**
	 * The database server attribute.
	 *
	 * @param dbserver the tag value.
	 */
	public void setDbserver(String dbserver)
	{
		i_dbServer = dbserver;
	}


	/**
	 * The name of the user who wants to access the Notes data source.
	 *
	 * @param user the tag value.
	 */
	public void setUser(String user)
	{
		i_user = user;
	}


	/**
	 * User authentication password.
	 *
	 * @param password the tag value.
	 */
	public void setPassword(String password)
	{
		i_password = password;
	}


	/**
	 * The name of the Notes server to which users want to connect.
	 *
	 * @param host the tag value.
	 */
	public void setHost(String host)
	{
		i_host = host;
	}


	/**
	 * Get handles for the Notes objects used during execution.
	 */
	private void init() throws JspException
	{
		DominoTag parent = getViewTag();
		if (parent != null)
		{
			i_viewData = (ViewData)parent.getData();
			i_dbData = i_viewData.getDbData();
		}
		else
		{
			DatabaseSource dbSrc = getDatabaseSource();
			// An enclosing database source is reused only when no DBNAME is given. Otherwise this
			// tag opens its own database and owns it.
			if ((dbSrc != null) && (i_dbName == null))
			{
				i_dbData = dbSrc.getDbData();
			}
			else
			{
				i_dbData = new DbData();
				i_dbData.setTag(this);
				i_dbData.setName(i_dbName);
				i_dbData.setServer(i_dbServer);
				i_dbData.setUser(i_user);
				i_dbData.setPassword(i_password);
				i_dbData.setHost(i_host);
				i_termDB = true;
				i_dbData.init();
			}
		}
	}



	/**
	 * Release handles to Notes objects used during execution.
	 */
	private void term()
	{
		// Fields are cleared after release, so the later call from release() after dominoEndTag
		// does nothing twice.
		if (i_cachedDocLoop != null)
		{
			i_cachedDocLoop.term();
			i_cachedDocLoop = null;
		}
		// The database is closed only if this tag opened it. A view's or enclosing source's
		// database belongs to that tag.
		if (i_termDB)
		{
			i_dbData.term();
			i_termDB = false;
		}
	}
	

	/**
	 * Initializes the Notes objects before the loop starts.
	 */
	public int dominoStartTag() 
		throws JspException
	{
		// Notes handles must exist before the base loop starts.
		init();
		return super.dominoStartTag();
	}


	/**
	 * Release handles to Notes objects used during execution.
	 */
	public int dominoEndTag()
		throws JspException
	{
		term();
		return super.dominoEndTag();
	}


	/**
	 * Local release method - do any cleanup needed.
	 */
	public void release()
	{
		term();
	}


	////////////////////////////////////////////////////////////////////////////////////
	//
	// Implementation of DocLoopSource
	//
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Get the saved dbData object.
	 */
    public DbData getDbData()
	{
		return i_dbData;
	}


	/**
	 * Create a DocLoop for this source, and cache it.
	 */
    public DocLoop getDocLoop() throws JspException
	{
		// Created once per run, so repeated calls share one loop. The selection comes from the
		// enclosing view, or from the page for i_viewName.
		if (i_cachedDocLoop == null)
		{
			HashSet selected;
			if (i_viewData != null)
			{
				selected = i_viewData.getSelectedSet();
			}
			else
			{
				selected = new HashSet();
				ViewData.initializeSelected(pageContext, i_viewName, selected);
			}
			i_cachedDocLoop = LoopFactory.createDocLoop(selected, i_dbData);
		}
		return i_cachedDocLoop;
	}


	/**
	 * We are the loop source.
	 */
    protected DocLoopSource getDocLoopSource()
	{
		return this;
	}
	

}
