/*
 * Validates a submitted field value against an optional lower and an optional upper bound, both on
 * the server and in generated browser script. The setters store the bounds, the comparison kind
 * and case sensitivity. serverValidate then compares either as strings or as BigDecimal values.
 * createProxy hands the same settings to a nested proxy that writes JavaScript doing the matching
 * check in the browser. setType is the only place that changes i_compareStrings, so a STRING type
 * takes effect only if it runs before serverValidate or createProxy.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.math.BigDecimal;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
class ValidateRange extends ValidateBase
Description
<br><br>Checks that a field value lies between min and max, compared either as numbers or as strings.
Methods
getShortName, setMin, setMax, setType, setCasesensitive, setCasesensitive, validateAttributes, serverValidate, createProxy

Fields
STRING, NUMBER
*/
public class ValidateRange extends ValidateBase {
static final String STRING = "STRING";
static final String NUMBER = "NUMBER";

String i_max = null ;
String i_min = null ;
/**
 * Numeric comparison is the default, and i_compareStrings below starts out agreeing with it.
 */
String i_type =  NUMBER ;
boolean i_compareStrings = false ;
boolean  i_caseSensitive = false ;

protected String getShortName()
    {
    return "<domino:validaterange>" ;
    }
public void setMin( String min )
    {
    i_min = min ;
    }
public void setMax( String max )
    {
    i_max = max ;
    }
public void setType( String type ) throws DominoTagException
    {
    if( type != null ){
	i_type = type ;
	// The type is matched after upper-casing, so "string" and "String" both select string
	// comparison. Any other value is stored in i_type but leaves the comparison mode unchanged,
	// and it is passed to logException.
	if( i_type.toUpperCase().equals(NUMBER) )
		i_compareStrings = false ;
	else if( i_type.toUpperCase().equals(STRING) )
		i_compareStrings = true ;
	else logException( "err.invalid_attribute_value", "type", getShortName(), NUMBER + ", " + STRING, i_type ) ;
	}
    }
public void setCasesensitive( String caseSensitive ) throws DominoTagException
    {
    if( caseSensitive != null )
	i_caseSensitive = boolValue( caseSensitive , "casesensitive" ) ;
    }
public void setCasesensitive( boolean sensitive )
    {
    i_caseSensitive = sensitive ;
    }

protected void validateAttributes() throws JspException
    {
    i_formTag.getFormData().addDataValidationTagFor( i_name ) ;
    }
public boolean serverValidate( String baseValue  ) throws DominoTagException
    {
    boolean ok = true ;
    if( i_compareStrings ){
	ok = compare( baseValue ) ;
	}
    else {
	// Only the numeric path trims, so " 5 " is read as 5. In string mode, leading and trailing
	// spaces take part in the comparison.
	if( baseValue != null )
		baseValue = baseValue.trim();
	try {
		// A missing or empty value fails the numeric check instead of counting as in range. A
		// value such as "abc" also fails, through the catch below.
		if( baseValue != null && baseValue.length() != 0 ){
			BigDecimal n = new BigDecimal( baseValue.toString() ) ;
			ok = compare( n ) ;
			}
		else ok = false ;
		} 
	 catch( NumberFormatException ex ) {
			ok = false ;
		}
	}
    return ok ;
    }
private boolean compare( String theValue ) throws DominoTagException
/*
DESCRIPTION
	Compare the parameters to min and max.
*/
    {
    boolean ok = false ;
    // A bound that is not set leaves its result at 0, which passes its half of the test, so that
    // side is unbounded. Example: min "b", no max, value "c" gives min > 0 and max = 0, so the
    // value passes.
    int min=0, max=0  ;
    if( theValue != null ){
	if( i_min != null )
		min = i_caseSensitive ? theValue.compareTo( i_min ) : theValue.compareToIgnoreCase( i_min ) ;
	if( i_max != null )
		max = i_caseSensitive ? theValue.compareTo( i_max ) : theValue.compareToIgnoreCase( i_max ) ;
	// Both bounds are inclusive, because a value equal to a bound compares as 0.
	ok = (min >= 0 && max <= 0) ;
    	}
    return( ok ) ;
    }
private boolean compare( BigDecimal theValue  ) throws DominoTagException
/*
DESCRIPTION
	Compare the parameters to min and max.
*/
    {
    // The same 0 default makes an unset bound open here. BigDecimal.compareTo ignores scale, so a
    // value of "5.0" equals a min of "5".
    int min = 0, max = 0 ;
    if( i_min != null )
	try {
	    BigDecimal b = new BigDecimal( i_min ) ;
	    min = theValue.compareTo( b ) ;
	  }
	catch( NumberFormatException ex ){
	    logException( "err.invalid_attribute_number", "min", getShortName(), i_min  ) ;
	    }
    if( i_max != null )
	try {
	    BigDecimal b = new BigDecimal( i_max ) ;
	    max = theValue.compareTo( b ) ;
	  }
	catch( NumberFormatException ex ){
	    logException( "err.invalid_attribute_number", "max", getShortName(), i_max ) ;
	    }
    int noRadix = 0 ;
    // noRadix is 0 here. Example: min 1, max 10, value 10 gives min = 1 and max = 0, so the value
    // passes.
    return ( min >= noRadix && max <= noRadix ) ;
    }
protected ValidationTagProxy createProxy()
    {
    // Passes the current settings to the proxy's constructor, so settings changed after this call
    // do not reach it.
    return new ValidateRangeProxy( i_min, i_max, i_compareStrings, i_caseSensitive  ) ;
    }
static private class ValidateRangeProxy extends ValidationTagProxy
    {
    String i_min ;
    String i_max ;
    boolean i_compareStrings = false ;
    boolean  i_caseSensitive = false ;

