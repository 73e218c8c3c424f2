// Stand-in for the document-server API: the base of its objects (recycling frees nothing here).
package lotus.domino;

public interface Base {
    void recycle() throws NotesException;
}
