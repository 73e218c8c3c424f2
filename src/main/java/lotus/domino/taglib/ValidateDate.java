/*
 * Validates a date or date-time value. validateAttributes runs from dominoStartTag before any
 * serverValidate. It captures the session, locale and time zone, and parses the min and max
 * attributes into DateTime bounds. Server validation parses the submitted value the same way and
 * checks it against the bounds, with both ends inclusive. The client proxy instead builds script
 * Date objects from the raw min and max strings and from the control value.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.DateTime;
import lotus.domino.NotesException;
import lotus.domino.Session;

///////////////////////////////////////////////////////////////
// ValidateDate
//
// Tag which implements date validation.
///////////////////////////////////////////////////////////////
public class ValidateDate extends ValidateBase {
	//
	// DATA ATTRIBUTES
	//
	String i_maxValue = null;

	/**
	 * Parsed from i_maxValue in validateAttributes; null when no max is given or it cannot be
	 * parsed, and a null bound is not checked.
	 */
	DateTime i_maxDate = null;

	String i_minValue = null;

	DateTime i_minDate = null;

	/**
	 * setType ignores null, so the type stays DATE unless a value is given.
	 */
	String i_dataType = DATE;

	/**
	 * These three are filled in validateAttributes and reused by validateDate, which depends on
	 * that earlier call.
	 */
	Session i_session = null;

	Locale i_locale = null;

	TimeZone i_timeZone = null;

	//
	// CONSTRUCTOR
	//
	public ValidateDate() {
		super();
	}

	//
	// setType()
	//
	public void setType(String pv_type) {
		if (pv_type != null)
			i_dataType = pv_type;
	}

	//
	// setMax()
	//
	public void setMax(String pv_value) {
		i_maxValue = pv_value;
	}

	//
	// setMin()
	//
	public void setMin(String pv_value) {
		i_minValue = pv_value;
	}

	//
	// getShortName()
	//
	protected String getShortName() {
		return ("<domino:validatedate>");
	}

	//
	// validateAttributes()
	//
	protected void validateAttributes() throws JspException {
		// Registers this field name with the form data before the attribute checks.
		i_formTag.getFormData().addDataValidationTagFor(i_name);

		// check defaults
		if (!(i_dataType.equalsIgnoreCase(DATETIME) || i_dataType.equalsIgnoreCase(DATE)))
			logException("err.invalid_attribute_value", "type", getShortName(), DATE + ", "
					+ DATETIME, i_dataType);

		i_session = getSession();
		i_locale = resolveLocale();
		i_timeZone = resolveTimeZone();

		// pre create DateTime values
		try {
			if (i_minValue != null) {
				// The bound is parsed with the same session, locale and time zone later used for
				// submitted values, so both are read consistently.
				i_minDate = Util.datetimeValue(i_session, i_minValue, i_locale, i_timeZone);
				if (i_minDate == null)
					logException("err.invalid_attribute_date", "min", getShortName(), i_minValue);
			}
			if (i_maxValue != null) {
				i_maxDate = Util.datetimeValue(i_session, i_maxValue, i_locale, i_timeZone);
				if (i_maxDate == null)
					logException("err.invalid_attribute_date", "max", getShortName(), i_maxValue);
			}
		} catch (NotesException ne) {
			// A Notes failure while parsing the bounds is logged here rather than propagated.
			logException(ne);
		}
	}

	//
	// serverValidate()
	//
	public boolean serverValidate(String pv_value) throws DominoTagException {
		
		// default to false if we don't have a value
		boolean isValid = false;

		// Unlike ValidateCC and ValidatePattern, a missing or empty value fails here.
		if (pv_value != null && pv_value.length() != 0) {
			isValid = validateDate(pv_value);
		}

		return (isValid);
	}

	//
	// validateDate()
	//
	public boolean validateDate(String pv_value) {
		boolean hasContent = false;
		boolean isValid = true;
		if (i_dataType.equalsIgnoreCase(DATETIME))
			hasContent = true;

		// got a value - need to validate it
		try {
			// A value that Util.datetimeValue cannot parse returns null and fails.
			DateTime dt = Util.datetimeValue(i_session, pv_value, i_locale, i_timeZone);
			if (dt == null)
				isValid = false;
			else {
				if (i_minDate != null) {
					// The difference is negative only when the value lies before the minimum, so a
					// value equal to min passes.
					double interval = dt.timeDifferenceDouble(i_minDate);
					if (interval < 0.0)
						isValid = false;
				} // end if min date
				// Once the minimum check fails, the maximum check is skipped.
				if (isValid) {
					if (i_maxDate != null) {
						double interval = dt.timeDifferenceDouble(i_maxDate);
						if (interval > 0.0)
							isValid = false;
					} // end if max date
				} // end if isValid
			} // end else
		} // end try
		catch (NotesException ne) {
			// Any Notes error during parsing or comparison counts as invalid.
			isValid = false;
		} // end catch

		return (isValid);
	}

	//
	// createProxy() - Base class method override
	//
	protected ValidationTagProxy createProxy() {
		// The proxy gets the raw attribute strings, not the parsed DateTime bounds, so the browser
		// parses them with its own Date constructor, independent of the server's locale and time
		// zone.
		return new ValidateDateProxy(i_minValue, i_maxValue);
	}

	//
	// ValidateDateProxy
	//
	// Description:
	// ValidationTagProxy subclass for ValidateDate tag.
	private static class ValidateDateProxy extends ValidationTagProxy {
		String i_minValue = null;

		String i_maxValue = null;

		public ValidateDateProxy(String pv_min, String pv_max) {
			i_minValue = pv_min;
			i_maxValue = pv_max;
		}

		//
		// writeClientValidationCheck() - overridden method
		//
		public void writeClientValidationCheck(JspWriter out, InputProxy ip) throws IOException {
			// generate client min and max Date objects
			if (i_minValue == null) {
				// A missing bound becomes script null, which domino_validateDate treats as
				// unchecked.
				out.println("\tvar theMin = null ;");
			} else {
				out.println("\tvar theMin = new Date(\"" + i_minValue + "\") ;");
			}
			if (i_maxValue == null) {
				out.println("\tvar theMax = null ;");
			} else {
				out.println("\tvar theMax = new Date(\"" + i_maxValue + "\") ;");
			}

			out.println("\tvar baseVal = new Date(control.value ) ;");
			out.println("\tbValid = domino_validateDate( baseVal,theMin,theMax );");
		}

		//
		// writeBaseClientFunctions() - overridden method
		//
		public void writeBaseClientFunctions(JspWriter out) throws IOException {
			out.println("function domino_validateDate( v_base, v_min, v_max ){");
			out.println("	var bMin = true ;");
			out.println("	var bMax = true ;");
			// An unparsable control value produces a Date whose getTime() is NaN, so it fails
			// before any bound is compared. Both bound comparisons are inclusive, matching the
			// server.
			out.println("	if( v_base == null || isNaN( v_base.getTime() ) )");
			out.println("		return( false ) ; // not a valid date");
			out.println("	if( v_min != null )");
			out.println("		bMin = v_base >= v_min ;");
			out.println("	if( v_max != null )");
			out.println("		bMax = v_base <= v_max ;");
			out.println("	return( bMin && bMax ) ;");
			out.println("}");
		}

	} // end class ValidateDateProxy
}
