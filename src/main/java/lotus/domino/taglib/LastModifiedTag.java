/*
 * Supplies DateTagBase with the document's last-modified time as its date, under the tag name
 * <domino:lastmodified>.
 */
package lotus.domino.taglib;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.NotesException;

public class LastModifiedTag extends DateTagBase {
	protected String getShortName() {
		return "<domino:lastmodified>";
	}

	protected DateTime getDate(Document document) throws NotesException {
		return document.getLastModified();
	}
}
