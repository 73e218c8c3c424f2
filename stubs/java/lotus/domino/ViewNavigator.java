// Stand-in for the document-server API: walks the rows of a view, categories followed by their documents.
package lotus.domino;

import java.util.List;

public class ViewNavigator implements Base {
    private final List<ViewEntry> entries;
    private int pos = -1;

    ViewNavigator(List<ViewEntry> entries) { this.entries = entries; }

    private ViewEntry at(int i) {
        if (i < 0 || i >= entries.size()) return null;
        pos = i;
        return entries.get(i);
    }

    public int getCount() throws NotesException { return entries.size(); }
    public ViewEntry getFirst() throws NotesException { return at(0); }
    public ViewEntry getLast() throws NotesException { return at(entries.size() - 1); }
    public ViewEntry getNext() throws NotesException { return pos + 1 < entries.size() ? at(pos + 1) : null; }
    public ViewEntry getPrev() throws NotesException { return pos > 0 ? at(pos - 1) : null; }
    public ViewEntry getCurrent() throws NotesException { return pos < 0 ? null : entries.get(pos); }
    public ViewEntry getNext(ViewEntry e) throws NotesException { int i = entries.indexOf(e); return i < 0 ? null : at(i + 1); }
    public ViewEntry getPrev(ViewEntry e) throws NotesException { int i = entries.indexOf(e); return i <= 0 ? null : at(i - 1); }

    public ViewEntry getFirstDocument() throws NotesException {
        for (int i = 0; i < entries.size(); i++) if (entries.get(i).stored != null) return at(i);
        return null;
    }

    public ViewEntry getNextDocument() throws NotesException {
        for (int i = pos + 1; i < entries.size(); i++) if (entries.get(i).stored != null) return at(i);
        return null;
    }

    /**
     * Does nothing here, whereas Domino's recycle releases the native navigator.
     */
    public void recycle() throws NotesException { }
}
