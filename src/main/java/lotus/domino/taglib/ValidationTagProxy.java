/*
 * Base for the per-tag objects that carry a validator's state into generated browser script. It
 * holds the field name, message, alert text, validity flag and a counter.
 * writeClientValidationFunction wraps the check that subclasses supply through
 * writeClientValidationCheck in a named JavaScript function. writeValidationFunctionCall emits a
 * call that returns early when a check fails. The setters must run before the writers, because
 * names and messages are read at write time.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class ValidationTagProxy
  {
  String i_name = null ;
  String i_message = null ;
  String i_alertText = null ;
  boolean  i_isValid = true ;
  boolean i_showAlert = false ;
  boolean i_firstTagForClass = false ;
  /**
   * Tells apart several validators on the same field. Example: name "age" with counter 2 gives
   * "age_2".
   */
  int i_counter = 0 ;

  void setName( String name )
	{
	i_name = name ;
	}
  String getName()
	{
	return( i_name ) ;
	}
  void setAlertText( String text )
	{
	i_alertText = text ;
	}
  void setShowAlert( boolean showAlert )
	{
	i_showAlert = showAlert ;
	}
  void setCounter( int counter )
	{
	i_counter = counter ;
	}
  void setMessage( String message )
	{
	i_message = message ;
	}
  String getMessage()
	{
	return( i_message ) ;
	}
  void setIsValid(  boolean isValid )
	{
	i_isValid = isValid ;
	}
  boolean isValid()
	{
	return( i_isValid ) ;
	}
  void setIsFirstTagForClass( boolean first )
	{
	i_firstTagForClass = first ;
	}
  void writeClientValidationCheck( JspWriter out, InputProxy tag  ) throws IOException
      {
      // The default check passes every value.
      out.println( "\tbValid = true;" ) ;
      }
  void writeBaseClientFunctions(JspWriter out) throws IOException
      {
      }
  public String getValidFieldName()
	{
	// Example: "age" gives domino_ageValid, a script variable each validation function sets.
	return( "domino_" + i_name + "Valid" ) ;
	}
  public String getUniqueName(  )
	{
	return( i_name + "_" + i_counter  ) ;
	}
  public void writeValidationFunctionCall(  JspWriter out ) throws IOException
	{
	// The called name matches the function that writeClientValidationFunction writes, for example
	// age_2_validate( control ).
	out.println( "\tbRet = " + getUniqueName() + "_validate( control ) ;" ) ;
	out.println( "\tif( bRet == false )" ) ;
	out.println( "\t\treturn( bRet ); " ) ;
	}
  void writeClientValidationFunction( JspWriter out, InputProxy tag  ) throws IOException
      {
      String f, v  ;

      // The class's helper functions are written only when this proxy is flagged as the first of
      // its class.
      if( i_firstTagForClass )
      	writeBaseClientFunctions(out) ;
      // Falls back to the message and stores it, so later writes reuse it.
      if( i_alertText  == null )
	i_alertText = i_message ;
      f = getUniqueName() ;
      v = getValidFieldName() ;

      out.println( "function " + f + "_validate( control ){" ) ;
      out.println( "\tvar bValid = true ;" ) ;
      out.println( "\t" + v + " = true ;" ) ;
      writeClientValidationCheck( out, tag ) ;
      if( i_showAlert ){
        out.println( "\tif( bValid == false ){" ) ;
        out.println( "\t\tdomino_showAlert(\"" + i_alertText + "\");" ) ;
        out.println( "\t}" ) ;
        }

      // The result is recorded whether the check passed or failed. The element named f plus "_err"
      // is shown only when the value is invalid.
      out.println( "\tdomino_addMessage(\"" + f + "\", \"" + i_alertText + "\", bValid);" ) ;
      out.println( "\tdomino_showMsg( \"" + f + "_err\", !bValid ) ;" ) ;
      out.println( "\t" + v + " = bValid ;" ) ;
      out.println( "\treturn( bValid ) ;" ) ;
      out.println( "}" ) ;
     }

  }
