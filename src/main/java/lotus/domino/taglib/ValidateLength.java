package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

///////////////////////////////////////////////////////////////
// ValidateLength
//
// Validates the lenght of the input string
///////////////////////////////////////////////////////////////
public class ValidateLength extends ValidateBase {
	//
	// COMPUTED ATTRIBUTES
	//

	String i_max = null;

	String i_min = null;

	//
	// CONSTRUCTOR
	//
	public ValidateLength() {
		super();
	}

	//
	// getShortName()
	//
	protected String getShortName() {
		return ("<domino:validatelength>");
	}

	//
	// setMin()
	//
	public void setMin(String pv_minLen) {
		i_min = pv_minLen;
	}

	//
	// setMax();
	//
	public void setMax(String pv_maxLen) {
		i_max = pv_maxLen;
	}

	//
	// serverValidate()
	//
	public boolean serverValidate(String pv_value) throws DominoTagException {
	
		boolean isValid = false;
		// validate TAG attributes

		// we must have a min or max or both
		if ((i_min == null) && (i_max == null))
			logException("err.invalid_length_validation");

		// A missing parameter is invalid, but an empty string is still checked against min.
		if (pv_value == null) {
			// default to false if we don't have a value
			isValid = false;
		} else {
			isValid = compare(pv_value, i_min, i_max);
		}

		return (isValid);
	}

	//
	// compare()
	//
	private boolean compare(String pv_value, String pv_min, String pv_max)
			throws DominoTagException {
		boolean isValid = false;
		boolean okLow = true;
		boolean okHigh = true;
		int lval = -1;
		int hval = -1;

		if( pv_value != null )
		{
	
			if (pv_min != null) {
				lval = intValue(pv_min, "min");
				// Both bounds are inclusive: min "3" accepts "abc", and max "3" rejects "abcd".
				okLow = pv_value.length() >= lval;
			} //end if min
			if (pv_max != null) {
				hval = intValue( pv_max, "max");
				okHigh = pv_value.length() <= hval;
			} // end if max
			
			isValid = okLow && okHigh;

		} // end if pv_value != null
		
	
		return (isValid);
	}

	//
	// createProxy() - Base class method override
	//
	protected ValidationTagProxy createProxy() {
		return new ValidateLengthProxy(i_min, i_max);
	}

	//
	// ValidateLengthProxy
	//
	// Description:
	// ValidationTagProxy subclass for ValidateLength tag
	//
	private static class ValidateLengthProxy extends ValidationTagProxy {
		String i_min = null;

		String i_max = null;

		public ValidateLengthProxy(String pv_min, String pv_max) {
			i_min = pv_min;
			i_max = pv_max;
		}

		//
		// writeClientValidationCheck() - overridden method
		//
		public void writeClientValidationCheck(JspWriter out, InputProxy ip)
				throws IOException {
			String minVal = null;
			String maxVal = null;

			// -1 means no bound in the client script, which matches the "> -1" tests in
			// domino_validateLength. For min "2" with no max, the output is theMin = 2 and theMax
			// = -1.
			if (i_min == null)
				minVal = "-1";
			else
				minVal = i_min;

			if (i_max == null)
				maxVal = "-1";
			else
				maxVal = i_max;

			// The values are written into the script unquoted, so they must be plain numeric
			// literals.
			out.println("\tvar theMin = " + minVal + " ;");
			out.println("\tvar theMax = " + maxVal + " ;");
			out.println("\tvar baseLen = control.value.length ;");
			out.println("\tbValid = domino_validateLength( baseLen,theMin,theMax );");
		}

		//
		// writeBaseClientFunctions() - overridden method
		//
		public void writeBaseClientFunctions(JspWriter out) throws IOException {
			out.println("function domino_validateLength( v_base, v_min, v_max ){");
			out.println("	var bMin = true ;");
			out.println("	var bMax = true ;");
			out.println("	if( v_min > -1 )");
			out.println("		bMin = v_base >= v_min ;");
			out.println("	if( v_max > -1 )");
			out.println("		bMax = v_base <= v_max ;");
			out
					.println("	return( bMin && bMax ) ;");
			out.println("}");
		}

	} // end class ValidateLengthProxy
}
