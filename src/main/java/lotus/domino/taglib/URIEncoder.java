/*
 * Percent-encodes strings for use in URIs and decodes them back. The public entry points choose a
 * charset (UTF-8 unless one is given) and whether reserved characters are escaped. They then pass
 * the string's bytes to encodeBytes, which asks needEscape about each byte. needEscape sorts ASCII
 * bytes by class through the asciiEscapeChars table and escapes every non-ASCII byte. Decoding
 * reads the string as ASCII bytes, turns each %XY escape into one byte through hexDecode, and
 * builds the result with the chosen charset.
 */
package lotus.domino.taglib;

import java.io.UnsupportedEncodingException;

public class URIEncoder
{

	private static final String defUriCharset = "UTF-8";
	private static final String defASCIICharset = "US-ASCII";
	/**
	 * Every member is static, so instances are never needed.
	 */
	private URIEncoder()
	{
	}

	/**
	 * Uses UTF-8 and also escapes reserved-class characters, unlike encodeURI.
	 */
	public static String encode(String uri)
	{
		return encodeInt(uri, true);
	}

	/**
	 * Decodes as UTF-8; a malformed escape such as "%G1" or a trailing "%4" throws
	 * IllegalArgumentException.
	 */
	public static String decode(String encoded)
	{
		return decodeInt(encoded, true);
	}

	/**
	 * A null charset falls back to UTF-8 in encodeCharsetInt.
	 */
	public static String encode(String uri, String charset)
		throws UnsupportedEncodingException
	{
		return encodeCharsetInt(uri, true, charset);
	}

	public static String decode(String encoded, String charset)
		throws UnsupportedEncodingException
	{
		return decodeCharsetInt(encoded, true, charset);
	}

	/**
	 * Leaves reserved-class characters as they are, so a whole URI keeps its separators.
	 */
	public static String encodeURI(String uri)
	{
		return encodeInt(uri, false);
	}

	public static String encodeURI(String uri, String charset)
		throws UnsupportedEncodingException
	{
		return encodeCharsetInt(uri, false, charset);
	}

	private static String encodeInt(String uri, boolean escapeReserved)
	{
		// If UTF-8 cannot be used, the result is the empty string rather than an exception.
		String encoded = "";
		try
		{
			encoded = encodeBytes(uri.getBytes("UTF-8"), escapeReserved);
		}
		catch(UnsupportedEncodingException e)
		{
			encoded = "";
		}
		return encoded;
	}