    public ValidateRangeProxy( String min, String max, boolean compareStrings, boolean caseSensitive )
	{
	super() ;
	i_min = min ;
	i_max = max ;
	i_compareStrings = compareStrings ;
	i_caseSensitive = caseSensitive ;
	// At least one bound is expected; with neither, the generated line would read "bValid = ;".
	Dbg.assert_( i_min != null || i_max != null ) ;
	}
    public void writeClientValidationCheck( JspWriter out, InputProxy tag  ) throws IOException
	{
	if( i_compareStrings ){
		// Without casesensitive both sides are lowered, as compareToIgnoreCase does on the server.
		String lower = i_caseSensitive ? "" : ".toLowerCase()" ;
		// The browser value is not trimmed, which matches string mode on the server.
		out.println( "\tvar baseVal = control.value" + lower + " ;" ) ;
		out.print( "\tbValid = " ) ;
		if( i_min != null ){
			// Bounds are put inside single-quoted JavaScript literals as given. Example: min "a",
			// max "m", not case-sensitive gives ('a'.toLowerCase() <= baseVal) && (baseVal <=
			// 'm'.toLowerCase()).
			out.print( "('" + i_min + "'" + lower + " <= baseVal)" ) ;
			if( i_max != null  )
				out.print( " && " ) ;
			}
		if( i_max != null  ){
			out.print( "(baseVal <= '" + i_max + "'" + lower + ")" ) ;
		}
		out.println( ";" ) ;
	    }
	else {
		out.println( "\tvar baseValString = control.value ;" ) ;
		// In JavaScript, isNaN("") is false because an empty string converts to 0. The empty check
		// is therefore what rejects empty input, matching the server rule.
		out.println( "\tif( isNaN( baseValString ) || dominoCheckEmptyNoSpace(baseValString))" ) ;
		out.println( "\t\tbValid = false ;" ) ;
		out.println( "\telse {" ) ;
		out.println( "\t\tvar baseVal = (new Number(baseValString)).valueOf() ;" ) ;
		out.print( "\t\tbValid = " ) ;
		if( i_min != null ){
			// Numeric bounds are written bare, as JavaScript number literals.
			out.print( "(" + i_min + " <= baseVal)" ) ;
			if( i_max != null  )
				out.print( " && " ) ;
			}
		if( i_max != null  ){
			out.print( "(baseVal <= " + i_max + ")" ) ;
		}
		out.println( ";" ) ;
		out.println( "\t}" ) ;
		}
	}
    }
}
