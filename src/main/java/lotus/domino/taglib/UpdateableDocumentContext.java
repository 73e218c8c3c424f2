/*
 * Extends DocumentContext with write operations: converting text to a typed value under a locale
 * and time zone, writing rich-text or typed items, and defaulting an item from a formula.
 */
package lotus.domino.taglib;

import java.util.Locale;
import java.util.TimeZone;

import lotus.domino.Item;
import lotus.domino.NotesException;

public interface UpdateableDocumentContext
	extends DocumentContext
{

	public Object convertToValue(String itemName, int itemType, String valueString, Locale locale, TimeZone timeZone)
		throws NotesException;

	public boolean updateRichTextItem(String htmlText, String itemName, String imgPath)
		throws NotesException;

	public Item updateItem(String itemName, int itemType, Object itemValue)
		throws NotesException;

	public Item defaultItemFormula(String itemName, int itemType, String formula)
		throws NotesException;
}
