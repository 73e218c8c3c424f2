/*
 * Tracks validation state for one form: a name-keyed map of InputProxy objects, an overall valid
 * flag, and flags that record whether a validation summary tag was seen. getInputProxy creates
 * each input's proxy on first use, and markInvalid flips the form state as checks fail.
 * getSummaryMessages gathers each proxy's messages. writeClientValidationFunctions emits the
 * client-side JavaScript in this order: global variables, fixed helper functions, each
 * client-validated proxy's own functions, then the domino_validateOnSubmit function. Every loop
 * runs over the map's values, so the emitted order follows HashMap iteration order, not the order
 * in which inputs were added.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

/**
 * This class manages the InputProxy objects of a form, keyed by name.
 */
public class FormValidate {
	public static final String VALID = "valid";
	public static final String INVALID = "invalid";

	/**
	 * Maps each input name to its InputProxy; only getInputProxy adds entries and only reset
	 * empties the map.
	 */
	HashMap		i_validations = new HashMap();
	boolean		i_isValid = true ;
	/**
	 * Set only by markInvalid, and only after markValidationSummaryTag has run, so it means a
	 * failure was reported after the summary tag was recorded.
	 */
	boolean		i_incompleteValidationSummary = false ;	// we've incorrectly nested the object
	boolean		i_hadValidationSummaryTag = false ;		
	
	// cannot be created directly by user
	FormValidate() {}
	
	public boolean isValid() { return i_isValid ; }
	
	public void markInvalid() { 
		i_isValid = false ; 
		// Marking the form invalid after the summary tag was seen also sets the incomplete-summary
		// flag, which incompleteValidationSummary returns.
		if( i_hadValidationSummaryTag == true )
			i_incompleteValidationSummary = true ; 
	}
	
	public void markValidationSummaryTag() { i_hadValidationSummaryTag = true ; }
	
	/**
	 * Restores the valid flag and drops every proxy, but leaves both summary-tag flags as they
	 * are.
	 */
	public void reset() {
		i_isValid = true ;
		i_validations.clear() ;
	}
	
	/**
	 * Unlike reset, keeps every proxy in the map and asks each one to reset itself.
	 */
	public void resetForSecondPass() {
		Collection c = i_validations.values() ;
		Iterator i = c.iterator() ;
		while( i.hasNext() ) {
			InputProxy ip = (InputProxy)i.next() ;
			ip.resetForSecondPass() ;
		}
	}
	
	/**
	 * Creates and registers a proxy lazily, so repeated calls with the same name return the same
	 * object and share its state; a null name is accepted as a HashMap key.
	 */
	public InputProxy getInputProxy(String name) {
		InputProxy ip = (InputProxy)i_validations.get(name) ;
		if( ip == null ) {
			ip = new InputProxy(name) ;
			i_validations.put(name, ip) ;
		}
		return( ip ) ;
	}
	
	boolean incompleteValidationSummary() { return( i_incompleteValidationSummary) ; }
	
	/**
	 * Collects the summary messages of all inputs into a Vector.
	 */
	Vector getSummaryMessages() {
		// Each proxy appends into this shared Vector, so messages come out grouped by input in map
		// iteration order.
		Vector messages = new Vector() ;
		Collection c = i_validations.values() ;
		Iterator i = c.iterator() ;
		while( i.hasNext() ) {
			InputProxy ip = (InputProxy)i.next() ;
			ip.addSummaryMessages(messages) ;
		}
		return( messages ) ;
	}
	
