/*
 * Checks a field against a regular expression. On the server, a submitted value is matched with a
 * freshly compiled Jakarta Regexp RE. A missing parameter passes, while a missing pattern fails
 * any submitted value. The client proxy writes a script RegExp built from the same pattern text
 * and tests the control value against it.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

///////////////////////////////////////////////////////////////
// ValidatePattern
//
// Tag for checking patterns
///////////////////////////////////////////////////////////////
public class ValidatePattern extends ValidateBase
{
    //
    // COMPUTED ATTRIBUTES
    //
    String  i_pattern   = null;

    //
    // CONSTRUCTOR
    //
    public ValidatePattern()
    {
        super();
    }

    //
    // getShortName()
    //
    protected String getShortName()
    {
        return( "<domino:validatepattern>" );
    }

    //
    // setPattern()
    //
    public void setPattern( String pv_pattern )
    {
        i_pattern = pv_pattern;
    }
    
    //
    // serverValidate()
    //
    public boolean serverValidate( String pv_value )
        throws DominoTagException
    {
        // default to true if we don't have a value
        boolean     isValid = true;
        
        if( pv_value != null )
        {
            // An empty string is still matched; a null pattern fails without compiling.
            isValid = i_pattern != null && match( pv_value, i_pattern );
        } // end if pv_value != null
        
        return( isValid );
    }

    //
    // match()
    //
    public boolean match( String value, String pattern )
    {
        boolean match = false;
    
        try
        {
            // The pattern is compiled on every call. Matching may succeed on a substring, so the
            // pattern needs anchors to require a whole-value match.
            RE      regex = new RE( pattern );
            match = regex.match( value );
        }
        catch( RESyntaxException ex )
        {
            // A syntax error in the pattern is printed and then treated as a failed match, not an
            // exception.
            println( "***Regular Expression Error:" + ex.getMessage() );
            return( false );
        }
    
        return( match );
    }
    
    //
    // createProxy() - Base class method override
    //
    protected ValidationTagProxy    createProxy()
    {
        return new ValidatePatternProxy( i_pattern );
    }
    
    //
    // ValidatePatternProxy
    //
    // Description:
    // ValidationTagProxy subclass for ValidatePattern tag
    private static class ValidatePatternProxy extends ValidationTagProxy
    {
        String      i_pattern = null;
        
        public ValidatePatternProxy( String pv_pattern )
        {
            i_pattern = pv_pattern;
        }
        
        //
        // writeClientValidationCheck() - overridden method
        //
        public void writeClientValidationCheck( JspWriter out, InputProxy ip )
            throws IOException
        {
            // The pattern is written inside a double-quoted script string, so the browser applies
            // string escapes before RegExp sees it.
            out.println( "\tvar rExp = new RegExp( \"" + i_pattern + "\") ;" );
            out.println( "\tbValid = rExp.test(control.value );" );           
        }
    } // end class ValidatePatternProxy
}
