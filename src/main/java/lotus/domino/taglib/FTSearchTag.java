package lotus.domino.taglib;

import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

import lotus.domino.Database;
import lotus.domino.DocumentCollection;
import lotus.domino.NotesException;

//<html>
//<h2>Description</h2>
//<p>
//Tag to perform a full text search.
//<p>
//<h2>Attributes</h2>

public class FTSearchTag extends DominoTag
            implements DocLoopSource
{
		
	String i_id = null;
	/**
	 * Field initializers run after super(...) returns, so this gets the FTSearchData passed in the
	 * constructor.
	 */
	FTSearchData i_data = (FTSearchData)getData();

	private static IdLookupTable s_sortTable;
	static
	{
		// These values are the sort codes FTSearchData passes to FTSearch; 8 is also its default.
		s_sortTable = new IdLookupTable();
		s_sortTable.add("score", Database.FT_SCORES);
		s_sortTable.add("datedescending", Database.FT_DATE_DES);
		s_sortTable.add("dateascending", Database.FT_DATE_ASC);
	}
	
	private static IdLookupTable s_optionsTable;
	static
	{
		// Each value is a separate bit, so setOptions can OR several together.
		s_optionsTable = new IdLookupTable();
		s_optionsTable.add("database", 8192);
		s_optionsTable.add("filesystem", 4096);
		s_optionsTable.add("fuzzy", 16384);
		s_optionsTable.add("stems", 512);
	}



	public FTSearchTag()
	{
		super(new FTSearchData());
	}
	
	protected String getShortName()
	{
		return "<domino:ftsearch>";
	}

	protected String getDebugDesc()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(getShortName());
		
		if(i_id != null)
		{
			sb.append("\n\tid=");
			sb.append(i_id);
		}
		sb.append(i_data.getDebugDesc().toString());
		
		return sb.toString();
	}

	//<p>
	//<table>
	//<tr><td><b>id</b></td>
	//	<td><b>required</b></td>
	//	<td>NO</td></tr>
	//<tr><td><b>description</b></td>
	//	<td>Unique identifier of the document collection.</td></tr>
	//</table>
	//<p>

	public void setId(String id) throws DominoTagException
	{
		i_id = idValue(id, "id");
	}

	//<p>
	//<table>
	//<tr><td><b>dbname</b></td>
	//	<td><b>required</b></td>
	//	<td>YES, unless provided by enclosing <i>database</i> tag.</td></tr>
	//<tr><td><b>description</b></td>
	//	<td>Name of the database.</td></tr>
	//</table>
	//<p>

	public void setDbname(String name)
	{
		i_data.setDbName(name);
	}

	//<p>
	//<table>
	//<tr><td><b>dbserver</b></td>
	//	<td><b>required</b></td>
	//	<td>NO</td></tr>
	//<tr><td><b>description</b></td>
	//	<td>Name of the server in which the database is to be opened.</td></tr>
	//</table>
	//<p>
	
	public void setDbserver(String server)
	{
		i_data.setDbServer(server);
	}

	public void setUser(String user)
	{
		i_data.setUser(user);
	}

	public void setPassword(String password)
	{
		i_data.setPassword(password);
	}
	
	public void setHost(String host)
	{
		i_data.setHost(host);
	}

	public void setQuery(String query)
	{
		i_data.setQuery(query);
	}

	//<p>
	//<table>
	//<tr><td><b>max</b></td>
	//	<td><b>required</b></td>
	//	<td>NO</td></tr>
	//<tr><td><b>description</b></td>
	//	<td>Maximum number of documents to be returned, default is no limit.</td></tr>
	//</table>
	//<p>

	public void setMax(String max) throws DominoTagException
	{
		// A null attribute leaves max at -1, meaning no limit.
		if(max != null)
			setMax(intValue(max, "max"));
	}

	public void setMax(int max) throws DominoTagException
	{
		i_data.setMax(max);
		validateLimit("max", max, 0);
	}

	//<p>
	//<table>
	//<tr><td><b>sort</b></td>
	//	<td><b>required</b></td>
	//	<td>NO</td></tr>
	//<tr><td><b>description</b></td>
	//	<td>
	//		Sort order of the documents returned.
	//		One of the following:
	//		<br><tt>score</tt>,<br><tt>dateascending</tt>,<br><tt>datedescending</tt>.
	//	</td></tr>
	//</table>
	//<p>

	public void setSort(String sort) throws DominoTagException
	{
		if(sort == null)
			return;
			
		int sortOrder = s_sortTable.lookup(sort, "sort", this);
		i_data.setSort(sortOrder);
	}

	//<p>
	//<table>
	//<tr><td><b>options</b></td>
	//	<td><b>required</b></td>
	//	<td>NO</td></tr>
	//<tr><td><b>description</b></td>
	//	<td>Comma delimited string containing the options for the search.
	//		<br>Possible values are:
	//		<br><tt>database</tt>
	//		<br><tt>filesystem</tt>
	//		<br><tt>fuzzy</tt>
	//		<br><tt>stems</tt>
	//	</td></tr>
	//</table>
	//<p>

	public void setOptions(String options) throws DominoTagException
	{
		if(options == null)
			return;
		
		int optionFlags = 0;
			
		// Only commas delimit, so spaces around a name stay part of the token passed to lookup. A
		// repeated name sets the same bit again, and an empty string gives no options.
		StringTokenizer st = new StringTokenizer(options, ",");
		while(st.hasMoreTokens())
		{
			String token = st.nextToken();
			optionFlags |= s_optionsTable.lookup(token, "options", this);
		}
		
		i_data.setOptions(optionFlags);
	}

	public DocLoop getDocLoop()
	{
		return i_data.getDocLoop();
	}
        
        public DbData getDbData()
        {
            return i_data.getDbData();
        }

	public int dominoStartTag() throws JspException
	{
		i_data.init();
		DocumentCollection collection = i_data.getDocumentCollection();
		// A null collection means the search did not run or failed. It is reported with the
		// database access level.
		if(collection == null)
			logException("err.cant_read_data", i_data.getAccess());
		// The name must match the scripting variable FTSearchTagExtraInfo declares for the same
		// id.
		if(i_id != null)
			pageContext.setAttribute(i_id, collection);
		return EVAL_BODY_INCLUDE;
	}

	public int dominoEndTag() throws JspException
	{
		try
			{
			i_data.term();
		}
		catch(NotesException ne)
		{
			logException(ne);
		}
		return this.EVAL_PAGE;
	}

	public void release()
	{
		trace("FTSearchTag.release");
		// term() clears the initialized flag, so this only cleans up when dominoEndTag did not
		// already run term().
		if(i_data.isInitialized())
		{
			try
			{
				i_data.term();
			}
			catch(NotesException ne)
			{
				Dbg.dump(ne);
			}
		}
	}
}
