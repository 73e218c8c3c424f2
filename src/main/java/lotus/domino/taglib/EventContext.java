/*
 * Gives server event code access to its surrounding tags. Name and target come from the event tag,
 * stopSave goes to the enclosing form tag, and selections are read from the enclosing view tag's
 * data. Each lookup searches ancestors at call time, and a missing ancestor yields a no-op or
 * null.
 */
package lotus.domino.taglib;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.NotesException;

public class EventContext {

	private ServerEventTag i_eventTag = null;

	public EventContext(ServerEventTag _eventTag) {
		i_eventTag = _eventTag;
	}

	public String getName() {
		return i_eventTag.getEventName();
	}

	public String getFor() {
		return i_eventTag.getFor();
	}

	public void stopSave() {
		FormTag form = (FormTag) DominoTag.findAncestorWithClass(i_eventTag,
				FormTag.class);
		if (form != null) {
			form.stopSave();
		}
	}

	/*
	 * Return selected documents as Vector
	 */
	public Vector getSelectedDocuments() {
		ViewData vd;
		Database db;
		Vector v = null;

		ViewTag view = (ViewTag) DominoTag.findAncestorWithClass(i_eventTag,
				ViewTag.class);
		if (view != null) {
			vd = (ViewData)view.getData();
			HashSet h = vd.getSelectedSet();
			// The database comes from the view's own data and is used to resolve each selected
			// UNID.
			db = vd.getDbData().getDatabase();

			// The result stays null when there is no view ancestor or nothing is selected, rather
			// than becoming an empty Vector.
			if (h != null && h.size() > 0) {
				Iterator it = h.iterator();
				v = new Vector(h.size());

				while (it.hasNext()) {
					try {
						// A UNID that fails to resolve is dumped and skipped, so the Vector can
						// hold fewer documents than were selected. Order follows HashSet
						// iteration.
						v.add(db.getDocumentByUNID((String)it.next()));
					} catch (NotesException e) {
						Dbg.dump(e);
					}
				}
			}
		}
		return v;
	}

	/*
	 * Returns the UNIDs of the selected documents as Vector.
	 */
	public Vector getSelectedUNIDs() {
		HashSet h = null;
		Vector v = null;
		ViewData vd = null;
		ViewTag view;
		
		view = (ViewTag) DominoTag.findAncestorWithClass(i_eventTag,
				ViewTag.class);
		if (view != null) {
			vd = (ViewData) view.getData();
			h = vd.getSelectedSet();
			// As with getSelectedDocuments, an empty or missing selection returns null, and the
			// order is that of the HashSet.
			if (h != null && h.size() > 0) {
				Iterator it = h.iterator();
				v = new Vector(h.size());

				while (it.hasNext())
					v.add(it.next());
			}
		}
		return v;
	}

}
