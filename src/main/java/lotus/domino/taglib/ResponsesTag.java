/*
 * Exposes the response documents of the enclosing document as a loop source for nested tags.
 * dominoStartTag calls init, which takes the enclosing document context and fetches its responses
 * collection. If id is set, that collection is also published as a page attribute. Nested tags get
 * a DocLoop built lazily from the collection and limited by max. dominoEndTag and release both
 * call term, which drops the context, terminates the cached loop and recycles the collection.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.Document;
import lotus.domino.DocumentCollection;
import lotus.domino.NotesException;

public class ResponsesTag extends DominoTag implements DocLoopSource
{
	String i_id = null;
	/**
	 * -1 means no max was given; it is then left out of the debug description.
	 */
	int i_max = -1;
	DocumentContext i_docContext = null;
	DocumentCollection i_docCollection = null;
	
	/**
	 * Built on the first getDocLoop call and reused until term.
	 */
	private DocLoop i_cachedDocLoop = null;

	protected String getShortName()
	{
		return "<domino:responses>";
	}
	
	protected String getDebugDesc(){
		StringBuffer sb = new StringBuffer();
		sb.append(getShortName());
		if(i_id != null){
			sb.append("\n\tid=");
			sb.append(i_id);
		}
		if(i_max != -1){
			sb.append("\n\tmax=");
			sb.append(i_max);
		}
		return sb.toString();
	}
	
	//========================================================
	// public methods
	//========================================================
	public ResponsesTag(){
		super(null);
	}	
	public void setId( String id ) throws DominoTagException
	{
		i_id = idValue(id, "id");
	}		
	public void setMax( String max ) throws DominoTagException
	{
		// A null string leaves max unchanged.
		if(max != null){
			setMax(intValue(max, "max") );	
		}
	}		
	public void setMax( int max ) throws DominoTagException
	{
		i_max = max;
		validateLimit( "max", max, 0 );
	}		
	
	/*
		Return data on the source database
		Implements DocLoopSource
	*/
	public DbData getDbData()
	{
		// Valid only after init has set the document context and before term clears it.
		return i_docContext.getDbData();
	}
	
	/*
		Return a DocLoop
		Implements DocLoopSource
	*/
	public DocLoop getDocLoop()
	{
		// Repeated calls within one tag return the same loop over the same collection.
		if (i_cachedDocLoop == null)
			i_cachedDocLoop = LoopFactory.createDocLoop(i_docCollection, i_max);
		
		return i_cachedDocLoop;
	}
	
	/*
	 Init a DocCollection w/responses
	*/
	public void init() throws JspException {
		i_docContext = getDocumentContext();		
		if( i_docContext == null ){
			// must be enclosed in another doc tag
			logException("err.invalid_document_context","domino:responses");
		}
		// The responses are those of this parent document.
		Document doc = i_docContext.getDocument(); // the parent doc
		try{
			if ( doc != null ) {
				i_docCollection = doc.getResponses();
			}
			else{
				logException("err.invalid_document_context","domino:responses");				
			}
					
		}catch(NotesException ne){
			logException(ne); // handle exception here
		}
	}
	
	public void term() 
	{
		i_docContext = null;

		// The loop is terminated before the collection it was built from is recycled.
		if (i_cachedDocLoop != null)
		{
			i_cachedDocLoop.term();
			i_cachedDocLoop = null;
		}

		// term runs from both dominoEndTag and release; nulling the fields makes a second call do
		// nothing.
		if(i_docCollection != null){
			try{
				i_docCollection.recycle();
				i_docCollection = null;
			}catch (NotesException ne){
				// On a recycle failure the exception is dumped and the field keeps its collection.
				Dbg.dump(ne);	
			}
		}
	}
	
	/**
	 * start the Tag
	 * 
	 */
	public int dominoStartTag() throws JspException
	{
		init();		
		
		// Set at start so the collection is available in the body, matching the NESTED variable in
		// ResponsesTagExtraInfo.
		if (i_id != null)
			pageContext.setAttribute( i_id, i_docCollection);
		
		// The body is included so nested tags can pull documents from this source.
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * end the Tag
	 * 
	 */
	public int dominoEndTag() throws JspException
	{
		term();

		return EVAL_PAGE;
	}	
	
	/*
		Tag has finished at page level
	 */
	public void release() 
	{
		trace("ResponsesTag.release");
		term();
	}
	
}
