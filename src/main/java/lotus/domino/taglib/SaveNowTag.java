package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import lotus.domino.Document;
import lotus.domino.NotesException;

/**
 * &lt;domino:savenow> saves the document immediately 
 *
 */
public class SaveNowTag extends DominoTag
{
    UpdateableDocumentContext i_docData = null;
    
    /**
     * Creates a new instance of SaveNowTag
     */
    public SaveNowTag()
    {
        super( null );
    }

    protected String getShortName()
    {
        return "<domino:savenow>";
    }
    
    
    protected String getDebugDesc()
    {	
	    StringBuffer sb = new StringBuffer();
        sb.append( getShortName() );
        
		return sb.toString();
    }

    /**
     * called to initialize the tag after parsing
     * the attributes and loading the tag plugin info
     * @return Tag.SKIP_BODY
     */
    public int dominoStartTag()
        throws JspException
    {
        DocumentContext dc = getDocumentContext();
        if ( dc != null 
        && dc instanceof UpdateableDocumentContext )
        {
            i_docData = (UpdateableDocumentContext) dc;
        }
        else
        {
            logException( "err.invalid_document_context", "domino:savenow" );
        } 
        return Tag.SKIP_BODY;
    }

    
    /**
     * Process the end of the tag.
     * @return Tag.EVAL_PAGE to continue with the rest of the page as-is
     */
    public int dominoEndTag()
        throws JspException
    {
        Document doc = i_docData.getDocument();
        
        try
        {
            if ( !doc.save( true ) )
            {
                println(new StringBuffer().append(getShortName()).append(" failed to save document").toString());
            }
        }
        catch (NotesException nex)
        {
            logException( nex );
        }
        
        return Tag.EVAL_PAGE;
    }
}
