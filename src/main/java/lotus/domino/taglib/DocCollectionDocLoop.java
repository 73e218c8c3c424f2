package lotus.domino.taglib;

import lotus.domino.Document;
import lotus.domino.DocumentCollection;
import lotus.domino.NotesException;

/**
	The document loop (Collection specific)
*/
public class DocCollectionDocLoop extends DocLoop
{
	private DocumentCollection i_docCollection;

	public DocCollectionDocLoop(DocumentCollection dc, int start)
	{
		super(start);
		i_docCollection = dc;
	}

	protected Document internalLastDocument()
	{
		Document doc = null;
		try
		{
			if (i_docCollection != null)
				doc = i_docCollection.getLastDocument();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		return doc;
	}

	protected Document internalFirstDocument()
	{
		Document doc = null;
		try
		{
			if (i_docCollection != null)
				doc = i_docCollection.getFirstDocument();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		return doc;
	}

	protected Document internalNextDocument()
	{
		Document doc = null;
		try
		{
			if (i_docCollection != null)
				doc = i_docCollection.getNextDocument();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		return doc;
	}

	protected Document internalPrevDocument()
	{
		Document doc = null;
		try
		{
			if (i_docCollection != null)
				doc = i_docCollection.getPrevDocument();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		return doc;
	}

	protected int internalTotalCount()
	{
		int count = 0;
		try
		{
			if (i_docCollection != null)
				count = i_docCollection.getCount();
		}
		catch (NotesException e)
		{
			Dbg.dump(e);
		}
		return count;
	}

}
