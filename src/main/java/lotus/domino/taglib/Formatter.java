/*
 * Turns a keyword format string such as "UPPER SEPARATOR='; ' DATE=SHORT" into a sorted set of
 * format indices plus parameter values, then uses them to render strings, numbers, dates, Notes
 * DateTime values and Vectors as text. getFormatter runs parseFormat once, which fills iFormats
 * and the parameter fields. Each format overload then asks for the indices of its own class
 * through the per-class arrays built in the static block. Every value path ends in format(String),
 * which applies case changes and then handleOutputFormat's escaping, unless editing mode was set
 * by the EDIT keyword or forEditingDisplay.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import lotus.domino.DateTime;
import lotus.domino.NotesException;

public class Formatter {

	/**
	 * Sentinel for "no date or time style chosen" in format(Date); it must differ from every
	 * DateFormat style constant (FULL, LONG, MEDIUM, SHORT are 0 to 3).
	 */
	static final int INVALID_VALUE = -23456;

	/**
	 * Each keyword belongs to one class, and each class gets its own index array, so a formatting
	 * method only looks at keywords meant for its kind of value.
	 */
	final static int FMT_CLASS_NONE = 0;
	final static int FMT_CLASS_STRING = 1;
	final static int FMT_CLASS_NUMBER = 2;
	final static int FMT_CLASS_DATE = 3;
	final static int FMT_CLASS_LIST = 4;
	final static int FMT_CLASS_OUTPUT = 5;

	/**
	 * Kind of value a keyword expects after '=': none, a number, a word or quoted string, or
	 * another keyword whose index is stored instead of the text.
	 */
	final static int PT_NONE = 0;
	final static int PT_NUM = 1;
	final static int PT_STRING = 2;
	final static int PT_KEYWORD = 3;

	// keywords as formatting attributes

	// list formats
	final static int FMT_NONE = 0;
	/**
	 * These indices double as slots in parseFormat's found array, so each must stay below MAX_FMT;
	 * their numeric order is also the order of iFormats, which decides which keyword wins when
	 * several conflict.
	 */
	final static int FMT_LIST = 1;
	final static int FMT_TABLEDATA = 2;
	final static int FMT_OPTION = 3;
	final static int FMT_FULL = 4;
	final static int FMT_LONG = 5;
	final static int FMT_MEDIUM = 6;
	final static int FMT_SHORT = 7;
	final static int FMT_NUMBER = 8;
	final static int FMT_PERCENT = 9;
	final static int FMT_CURRENCY = 10;

	// number formatting
	final static int FMT_MIN_INT = 11;
	final static int FMT_MAX_INT = 12;
	final static int FMT_MIN_FRACTION = 13;
	final static int FMT_MAX_FRACTION = 14;

	final static int FMT_BEFORE = 15;
	final static int FMT_AFTER = 16;
	final static int FMT_DATE = 17;
	final static int FMT_TIME = 18;
	final static int FMT_DTFORMAT = 19;
	final static int FMT_FIRST = 20;
	final static int FMT_LAST = 21;
	final static int FMT_UPPER = 22;
	final static int FMT_LOWER = 23;
	final static int FMT_SEPARATOR = 24;
	final static int FMT_HTML = 25;
	final static int FMT_XML = 26;
	final static int FMT_QUOTED = 27;
	final static int FMT_URL = 28;
	final static int FMT_RAW = 29;
	final static int FMT_EDIT = 30;

	// MAX format
	final static int MAX_FMT = 31;

	static class FmtBind {
		String i_name;
		/**
		 * Several names can share one index, e.g. "$" and "CURRENCY" both map to FMT_CURRENCY, so
		 * they count as the same format.
		 */
		int i_index; // to make set operations
		int i_class;
		int i_param;
		boolean i_requiredParam; // if this keyword must have parameter

		/**
		 * Keyword without a parameter.
		 */
		FmtBind(String name, int index, int cls) {
			i_name = name;
			i_index = index;
			i_class = cls;
			i_param = PT_NONE;
			i_requiredParam = false;
		}

		/**
		 * Keyword whose parameter is required; parseFormat throws if '=' does not follow.
		 */
		FmtBind(String name, int index, int cls, int param) {
			i_name = name;
			i_index = index;
			i_class = cls;
			i_param = param;
			i_requiredParam = true;
		}

		/**
		 * Explicit flag, used by DATE, TIME and NUMBER, where '=value' may be left out.
		 */
		FmtBind(String name, int index, int cls, int param, boolean req) {
			i_name = name;
			i_index = index;
			i_class = cls;
			i_param = param;
			i_requiredParam = req;
		}

	}

	/**
	 * Keyed by the exact uppercase keyword name; filled once in the static block.
	 */
	static Hashtable cFormatTable;
	/**
	 * Per-class lists of keyword indices, filled in cFormatBinds order; an index can appear twice
	 * (FMT_CURRENCY for "$" and "CURRENCY"), which the membership tests in isSpecified tolerate.
	 */
	static int[] cStringClass;
	static int[] cListClass;
	static int[] cNumberClass;
	static int[] cDateClass;
	static int[] cOutputClass;
	static HashMap cLocaleMap = new HashMap();

	/**
	 * Order matters for abbreviations: lookup's prefix scan returns the first entry whose name
	 * starts with the text, so "L" resolves to LAST rather than LONG or LOWER, and "D" to DATE
	 * rather than DTFORMAT.
	 */
	static final FmtBind[] cFormatBinds = { 			new FmtBind("$",				FMT_CURRENCY,		FMT_CLASS_NUMBER),
		new FmtBind("%",					FMT_PERCENT,		FMT_CLASS_NUMBER),
		new FmtBind("<LI>", 				FMT_LIST, 			FMT_CLASS_LIST),
		new FmtBind("<OPTION>", 			FMT_OPTION, 		FMT_CLASS_LIST),
		new FmtBind("<TD>", 				FMT_TABLEDATA, 		FMT_CLASS_LIST),
		new FmtBind("AFTER", 				FMT_AFTER, 			FMT_CLASS_LIST, 	PT_STRING),
		new FmtBind("BEFORE",				FMT_BEFORE, 		FMT_CLASS_LIST, 	PT_STRING),
		new FmtBind("CURRENCY",				FMT_CURRENCY,		FMT_CLASS_NUMBER),
		new FmtBind("DATE", 				FMT_DATE, 			FMT_CLASS_DATE,		PT_KEYWORD, false),
		new FmtBind("DTFORMAT",				FMT_DTFORMAT,		FMT_CLASS_DATE,		PT_STRING),
		new FmtBind("EDIT",					FMT_EDIT,			FMT_CLASS_OUTPUT),
		new FmtBind("FIRST",				FMT_FIRST,			FMT_CLASS_LIST),
		new FmtBind("FULL", 				FMT_FULL, 			FMT_CLASS_DATE),
		new FmtBind("HTML",					FMT_HTML,			FMT_CLASS_OUTPUT),
		new FmtBind("JAVASCRIPT",			FMT_QUOTED,			FMT_CLASS_OUTPUT),
		new FmtBind("LAST",					FMT_LAST,			FMT_CLASS_LIST),
		new FmtBind("LONG", 				FMT_LONG, 			FMT_CLASS_DATE),
		new FmtBind("LOWER",				FMT_LOWER,			FMT_CLASS_STRING),
		new FmtBind("MAX_FRACTION",			FMT_MAX_FRACTION,	FMT_CLASS_NUMBER,	PT_NUM),
		new FmtBind("MAX_INTEGER",			FMT_MAX_INT,		FMT_CLASS_NUMBER,	PT_NUM),
		new FmtBind("MEDIUM", 				FMT_MEDIUM, 		FMT_CLASS_DATE),
		new FmtBind("MIN_FRACTION",			FMT_MIN_FRACTION,	FMT_CLASS_NUMBER,	PT_NUM),
		new FmtBind("MIN_INTEGER",			FMT_MIN_INT,		FMT_CLASS_NUMBER,	PT_NUM),
		new FmtBind("NUMBER",				FMT_NUMBER,			FMT_CLASS_NUMBER,	PT_KEYWORD, false),
		new FmtBind("PERCENT",				FMT_PERCENT,		FMT_CLASS_NUMBER),
		new FmtBind("QUOTED",				FMT_QUOTED,			FMT_CLASS_OUTPUT),
		new FmtBind("RAW",					FMT_RAW,			FMT_CLASS_OUTPUT),
		new FmtBind("SEPARATOR",			FMT_SEPARATOR,		FMT_CLASS_LIST,		PT_STRING),
		new FmtBind("SHORT",				FMT_SHORT,			FMT_CLASS_DATE),
		new FmtBind("TIME",					FMT_TIME,			FMT_CLASS_DATE,		PT_KEYWORD, false),
		new FmtBind("UPPER",				FMT_UPPER,			FMT_CLASS_STRING),
		new FmtBind("URL",					FMT_URL,			FMT_CLASS_OUTPUT),
		new FmtBind("XML",					FMT_XML,			FMT_CLASS_OUTPUT),
	};

	/**
	 * Number digit limits; -1 means not given, and they are applied only when the matching keyword
	 * is in iFormats.
	 */
	int iMaxInt = -1;
	int iMinInt = -1;
	int iMaxFrac = -1;
	int iMinFrac = -1;
	/**
	 * Hold the keyword index given as DATE= or TIME= (e.g. FMT_SHORT = 7); 0 means no parameter,
	 * which format(Date) treats as MEDIUM.
	 */
	int iDate = 0;
	int iTime = 0;
	/**
	 * Used between list items only when no <LI>, <OPTION> or <TD> wrapper is chosen.
	 */
	String iSep = ", ";
	String iBefore = null;
	String iAfter = null;
	String iDtFormat = null;
	/**
	 * Distinct keyword indices in ascending order, set by parseFormat; the constructor always
	 * parses, so this is non-null on any instance.
	 */
	int[] iFormats = null;
	/**
	 * Editing mode skips case changes and escaping, forces short date styles and drops number
	 * grouping and currency/percent.
	 */
	boolean iForEditing = false;
	/**
	 * Raw format text kept only so formatError can quote it.
	 */
	String iFormat = null;

	static {
		// allocate the hash table
		int totalFormats = cFormatBinds.length;
		// Two passes over cFormatBinds: the first counts keywords per class, so each class array
		// can be allocated at its exact size before the second pass fills it.
		cFormatTable = new Hashtable(totalFormats);
		int stringCount = 0;
		int listCount = 0;
		int numberCount = 0;
		int dateCount = 0;
		int outputCount = 0;

		// put everything in and count number of format by class
		for(int x = 0;x < totalFormats;x ++) {
			FmtBind bind = cFormatBinds[x];
			cFormatTable.put(bind.i_name, bind);
			switch(bind.i_class) {
			case FMT_CLASS_STRING:
				stringCount ++;
				break;
			case FMT_CLASS_NUMBER:
				numberCount ++;
				break;
			case FMT_CLASS_DATE:
				dateCount ++;
				break;
			case FMT_CLASS_LIST:
				listCount ++;
				break;
			case FMT_CLASS_OUTPUT:
				outputCount ++;
				break;
			}
		}

		cStringClass = new int[stringCount];
		cListClass = new int[listCount];
		cNumberClass = new int[numberCount];
		cDateClass = new int[dateCount];
		cOutputClass = new int[outputCount];

		// Counters are reused as write positions for the fill pass.
		stringCount = 0;
		listCount = 0;
		numberCount = 0;
		dateCount = 0;
		outputCount = 0;
		// rescan and fill in the arrays
		for(int x = 0;x < totalFormats;x ++) {
			FmtBind bind = cFormatBinds[x];
			switch(bind.i_class) {
			case FMT_CLASS_STRING:
				cStringClass[stringCount] = bind.i_index;
				stringCount ++;
				break;
			case FMT_CLASS_NUMBER:
				cNumberClass[numberCount] = bind.i_index;
				numberCount ++;
				break;
			case FMT_CLASS_DATE:
				cDateClass[dateCount] = bind.i_index;
				dateCount ++;
				break;
			case FMT_CLASS_LIST:
				cListClass[listCount] = bind.i_index;
				listCount ++;
				break;
			case FMT_CLASS_OUTPUT:
				cOutputClass[outputCount] = bind.i_index;
				outputCount ++;
				break;
			}
		}

	}

	/**
	 * Linear membership test: true when the given value occurs anywhere in the array.
	 */
	boolean isSpecified(int[] aFmt, int aFmtClass) {

		for(int x = 0;x < aFmt.length;x ++) {
			if(aFmt[x] == aFmtClass)
				return true;
		}
		return false;
	}

	/**
	 * Walks iFormats in ascending order and returns the first index in the class, so the lowest
	 * index wins; with "UPPER LOWER" both 22 and 23 are present and 22 (UPPER) is returned.
	 */
	int lookupFormat(int[] aFmt) {
		int totalFormats = iFormats.length;
		for(int x = 0;x < totalFormats;x ++) {
			if(isSpecified(aFmt, iFormats[x]))
				return iFormats[x];
		}

		return FMT_NONE;
	}

	/**
	 * Collects every iFormats entry in the class, keeping ascending order; the scratch array sized
	 * by the class list is large enough because iFormats holds each index once.
	 */
	int[] lookupMultiFormats(int[] aFmt) {
		int[] multi = new int[aFmt.length];
		int count = 0;

		int totalFormats = iFormats.length;
		for(int x = 0;x < totalFormats;x ++) {

			if(isSpecified(aFmt, iFormats[x])) {
				multi[count] = iFormats[x];
				count++;
			}
		}

		// now allocate the correct array size
		int[] result = new int[count];
		for(int x = 0;x < count;x ++) {
			result[x] = multi[x];
		}
		return result;
	}

	int getStringFormat() {
		return lookupFormat(cStringClass);
	}

	int[] getOutputFormats() {
		return lookupMultiFormats(cOutputClass);
	}

	int[] getListFormats() {
		return lookupMultiFormats(cListClass);
	}

	int[] getNumberFormats() {
		return lookupMultiFormats(cNumberClass);
	}

	int[] getDateFormats() {
		return lookupMultiFormats(cDateClass);
	}

	/**
	 * Exact hash hit first; otherwise the text is uppercased and matched as a prefix in
	 * cFormatBinds order. Returns null when nothing matches, which callers turn into a keyword
	 * error.
	 */
	FmtBind lookup(String aFormat) {
		FmtBind lBind = (FmtBind)cFormatTable.get(aFormat);
		if(lBind == null) {
			// do a linear scan - this is to allow abbreviations and
			// is slow.
			int totalFormats = cFormatBinds.length;
			aFormat = aFormat.toUpperCase();
			for(int x = 0;x < totalFormats;x ++) {
				if(cFormatBinds[x].i_name.startsWith(aFormat)) {
					return cFormatBinds[x];
				}
			}
		}

		return lBind;
	}

	/**
	 * Always throws; callers depend on this, because the code after each formatError call would
	 * otherwise run with a null or invalid parameter.
	 */
	private void formatError(String param, String param1)
	throws DominoTagException {
		String keyword = Resource.getString(null, param, param1);
		String message = Resource.getString(null, "err.invalid_format", iFormat, keyword);
		throw new DominoTagException(DominoTagErrors.INVALID_FORMAT,message);
	}

	/**
	 * Records which keywords appear and stores their parameters in instance fields; a null format
	 * yields an empty iFormats, so every class lookup finds nothing and defaults apply.
	 */
	int[] parseFormat(String aFormat)
	throws DominoTagException {
		iFormat = aFormat;
		if(aFormat == null) {
			iFormats = new int[0];
			return iFormats;
		}

		// behold the temporary convenience representation for all
		// found format
		boolean[] found = new boolean[MAX_FMT];

		try {
			StringReader rd = new StringReader(aFormat);
			StreamTokenizer input = new StreamTokenizer(rd);

			// set up the tokenizer rules
			input.wordChars('<', '<'); // allow HTML in format strings: <LI> and <TD>
			input.wordChars('>', '>'); // allow HTML in format strings: <LI> and <TD>
			input.wordChars('_', '_');
			input.wordChars('$', '$');
			input.wordChars('%', '%');
			// A line break therefore arrives as TT_EOL, falls into the default case below and is
			// reported as an unknown keyword.
			input.eolIsSignificant(true);
			input.quoteChar('\''); //single quote
			input.quoteChar('\"'); //double quote

			boolean finished = false;
			// The loop reads one token ahead; every case must fetch the next token or set
			// finished, otherwise the same token is handled forever.
			int token = input.nextToken();
			String keyword = null;
			String param = null;
			double n = 0;

			while(!finished) {
				switch(token) {
				case StreamTokenizer.TT_EOF:
					finished = true;
					break;

				case StreamTokenizer.TT_WORD:
					// Uppercasing lets the exact-match table hit for any letter case.
					keyword = input.sval.toUpperCase();
					param = null;
					n = 0;

					FmtBind fb = lookup(keyword);

					if(fb != null) {
						// Marked as found before the parameter is read, so a keyword with an
						// optional parameter still counts even when '=value' is left out.
						found[fb.i_index] = true;
						if(fb.i_index == FMT_EDIT) iForEditing = true;

						if(fb.i_param != PT_NONE) {
							token = input.nextToken();
							// now the token must be equal to '='
							if((char)token != '=') {
								if(!fb.i_requiredParam) {
									// ignore parameter for this keyword
									keyword = null;
									// The token just read is not consumed: continue re-runs the
									// switch on it. With "DATE SHORT", SHORT is then handled as
									// its own keyword and iDate stays 0.
									continue;
								}

								// missing parameter value
								formatError("formatter.missingrequired", keyword);
							}

							// read parameter value
							token = input.nextToken();
							// EOF right after '=' ends parsing, leaving the keyword found but its
							// field unchanged; words and quoted strings supply sval; any other
							// single character becomes a one-character parameter.
							switch(token) {

							case StreamTokenizer.TT_EOF:
								finished = true;
								break;

							case StreamTokenizer.TT_WORD:
							case '\'':
							case '\"':
								param = input.sval;
								break;

							case StreamTokenizer.TT_NUMBER:
								n = input.nval;
								// Whole numbers lose the ".0": 2.0 becomes "2" while 2.5 stays
								// "2.5".
								param = (n == (long)n) ? String.valueOf((long)n) : String.valueOf(n);
								break;

							default:
								param = String.valueOf((char)token);
							}

							// we do not check if there is a value
							// set in the next statement because an
							// exception has to be thrown anyway if
							// the param is null.

							FmtBind pb = null;
							// see if the param must be keyword
							if(fb.i_param == PT_KEYWORD) {
								// The parameter is resolved like a keyword, abbreviations
								// included, and its index is stored in n; "DATE=SH" finds SHORT,
								// so n = 7 and iDate becomes 7.
								if(param != null) {
									n = 0;
									pb = lookup(param);
									if(pb != null) {
										n = pb.i_index;
									} else {
										// invalid parameter
										formatError("formatter.keyword", param);
									}
								} else {
									// no valid parameter
									formatError("formatter.keyword", "null");
								}
							}

							// Numeric fields take n, which stays 0 when the parameter was a word
							// or string; string fields take the text, so "SEPARATOR=3" sets the
							// separator to "3".
							if(!finished) {
								switch(fb.i_index) {
								case FMT_SEPARATOR:
									iSep = param;
									break;
								case FMT_BEFORE:
									iBefore = param;
									break;
								case FMT_AFTER:
									iAfter = param;
									break;
								case FMT_DTFORMAT:
									iDtFormat = param;
									break;
								case FMT_MIN_INT:
									iMinInt = (int)n;
									break;
								case FMT_MAX_INT:
									iMaxInt = (int)n;
									break;
								case FMT_MIN_FRACTION:
									iMinFrac = (int)n;
									break;
								case FMT_MAX_FRACTION:
									iMaxFrac = (int)n;
									break;
								case FMT_DATE:
									iDate = (int)n;
									break;
								case FMT_TIME:
									iTime = (int)n;
									break;
								}
							} // if(!finished)
						} // if fb.i_param is set

					} else {
						// keyword is unknown
						formatError("formatter.keyword", keyword);
					}
					// reset the values
					keyword = null;
					// Cleared so that nothing carries over into the next keyword.
					param = null;
					n = 0;

					// continue with the next token
					token = input.nextToken();
					break; //case word


				// A number, quoted string or punctuation mark where a keyword is expected is an
				// error.
				case StreamTokenizer.TT_NUMBER:
				case '\'':
				case '\"':
				default:
					// unknown token
					formatError("formatter.keyword", String.valueOf((char)token));
					break;
				}

			}

		} catch(IOException io) {
			// StringReader works in memory, but nextToken still declares IOException, which is
			// reported as a format error.
			formatError("formatter.ioerror", io.getMessage());
		}

		// now build up the formats array
		int noOfFormats = 0;
		int index = 0;
		for(int x = 0;x < MAX_FMT;x ++) {
			if(found[x])
				noOfFormats ++;
		}

		iFormats = new int[noOfFormats];

		for(int x = 0;x < MAX_FMT;x ++) {
			if(found[x]) {
				iFormats[index] = x;
				index ++;
			}
		}

		return iFormats;
	}

	/**
	 * Maps a stored FULL/LONG/MEDIUM/SHORT keyword index to the DateFormat constant; any other
	 * keyword given as DATE= or TIME= falls back to MEDIUM.
	 */
	int getDateTimeFormat(int dateTimeFmt) {
		switch(dateTimeFmt) {
		case FMT_FULL:
			return DateFormat.FULL;
		case FMT_LONG:
			return DateFormat.LONG;
		case FMT_MEDIUM:
			return DateFormat.MEDIUM;
		case FMT_SHORT:
			return DateFormat.SHORT;
		}
		return DateFormat.MEDIUM;
	}

	/**
	 * Returns -1 for FIRST, 1 for LAST, 0 for all items; since FIRST (20) sorts before LAST (21),
	 * FIRST wins when both are given.
	 */
	int restrictList() {
		int[] lFmtList = getListFormats();
		for(int x = 0;x < lFmtList.length;x ++) {
			switch(lFmtList[x]) {
			case FMT_FIRST:
				return -1;
			case FMT_LAST:
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Appends one already-formatted item. Only one wrapper is used, in priority <li>, then
	 * <option>, then <td>; a wrapper also suppresses the separator. BEFORE and AFTER text is added
	 * only when both the keyword and its string are present.
	 */
	void doListFormat(StringBuffer result, String value, boolean first, boolean last) {
		int[] lFmtList = getListFormats();
		boolean need_li = false;
		boolean need_option = false;
		boolean need_td = false;
		boolean need_before = false;
		boolean need_after = false;
		boolean need_nosep = false;

		for(int x = 0;x < lFmtList.length;x ++) {
			switch(lFmtList[x]) {
			case FMT_LIST:
				need_li = true;
				need_nosep = true;
				break;
			case FMT_TABLEDATA:
				need_td = true;
				need_nosep = true;
				break;
			case FMT_OPTION:
				need_option = true;
				need_nosep = true;
				break;
			case FMT_BEFORE:
				need_before = true;
				break;
			case FMT_AFTER:
				need_after = true;
				break;
			}
		}

		// now we know what we need
		if(need_li)
			result.append("<li>");
		else if(need_option) {
			// The option's value attribute repeats the item text exactly as format(String)
			// produced it.
			result.append("<option value=\"");
			result.append(value);
			result.append("\">");
		}
		else if(need_td)
			result.append("<td>");

		if(need_before && iBefore != null)
			result.append(iBefore);

		result.append(value);

		if(need_after && iAfter != null)
			result.append(iAfter);

		if(need_li)
			result.append("</li>");
		else if(need_option)
			result.append("</option>");
		else if(need_td)
			result.append("</td>");

		// put separator
		if(!last && !need_nosep)
			result.append(iSep);
	}

	/**
	 * Dispatches on runtime type; DateTime is tested before Date. A nested Vector is formatted
	 * recursively with the same keywords, and any other type gives "".
	 */
	String doObjectFormat(Object value, Locale loc, TimeZone tz) {
		if(value instanceof String) {
			return format((String)value, loc);
		} else if(value instanceof Number) {
			return format((Number)value, loc);
		} else if(value instanceof DateTime) {
			return format((DateTime)value, loc, tz);
		} else if(value instanceof Date) {
			return format((Date)value, loc, tz);
		} else if(value instanceof Vector) {
			return format((Vector)value, loc, tz);
		} else {
			// can not handle other objects
			return "";
		}
	}

	/**
	 * Private, so every instance comes through getFormatter and always starts with a parsed
	 * format.
	 */
	private Formatter(String format)
	throws DominoTagException  {
		parseFormat(format);
	}

	public static Formatter getFormatter(String format)
	throws DominoTagException {
		return new Formatter(format);
	}

	/**
	 * Same effect as the EDIT keyword; must be called before formatting to take effect.
	 */
	public void forEditingDisplay() {
		iForEditing = true;
	}

	/**
	 * Escaping runs in a fixed order: URL encoding, then QUOTED/JAVASCRIPT, then XML, then HTML
	 * body escaping. RAW and EDIT have no case here but still count in lFmtList, so RAW alone
	 * turns off the default HTML escaping.
	 */
	private String handleOutputFormat(String aData) {
		String result = aData;

		int[] lFmtList;
		if(!iForEditing) {
			// apply the output modifiers
			boolean need_URL = false;
			boolean need_QUOTE = false;
			boolean need_HTML = false;
			boolean need_XML = false;
			lFmtList = getOutputFormats();

			for(int x = 0;x < lFmtList.length;x ++) {
				switch(lFmtList[x]) {
				case FMT_URL:
					need_URL = true;
					break;
				case FMT_QUOTED:
					need_QUOTE = true;
					break;
				case FMT_HTML:
					need_HTML = true;
					break;
				case FMT_XML:
					need_XML = true;
					break;
				}
			}

			// With no output keyword at all, HTML body escaping is applied by default.
			if(lFmtList.length == 0) {
				// automatically encode string unless input
				need_HTML = true;
			}

			// now encode string in proper order
			if(need_URL)
				result = URLEncoder.encode(result);

			if(need_QUOTE)
				result = HTML.escapeString(result);

			//xml before html!
			if(need_XML)
				result = HTML.escapeXML(result);
			if(need_HTML)
				result = HTML.escapeBody(result);

		} else {
			// don't apply any string modifications if
			// it is for input
		}
		return result;
	}

	/**
	 * Applies at most one case change, picked by getStringFormat (UPPER beats LOWER), then the
	 * output escaping.
	 */
	public String format(String aData, Locale aLocale) {
		String result = aData;
		if(!iForEditing) {
			switch(getStringFormat()) {
			case Formatter.FMT_LOWER:
				result = result.toLowerCase();
				break;
			case Formatter.FMT_UPPER:
				result = result.toUpperCase();
				break;
			} // switch
		} // if not for editing

		return handleOutputFormat(result);
	}

	/**
	 * Builds a DateFormat from the date keywords and passes the text through format(String), so
	 * case and escaping also apply. Among FULL/LONG/MEDIUM/SHORT the highest index wins, because
	 * later matches overwrite earlier ones. For "SHORT TIME": javaFormat SHORT, javaTime MEDIUM
	 * (iTime is 0), then javaDate takes SHORT, giving a short date with a medium time.
	 */
	public String format(Date aData, Locale aLocale, TimeZone aTimeZone) {
		int javaFormat = INVALID_VALUE;
		int javaTime = INVALID_VALUE;
		int javaDate = INVALID_VALUE;
		int[] lFmtList = getDateFormats();
		if(aLocale == null)	aLocale = Locale.getDefault();
		if(aTimeZone == null)	aTimeZone = TimeZone.getDefault();

		for(int x = 0;x < lFmtList.length;x ++) {
			switch(lFmtList[x]) {
			case FMT_FULL:
				javaFormat = DateFormat.FULL;
				break;
			case FMT_LONG:
				javaFormat = DateFormat.LONG;
				break;
			case FMT_MEDIUM:
				javaFormat = DateFormat.MEDIUM;
				break;
			case FMT_SHORT:
				javaFormat = DateFormat.SHORT;
				break;
			case FMT_TIME:
				if(iTime != 0)
					javaTime = getDateTimeFormat(iTime);
				else
					javaTime = DateFormat.MEDIUM;
				break;
			case FMT_DATE:
				if(iDate != 0)
					javaDate = getDateTimeFormat(iDate);
				else
					javaDate = DateFormat.MEDIUM;
				break;
			}
		}

		// for editing, any given format is reduced to the short form
		if(iForEditing) {
			if(javaFormat != INVALID_VALUE)
				javaFormat = DateFormat.SHORT;
			if(javaTime != INVALID_VALUE)
				javaTime = DateFormat.SHORT;
			if(javaDate != INVALID_VALUE)
				javaDate = DateFormat.SHORT;
		}

		if(javaFormat != INVALID_VALUE) {
			// format was given in simple form - enforce to all
			if(javaTime == INVALID_VALUE)
				javaTime = javaFormat;
			if(javaDate == INVALID_VALUE)
				javaDate = javaFormat;
		}

		DateFormat df;
		// With no date keyword at all, both date and time use MEDIUM; DATE alone gives a date-only
		// format and TIME alone a time-only one.
		if(javaDate == INVALID_VALUE && javaTime == INVALID_VALUE)
			df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, aLocale);
		else if(javaDate == INVALID_VALUE)
			df = DateFormat.getTimeInstance(javaTime, aLocale);
		else if(javaTime == INVALID_VALUE)
			df = DateFormat.getDateInstance(javaDate, aLocale);
		else
			df = DateFormat.getDateTimeInstance(javaDate, javaTime, aLocale);
		// A DTFORMAT pattern replaces the styles; editing keeps the short form.
		if(iDtFormat != null && !iForEditing)
			df = new SimpleDateFormat(iDtFormat, aLocale);

		// Set after the DTFORMAT replacement, so the zone applies to whichever format is used.
		df.getCalendar().setTimeZone(aTimeZone);
		return format(df.format(aData), aLocale);
	}

	/**
	 * PERCENT (9) sorts before CURRENCY (10), so with both given the percent format is used. Digit
	 * limits are applied in index order MIN_INT, MAX_INT, MIN_FRACTION, MAX_FRACTION; NumberFormat
	 * keeps min at most max, so "MIN_FRACTION=4 MAX_FRACTION=2" ends with both at 2.
	 */
	public String format(double aData, Locale aLocale) {
		NumberFormat nf = null;
		int[] lFmtList = getNumberFormats();
		if(aLocale == null)	aLocale = Locale.getDefault();

		if(!iForEditing) {
			// check for currency or percent format
			for(int x = 0;x < lFmtList.length;x ++) {
				if(lFmtList[x] == FMT_CURRENCY) {
					nf = NumberFormat.getCurrencyInstance(aLocale);
					break;
				} else if(lFmtList[x] == FMT_PERCENT) {
					nf = NumberFormat.getPercentInstance(aLocale);
					break;
				}
			}

			// set default
			if(nf == null) nf = NumberFormat.getNumberInstance(aLocale);
		} else {
			// for editing
			nf = NumberFormat.getNumberInstance(aLocale);
			// Editing output has no grouping separators, but the digit limits below still apply.
			nf.setGroupingUsed(false);
		}

		// now set the format parameters
		for(int x = 0;x < lFmtList.length;x ++) {
			switch(lFmtList[x]) {
			case FMT_MAX_FRACTION:
				nf.setMaximumFractionDigits(iMaxFrac);
				break;
			case FMT_MIN_FRACTION:
				nf.setMinimumFractionDigits(iMinFrac);
				break;
			case FMT_MAX_INT:
				nf.setMaximumIntegerDigits(iMaxInt);
				break;
			case FMT_MIN_INT:
				nf.setMinimumIntegerDigits(iMinInt);
				break;
			}
		} // for

		return format(nf.format(aData), aLocale);
	}

	private static final int TICKS_PER_HOUR   = 3600*1000;  // ticks per hour
	private static final int TICKS_PER_MINUTE = 60*1000;    // ticks per minute
	/**
	 * Minutes of a zone offset are truncated to a multiple of 15.
	 */
	private static final int ZONE_MINUTE_GRANULARITY = 15;  // zone offsets are rounded to 15 minute increments

	/**
	 * Converts the Notes value into a Java Date for the JVM's default zone, choosing daylight or
	 * standard mode, and then formats it as a Date with aTimeZone. A NotesException or a null
	 * value yields "".
	 */
	public String format(DateTime aData, Locale aLocale, TimeZone aTimeZone) {
		Date date = null;

		try {
			// Use Java's current daylight savings setting to see if we're
			// currently in daylight savings or standard time mode
			// Then use convertToZone to get back a date object with
			// the time set to the local users time in the correct
			// daylight savings or standard mode.
			if (aData != null) {
				TimeZone javaTZ = TimeZone.getDefault();
				boolean inDST;
				int offset = javaTZ.getRawOffset();
				// Calc offset in GMT so Notes can set to the correct timezone,
				// including zones that are not offset by a whole number of hours
				int gmtOffset = -(offset/TICKS_PER_HOUR + offset%TICKS_PER_HOUR / TICKS_PER_MINUTE / ZONE_MINUTE_GRANULARITY * ZONE_MINUTE_GRANULARITY * 100);
				aData.convertToZone(gmtOffset, false);
				date = aData.toJavaDate();
				// Daylight time is judged for the date converted in standard mode; only if it
				// falls in daylight time is the value converted again with the daylight flag set.
				inDST = javaTZ.inDaylightTime(date);
				if (inDST) {
					aData.convertToZone(gmtOffset, true);
					date = aData.toJavaDate();
				}
			}
		} catch (NotesException e) {
		}

		if (date == null)
			return "";
		else
			return format(date, aLocale, aTimeZone);
	}

	/**
	 * Widens to double for the numeric path; a null Number gives "" without any escaping.
	 */
	public String format(Number aData, Locale aLocale) {
		if(aData != null)
			return format(aData.doubleValue(), aLocale);
		else
			return "";
	}

	/**
	 * Null or empty gives "". FIRST or LAST formats just that element with no wrapper or
	 * separator; otherwise each element is formatted and escaped on its own before being joined,
	 * so the tags and separator added by doListFormat are not escaped. With values a, b, c and
	 * SEPARATOR='; ', the result is "a; b; c".
	 */
	public String format(Vector values, Locale loc, TimeZone tz) {

		if(values == null) return "";

		if(loc == null) loc = Locale.getDefault();
		if(tz == null) tz = TimeZone.getDefault();

		StringBuffer result = null;
		int icount = values.size();
		if(icount == 0) return "";

		int restricted = restrictList();
		if(restricted < 0) {
			return doObjectFormat(values.elementAt(0), loc, tz);
		} else if(restricted > 0) {
			return doObjectFormat(values.elementAt(icount-1), loc, tz);
		} else {
			result = new StringBuffer();
			for(int x = 0;x < icount;x ++) {
				doListFormat(result, doObjectFormat(values.elementAt(x), loc, tz), (x == 0), (x == icount - 1));
			}
		}

		return result.toString();
	}

}
