/*
 * Collects the validation tags for one named input and writes the JavaScript that checks that
 * input on the client. During the first pass addTag stores each tag in order and numbers it from
 * 1; resetForSecondPass and getNextTagProxy then walk the same list in the same order. The proxy
 * also holds the input kind, the datatype and the client-validation flag set from the input tag,
 * and gathers failure messages for a summary.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

public class InputProxy {

	/**
	 * The input kinds are numbered 0 to 5 in the order declared.
	 */
	public static final int INPUT_UNKNOWN = 0;
	public static final int INPUT_TEXT = INPUT_UNKNOWN + 1;
	public static final int INPUT_RADIO = INPUT_TEXT + 1;
	public static final int INPUT_CHECKBOX = INPUT_RADIO + 1;
	public static final int INPUT_RICHTEXT = INPUT_CHECKBOX + 1;
	public static final int INPUT_TEXTAREA = INPUT_RICHTEXT + 1;
	
	
	ArrayList i_tagList = new ArrayList() ;
	/**
	 * The first-pass counter starts at 1 and numbers the tags, while the second-pass counter is a
	 * 0-based index into i_tagList.
	 */
	int		  i_pass1Counter = 1 ;
	int		  i_pass2Counter = 0 ;
	String	  i_inputName = null ;
	int 	  i_inputType = INPUT_UNKNOWN ;
	boolean   i_clientValidate = false ;
	/**
	 * The datatype stays -1 until setDataType is called.
	 */
	int       i_datatype = -1 ;
	
	public InputProxy( String inputName ) {
		i_inputName = inputName ;
	}
	
	String getInputName() {
		return( i_inputName ) ;
	}
	
	int getInputType() {
		return( i_inputType ) ;
	}
	
	void setInputType( int inpType ) {
		i_inputType = inpType ;
	}

	int getDataType() {
		return( i_datatype ) ;
	}
	
	void setDataType( int datatype ) {
		i_datatype = datatype ;
	}
	
	void addTag( ValidationTagProxy validator ) {
		i_tagList.add( validator ) ;		
		// For example, the third tag added gets counter 3, and the counter then becomes 4.
		validator.setCounter( i_pass1Counter++ ) ;
	}
	
	boolean isClientValidate() {
		return i_clientValidate ;
	}

	void setClientValidate( boolean clientValidate ) {
		i_clientValidate = clientValidate ;
	}
	
	void resetForSecondPass() {
		i_pass2Counter = 0 ;
	}
	
	int countValidations() {
		return( i_tagList.size() ) ; 	
	}
	
	ValidationTagProxy getNextTagProxy() {
		ValidationTagProxy proxy = 
			(ValidationTagProxy) i_tagList.get( i_pass2Counter++ ) ;
		return proxy ;
	}

	void addSummaryMessages( Vector errorMsgs ) {
		String msg = null ;
		ValidationTagProxy vtp = null ;
		// Adds the message of each invalid tag whose message is non-null, in the order the tags
		// were added.
		for( Iterator it = i_tagList.iterator(); it.hasNext(); ) {
			vtp = (ValidationTagProxy) it.next() ;
			if( ! vtp.isValid() ) {
				msg= vtp.getMessage() ;
				if( msg != null ) {
					errorMsgs.add( msg ) ;
				}
			}
		}
	}

	/**
	 * For input "city" with checkList "x, ", this writes "\tcity_validate( x, DominoForm.city ) ;"
	 * and then resets domino_cityValid to true; checkList is inserted verbatim, so it must carry
	 * its own trailing separator.
	 */
	void writeClientValidateOnSubmit( JspWriter out, String checkList ) 
			throws IOException {

		StringBuffer buf = new StringBuffer() ;
		buf.append( "\t" ) ;
		buf.append( i_inputName ) ;
		buf.append( "_validate( " ) ;
		if( checkList != null ) {
			buf.append( checkList );
		}
		buf.append( "DominoForm." ) ;
		buf.append( i_inputName ) ;
		buf.append( " ) ;" ) ;
		out.println( buf.substring( 0, buf.length() ) ) ;
		buf.setLength( 0 );
		out.println( "\tdomino_" + i_inputName + "Valid = true ;" ) ;
	}	
	
	
	/**
	 * Writes a global validity flag and a name_validate(control) function whose body holds each
	 * tag's call and returns bRet, then each tag's own function, in the order the tags were added.
	 */
	public void writeClientValidationFunctions( JspWriter out ) 
			throws IOException {

		//  create js vars used by validation as state markers
		out.println( "// global var for validation of this specific input tag" ) ;
		out.println( "var domino_" + i_inputName + "Valid = true ;" ) ;
		
		// now create validation functions for this input proxy
		out.println( "function " + i_inputName + "_validate( control ) {" ) ;
		out.println( "\tvar bRet = true ;" ) ;
		for( Iterator it = i_tagList.iterator(); it.hasNext(); ) {
			((ValidationTagProxy)it.next()).writeValidationFunctionCall( out ) ;
		}
		out.println( "\treturn( bRet ) ;" ) ;
		out.println( "}" ) ;

		for( Iterator it = i_tagList.iterator(); it.hasNext(); ) {
			((ValidationTagProxy)it.next()).writeClientValidationFunction( out, this ) ;
		}
		return ;
	}


}
