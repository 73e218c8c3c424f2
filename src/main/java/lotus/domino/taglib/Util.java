/*
 * Static helpers shared by the tag classes: they map data-type names to Domino item type codes,
 * turn attribute strings into booleans, separators, numbers, dates and locales, check identifiers
 * against the rules of the requesting browser, and pull display text out of document items.
 * s_datatypes and s_domtypes are parallel arrays read together, and s_localeMap is a process-wide
 * cache that mapLocale both reads and fills under the map's own lock. getFormattedItemData tries
 * MIME content first through extractHTMLFromItem and extractMimeText, then falls back to the
 * item's values and a formatter. BrowserInfo parses the user-agent header to pick browser type and
 * version.
 */
package lotus.domino.taglib;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import lotus.domino.ACL;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.MIMEEntity;
import lotus.domino.MIMEHeader;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.Session;
import lotus.domino.Stream;

public class Util {
    
	/**
	 * Parallel to s_domtypes: the name at index i belongs to the code at index i, so both arrays
	 * must be edited together and in the same order.
	 */
	static String s_datatypes[] = new String[] {
		"text",
		"number",
		"datetime",
		"date",
		"time",
		"richtext",
		"readers",
		"authors",
		"names"
    };

    /**
     * datetime, date and time share Item.DATETIMES, so dominoTypeName maps that code back to
     * "datetime", the first of the three.
     */
    static int s_domtypes[] = new int[] {
		Item.TEXT, // text
		Item.NUMBERS,  // number
		Item.DATETIMES, // datetime
		Item.DATETIMES, // date
		Item.DATETIMES, // time
 		Item.RICHTEXT,    // richtext
		Item.READERS, // readers
		Item.AUTHORS, // authors
		Item.NAMES  // names
    };

    /**
     * Comma-separated copy of s_datatypes, built once at class load, e.g. "text, number, datetime,
     * ...".
     */
    static String s_datatypeList = "";

    static {
	int i;
	boolean first = true;

	// The first flag puts a separator only between entries, so the list has no leading comma.
	for (i = 0; i < s_datatypes.length; i++) {
	    if (first) {
		first = false;
	    } else {
		s_datatypeList += ", ";
	    }
	    s_datatypeList += s_datatypes[i];
	}
    }

    static int mapToDominoType(String ourName) {
	int i;
	// The match is exact and case-sensitive, so "Text", an unknown name or null all fall through
	// and return this initial value.
	int dominoType = 512;

	for (i = 0; i < s_datatypes.length; i++) {
	    if (s_datatypes[i].equals(ourName)) {
		dominoType = s_domtypes[i];
		break;
	    }
	}

	return dominoType;
    }

    static String dominoTypeName(int type) {
	int i;
	// Scans for the first index holding the code; a code not in s_domtypes returns "NOT FOUND".
	String name = "NOT FOUND";
	for (i = 0; i < s_domtypes.length; i++) {
	    if (s_domtypes[i] == type) {
		name = s_datatypes[i];
		break;
	    }
	}

	return name;
    }

    static String getDominoTypeList() {
	return s_datatypeList;
    }

    /**
     * Case-insensitive; only "true", "yes", "1" and "on" give true, anything else, including "",
     * gives false, and a null value throws NullPointerException.
     */
    static boolean boolValue(String value) {
		if(value.equalsIgnoreCase("true") ||
	   	value.equalsIgnoreCase("yes") ||
	   	value.equalsIgnoreCase("1") ||
	   	value.equalsIgnoreCase("on")) {
	    	return true;
		} else {
	    	return false;
		}
    }

    /**
     * Accepts either the keyword or the literal character, e.g. "comma" or "," both give ","; any
     * other value returns null so callers can tell it was not recognised.
     */
    static String separatorValue(String value) {
		String sep = null;
	
		if(value.equalsIgnoreCase("blank") || value.equals(" ")) {
	    	sep = " ";
		} else if(value.equalsIgnoreCase("comma") || value.equals(",")) {
	    	sep = ",";
		} else if(value.equalsIgnoreCase("semicolon") || value.equals(";")) {
	    	sep = ";";
		} else if(value.equalsIgnoreCase("colon") || value.equals(":")) {
	    	sep = ":";
		}
	
		return(sep);
    }

