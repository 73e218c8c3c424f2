package lotus.domino.taglib;

/**
 * mod10 credit card validation
 */
public class
CCValidation
{

	final static String UNKNOWN = "Unknown";
	final static String DINNERSCLUB = "Diners Club";
	final static String AMERICANEXPRESS = "American Express";
	final static String JCB = "JCB";
	final static String CARTEBLACHE = "Carte Blache";
	final static String VISA = "Visa";
	final static String MASTERCARD = "MasterCard";
	final static String AUSTRALIAN = "Australian BankCard";
	final static String DISCOVER = "Discover/Novus";

	public static final String INVALID_LENGTH = "invalid length";
	public static final String UNKNOWN_TYPE = "unkown type";
	public static final String TOO_SHORT = "too short";
	public static final String TOO_LONG = "too long";
	public static final String INVALID = "invalid";
	/**
	 * OK is null, so getFailureCode returns null after a successful validate.
	 */
	public static final String OK = null;

	String i_cardName = UNKNOWN;
	String i_failureCode = OK;

	public
	CCValidation()
	{
		// default constructor
	}

	/**
	 * Get the Card name ( if available ).
	 * This is the common name of the credit card
	 * (e.g. Visa, MasterCard) NOT the
	 * cardholders name
	 */
	public String
	getCardName()
	{
		return i_cardName;
	}

	/**
	 * Get the reason for failure ( if available )
	 */
	public String
	getFailureCode()
	{
		return i_failureCode;
	}

	/**
	 * Check if the string passed is a valid Credit Card number
	 * @return true if string matches Credit Card prefixes and
	 * length requirements and passes a mod10 solution check.
	 */
	public boolean
	validate(String number)
	{
		// Each call overwrites the card name and failure code, so read both before validating the
		// next number.
		i_cardName = UNKNOWN;
		i_failureCode = OK;

		// Remove any non-digits from our string.
		number = removeNonDigits(number);

	    // Ensures substring(0,4) and parseInt below cannot fail. Input with no digits ends up here
	    // as TOO_SHORT; null input throws in removeNonDigits. 13 digits is the shortest card (Visa).
	    if (number.length() < 13)
		{
			i_failureCode = TOO_SHORT;
			return false;
		}

		// Store the card prefix
		String prefix = number.substring(0,4);
		// Store the length of our card number
		int length = number.length();
		// The expected length of our card
		int expectedLength;

		// The part we are really interested in
		int prefNum = Integer.parseInt(prefix);

		// first check the length of the prefix
		// against what could be a card
		if ((prefNum >= 3000 && prefNum <= 3059) ||
			(prefNum >= 3600 && prefNum <= 3699) ||
			(prefNum >= 3800 && prefNum <= 3889))
		{
			// Ranges are tested in order and do not overlap. For example, 3890 to 3899 falls past
			// Diners' 3800 to 3889 and reaches Carte Blanche.
			i_cardName = DINNERSCLUB;
			expectedLength = 14;
		}
		else if ((prefNum >= 3400 && prefNum <= 3499) ||
				 (prefNum >= 3700 && prefNum <= 3799))
		{
			i_cardName = AMERICANEXPRESS;
			expectedLength = 15;
		}
		else if (prefNum >= 3528 && prefNum <= 3589)
		{
			i_cardName = JCB;
			expectedLength = 16;
		}
		else if (prefNum >= 3890 && prefNum <= 3899)
		{
			i_cardName = CARTEBLACHE;
			expectedLength = 14;
		}
		else if (prefNum >= 4000 && prefNum <= 4999)
		{
			i_cardName = VISA;
			// The card prefix is ambiguous.  We could have either a 16
			// or 13 digit card at this point.
			if (length > 14)
			{
				// We have a 16 digit card
				expectedLength = 16;
			}
			else if (length == 14)
			{
				// 14 digits is not a valid Visa length
				i_failureCode = INVALID_LENGTH;
				return false;
			}
			else
			{
				// Go with 13
				expectedLength = 13;
			}
		}
		else if (prefNum >= 5100 && prefNum <= 5599)
		{
			i_cardName = MASTERCARD;
			expectedLength = 16;
		}
		else if (prefNum == 5610)
		{
			i_cardName = AUSTRALIAN;
			expectedLength = 16;
		}
		else if (prefNum == 6011)
		{
			i_cardName = DISCOVER;
			expectedLength = 16;
		}
	    else
		{
			// Undefined prefix number
			i_failureCode = UNKNOWN_TYPE;
			return false;
		}

		// So we know we've got a card from a known vendor.
		// Check out the length.
		if (length != expectedLength)
		{
			// Only the sign of the difference matters. A 15-digit Visa expects 16 and gives
			// TOO_SHORT; a 17-digit MasterCard gives TOO_LONG.
			if ((length - expectedLength) < 0)
			{
				i_failureCode = TOO_SHORT;
			}
			else
			{
		        i_failureCode = TOO_LONG;
			}
			return false;
		}

		// Finally, do the mod10 solution check
		boolean mod10result = mod10Solution(number);
		if (!mod10result)
		{
			i_failureCode = INVALID;
			return false;
		}
		// Otherwise,
		return true;
	}

	/**
	 * Remove non-digits from input string
	 */
	private String
	removeNonDigits(String number)
	{
		StringBuffer sb = new StringBuffer();
		int length = number.length();

		for (int i = 0; i < length; ++i)
		{
			char ch = number.charAt(i);
			if (Character.isDigit(ch))
			{
			    sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Do the standard mod10 solution check on our string
	 * Steps:
	 * Double every second digit from the end to the front
	 * and double digits which result in two digits get the
	 * digits summed.  e.g. 6 * 2 = 12, which gets reduced to
	 * 3.  Then, add all of the digits.  If this value is
	 * evenly divisible by ten, return true.
	 */
	private boolean
	mod10Solution(String number)
	{
		int length = number.length();
		int substrVal = 0;
		int result = 0;
		// The undoubled digits start at the last digit and go every second place leftward. For odd
		// length that means index 0, for even length index 1. For "79927398713" (11 digits),
		// indices 0,2,...,10 are added plainly (sum 42) and 1,3,...,9 are doubled (sum 28); 70 %
		// 10 == 0, so it passes.
		int prefElemIndex = 1 - (length % 2);

		// Add non-sequential, prefixed digits
		for (int prefElemPtr = prefElemIndex; prefElemPtr < length;
			prefElemPtr += 2)
		{
			substrVal = Integer.parseInt
				(number.substring(prefElemPtr, prefElemPtr + 1));
			result += substrVal;
		}

		// Add the other digits, doubled.  If >= 10, subtract
		// nine from the value.
		prefElemIndex = length % 2;
		for (int prefElemPtr = prefElemIndex; prefElemPtr < length;
			 prefElemPtr += 2)
		{
			substrVal = Integer.parseInt
				(number.substring(prefElemPtr, prefElemPtr + 1));
			substrVal *= 2;
			if (substrVal < 10)
			{
				result += substrVal;
			}
			else
			{
				// Subtracting 9 equals summing the two digits: 8*2=16, 1+6=7, 16-9=7.
				result += (substrVal - 9);
			}
		}
		return ((result % 10) == 0);
	}


	public static void
	main(String[] args)
	{
		CCValidation ccv = new CCValidation();
		// Command-line check. The card name prints even on failure, because it is set once the
		// prefix is recognised.
		if (args.length == 1)
		{
			boolean valid = ccv.validate(args[0]);
			if (!valid)
			{
				System.out.println("Failed (#" + ccv.getFailureCode() + ")");
			}
			System.out.println("CC:" + ccv.getCardName());
		}
	}


} // end class
