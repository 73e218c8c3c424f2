package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
For the current Document create a tag that can be queried for
the Notes Unique ID of the parent document.
 */
public class UnidTag extends DominoTag
{
	/**
	The parent document.
	*/
	DocumentContext i_docContext;
			
	/**
	The JSP variable name to use for the output.
	*/
	String i_id = null;

	public UnidTag()
	{
		super(null);
	}
	
	/**
	Returns the short name of the tag, "<domino:unid>". This is
	used to identify the tag in error messages.
	 */
	protected String getShortName()
	{
		return "<domino:unid>";
	}

	/**
	Returns the long name of the tag instance. This is used to identify
	the tag in error messages.
	 */
	protected String getDebugDesc()
	{
		String desc = getShortName();
		if( i_id != null )
			desc += "\tid=" + i_id;
		return desc;
	}

	
	/**
	 This method implements the corresponding attribute
	 in the JSP Taglib interface.
	 */
	public void setId( String s ) throws DominoTagException
	{
		i_id = idValue( s, "id" );
	}

	/**
	 This method makes sure we're within a proper context.
	 */
	public int dominoStartTag()
		throws JspException
	{
		
		i_docContext = getDocumentContext();
		// A missing document context is logged here; the body is always skipped.
		if( i_docContext == null )
			logException( "err.invalid_document_context", "domino:unid" );
		return SKIP_BODY;
	}

	public int dominoEndTag()
		throws JspException
	{
		
		try
		{
			String unid = i_docContext.getUNID();
			// A null UNID produces neither output nor a page attribute.
			if (unid != null)
			{
				// With an id, the UNID is stored as a String page attribute, matching the variable
				// declared by UnidTagExtraInfo. Otherwise it is written to the page.
				if( i_id != null )
		    		pageContext.setAttribute( i_id, unid );
	   		  	else
			  	{
				  	JspWriter out = pageContext.getOut();
				  	out.print(unid);
			  	}
			}
		}
		catch (IOException e)
		{
			logException( e );
		}
		
		return EVAL_PAGE;
	}
}
