package lotus.domino.taglib;

import java.util.Locale;
import java.util.TimeZone;

import lotus.domino.Document;

/**
	This interface is used by tags which support servicing the <docloop>
	tag. It returns the document data. For example the subtag <item> is able to
	retrieve a value contained in the loops document based on the "doc" attribute
	in the <item> tag.
*/
public interface DocumentContext extends DatabaseSource
{

	/**
		 Returns the Universal ID of the document.
		 @return the universal ID or null if it could not be retrieved.
	*/
	public String getUNID();

	/**
		 Returns the Note ID of the document.
		 @return the note ID or null if it could not be retrieved.
	 */
	public String getNoteID();
	public Document	getDocument();

	/**
		 Retrieve the data for the specified item associated to the document with
		 the passed in formatter.
		 @param name the item name
		 @param fmt a formatter or null if no formatting is wanted.
		 @return the data
	*/
	public String getItemData(String name, Formatter fmt,
			Locale locale, TimeZone tz);


	/**
		Retrieves information about the current Document and determines if it
		has the specified item.
		@param name the name of the item.
		@returns true if the value is present, false if it is not.
	*/
	public boolean hasItem(String name);
}
