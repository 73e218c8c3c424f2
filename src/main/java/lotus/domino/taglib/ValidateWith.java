/*
 * Compares a submitted field with either a fixed value or another request parameter, using one of
 * six relational operations, as strings or as decimal numbers. The setters store the operand, the
 * operation index and the comparison mode. serverValidate fetches the other operand and dispatches
 * to one of the two compare methods. createProxy passes the settings to a nested proxy that writes
 * the matching JavaScript. The operation index is shared by operationCodes, operators and the EQ
 * to GE constants, so all three must keep the same order.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.math.BigDecimal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
class ValidateWith extends ValidateBase
Description
<br><br>Compares a field value with a fixed value or with another field, either as numbers or as strings.
Methods
getShortName, setValue, setOtherfield, setType, setOperation, setCasesensitive, setCasesensitive, serverValidate, createProxy

Fields
INVALID, EQ, NE, LT, GT, LE, GE, STRING, NUMBER

*/
public class ValidateWith extends ValidateBase {
static final String STRING = "STRING" ;
static final String NUMBER = "NUMBER" ;

static final int INVALID = -1 ;
static final int EQ = 0 ;
static final int NE = 1 ;
static final int LT = 2 ;
static final int GT = 3 ;
static final int LE = 4 ;
static final int GE = 5 ;

/**
 * Index i of operationCodes pairs with index i of operators and the constant whose value is i.
 * Example: "LE" is index 4, LE is 4 and operators[4] is "<=".
 */
static String[] operationCodes = { "EQ","NE","LT","GT", "LE", "GE" } ;
static String[] operators = { "==","!=","<", ">", "<=", ">=" } ;


String i_value = null ;
String i_otherfield  = null ;
/**
 * The default of 0 is EQ.
 */
int i_operation = 0 ;
String i_type = STRING ;

/**
 * String comparison is the default, matching i_type STRING.
 */
boolean i_compareStrings = true ;
boolean  i_caseSensitive = false ;

protected String getShortName()
    {
    return "<domino:validatewith>" ;
    }
public void setValue( String value )
    {
    i_value = value ;
    }
public void setOtherfield( String value )
    {
    i_otherfield = value ;
    }
public void setType( String type ) throws DominoTagException
    {
    if( type != null ){
	i_type = type ;
	if( i_type.toUpperCase().equals(NUMBER) )
		i_compareStrings = false ;
	else if( i_type.toUpperCase().equals(STRING) )
		i_compareStrings = true ;
	else logException( "err.invalid_attribute_value", "type", getShortName(), NUMBER + ", " + STRING, i_type ) ;
	}
    }
public void setOperation( String operation ) throws DominoTagException
     {
    if( operation != null ) {
	// Resetting to INVALID first means an unknown code cannot leave an earlier operation in place.
	// Example: "le" matches "LE" ignoring case and gives 4.
	i_operation = INVALID ;
	for( int i=0; i <  operationCodes.length ; i++ ){
		if( operation.compareToIgnoreCase( operationCodes[i] ) == 0 ){
			i_operation = i ;
			break  ;
			}
		}
	if( i_operation == INVALID ){
		boolean overOne = false ;
		// Builds "EQ, NE, LT, GT, LE, GE" for the error message.
		String codes = "" ;
		for( int i=0; i <  operationCodes.length ; i++ ){
			if( overOne )
				codes = codes + ", " ;
			else overOne = true ;
			codes = codes + operationCodes[i] ;
			}
		logException( "err.invalid_attribute_value", "operation", getShortName(), codes, operation ) ;
		}
	}
    }
public void setCasesensitive( String caseSensitive ) throws DominoTagException
    {
    if( caseSensitive != null )
	i_caseSensitive = boolValue( caseSensitive, "casesensitive"  ) ;
    }
public void setCasesensitive( boolean sensitive )
    {
    i_caseSensitive = sensitive ;
    }
public boolean serverValidate( String baseValue ) throws DominoTagException
    {
    boolean ok = true ;

    String otherValue = null ;
    // otherfield takes priority over value when both are set. Its value is read from the current
    // request's parameters and is null if it was not submitted.
    if( i_otherfield != null )
	otherValue = ((HttpServletRequest)pageContext.getRequest()).getParameter( i_otherfield ) ;
    else otherValue = i_value ;

    if( i_compareStrings ){
		ok = compare( baseValue, otherValue ) ;
	    }
    else {
	BigDecimal base = null ;
	BigDecimal other = null ;
	// Neither operand is trimmed, so " 5" is handed to BigDecimal as it stands.
	if( baseValue == null || otherValue == null || baseValue.length() == 0 || otherValue.length() == 0  )
		ok = false ;
	else {
		try {
			// A field value that does not parse leaves base null. Only an unparseable other
			// operand goes to logException.
			base = new BigDecimal( baseValue.toString() ) ;
			}
		 catch( NumberFormatException ex ) {
		   }
		try {
			other = new BigDecimal( otherValue.toString() ) ;
			}
		 catch( NumberFormatException ex ) {
		   logException( "err.invalid_attribute_number", "value", getShortName(), otherValue ) ;
		   }
		// If either operand failed to parse, the check fails.
		ok = base == null  || other == null ? false : compare( base, other ) ;
		}
	}
    return( ok ) ;
    }
private boolean compare( String baseValue, String otherValue ) throws DominoTagException
/*
DESCRIPTION
	Compare the field value with the other value using the operation.
*/
    {
    boolean ok = false ;
    if( baseValue != null && otherValue != null )
	{
	// Case is folded by upper-casing both sides. Example: "abc" against "ABD" with LT compares
	// "ABC" with "ABD", which gives a negative result, so the check passes.
	if( !i_caseSensitive ){
		otherValue = otherValue.toUpperCase() ;
		baseValue = baseValue.toUpperCase() ;
		}
	// compareTo orders by char values, so as strings "10" sorts before "9".
	int result = baseValue.compareTo(otherValue) ;
	switch( i_operation ){
		case EQ: ok = result == 0 ; break ;
		case NE: ok = result != 0 ; break ;
		case LT: ok = result < 0 ; break ;
		case GT: ok = result > 0 ; break ;
		case LE: ok = result <= 0 ; break ;
		case GE: ok = result >= 0 ; break ;
		default: logException( new IllegalStateException() ) ;
		}
    	}
    return( ok ) ;
    }
private boolean compare( BigDecimal baseValue, BigDecimal theValue ) throws DominoTagException
/*
DESCRIPTION
	Compare the field value with the other value using the operation.
*/
    {
    boolean ok = false ;
	    // compareTo ignores scale, so 2.0 EQ 2.00 holds.
	    int result = baseValue.compareTo(theValue) ;
	     switch( i_operation ){
		case EQ: ok = result == 0 ; break ;
		case NE: ok = result != 0 ; break ;
		case LT: ok = result < 0 ; break ;
		case GT: ok = result > 0 ; break ;
		case LE: ok = result <= 0 ; break ;
		case GE: ok = result >= 0 ; break ;
		default: logException( new IllegalStateException() ) ;
		}
    return( ok ) ;
    }
protected ValidationTagProxy createProxy()
	{
	// Case sensitivity is not passed on. The script compares strings with the browser's own
	// case-sensitive operators.
	return new ValidateWithProxy( i_value, i_otherfield, i_operation, i_compareStrings ) ;
	}
static private class ValidateWithProxy extends ValidationTagProxy
	{
	String i_value = null ;
	String i_otherfield = null ;
	int i_operation = 0 ;
	boolean i_compareStrings = true ;

