package lotus.domino.taglib;

import lotus.domino.Base;
import lotus.domino.Document;
import lotus.domino.NotesException;

/**
	Internal class used to implement the <domino:docloop> tag and
	other loops which enumerate through the <document> object

	See DocLoopTag for information on how to use this tag.
*/
public abstract class DocLoop extends Loop
{

	/**
		Create an instance of the document loop.

		@param type - passed on to the Loop constructor.
	*/
	public DocLoop(int type)
	{
		super(type);
	}

	/**
		Retrieve the next document in the loop.

		@returns the next Document or null if no more documents exist.
	*/
	public Document getNextDocument()
	{
		return (Document) getNextItem();
	}


	// Only allow one document to be around at a time.
	private Document i_lastDocument = null;

	/**
		Set the last document to null and recycle the previous one.
	*/
	private void releaseLast()
	{
		if (i_lastDocument != null)
		{
			try
			{
				((Base) i_lastDocument).recycle();
			}
			catch (NotesException e)
			{
				Dbg.dump(e);
			}
			i_lastDocument = null;
		}
	}

	protected Object internalFirstItem()
	{
		// Setup the document and recycle the previous one.
		Document doc = internalFirstDocument();
		releaseLast();

		i_lastDocument = doc;

		return i_lastDocument;
	}

	protected Object internalLastItem()
	{
		// Setup the document and recycle the previous one.
		Document doc = internalLastDocument();
		releaseLast();

		i_lastDocument = doc;

		return i_lastDocument;
	}

	protected Object internalNextItem()
	{
		// Setup the document and recycle the previous one.
		Document doc = internalNextDocument();
		releaseLast();

		i_lastDocument = doc;

		return i_lastDocument;
	}

	protected Object internalPrevItem()
	{
		// Setup the document and recycle the previous one.
		Document doc = internalPrevDocument();
		releaseLast();

		i_lastDocument = doc;

		return i_lastDocument;
	}

	/**
		Called by the loop to get the first item.

		@returns the first document in the loop or null
	*/
	protected abstract Document internalFirstDocument();

	/**
		Called by the loop to get the last item.

		@returns the last document in the loop or null
	*/
	protected abstract Document internalLastDocument();

	/**
		Called by the loop to get the next item.

		@returns the next document in the loop or null.
	*/
	protected abstract Document internalNextDocument();

	/**
		Called by the loop to get the previous item.

		@returns the previous document in the loop or null.
	*/
	protected abstract Document internalPrevDocument();

}