    /**
     * Unparseable text, including null, yields 0, which callers cannot tell apart from a real
     * zero.
     */
    static int intValue (String value) {
		int result;
	
		try {
	    	result = Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
	    	result = 0;
		}
		return result;
    }

    static double doubleValue(String value) {
		double result;
	
		try {
	    	// Non-numeric text yields 0.0 instead of throwing.
	    	result = Double.parseDouble(value);
		} catch (NumberFormatException e) {
	    	result = 0.0;
		}
	
		return result;
    }

	/**
	 * Parses value with Domino, then copies the wall-clock fields, as read in the JVM default
	 * zone, into a calendar for timeZone, so the same clock reading is reinterpreted there:
	 * "10:00" parsed as 10:00 local becomes the instant that shows 10:00 in timeZone. A
	 * NotesException anywhere in the conversion returns null.
	 */
	static DateTime datetimeValue(Session session, String value, Locale locale, TimeZone timeZone) throws NotesException {
		DateTime result = null;

 		if(locale == null) locale = Locale.getDefault();
		if(timeZone == null) timeZone = TimeZone.getDefault();

		try {
		    DateTime dt = session.createDateTime(value);
		    // Calendar.getInstance() uses the default zone, so get() below returns the fields as
		    // they read in that zone.
		    Calendar oldCal = Calendar.getInstance();
		    oldCal.setTime(dt.toJavaDate());
		    Calendar newCal = Calendar.getInstance(timeZone, locale);
		    newCal.set(Calendar.YEAR, oldCal.get(Calendar.YEAR));
		    newCal.set(Calendar.MONTH, oldCal.get(Calendar.MONTH));
		    newCal.set(Calendar.DATE, oldCal.get(Calendar.DATE));
		    newCal.set(Calendar.HOUR_OF_DAY, oldCal.get(Calendar.HOUR_OF_DAY));
		    newCal.set(Calendar.MINUTE, oldCal.get(Calendar.MINUTE));
		    newCal.set(Calendar.SECOND, oldCal.get(Calendar.SECOND));
		    newCal.set(Calendar.MILLISECOND, oldCal.get(Calendar.MILLISECOND));

		    result = session.createDateTime(newCal.getTime());
		} catch (NotesException ne) {
		    result = null;
		}

		return result;
    }

    /**
     * Parses with the locale's NumberFormat, e.g. "1.234,5" under German gives 1234.5; parsing
     * stops at the first unusable character, so "12abc" gives 12. Text that cannot start a number
     * is logged with the expected pattern and returns null.
     */
    static java.lang.Number numberValue(String value, Locale locale) {
		java.lang.Number result = null;
		NumberFormat nf = NumberFormat.getInstance(locale);
		try {
	    	result = nf.parse(value);
		} catch (ParseException pe) {
	    	String s = (nf instanceof DecimalFormat) ? ((DecimalFormat)nf).toPattern() : nf.toString();

			Dbg.println("Failed to parse number '" + value + "' for locale " + locale.toString() + " pattern='" + s + "'");
			Dbg.println("    message " + pe.getMessage());
		} 

		return result;
    }

    /**
     * Any level other than the seven listed returns "INVALID CASE".
     */
    static String mapAccess(int access) {
		switch (access) {
	    	case ACL.LEVEL_NOACCESS:            return "NOACCESS";
	    	case ACL.LEVEL_DEPOSITOR:            return "DEPOSITOR";
	    	case ACL.LEVEL_READER:            return "READER";
	    	case ACL.LEVEL_AUTHOR:            return "AUTHOR";
	    	case ACL.LEVEL_EDITOR:            return "EDITOR";
	    	case ACL.LEVEL_DESIGNER:            return "DESIGNER";
	    	case ACL.LEVEL_MANAGER:            return "MANAGER";
	    	default:           return "INVALID CASE";
	    }
    }

    /**
     * Keys are either a bare language code, mapped to one chosen country, or a full
     * language_country string; mapLocale adds new keys at runtime, which is why every access is
     * synchronized on the map.
     */
    static HashMap s_localeMap = new HashMap();

