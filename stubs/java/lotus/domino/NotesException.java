// Stand-in for the document-server API: the exception of every call, with its error id and text.
package lotus.domino;

public class NotesException extends Exception {
    public int id;
    public String text;

    public NotesException() { this(0, ""); }

    public NotesException(int id, String text) {
        super(text);
        this.id = id;
        this.text = text;
    }

    public String toString() { return "NotesException: " + id + " " + text; }
}
