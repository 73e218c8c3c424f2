package lotus.domino.taglib;

import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

/**
	Internal class used to implement the <domino:docloop> tag and
	other loops which enumerate through the <document> object

	See DocLoopTag for information on how to use this tag.
*/
public class DocLoopData extends Data implements DocumentContext
{
	int 						i_count = -1;
	int 						i_start = 1;
	boolean						i_ascending = true;
	DbData 						i_dbData = null;
	DocLoop i_loop = null;

	Document			i_currDocument = null;

	DocLoopData()
	{
	}

	StringBuffer getDebugDesc()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("\n\tascending=");
		buffer.append(i_ascending);
		if (i_count > 0)
		{
			buffer.append("\n\tcount=");
			buffer.append(i_count);
		}
		if (i_start > 1)
		{
			buffer.append("\n\tstart=");
			buffer.append(i_start);
		}
		return buffer;
	}

	void init() throws JspException
	{
		DocLoopSource source = getDocLoopSource();
		if (source != null)
		{
			i_loop = source.getDocLoop();
			i_dbData = source.getDbData();
			i_loop.setStart(i_start);
			i_loop.setAscending(i_ascending);
			i_loop.setCount(i_count);
			i_loop.init();
		}
		else
		{
			logException("err.invalid_docloop_context", "domino:docloop");
		}

		setInitialized(true);
	}

	void setCount(int count)
	{
		i_count = count;
	}

	void setStart(int start)
	{
		i_start = start;
	}

	void setAscending(boolean ascending)
	{
		i_ascending = ascending;
	}

	Document getNextDocument()
	{
		i_currDocument = i_loop.getNextDocument();

		return i_currDocument;
	}

	Document getCurrDocument()
	{
		return i_currDocument;
	}
	private String formatItem(Item 			item,
			String fmtStr, Locale locale, TimeZone tz)
	{
		Formatter fmt = null;
		Vector items = null;
		// we ignore exceptions here because we can always do the
		// regular format
		try
		{
			fmt = Formatter.getFormatter(fmtStr);
			items = item.getValues();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		catch (DominoTagException e)
		{
			Dbg.dump(e);
		}

		if (fmt == null)
		{
			try
			{
				return (item.getValueString());
			}
			catch (NotesException e)
			{
				Dbg.dump(e);
			}

			return ("");
		}
		return (fmt.format(items, locale, tz));
	}

	//--- DocumentContext Interface
	public String getUNID()
	{
		String tmp = null;
		try
		{
			if (i_currDocument != null)
				tmp = i_currDocument.getUniversalID();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		return tmp;
	}
	public String getNoteID()
	{
		String tmp = null;
		try
		{
			if (i_currDocument != null)
				tmp = i_currDocument.getNoteID();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		return tmp;
	}
	public Document	getDocument()
	{
		return i_currDocument;
	}

	public String getItemData(String name, Formatter fmt, Locale locale,
			TimeZone tz)
	{
		String value = "";
		if (i_currDocument == null)
			return value;

		value = Util.getFormattedItemData(
				i_dbData.getSessionData(),
				i_currDocument,
				name,
				fmt, locale, tz);
		return value;
	}

	public boolean hasItem(String name)
	{
		boolean result = false;
		try {
			if (i_currDocument != null &&
					i_currDocument.hasItem(name)) {
				result = true;
			}
		} catch (NotesException ne) {
			Dbg.dump(ne);
		}

		return result;
	}


	public DbData	getDbData()
	{
		return i_dbData;
	}
}