    static {
		s_localeMap.put("ar", new Locale("ar", "EG"));
		s_localeMap.put("be", new Locale("be", "BY"));
		s_localeMap.put("bg", new Locale("bg", "BG"));
		s_localeMap.put("ca", new Locale("ca", "ES"));
		s_localeMap.put("cs", new Locale("cs", "CZ"));
		s_localeMap.put("da", new Locale("da", "DK"));
		s_localeMap.put("de", new Locale("de", "DE"));
		s_localeMap.put("el", new Locale("el", "GR"));
		s_localeMap.put("en", new Locale("en", "US"));
		s_localeMap.put("es", new Locale("es", "ES"));
		s_localeMap.put("et", new Locale("et", "EE"));
		s_localeMap.put("fi", new Locale("fi", "FI"));
		s_localeMap.put("fr", new Locale("fr", "FR"));
		s_localeMap.put("hr", new Locale("hr", "HR"));
		s_localeMap.put("hu", new Locale("hu", "HU"));
		s_localeMap.put("is", new Locale("is", "IS"));
		s_localeMap.put("it", new Locale("it", "IT"));
		s_localeMap.put("iw", new Locale("iw", "IL"));
		s_localeMap.put("ja", new Locale("ja", "JP"));
		s_localeMap.put("ko", new Locale("ko", "KR"));
		s_localeMap.put("lt", new Locale("lt", "LT"));
		s_localeMap.put("lv", new Locale("lv", "LV"));
		s_localeMap.put("mk", new Locale("mk", "MK"));
		s_localeMap.put("nl", new Locale("nl", "NL"));
		s_localeMap.put("no", new Locale("no", "NO", "B"));
		s_localeMap.put("pl", new Locale("pl", "PL"));
		s_localeMap.put("pt", new Locale("pt", "PT"));
		s_localeMap.put("ro", new Locale("ro", "RO"));
		s_localeMap.put("ru", new Locale("ru", "RU"));
		s_localeMap.put("sh", new Locale("sh", "SP"));
		s_localeMap.put("sk", new Locale("sk", "SK"));
		s_localeMap.put("sl", new Locale("sl", "SL"));
		s_localeMap.put("sq", new Locale("sq", "AL")); 
		s_localeMap.put("sr", new Locale("sr", "SP"));
		s_localeMap.put("sv", new Locale("sv", "SE"));
		s_localeMap.put("th", new Locale("th", "TH"));
		s_localeMap.put("tr", new Locale("tr", "TR"));
		s_localeMap.put("uk", new Locale("uk", "UA"));
		s_localeMap.put("zh", new Locale("zh", "CN"));

		// The zh_TW key is set again below, so the map ends up holding Locale.TAIWAN for it.
		s_localeMap.put("zh_TW", Locale.TRADITIONAL_CHINESE);
		s_localeMap.put("fr_FR", Locale.FRANCE);
		s_localeMap.put("de_DE", Locale.GERMANY);
		s_localeMap.put("it_IT", Locale.ITALY);
		s_localeMap.put("ja_JP", Locale.JAPAN);
		s_localeMap.put("ko_KR", Locale.KOREA);
		s_localeMap.put("zh_CN", Locale.CHINA);
		s_localeMap.put("zh_TW", Locale.TAIWAN);
		s_localeMap.put("en_GB", Locale.UK);
		s_localeMap.put("en_US", Locale.US);
		s_localeMap.put("en_CA", Locale.CANADA);
		s_localeMap.put("fr_CA", Locale.CANADA_FRENCH);
    }

