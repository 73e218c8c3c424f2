// Stand-in for the document-server API: an in-memory text stream.
package lotus.domino;

public class Stream implements Base {
    private final StringBuilder buf = new StringBuilder();
    private int pos;

    Stream() { }

    String text() { return buf.toString(); }

    public int writeText(String s) throws NotesException {
        buf.insert(pos, s);
        pos += s.length();
        return s.length();
    }

    public String readText() throws NotesException {
        String s = buf.substring(Math.min(pos, buf.length()));
        pos = buf.length();
        return s;
    }

    public void setPosition(int p) throws NotesException { pos = Math.max(0, Math.min(p, buf.length())); }
    public int getPosition() throws NotesException { return pos; }
    public int getBytes() throws NotesException { return buf.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8).length; }
    public boolean isEOS() throws NotesException { return pos >= buf.length(); }
    public void truncate() throws NotesException { buf.setLength(pos); }
    public void close() throws NotesException { }

    /**
     * Does nothing in this stub, unlike Domino, where recycle frees the native object behind the
     * stream.
     */
    public void recycle() throws NotesException { }
}