	/**
	 * This method is called to put the code to display the client side messages
	 * into the resultant HTML stream.
	 */ 
	void writeClientValidationFunctions(JspWriter out, String formName) throws IOException {
		// Each client message takes three array slots (name, text, valid flag). For example,
		// client-validated inputs with 2 and 3 validations give (2+3)*3 = 15 slots; with no client
		// validations the size falls back to 3.
		int msgCnt = countValidations()*3  ;
		if( msgCnt == 0 )
			msgCnt = 3 ;
		out.println("// validation message storage array is 3d so we can update it if fields are validated") ;
		out.println("// on the fly.  This allows us to hide messages that should not be displayed") ;
		out.println("var domino_validMsg = new Array(" + msgCnt + ") ;") ;
		out.println("var domino_nCounter = 0 ; // the counter of the current one...used when adding item") ;
		out.println("// turn on and off the alert display of the individual validations") ;
		out.println("var domino_bSubmit = false ; // is a submit happening at the time we do the validations") ;		
		out.println("var domino_bTesting = false ; // is a test currently happening") ;		

		// Writes the shared JavaScript helpers, including domino_showInvalidMessages, which the
		// submit code from writeClientValidateOnSubmit calls.
		writeFixedClientValidationMethods(out) ;
		out.println("// now we create the functions for client validation") ;
		Collection c = i_validations.values() ;
		Iterator i = c.iterator() ;
		while( i.hasNext() ) {
			InputProxy ip = (InputProxy)i.next() ;
			if( ip.isClientValidate() == true ) {
				ip.writeClientValidationFunctions(out) ;
			}
		}
		writeClientValidateOnSubmitFunction(out, formName) ;
	}

	/**
	 * Adds up the validation counts of client-validated proxies only; inputs without client
	 * validation contribute nothing.
	 */
	int countValidations() {
		int totalCnt = 0 ;
		Collection c = i_validations.values() ;
		Iterator i = c.iterator() ;
		while( i.hasNext() ) {
			InputProxy ip = (InputProxy)i.next() ;
			if( ip.isClientValidate() == true ) {
				int cnt = ip.countValidations() ;
				totalCnt += cnt ;
			}
		}
		return( totalCnt ) ;
	}

	/*
	 * Method to write the function that will be called during onSubmit processing.
	 * It writes the submit-time validation code of every client validated input.
	 */
	void writeClientValidateOnSubmitFunction(JspWriter out, String formName) throws IOException {
				// The generated function returns at once for any operation other than 'S' or 'SC',
				// and otherwise runs the submit-time code of each client-validated input.
				out.println("function domino_validateOnSubmit( theOp ) {" );
				// make sure the next lines are after the opening brack
				out.println("\tif( theOp != 'S' && theOp != 'SC' ) ") ;
				out.println("\t\treturn ; ") ;
				Collection c = i_validations.values() ;
				Iterator i = c.iterator() ;
				while( i.hasNext() ) {
					InputProxy ip = (InputProxy)i.next() ;
					if( ip.isClientValidate() == true ) {
						ip.writeClientValidateOnSubmit(out, formName) ;
					}
				}
			out.println("}");
	}

	/**
	 * Writes statements for an onSubmit handler body. They set domino_bSubmit so the alert and
	 * focus helpers stay silent, run domino_validateOnSubmit on the form's das_op value, and, if
	 * any message is invalid, show one alert and return false. For formName "order" the call reads
	 * orderDominoForm.das_op.value; a null formName leaves just DominoForm.
	 */
	void writeClientValidateOnSubmit(JspWriter out, String formName) throws IOException {
		out.println("\tdomino_bSubmit = true ; // don't display any of the inline alerts") ;
		out.println("\t//about to call the validation routines") ;
		StringBuffer line = new StringBuffer() ;
		line.append("\tdomino_validateOnSubmit( ");
		if( formName != null )
			line.append(formName);
		line.append("DominoForm.das_op.value ) ; ");
		out.println(line.substring(0, line.length()));
		line.setLength(0) ;
		out.println("\tvar msgs = domino_showInvalidMessages() ;") ;
		out.println("\tif( msgs != \"\") {") ;
		out.println("\t\talert( msgs ) ;") ;
		out.println("\t\tdomino_bSubmit = false ; // reset for data entry");
		out.println("\t\treturn false ;");
		out.println("\t}") ;
	}

