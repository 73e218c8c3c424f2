/*
 * Supplies DateTagBase with the document's last-accessed time as its date, under the tag name
 * <domino:lastaccessed>.
 */
package lotus.domino.taglib;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.NotesException;

public class LastAccessedTag extends DateTagBase {
	protected String getShortName() {
		return "<domino:lastaccessed>";
	}

	protected DateTime getDate(Document document) throws NotesException {
		return document.getLastAccessed();
	}
}
