package lotus.domino.taglib;

import java.beans.Beans;
import java.io.IOException;
import java.security.AccessControlException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import lotus.domino.beans.EncoderBean;

/**
 * Tag class for DominoEncoderTag.
 * Converts a URI-like String into a new value
 */
public class URLConvertTag extends DominoTag
{
	

	private String i_strCharsetTo = "UTF-8";
	private String i_strValue = null;
	private String i_id = null;
	private boolean i_bEncoding = true;
	
	private EncoderBean bBean = null;


	final String name = "URL Converter Tag";


	public  URLConvertTag()
	{
		super(null);
	}

	/**
	 Returns the long name of the tag instance. This is used to identify
	 the tag in error messages.
	 */
	protected String getDebugDesc()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( getShortName() );
		if( i_id != null )
		{
			sb.append( "\n\tid=" );
			sb.append( i_id );
		}
		if(i_strCharsetTo != null)
		{
			sb.append("\n\tTo Character Set=");
			sb.append(i_strCharsetTo);
		}
		if(i_strValue!=null)
		{
			sb.append("\n\tValue=");
			sb.append(i_strValue);
		}
		return sb.toString();
	}




    /**
     * The body is evaluated with the bean already looked up.
     */
    public int		dominoStartTag()
     throws JspException
    {
		//find an instance of the bean
		getBean();	//just gets instance of EncoderBean for use in processing page
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * With an id, nothing is written: the bean receives the request query string and is exposed as
	 * a page attribute under that id. Without an id, the value is decoded and printed.
	 */
	public int		dominoEndTag()
	throws JspException
	{
		JspWriter out = pageContext.getOut();
		HttpServletRequest httpRequest = ( HttpServletRequest ) pageContext.getRequest();
		String query = httpRequest.getQueryString();
		this.println("Character set used by this page is " + httpRequest.getCharacterEncoding());
		try
		{
			if(i_id!=null)
			{
				if(bBean!=null)
				{
					bBean.setQueryString(query);
					pageContext.setAttribute(i_id, bBean);
				}
			}
			else
			{
				//do some magic here for the decoding
				String strOutput = i_strValue;
				if(bBean!=null && i_strValue!=null)
				{
					// The decoded text is kept apart from the attribute value, which stays as set.
					// Without a bean, the value is printed undecoded.
					strOutput = bBean.decode(i_strValue, i_strCharsetTo);
				}
				// Decoded text can contain markup characters, so it is HTML-escaped before output.
				out.print(escapeHtml(strOutput));
			}
		}
		catch(IOException e)
		{
			logException(e);
		}
		return EVAL_PAGE;
	}

	protected String getShortName()
	{
		return "<util:converttag>";
	}

	/**
	 * Escapes a text value for output in HTML content or attributes.
	 */
	private static String escapeHtml( String value )
	{
		// A null value gives null.
		if ( value == null )
			return null;
		StringBuffer sb = new StringBuffer( value.length() );
		for ( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt( i );
			// Both quote kinds are escaped, so the result also fits single- or double-quoted
			// attributes.
			switch ( c )
			{
			case '&':
				sb.append( "&amp;" );
				break;
			case '"':
				sb.append( "&quot;" );
				break;
			case '\'':
				sb.append( "&#39;" );
				break;
			case '<':
				sb.append( "&lt;" );
				break;
			case '>':
				sb.append( "&gt;" );
				break;
			default:
				sb.append( c );
			}
		}
		return sb.toString();
	}

	public void setValue(String value)
	{
		i_strValue = value;
	}

	public void setCharset(String charset)
	{
		i_strCharsetTo = charset;
	}

	public void setId( String s ) throws DominoTagException
	{
		i_id = idValue( s, "id" );
	}


	/**
	 Returns the name of the tag. This implements the attribute
	 with the same name, defined in the JSP Taglib interface.
	 */
	public String getName()
	{
		return getShortName();
	}

	/**
	 Attempts to find or create an instance of the Encoder Bean, using
	 the JSP page context and our classloader.
	 If a new instance is created, it is stored into our field
	 and into the JSP session scope.
	 If the attempt fails, it logs a Java error.
	 */
	private void getBean()
	throws JspException
	{
		// findAttribute searches page, request, session and application scope, so a bean stored in
		// the session by an earlier tag is reused.
		try
		{
			// First attempt to get the EncoderBean from the page context.
			bBean = (EncoderBean)pageContext.findAttribute( "dominoEncoderBean" );

			// If we don't have it, attempt to create it.
			if( bBean == null )
			{
				this.println( "no bean found- attempting to create bean" );
				ClassLoader classLoader = this.getClass().getClassLoader();

				// Try to instantiate our field with our EncoderBean.
				bBean = (EncoderBean) Beans.instantiate( classLoader, "lotus.domino.beans.EncoderBean" );

				// If that succeeded, put it into the session.
				if( bBean != null )
					pageContext.setAttribute( "dominoEncoderBean", bBean, PageContext.SESSION_SCOPE );
				
	            // Only a freshly created bean is initialized; a bean found in scope is used as is.
	            // A failed initialize is logged, but the bean stays in the session.
	            bBean.setDebug( i_debug );

	            // Initialize the bean.
	            if( ! bBean.initialize() )
	            {
	                logException( "err.missing_config_file" );
	            }
	            else // Successful bean initialization!
	            {
	                this.println( "bean initialization successful!" );
	            }			
			}
			else
			{
				this.println( "found the bean" );
			}
		}
	    catch( IOException e )		{ logException( e ); }
		catch( ClassNotFoundException e )	
													{ logException( "err.missing_bean_jar" ); }
		catch( AccessControlException e ) 
													{ logException( "err.bean_security" ); }
	}
}