	private void writeFixedClientValidationMethods(JspWriter out) throws IOException {
		// The generated storage is a flat array of triples. A name already present has its message
		// and flag overwritten in place; otherwise a new triple is appended at domino_nCounter,
		// which advances by 3.
		out.println("function domino_addMessage(theName, msg, isValid ){");
		out.println("// first we have to see if the name is already here and if so, just update the valid state "); 
		out.println("\tvar bFound = false ;");
		out.println("\tfor( x = 0 ; x < domino_nCounter; x += 3){") ;
		out.println("\t\tif( domino_validMsg[x] == theName ) {") ;
		out.println("\t\t\tdomino_validMsg[x+1] = msg + \"\\n\"; ") ;
		out.println("\t\t\tdomino_validMsg[x+2] = isValid ; ") ;
		out.println("\t\t\tbFound = true ;");
		out.println("\t\t\tbreak ;");
		out.println("\t\t}");
		out.println("\t}");
		out.println("\tif( bFound == false ) {");
		out.println("\t\tdomino_validMsg[domino_nCounter++] = theName ;");
		out.println("\t\tdomino_validMsg[domino_nCounter++] = msg + \"\\n\" ;");
		out.println("\t\tdomino_validMsg[domino_nCounter++] = isValid ;");
		out.println("\t}");
		out.println("\tif( isValid == false )");
		out.println("\t\twindow.status = msg ;");
		out.println("}"); 
		out.println("");
		// Concatenates the newline-terminated text of each triple whose flag is false; an empty
		// result means nothing is invalid.
		out.println("function domino_showInvalidMessages() {");
		out.println("\tvar theMessage = \"\" ;");
		out.println("\tif( domino_nCounter > 0 ){");
		out.println("\t\tfor( x = 0 ; x < domino_nCounter; x += 3){") ;
		out.println("\t\t\tif( domino_validMsg[x+2] == false )") ;
		out.println("\t\t\t\ttheMessage += domino_validMsg[x+1]") ;
		out.println("\t\t}");
		out.println("\t}");
		out.println("\treturn( theMessage );");
		out.println("}") ;
		out.println("") ;
		out.println("function domino_showAlert( msg ) {");
		out.println("\tif( domino_bSubmit == false) ");
		out.println("\t\talert( msg ) ;");
		out.println("}") ;
		out.println("") ;
		out.println("function domino_setFocus( obj ) {");
		out.println("\tif( domino_bSubmit == false ) ");
		out.println("\t\tobj.focus() ;");
		out.println("}") ;
		out.println("") ;
		out.println("function dominoBlur(obj, objValid) {");
		out.println("// this simple handler sets the focus to the proper handler if validation fails");
		out.println("\tif( objValid == false ) // we check for submit in focus...");
		out.println("\t\tdomino_setFocus( obj ) ;");
		out.println("\treturn( objValid ) ;");
		out.println("}");
		out.println("") ;
		// Toggles inline display only where document.all exists; in other browsers the call does
		// nothing.
		out.println("function domino_showMsg( objName, bShow) {") ;
		out.println("\tif( document.all ){") ;
		out.println("\t\tvar showIt;");
		out.println("\t\tif (bShow) ");
		out.println("\t\t\tshowIt = \"inline\" ;");
		out.println("\t\telse");
		out.println("\t\t\tshowIt = \"none\" ;");
		out.println("\t\tvar obj = document.all[objName] ;");
		out.println("\t\tif( obj )");
		out.println("\t\t\tobj.style.display = showIt ;");
		out.println("\t}");
		out.println("\telse{// Netscape message display not supported");
		out.println("\t}");
		out.println("}");
		// Returns true for an empty value or for one made only of spaces, tabs and newlines.
		out.println("function dominoCheckEmptyNoSpace(value) {");
		out.println("\tvar isEmpty = true;");
		out.println("\tvar x = 0;\n");
		out.println("\tfor (x=0; x < value.length; x++) {");
		out.println("\t\tif (value.charAt(x) != ' ' && value.charAt(x) != '\\t' && value.charAt(x) != '\\n') {");
		out.println("\t\t\tisEmpty = false;");
		out.println("\t\t\tbreak;");
		out.println("\t\t}");
		out.println("\t}");
		out.println("\treturn isEmpty;");
		out.println("}");
	}
	
}
