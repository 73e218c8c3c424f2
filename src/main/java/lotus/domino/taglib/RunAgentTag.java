package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import lotus.domino.Agent;
import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.NotesException;

/**
 * &lt;domino:runagent&gt; runs an agent
 *
 */
public class RunAgentTag extends DominoTag
{
    private String        i_name = null;
    private DbData        i_dbData = null;
    private String        i_dbName = null;
    private String        i_dbServer = null;
    private String        i_user = null;
    private String        i_password = null;
    private String        i_host = null;
    private String        i_unid = null;
    private boolean       i_termDB = false;
    
    /**
     * Creates a new instance of RunAgent
     */
    public RunAgentTag()
    {
        super( null );
    }

    protected String getShortName()
    {
        return "<domino:runagent>";
    }
    
    protected String getDebugDesc()
    {	
	    StringBuffer sb = new StringBuffer();
        sb.append( getShortName() );
        if ( i_name != null )
        {
            sb.append( "\n\tname=" );
            sb.append( i_name );
        }
        if ( i_dbName != null )
        {
            sb.append( "\n\tdbname=" );
            sb.append( i_dbName );
        }
        if ( i_dbServer != null )
        {
            sb.append( "\n\tdbserver=" );
            sb.append( i_dbServer );
        }
        if ( i_user != null )
        {
            sb.append( "\n\tuser=" );
            sb.append( i_user );
        }
        if ( i_password != null )
        {
            sb.append( "\n\tpassword=" );
            sb.append( "****" );
        }
        if ( i_host != null )
        {
            sb.append( "\n\thost=" );
            sb.append( i_host );
        }
        if ( i_unid != null )
        {
            sb.append( "\n\tunid=" );
            sb.append( i_unid );
        }
		return sb.toString();
    }
    

    /** Attribute setters ... called by the JSP engine
     **/
    public void setDbname( String dbName )
        
    {
        i_dbName = dbName;
    }

    public void setDbserver( String dbServer )
    {
        i_dbServer = dbServer;
    }

    public void setUser( String user )
    {
        i_user = user;
    }

    public void setPassword( String password )
    {
        i_password = password;
    }

    public void setHost( String host )
    {
        i_host = host;
    }

    public void setName( String agentName )
    {
        i_name = agentName;
    }

    public void setUnid( String unid )
    {
        i_unid = unid;
    }
    
    void init()
        throws JspException
    {
        //
        // If we are already within a domloop which gives us access
        // to a database and we need to use that repeat's db
        //
        trace("RunAgentTag.init");
        DatabaseSource repeat = getDatabaseSource();
        if ( repeat != null
        &&   i_dbName == null )
        {
            i_dbData = repeat.getDbData();
        }
        else
        {
            // construct a new dbdata (it will open in init())
            i_dbData = new DbData();
            i_dbData.setTag( this );
            i_dbData.setName( i_dbName );
            i_dbData.setServer( i_dbServer );
            i_dbData.setUser( i_user );
            i_dbData.setPassword( i_password );
            i_dbData.setHost( i_host );
            // indicate that db will be opened here & needs to be terminated
            i_termDB = true;
            // finally, go ahead & open the db right now
            i_dbData.init();
        }
    }
    void term()
        throws NotesException
    {
        if ( i_termDB
        && i_dbData != null )
        {
            i_dbData.term();
        }
        i_dbData = null;
        i_termDB = false;
    }
	
    // get the agent and run it.  If a unid was specified, run it on that doc
	void runAgent()
        throws JspException
    {
        Database db = i_dbData.getDatabase();
        try
        {
            Agent agent = db.getAgent( i_name );
            String spec = null;
            if ( agent == null )
            {
                logException( "err.agent_not_found", i_name );
            }
            spec = resolve( Names.UNID, i_unid );
            if ( spec != null )
            {
                Document doc = db.getDocumentByUNID( spec );
                spec = doc.getNoteID();
                doc.recycle();
            }
            else
            {
                DocumentContext docCtx = getDocumentContext();
                if ( docCtx != null ) spec = docCtx.getNoteID();
            }
            if ( spec != null )
            {
                agent.runOnServer( spec );
            }
            else
            {
                agent.runOnServer();
            }
        }
        catch( NotesException nex )
        {
            logException( nex );
        }
    }

    /**
     * called to initialize the tag after parsing
     * the attributes and loading the tag plugin info
     * @return Tag.SKIP_BODY
     */
    public int dominoStartTag()
        throws JspException
    {
        init();
        runAgent();
        return Tag.SKIP_BODY;
    }
    
    /**
     * Process the end of the tag.
     * @return Tag.EVAL_PAGE to continue with the rest of the page as-is
     */
    public int dominoEndTag()
        throws JspException
    {
        try
        {
            term();
        }
        catch (NotesException nex)
        {
            logException(nex);
        }
        return Tag.EVAL_PAGE;
    }

    public void release()
    {
        trace("RunAgentTag.release");
        try
        {
            term();
        }
        catch( NotesException nex )
        {
            Dbg.dump( nex );
        }
    }
}
