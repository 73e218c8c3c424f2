/*
 * Formats a single value for a JSP page and either prints it or stores it as a page attribute. The
 * setters fill in either a raw string or an already typed object, and dominoStartTag picks a
 * Formatter for the format pattern. dominoEndTag then resolves the value, converts it by type when
 * needed, formats it with the resolved locale and time zone, and writes the result.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.sql.Date;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.DateTime;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 * This is used to format values.
 */
public class FormatTag extends DominoBodyTag implements BodyTag {
	String		i_id = null ;
	String		i_format = null ;
	String		i_type = null ;
	String		i_value = null ;
	/**
	 * Set by the typed setValue overloads; when non-null it takes precedence over i_value and the
	 * body text, and no type conversion is done.
	 */
	Object		i_convertedValue	= null ;
	Formatter	i_formatter = null ;
	
	public FormatTag() {
		super(null) ;
	}

	protected String getShortName() { return( "<util:format>"); }
	
	/**
	 * Lists only the attributes that are set, one per tab-indented line; type is never included.
	 */
	protected String getDebugDesc() {
		StringBuffer sb = new StringBuffer() ;
		sb.append(getShortName()) ;
		if( i_id != null ) {
			sb.append("\n\tid=");
			sb.append(i_id) ;
		}
		if( i_format != null ) {
			sb.append("\n\tformat=");
			sb.append(i_format) ;
		}
		if( i_value != null ) {
			sb.append("\n\tvalue=");
			sb.append(i_value) ;
		}
		return( sb.toString() ) ;
	}

	public void setId(String id) throws DominoTagException {
		i_id = super.idValue(id,"id");
	}
	
	public void setFormat(String s) {
		i_format = s ;
	}
	
	public void setValue(String s) { i_value = s ; }
	public void setValue(Vector s) { i_convertedValue = s ; }
	public void setValue(DateTime s) { i_convertedValue = s ; }
	public void setValue(Number s) { i_convertedValue = s ; }
	public void setValue(int n) { i_convertedValue = new Integer(n) ;}
	public void setValue(double n) { i_convertedValue = new Double(n) ;}
	
	public void setType(String s) { i_type = s ; }
	
	/**
	 * Type names are case-insensitive and a null type means string. A date needs a session:
	 * without one, or if creation fails, the error is logged and null is returned. The javadate
	 * value goes to Date.valueOf trimmed, which expects yyyy-mm-dd.
	 */
	private Object convertValue(String type, String value) throws NumberFormatException, DominoTagException {
		// For example, type "integer" with value " 42 " yields Integer 42 after trimming, and
		// "INTEGER" matches the same way; an unrecognised type is logged and yields null.
		Object valueObj = null ;
		if( type == null || type.equalsIgnoreCase("string") )
			valueObj = value ;
		else if( type.equalsIgnoreCase("date")) {
			Session session = this.getSession() ;
			if( session != null ) {
				try {
					valueObj = session.createDateTime(value.trim()) ;
				}
				catch(NotesException ne) {
					logException(ne) ;
				}
			}
			else {
				logException("err.invalid_context", "util:format", "domino:session");
			}
		}
		else if( type.equalsIgnoreCase("double") )
			valueObj = Double.valueOf(value.trim()) ;
		else if( type.equalsIgnoreCase("integer") )
			valueObj = Integer.valueOf(value.trim() ) ;
		else if( type.equalsIgnoreCase("javadate") )
			valueObj = Date.valueOf(value.trim()) ;
		else
			logException("err.invalid_attribute_value","type",getShortName(),"string, date, double, integer, javadate",type);
		return( valueObj ) ;
	}
	
	public int dominoStartTag() throws JspException {
		// The formatter is chosen before the body is evaluated and is used later in dominoEndTag.
		i_formatter = Formatter.getFormatter(i_format) ;
		return( EVAL_BODY_BUFFERED ) ;
	}
	
	public int dominoEndTag() throws JspException {
		String value = i_value ;
		// The buffered body supplies the value only when neither a string nor a typed value was
		// set; any failure while reading it yields an empty string.
		if( value == null && i_convertedValue == null ) {
			try {
				value = super.i_bodyText ;
			}
			catch(Exception e) {
				value = "" ;
			}
		}
		Object convertedValue = i_convertedValue ;
		if( convertedValue == null ) {
			// no converted value was passed, so convert the string value here
			println(getShortName() + ": passed value = '" + value + "'") ;
			try {
				convertedValue = convertValue(i_type, value) ;
			}
			catch(NumberFormatException nfe) {
				// A malformed number is logged and the value stays null, and that null is still
				// passed to the formatter.
				logException(nfe) ;
			}
		}
		else {
			println(getShortName() + ": passed value = '" + i_convertedValue + "'") ;
		}
		String formatted = i_formatter.doObjectFormat(convertedValue,this.resolveLocale(), this.resolveTimeZone()) ;
		// With an id, the result is stored as a page attribute of that name and nothing is
		// printed.
		if( i_id != null )
			pageContext.setAttribute(i_id, formatted ) ;
		else {
			try {
				pageContext.getOut().print(formatted) ;
			}
			catch(IOException ie) {
				logException(ie) ;
			}
		}
		return( super.dominoEndTag()) ;
	}
	
}