    /**
     * Chooses the locale from the explicit string first, then the request's locale, and finally
     * the JVM default when neither is available.
     */
    static Locale mapLocale(String strLocale, PageContext pageContext) {
		Locale locale = null;
	
		if (strLocale != null) {
	    	synchronized(s_localeMap) {
				locale = (Locale)s_localeMap.get(strLocale);
	    	}
			if (locale == null) {
				// On a cache miss the language is always the first two characters and the country
				// the two after the first underscore, so "eng_US" gives en and US; the string
				// needs at least two characters, and two after any underscore, or substring
				// throws.
				int index = strLocale.indexOf('_');
				String language; 
				String country;

				if (index != -1) {
					language = strLocale.substring(0, 2);
					country = strLocale.substring(index + 1, index + 3);
				} else {
					language = strLocale.substring(0, 2);
					country = "";
		    	}
		    	locale = new Locale(language, country);

		    	synchronized(s_localeMap) {
					// Caching means each distinct string is parsed once, and the map grows by one
					// entry per new string.
					s_localeMap.put(strLocale, locale);
		    	}
			}
		} else if(pageContext != null) {
			locale = pageContext.getRequest().getLocale();

			// A request locale with no country, such as "fr", is widened to the map's entry for
			// that language, fr_FR; languages not in the map are kept as they are.
			if (locale.getCountry().length() == 0) {
		    	Locale lang;
		    	synchronized(s_localeMap) {
					lang = (Locale)s_localeMap.get(locale.getLanguage());
		    	}
		    	if (lang != null) {
					locale = lang;
		    	}
			}
		} else {
			locale = Locale.getDefault();
		}

		return locale;
    }

    /**
     * True for every browser that is not Internet Explorer, including Opera, unknown agents and a
     * missing header.
     */
    public static boolean isNetscape(HttpServletRequest request) {
		String userAgent = request.getHeader("user-agent");
		BrowserInfo bi = new BrowserInfo(userAgent);
		return bi.isNetscape();
    }

    
    /**
     * Checks only characters: the first must be able to start a Java identifier and the rest must
     * be identifier parts, so "" is invalid while a keyword such as "class" passes.
     */
    public static boolean isValidJavaIdentifier(String ident) {
		boolean valid = true;
		int len = ident.length();
	
		if (len == 0) {
	    	valid = false;
		} else {
	    	valid = Character.isJavaIdentifierStart(ident.charAt(0));
		}
	
		for (int i = 1; i < len && valid; i++) {
	    	valid = Character.isJavaIdentifierPart(ident.charAt(i));
		}
	
		return valid;
    }
    
