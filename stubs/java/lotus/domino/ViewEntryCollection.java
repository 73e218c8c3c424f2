// Stand-in for the document-server API: the document rows of a view (all, by key, or narrowed by a search), with a cursor.
package lotus.domino;

import java.util.*;

public class ViewEntryCollection implements Base {
    private final View view;
    private final List<ViewEntry> entries;
    private int pos = -1;

    ViewEntryCollection(View view, List<ViewEntry> entries) {
        this.view = view;
        this.entries = entries;
    }

    private ViewEntry at(int i) {
        if (i < 0 || i >= entries.size()) return null;
        pos = i;
        return entries.get(i);
    }

    private int indexOf(ViewEntry e) {
        int i = entries.indexOf(e);
        if (i < 0 && e != null && e.stored != null)
            for (int j = 0; j < entries.size(); j++) if (entries.get(j).stored == e.stored) return j;
        return i;
    }

    public int getCount() throws NotesException { return entries.size(); }
    public View getParent() throws NotesException { return view; }
    public ViewEntry getFirstEntry() throws NotesException { return at(0); }
    public ViewEntry getLastEntry() throws NotesException { return at(entries.size() - 1); }
    public ViewEntry getNextEntry() throws NotesException { return pos + 1 < entries.size() ? at(pos + 1) : null; }
    public ViewEntry getPrevEntry() throws NotesException { return pos > 0 ? at(pos - 1) : null; }
    public ViewEntry getNthEntry(int n) throws NotesException { return at(n - 1); }

    public ViewEntry getNextEntry(ViewEntry e) throws NotesException {
        int i = indexOf(e);
        return i < 0 ? null : at(i + 1);
    }

    public ViewEntry getPrevEntry(ViewEntry e) throws NotesException {
        int i = indexOf(e);
        return i <= 0 ? null : at(i - 1);
    }

    /** The row of a document (by note id), or null. */
    public ViewEntry getEntry(Object o) throws NotesException {
        int id = o instanceof Document ? ((Document) o).noteId : o instanceof ViewEntry && ((ViewEntry) o).stored != null ? ((ViewEntry) o).stored.noteId : -1;
        for (int i = 0; i < entries.size(); i++) if (entries.get(i).stored.noteId == id) return at(i);
        return null;
    }

    /** Keeps the rows whose documents match the query. */
    public void FTSearch(String query) throws NotesException { FTSearch(query, 0); }

    public void FTSearch(String query, int max) throws NotesException {
        Formula.FtQuery q = new Formula.FtQuery(query);
        entries.removeIf(e -> q.score(e.stored) == 0);
        while (max > 0 && entries.size() > max) entries.remove(entries.size() - 1);
        pos = -1;
    }

    /**
     * Does nothing in this stub, unlike Domino, where recycle frees the native collection. The
     * entries list stays usable afterwards.
     */
    public void recycle() throws NotesException { }
}
