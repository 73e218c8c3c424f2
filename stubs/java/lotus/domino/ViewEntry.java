// Stand-in for the document-server API: a row of a view, a document or a category.
package lotus.domino;

import java.util.Vector;

public class ViewEntry implements Base {
    final View view;
    final Document stored;     // null for a category
    final Vector values;
    final int level;

    ViewEntry(View view, Document stored, Vector values, int level) {
        this.view = view;
        this.stored = stored;
        this.values = values;
        this.level = level;
    }

    public boolean isDocument() throws NotesException { return stored != null; }
    public boolean isCategory() throws NotesException { return stored == null; }
    /**
     * Always false, because this stub never builds total rows, whereas Domino marks column-total
     * rows this way.
     */
    public boolean isTotal() throws NotesException { return false; }
    public boolean isConflict() throws NotesException { return stored != null && stored.items.containsKey("$conflict"); }
    /**
     * Always true here, unlike Domino, where an entry becomes invalid once its document has been
     * deleted.
     */
    public boolean isValid() throws NotesException { return true; }
    public int getIndentLevel() throws NotesException { return level; }
    public Vector getColumnValues() throws NotesException { return new Vector(values); }
    public String getUniversalID() throws NotesException { return stored == null ? "" : stored.unid; }
    public String getNoteID() throws NotesException { return stored == null ? "" : stored.getNoteIDHex(); }
    public View getParent() throws NotesException { return view; }
    public Document getDocument() throws NotesException { return stored == null ? null : Document.copyOf(view.db, stored); }

    public void recycle() throws NotesException { }
}