    /**
     * ASCII-only test that also counts '_' and '$' as letters.
     */
    private final static boolean isLetter(char c) {
		return (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z') || c == '_' || c == '$');
    }
    
    private final static boolean isNumber(char c) {
		return ('0' <= c && c <= '9');
    }
    
    /**
     * Plain ASCII rule: "a1" and "_x" are valid, "1a" is not, and any non-ASCII letter fails.
     */
    public static boolean isValidANSIJavaScriptIdentifier(String ident) {
	boolean valid = true;
	int len = ident.length();

	if (len == 0) {
	    valid = false;
	} else {
	    valid = isLetter(ident.charAt(0));
	}
	
	for (int i = 1; i < len && valid; i++) {
	    char c = ident.charAt(i);
	    valid = (isLetter(c) || isNumber(c));
	}
	
	return valid;
    }
    
    /**
     * Browsers taken as Unicode-capable (IE 5.5 and later, Mozilla-type 5 and later) get the Java
     * identifier rules; the rest, including Opera and unknown agents, get the ASCII rules, so
     * "MSIE 5.0" uses ASCII while "MSIE 5.5" does not.
     */
    public static boolean isValidJavaScriptIdentifier(String ident, 
														  HttpServletRequest request) {
		boolean retval = false;
	
		String userAgent = request.getHeader("user-agent");
		BrowserInfo bi = new BrowserInfo(userAgent);

		// "new" browsers all support all the unicode characters
		switch (bi.browserType) {
	    	case BrowserInfo.INTERNETEXPLORER:
				if (bi.majorVersion > 5 || (bi.majorVersion == 5 && bi.minorVersion >= 5)) {
					retval = Util.isValidJavaIdentifier(ident);
				} else {
					retval = Util.isValidANSIJavaScriptIdentifier(ident);
				}
				break;
	    	case BrowserInfo.NETSCAPE:
				if (bi.majorVersion >= 5) {
					retval = Util.isValidJavaIdentifier(ident);
				} else {
					retval = Util.isValidANSIJavaScriptIdentifier(ident);
				}
				break;
	    	default:
				retval = Util.isValidANSIJavaScriptIdentifier(ident);
				break;
		}
	
		return(retval);
    }
    
    public static boolean isIE5(HttpServletRequest request) {
		String userAgent = request.getHeader("user-agent");
		BrowserInfo bi = new BrowserInfo(userAgent);
		// Any IE with major version 5 or higher counts, so IE 6 returns true as well.
		return(bi.browserType == BrowserInfo.INTERNETEXPLORER && bi.majorVersion >= 5);
    }
    
    /**
     * Depth-first search for the first entity whose Content-Type value starts with contentType; a
     * multipart entity is searched child by child and stops at the first non-null result, and an
     * entity with no Content-Type header yields null.
     */
    private static String extractMimeText(Session session, MIMEEntity mime, String contentType) throws NotesException {
		String mimepart = null;

		MIMEHeader mh = mime.getNthHeader("Content-Type");
		if (mh != null) {
	    	String hdrval = mh.getHeaderVal();
	    	if (hdrval.startsWith("multipart")) {
				MIMEEntity kid = mime.getFirstChildEntity();
				while (kid != null && mimepart == null) {
		    		mimepart = extractMimeText(session, kid, contentType);
		    		kid = kid.getNextSibling();
				}
	    	} else if (hdrval.startsWith(contentType)) {
				Stream s = session.createStream();
				mime.getContentAsText(s, true);
				// The content was just written into the stream, so it is rewound to let readText
				// return it from the start; recycle then frees the Domino stream.
				s.setPosition(0);
				mimepart = s.readText();
				s.recycle();
	    	}
		}

		return mimepart;
    }
    
    /**
     * Prefers an HTML part and falls back to a plain-text part; returns null when the item has no
     * MIME entity or neither part exists.
     */
    public static String extractHTMLFromItem(SessionData sessionData, Document doc, String itemName) throws NotesException {
		String htmlData = null;

		MIMEEntity mimeEntity = null;

		try {
	    	mimeEntity = doc.getMIMEEntity(itemName);
		} catch (NotesException ne) {
			// After recording this on sessionData, mimeEntity stays null and the method returns
			// null, so callers fall back to the item's values; any other NotesException
			// propagates.
			if (ne.id == 4482) {
		     	// Ignore "Not - supported against remote database" error.
		    	 sessionData.setSupportsRemoteRichText(false);
			} else {
		    	throw ne;
			}
		}

		if (mimeEntity != null) {
	    	htmlData = extractMimeText(sessionData.getSession(), mimeEntity, "text/html");
	    	if (htmlData == null) {
				htmlData = extractMimeText(sessionData.getSession(), mimeEntity, "text/plain");
	    	}
		}

		return htmlData;
    }

    /**
     * DateTime samples get the "FULL" formatter and numbers the "NUMBER" formatter; any other
     * sample, including null, gets null.
     */
    public static Formatter getDefaultFormatter(Object sample) {
		Formatter formatter = null;
		try {
	    	if(sample instanceof DateTime) {
				formatter = Formatter.getFormatter("FULL");
	    	} else if(sample instanceof java.lang.Number) {
				formatter = Formatter.getFormatter("NUMBER");
	    	}
		} catch (DominoTagException dte) {
			// Shouldn't Happen. These should map to internal formatters
			Dbg.assert_(false);
		}

		return formatter;
    }
    
    /**
     * Returns null when the document lacks the item and "" when a NotesException occurs; MIME text
     * is formatted as a string, otherwise the item's value list is formatted with the given or
     * default formatter.
     */
    public static String getFormattedItemData(SessionData sessionData, Document doc, String itemName, Formatter formatter, Locale locale, TimeZone timeZone) {
		String text = null;

		try {
	    	if (doc.hasItem(itemName)) {
	        	text = Util.extractHTMLFromItem(sessionData, doc, itemName);
	        	if (text != null) {
	            	if (formatter != null) {
	                	text = formatter.format(text, locale);
	            	} 
		    	}

	        	// Reached when the item has no MIME content or no HTML or plain-text part.
	        	if (text == null) {
	            	Vector vItemVals = doc.getFirstItem(itemName).getValues();
		    		Object sample = null;
		    		// Only the first value picks the default formatter; an empty or null vector
		    		// leaves sample null.
		    		if (vItemVals != null && vItemVals.size() > 0) {
						sample = vItemVals.elementAt(0);
		    		}

		    		if (formatter == null) {
						formatter = getDefaultFormatter(sample);
		    		}
	        		
					if (formatter != null) {
			    		text = formatter.format(vItemVals, locale, timeZone);
			    	} else if(sample != null) {
						// Without a formatter only the first value is shown, HTML-escaped; later
						// values are not rendered.
						text = HTML.escapeBody(sample.toString());
					} else {
						text = "";
					}
				}
	    	}
		} catch (NotesException ne) {
	    	Dbg.dump(ne);
	    	ne.printStackTrace();
	    	text = ""; // leave it blank
		}

		return text;
    }
    
    /**
     * Evaluates a formula asking whether the user's abbreviated name, upper-cased, is among the
     * document's upper-cased authors; a result of 1 gives true, and any NotesException gives
     * false.
     */
    public static boolean hasAuthorAccess(Session session, Document doc) {
		boolean ret = false;
		try {
	    	boolean isAuthor = false;
	    	// escape the user name for use inside a formula string literal
	    	String userName = session.getUserName().replace("\\", "\\\\").replace("\"", "\\\"");
	    	String evalstr = "@IsMember(@UpperCase(@Name([Abbreviate];\"" + userName + "\")); @UpperCase(@Author))";
	    	Vector rtn = session.evaluate(evalstr, doc);
	    	if(rtn.size() > 0) {
				isAuthor = ((java.lang.Number)rtn.elementAt(0)).intValue() == 1;
	    	}
	    	ret = isAuthor;
		} catch (NotesException ne) {
	    	ne.printStackTrace();
	    	ret = false;
		}

		return ret;
    }

    public static Name getUser(Session session) throws NotesException {
		Name name = null;
	
		// A null session yields null instead of throwing.
		if(session != null) {
	    	name = session.getUserNameObject();
		}
	
		return name;
    }

    public static String getCurrentUserName(Session session) throws NotesException {
		Name name = getUser(session);
		String result = "";
	
		// With no user the result is "" rather than null.
		if (name != null) {
	    	result = name.getCommon();
		}
	
		return result;
    }

    /**
     * Classifies a user-agent string by the first identifier found, checked in the order Opera,
     * MSIE, Mozilla; IE strings also contain "Mozilla", as in "Mozilla/4.0 (compatible; MSIE
     * 5.5)", so checking MSIE first is what yields INTERNETEXPLORER, version 5.5, there.
     */
    static class BrowserInfo {
		static final int INTERNETEXPLORER = 0;
		static final int NETSCAPE = 1;
		static final int OPERA = 2;
		static final int OTHER = 3;
	
		static final String OPERA_IDENTIFIER = "Opera";
		static final String IE_IDENTIFIER = "MSIE";
		static final String NETSCAPE_IDENTIFIER = "Mozilla";
	
		String userAgent = null;
		/**
		 * These defaults remain when the header is missing or matches no identifier.
		 */
		int browserType = OTHER;
		int majorVersion = 0;
		int minorVersion = 0;
		String minorText = "";
	
		BrowserInfo(String userAgent) {
	    	this.userAgent = userAgent;
	    	int index;
	
	    	if(this.userAgent != null) {
				// check for opera
				index = this.userAgent.indexOf(OPERA_IDENTIFIER);
				if(index != -1) {
		    		browserType = OPERA;
		    		setVersionNums(index + OPERA_IDENTIFIER.length());
				} else {
		    		index = this.userAgent.indexOf(IE_IDENTIFIER);
		    		if(index != -1) {
						browserType = INTERNETEXPLORER;
						setVersionNums(index + IE_IDENTIFIER.length());
		    		} else {
						index = this.userAgent.indexOf(NETSCAPE_IDENTIFIER);
						if(index != -1) {
			    			browserType = NETSCAPE;
			    			setVersionNums(index + NETSCAPE_IDENTIFIER.length());
						}
		    		}
				}
	    	}
		}
	
		/**
		 * Skips non-digits after the identifier, reads the digit run as the major version and, if
		 * a '.' follows, the next run as the minor; "4.06" gives major 4, minor 6 and minorText
		 * "06", whose leading zero supportsUnicode needs.
		 */
		void setVersionNums(int startIndex) {
	    	int i = startIndex;
	    	int len = userAgent.length();
	    	char c = '\0';
	    	StringBuffer temp = new StringBuffer();
	
	    	for(;
		    	i < len && !Character.isDigit(userAgent.charAt(i));
		    	i++)
				;
	
	    	for(;
		    	i < len && Character.isDigit(c = userAgent.charAt(i));
		    	i++) {
				temp.append(c);
	    	}
	
	    	if(temp.length() > 0) {
				try {
		    		majorVersion = Integer.parseInt(temp.toString());
				} catch (NumberFormatException e) {
		    		// shouldn't happen
		    		Dbg.assert_(false);
				}
	    	}
	
	    	// c holds the last character read, so the minor is parsed only when the major digits
	    	// are directly followed by '.'.
	    	if (c == '.') {
				i++;
				temp.setLength(0);
		
				for(;
		    		i < len && Character.isDigit(c = userAgent.charAt(i));
		    		i++) {
		    		temp.append(c);
				}
		
				if(temp.length() > 0) {
		    		try {
						minorVersion = Integer.parseInt(temp.toString());
						minorText = temp.toString();
		    		} catch (NumberFormatException e) {
						// shouldn't happen
						Dbg.assert_(false);
		    		}
				}
	    	}
		}
	
		/**
		 * Display name for the browser type, used by dump.
		 */
		String getTypeString() {
	    	String retval = null;
	
	    	switch(browserType) {
				case INTERNETEXPLORER:
		    		retval = "Internet Explorer";
		    		break;
				case NETSCAPE:
		    		retval = "Netscape";
		    		break;
				case OPERA:
		    		retval = "Opera";
		    		break;
				case OTHER:
		    		retval = "Other";
		    		break;
				default:
		    		Dbg.assert_(false);
		    		retval = "BAD BAD BAD.";
		    		break;
	    	}
	    	return retval;
		}
	
		/**
		 * Every type other than Internet Explorer counts, including Opera and OTHER.
		 */
		boolean isNetscape() {
	    	return (browserType != INTERNETEXPLORER);
		}
	
		boolean isIE() {
	    	return (browserType == INTERNETEXPLORER);
		}
	
		/**
		 * False for non-IE major 6 and later and for IE 5.5 and later; true for everything else,
		 * including unknown agents at version 0.
		 */
		boolean isGenerateEncodeURIComponent() {
	    	boolean retval = true;
	
	    	if(isNetscape() && majorVersion >= 6) {
				retval = false;
	    	} else if(isIE() &&
		      	(majorVersion > 5 || (majorVersion == 5 && minorVersion >= 5))) 
			{
				retval = false;
	    	}
	    	return retval;
		}
	
		boolean supportsUnicode() {
	    	boolean retval = false;
	    	// The minor is compared as a decimal fraction, so "4.06" gives 0.06 and passes, "4.5"
	    	// gives 0.5 and passes, "4.05" fails, and an empty minorText parses "0." as 0.0 and
	    	// fails.
	    	if(isNetscape() && (majorVersion > 4 || (majorVersion == 4 && Double.parseDouble("0." + minorText) >= 0.06))) {
				retval = true;
	    	} else if(isIE() && majorVersion >= 4) {
				retval = true;
	    	}
	    	return retval;
		}
	
		/**
		 * Writes the parsed fields to standard output.
		 */
		void dump() {
	    	System.out.println("Browser Info:");
	    	System.out.println("    UserAgent:" + userAgent);
	    	System.out.println("    Type:" + getTypeString());
	    	System.out.println("    Major:" + majorVersion);
	    	System.out.println("    Minor:" + minorVersion);
		}
    }
    
}
