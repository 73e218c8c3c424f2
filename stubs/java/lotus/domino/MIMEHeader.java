// Stand-in for the document-server API: a header of a MIME entity.
package lotus.domino;

public class MIMEHeader implements Base {
    private final String name, value;

    MIMEHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getHeaderName() throws NotesException { return name; }
    public String getHeaderVal() throws NotesException { return value; }

    public void recycle() throws NotesException { }
}
