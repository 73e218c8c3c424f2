// Stand-in for the document-server API: a list of documents (all, search results, responses, key lookups) with a cursor.
package lotus.domino;

import java.util.*;

public class DocumentCollection implements Base {
    private final Database db;
    private final List<Document> docs;
    private int pos = -1;

    DocumentCollection(Database db, List<Document> docs) {
        this.db = db;
        this.docs = docs;
    }

    private Document at(int i) {
        if (i < 0 || i >= docs.size()) return null;
        pos = i;
        return docs.get(i);
    }

    private int indexOf(Document d) {
        for (int i = 0; d != null && i < docs.size(); i++) if (docs.get(i).noteId == d.noteId) return i;
        return -1;
    }

    public int getCount() throws NotesException { return docs.size(); }
    public Database getParent() throws NotesException { return db; }
    public Document getFirstDocument() throws NotesException { return at(0); }
    public Document getLastDocument() throws NotesException { return at(docs.size() - 1); }
    public Document getNextDocument() throws NotesException { return pos + 1 < docs.size() ? at(pos + 1) : null; }
    public Document getPrevDocument() throws NotesException { return pos > 0 ? at(pos - 1) : null; }
    public Document getNthDocument(int n) throws NotesException { return at(n - 1); }
    public Document getDocument(Document d) throws NotesException { return at(indexOf(d)); }

    public Document getNextDocument(Document d) throws NotesException {
        int i = indexOf(d);
        return i < 0 ? null : at(i + 1);
    }

    public Document getPrevDocument(Document d) throws NotesException {
        int i = indexOf(d);
        return i <= 0 ? null : at(i - 1);
    }

    /** Keeps the documents that match the query, best first. */
    public void FTSearch(String query) throws NotesException { FTSearch(query, 0); }

    public void FTSearch(String query, int max) throws NotesException {
        List<Document> found = Formula.FtQuery.search(query, docs, max, Database.FT_SCORES);
        docs.clear();
        docs.addAll(found);
        pos = -1;
    }

    /**
     * Does nothing in this stub, whereas the real recycle releases the back-end object that the
     * collection wraps.
     */
    public void recycle() throws NotesException { }
}