	private static String decodeInt(String enc, boolean unescapeReserved)
	{
		String uri = new String();
		try
		{
			uri = decodeBytes(enc, unescapeReserved, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			// On this path the method returns the empty string it started with.
			System.out.println("Unsupported Encoding");
		}
		return uri;
	}

	private static String encodeCharsetInt(String uri, boolean escapeReserved, String charset)
		throws UnsupportedEncodingException
	{
		if(charset == null)
			charset = "UTF-8";
		return encodeBytes(uri.getBytes(charset), escapeReserved);
	}

	private static String decodeCharsetInt(String enc, boolean unescapeReserved, String charset)
		throws UnsupportedEncodingException
	{
		if(charset == null)
			charset = "UTF-8";
		return decodeBytes(enc, unescapeReserved, charset);
	}

	private static String encodeBytes(byte bytes[], boolean escapeReserved)
	{
		// The capacity is only a starting size, since each escaped byte grows to three characters.
		StringBuffer encoded = new StringBuffer(bytes.length);
		for(int i = 0; i < bytes.length; i++)
			if(needEscape(bytes[i], escapeReserved))
			{
				encoded.append('%');
				// Masking with 15 strips the sign extension of negative bytes; for example, byte
				// 0xE9 (-23) shifts to -2, masks to 14 and gives 'E', then the low nibble gives
				// '9', so the output is "%E9".
				encoded.append(Character.toUpperCase(Character.forDigit(bytes[i] >> 4 & 15, 16)));
				encoded.append(Character.toUpperCase(Character.forDigit(bytes[i] & 15, 16)));
			} else
			{
				// Only bytes 0 to 127 reach here, so the cast yields the same ASCII character.
				encoded.append((char)bytes[i]);
			}

		return encoded.toString();
	}

	private static boolean needEscape(byte b, boolean escapeReserved)
	{
		boolean escape = false;
		// Java bytes are signed, so each byte above 0x7F is negative and lands in the else branch,
		// which escapes every byte of a multi-byte UTF-8 sequence.
		if(0 <= b && b <= 127)
		{
			switch(asciiEscapeChars[b])
			{
			case RSV:
				// Reserved-class bytes depend on the caller: encode escapes them, encodeURI keeps
				// them.
				if(escapeReserved)
					escape = true;
				break;

			case SPC:
			case CTL:
			case DLM:
			case UNW:
				escape = true;
				break;

			case ALP:
			case DGT:
			case MRK:
			default:
				escape = false;
				break;
			}
		} else
		{
			escape = true;
		}
		return escape;
	}

	private static String decodeBytes(String encoded, boolean unescapeReserved, String charset)
		throws UnsupportedEncodingException
	{
		try
		{
			byte ascii[] = encoded.getBytes("US-ASCII");
			// The output can never be longer than the input, because each three-character escape
			// shrinks to one byte.
			byte decoded[] = new byte[ascii.length];
			int ascii_index = 0;
			int decoded_index = 0;
			do
			{
				if(ascii_index >= ascii.length)
					break;
				// "%25" is copied through unchanged
				if(ascii[ascii_index] != 37 || ascii[ascii_index + 1] == 50 && ascii[ascii_index + 2] == 53)
					decoded[decoded_index++] = ascii[ascii_index++];
				else
				{
					// Skips the '%' and combines the next two hex digits; for example, "%4a" gives
					// 4 * 16 | 10 = 74. Fewer than two following characters run past the array end
					// and are reported by the catch below.
					ascii_index++;
					decoded[decoded_index++] = (byte)(hexDecode(ascii[ascii_index]) * 16 | hexDecode(ascii[ascii_index + 1]));
					ascii_index += 2;
				}
			} while(true);
			// Only the filled prefix is converted, so under UTF-8 an input such as "%C3%A9"
			// combines its two bytes into one character.
			return new String(decoded, 0, decoded_index, charset);
		}
		catch(UnsupportedEncodingException e)
		{
			// An unknown charset name is rethrown as an Error that names the charset, not as the
			// declared checked exception.
			throw new Error((new StringBuffer()).append("Support for UTF-8 and US-ASCII encodings is required.  The charset you wanted to decode was ").append(charset).toString());
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			throw new IllegalArgumentException((new StringBuffer()).append("Incomplete Hex escape sequence in ").append(encoded).toString());
		}
	}

	/**
	 * Maps one ASCII hex digit, in either case, to its value from 0 to 15.
	 */
	private static int hexDecode(byte c)
	{
		switch(c)
		{
		case 48: // '0'
		case 49: // '1'
		case 50: // '2'
		case 51: // '3'
		case 52: // '4'
		case 53: // '5'
		case 54: // '6'
		case 55: // '7'
		case 56: // '8'
		case 57: // '9'
			return c - 48;

		case 65: // 'A'
		case 66: // 'B'
		case 67: // 'C'
		case 68: // 'D'
		case 69: // 'E'
		case 70: // 'F'
			return (c - 65) + 10;

		case 97: // 'a'
		case 98: // 'b'
		case 99: // 'c'
		case 100: // 'd'
		case 101: // 'e'
		case 102: // 'f'
			return ((c & 255) - 97) + 10;

		case 58: // ':'
		case 59: // ';'
		case 60: // '<'
		case 61: // '='
		case 62: // '>'
		case 63: // '?'
		case 64: // '@'
		case 71: // 'G'
		case 72: // 'H'
		case 73: // 'I'
		case 74: // 'J'
		case 75: // 'K'
		case 76: // 'L'
		case 77: // 'M'
		case 78: // 'N'
		case 79: // 'O'
		case 80: // 'P'
		case 81: // 'Q'
		case 82: // 'R'
		case 83: // 'S'
		case 84: // 'T'
		case 85: // 'U'
		case 86: // 'V'
		case 87: // 'W'
		case 88: // 'X'
		case 89: // 'Y'
		case 90: // 'Z'
		case 91: // '['
		case 92: // '\\'
		case 93: // ']'
		case 94: // '^'
		case 95: // '_'
		case 96: // '`'
		default:
			// Any other byte, including non-ASCII ones, is rejected; the message shows its
			// unsigned value, and the exception passes through decodeBytes to the caller.
			throw new IllegalArgumentException((new StringBuffer()).append("Bad Hex escape character: ").append(c & 255).toString());
		}
	}

	/**
	 * Class codes held in asciiEscapeChars; needEscape maps each code to always, never, or
	 * only-when-reserved escaping.
	 */
	private static final byte ALP = 0;
	private static final byte DGT = 1;
	private static final byte MRK = 2;
	private static final byte RSV = 3;
	private static final byte SPC = 4;
	private static final byte CTL = 5;
	private static final byte DLM = 6;
	private static final byte UNW = 7;
	/**
	 * Holds 128 entries, indexed by byte value 0 to 127, each one of the class codes above.
	 */
	private static final byte asciiEscapeChars[] = {
		5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 
		5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 
		5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 
		5, 5, 4, 2, 6, 6, 3, 6, 3, 2, 
		2, 2, 2, 3, 3, 2, 2, 3, 1, 1, 
		1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 
		6, 3, 6, 3, 3, 0, 0, 0, 0, 0, 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
		0, 7, 7, 7, 7, 2, 7, 0, 0, 0, 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
		0, 0, 0, 7, 7, 7, 2, 5
	};
}
