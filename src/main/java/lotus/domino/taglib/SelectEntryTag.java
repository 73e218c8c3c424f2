package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/** <b>Tag: &lt;Domino:selectentry> </b>:  Renders the check box for selecting an entry in the
 ** view table.
 ** Must be inside a domino:viewloop tag within a view tag.
 */
public class SelectEntryTag	extends DominoTag
{
    ViewLoopData    i_loopData = null;
    ViewData        i_viewData = null;

    /**
     * 
     * Creates a new instance of SelectEntryTag
     */
    public SelectEntryTag()
    {
        super( null );
    }

    protected String getShortName()
    {
        return "<domino:selectentry>";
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
        // get the parent view loop tag
        DominoTag tag = getViewLoopTag();
        if ( tag == null ) 
            logException( "err.invalid_context","domino:selectentry","domino:viewloop");
        
        // access the view loop tag's data
        i_loopData = (ViewLoopData)tag.getData();

        // now access the view tag's data too
        tag = getViewTag();
        if ( tag == null ) 
            logException( new IllegalStateException() );
        
        i_viewData = (ViewData)tag.getData();
   
        return Tag.SKIP_BODY;
    }


    /**
     * Process the end of the tag.
     * checks if viewSelection is set for this view.
     * if so, renders a checkbox input for the current row based on whether the
     * current row is selected or not. the name of the checkbox is the variable
     * name specified by viewSelection and the value of the checkbox is the UNID
     * of the row
     */
    
    public int dominoEndTag()
        throws JspException
    {
        if ( i_viewData.isSelectEnabled() )
        {
            try
            {
                String unid = i_loopData.getUNID();
                boolean selected = i_viewData.isUnidSelected( unid );
                Properties props = new Properties();
                props.setProperty( "name", i_viewData.getSelectionVarName());
                props.setProperty( "type", "checkbox" );
                props.setProperty( "value", unid );
                pageContext.getOut().print( HTML.inputOpen( props, selected ) );
            }
            catch( IOException iox )
            {
                logException( iox );
            }
        }
        
        return Tag.EVAL_PAGE;
    }
}
