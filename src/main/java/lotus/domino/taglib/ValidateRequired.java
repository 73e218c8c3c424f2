/*
 * Checks that a field was filled in, on the server through serverValidate and in the browser
 * through script written by a nested proxy. With nonspace set, a value made only of whitespace
 * also fails. The proxy picks its script by input type. A radio group needs one checked button,
 * rich text is also tested against the editor's empty paragraph, and other inputs test the length
 * of the control's value.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
class ValidateRequired extends ValidateBase
Description
<br><br>The <b>domino:validaterequired</b> tag checks that a field has a value; with <b>nonspace</b> set, a value of only spaces fails as well.
Methods
setNonspace, setNonspace, getShortName, serverValidate, createProxy
*/

public class ValidateRequired extends ValidateBase 
{
boolean i_nonSpace = false ;
public void setNonspace( String ns ) throws DominoTagException
    {
    if( ns != null )
	i_nonSpace = boolValue( ns , "nonspace" ) ;
    }
public void setNonspace( boolean v )
    {
    i_nonSpace = v ;
    }
protected String getShortName()
    {
    return "<domino:validaterequired>" ;
    }
public boolean serverValidate( String baseValue) throws DominoTagException
    {
    boolean ok = true ;
    // The value is trimmed only under nonspace; otherwise "  " has length 2 and passes.
    if( i_nonSpace && baseValue != null )
	baseValue = baseValue.trim();
    if( baseValue == null || baseValue.length() == 0 )
	ok = false ;
    return ok ;
    }
protected ValidationTagProxy createProxy()
    {
    return new ValidateRequiredProxy( i_nonSpace ) ;
    }
static private class ValidateRequiredProxy extends ValidationTagProxy
    {
    boolean i_nonSpace = false ;

    public ValidateRequiredProxy( boolean nonSpace )
	{
	super() ;
	i_nonSpace = nonSpace ;
	}
    public void writeRadioValidationCheck( JspWriter out ) throws IOException
	{
	out.println( "\tbValid = false ;" ) ;
	out.println( "\tvar x = 0 ;" ) ;
	// Here control is the radio group, indexed by button. bValid turns true when any button is
	// checked, so a group with none checked fails.
	out.println( "\tfor( x = 0; x < control.length ; x++ ){" ) ;
	out.println( "\t\tif( control[x].checked == true ) " ) ;
	out.println( "\t\t\tbValid = true ; " ) ;
	out.println( "\t}" ) ;
	}
    public void writeTextValidationCheck( JspWriter out ) throws IOException
	{
	// Without nonspace, only a zero-length value fails, so " " passes, just as it does on the
	// server.
	out.print( "\tbValid = ! ( control.value.length == 0 " ) ;
	if( i_nonSpace )
		out.print( " || dominoCheckEmptyNoSpace(control.value)" ) ; 
	out.println( ");" ) ;
	}
    public void writeRichTextValidationCheck( JspWriter out ) throws IOException
	{
	out.println( "\tcontents = ???;" ) ;
	// The editor's empty paragraph "<P>&nbsp;</P>" also counts as empty.
	out.print( "\tbValid = ! ( contents.length == 0 || contents == \"<P>&nbsp;</P>\"" ) ;
	if( i_nonSpace )
		out.print( " || dominoCheckEmptyNoSpaceRt(contents)" ) ;
	out.println( ");" ) ;
	}
    public void writeClientValidationCheck( JspWriter out, InputProxy tag  ) throws IOException
	{
	// Any input type code other than 2 or 4 falls to the length test.
	switch( tag.getInputType() ){
		case 2: // radio buttons
			writeRadioValidationCheck( out  ) ;
			break ;
		case 4: // rich text
			writeRichTextValidationCheck( out  ) ;
			break ;
		default:
			writeTextValidationCheck( out  ) ;
		}
	}
    public void writeBaseClientFunctions( JspWriter out ) throws IOException
	{
	// The emitted helper returns false, so under nonspace the rich-text check rests on the length
	// and empty-paragraph tests.
	out.println( "function dominoCheckEmptyNoSpaceRt(value) {" ) ;
	out.println( "\treturn false;" ) ;
	out.println( "}" ) ;
	}
    }
}
