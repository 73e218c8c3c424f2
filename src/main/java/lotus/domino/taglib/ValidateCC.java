/*
 * Checks credit card numbers. On the server, a submitted value is passed to CCValidation, and a
 * missing parameter counts as valid. The proxy writes a per-field client check that calls
 * domino_validateCC, plus two shared script functions. The first strips the value to digits,
 * accepts only certain length and leading-digit combinations, and then hands the digits to a
 * Luhn-style checksum function.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

///////////////////////////////////////////////////////////////
// ValidateCC
//
// lotus:ValidateCC tag - implement credit card validation
//                        client side and server side
///////////////////////////////////////////////////////////////
public class ValidateCC extends ValidateBase 
{
    //
    // CONSTRUCTOR
    //
    public ValidateCC()
    {
        super();
    }
  
    //
    // getShortName()
    //
    protected String getShortName()
    {
        return( "<domino:validatecc>" );
    }

    //
    // serverValidate()
    //
    public boolean serverValidate( String pv_value )
        throws DominoTagException
    {
        // default to true if we don't have a value
        boolean     isValid = true;
        
        // Only a null value skips the check; an empty string still goes to CCValidation.
        if( pv_value != null )
        {
            // got a value - need to validate it
            CCValidation    val = new CCValidation();
            isValid = val.validate( pv_value );
        }
        
        return( isValid );
    }
    
    //
    // createProxy() - Base class method override
    //
    protected ValidationTagProxy    createProxy()
    {
        return new ValidateCCProxy();
    }

    //
    // ValidateCCProxy
    //
    // ValidationTagProxy subclass for ValidateCC:
    private static class ValidateCCProxy extends ValidationTagProxy
    {
        public ValidateCCProxy()
        {
            super();
        }
        
        //
        // writeClientValidationCheck() - overridden method
        //
        public void writeClientValidationCheck( JspWriter out, InputProxy ip )
            throws IOException
        {
            // The emitted statement uses the script variables control and bValid, which the
            // surrounding generated script must declare.
            out.println( "\tbValid = domino_validateCC( control.value );" );
        }

        //
        // writeBaseClientFunctions() - overridden method
        //
        public void writeBaseClientFunctions( JspWriter out )
            throws IOException
        {
        out.println( "function domino_validateCC(cc_number) {" );
	out.println( "	var cc_digits = \"\"" );
	out.println( "	for (var i = 0; i < cc_number.length; i++){" );
	// isNaN(" ") is false because a space converts to 0, so spaces need their own test. Dashes and
	// letters are dropped by isNaN.
	out.println( "		if ((!isNaN(cc_number.charAt(i))) && (cc_number.charAt(i) != \" \")){" );
	out.println( "			cc_digits = cc_digits + cc_number.charAt(i);" );
	out.println( "		}" );
	out.println( "	}" );
	out.println( "	var validcard = false;" )	;
	out.println(  );
	// Accepted combinations are 15 digits starting 34 or 37; 16 digits starting 6011, 5610, 51 to
	// 55 or 4; 13 digits starting 4; and 14 digits starting 389. Every other length fails.
	out.println( "	if (cc_digits.length == 15) {" );
	out.println( "		if ((cc_digits.substring (0, 2) == \"34\") || (cc_digits.substring (0, 2) == \"37\"))" );
	out.println( "			validcard = true;" );
	out.println( "	}" );
	out.println( "	else if (cc_digits.length == 16) {" );
	out.println( "		if (cc_digits.substring (0, 4) == \"6011\" || cc_digits.substring( 0,4 ) == \"5610\" )" );
	out.println( "			validcard = true;" );
	// Two-character digit strings compare in the same order as their numbers, so "53" falls
	// between "51" and "55".
	out.println( "		else if ((cc_digits.substring (0, 2) >= \"51\") && (cc_digits.substring (0, 2) <= \"55\"))" );
	out.println( "			validcard = true;" );
	out.println( "		else if (cc_digits.substring (0, 1) == \"4\")" );
	out.println( "			validcard = true;" );
	out.println( "	}" );
	out.println( "	else if( cc_digits.length == 13 ) {" );
	out.println( "		if (cc_digits.substring (0, 1) == \"4\")" );
	out.println( "			validcard = true;" );
	out.println( "	}" );
	out.println( "	else if( cc_digits.length == 14 ) {" );
	out.println( "		if (cc_digits.substring (0, 3) == \"389\")" );
	out.println( "			validcard = true;" );
	out.println( "	}" );
	out.println( "	else {" );
	out.println( "		validcard = false ;" );
	out.println( "	}" );
	// A failed length or prefix test returns before the checksum is computed.
	out.println( "	if (!validcard)" );
	out.println( "		return (validcard);" );
	out.println(  );
	out.println( "	validcard = validateChecksum( cc_digits ) ;" );
	out.println( "	return( validcard ) ;" );
	out.println( "}" );
	out.println(  );
	out.println( "function validateChecksum( cc_digits ){" );
	out.println( "	var CheckSum = 0;" );
	out.println( "	var validcard = true ;	" );
	// Counting from the rightmost digit, odd positions are added as they are. Even positions are
	// doubled, and a product over 9 adds 1 plus its last digit. For example, "59" gives 9 + (10
	// becomes 1 + 0) = 10, which passes.
	out.println( "	for (var x = 1; x <= cc_digits.length; x++){" );
	out.println( "		var CurrentDigit = cc_digits.charAt(cc_digits.length - x);" );
	out.println( "		if (x % 2 == 0) {" );
	out.println( "			var WorkDigit = CurrentDigit * 2;	" );
	out.println( "			if (WorkDigit > 9){ " );
	// Subtracting 0 forces numeric conversion; with +, a digit character would be joined as a
	// string.
	out.println( "				CheckSum = CheckSum + (1 - 0);" );
	out.println( "				CheckSum = CheckSum + (WorkDigit % 10 - 0);" );
	out.println( "			}" );
	out.println( "			else{" );
	out.println( "				CheckSum = CheckSum + (WorkDigit - 0);" );
	out.println( "			}" );
	out.println( "		}" );
	out.println( "		else{" );
	out.println( "			CheckSum = CheckSum + (CurrentDigit - 0);" );
	out.println( "		}" );
	out.println( "	}" );
	out.println(  );
	// A non-zero remainder is truthy in script, so any total that is not a multiple of 10 fails.
	out.println( "	if (CheckSum % 10) { " );
	out.println( "		validcard = false; " );
	out.println( "	}" );
	out.println( "	return (validcard);" );
	out.println( "}" );
        }
    } // end class ValidateCCProxy
}