	public ValidateWithProxy( String value, String otherfield, int operation, boolean compareStrings )
		{
		super() ;
		i_value = value ;
		i_otherfield = otherfield ;
		i_operation = operation ;
		i_compareStrings = compareStrings ;
		}
	// The form object is the page's DominoForm, as in InputProxy's submit call.
	void writeClientValidationCheck( JspWriter out, InputProxy tag ) throws IOException
		{
		writeClientValidationCheck( out, tag, null ) ;
		}
	public void writeClientValidationCheck( JspWriter out, InputProxy tag, String formName  ) throws IOException
		{
		StringBuffer b = new StringBuffer();
		if( i_otherfield != null  ){
			b.append(  "\tvar theValue = " );
			if( formName != null )
				b.append( formName ) ;
			// The script reaches the other field through the page's form object, with formName as
			// a prefix when given. Example: formName "x" gives xDominoForm.field.value.
			b.append( "DominoForm." + i_otherfield + ".value ;" ) ;
			out.println( b.substring(0,b.length() ) ) ;
			b.setLength(0) ;
			}
		else {
			// The fixed value is placed inside a double-quoted JavaScript literal as given.
			b.append( "\tvar theValue = \"" + i_value + "\" ;" ) ;
			out.println( b.substring(0,b.length() ) ) ;
			b.setLength(0) ;
			}
		out.println( "\tvar base = control.value ;" ) ;
		if( i_compareStrings ){
			out.println( "\t// note that string comparison operations are not exact..." ) ;
			// The operator text comes from operators at the stored index. Example: LE gives
			// "bValid = base <= theValue ;".
			b.append( "\tbValid = base " + operators[i_operation] + " theValue ;" ) ;
			out.println( b.substring(0,b.length() ) ) ;
			b.setLength(0) ;
			}
		else {
			// Mirrors the server's numeric rule: non-numbers and blank operands fail. isNaN alone
			// would accept "", because it converts to 0.
			out.println( "\tif( isNaN( theValue ) || isNaN( base ) || dominoCheckEmptyNoSpace(theValue) || dominoCheckEmptyNoSpace(base)) " ) ;
			out.println( "\t\tbValid = false ;" ) ;
			out.println( "\telse {" ) ;
			out.println( "\t\tvar nbase = new Number(base);" ) ;
			out.println( "\t\tvar nValue = new Number(theValue);" ) ;
			out.println( "\t\t// use valueOf() so we don't compare the objects, but the values they represent" ) ;
			// Example: GT gives nbase.valueOf() > nValue.valueOf().
			b.append( "\t\tbValid = nbase.valueOf() " + operators[i_operation] + " nValue.valueOf() ;"  ) ;
			out.println( b.substring(0,b.length() ) ) ;
			b.setLength(0) ;
			out.println( "\t}" ) ;
			}
		}
    }
}
