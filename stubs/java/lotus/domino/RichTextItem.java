// Stand-in for the document-server API: a rich text item (plain text plus file attachments).
package lotus.domino;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

public class RichTextItem extends Item {
    final List<EmbeddedObject> objects = new ArrayList<>();

    RichTextItem(Document doc, String name) { super(doc, name, RICHTEXT); }

    public void appendText(String s) throws NotesException { if (s != null) text.append(s); }
    public void addNewLine() throws NotesException { text.append('\n'); }
    public void addNewLine(int n) throws NotesException { for (int i = 0; i < n; i++) text.append('\n'); }
    /**
     * All three arguments are ignored and the stored text comes back whole. The real API strips
     * tabs when asked, wraps lines at lineLen and cuts the text at maxLen.
     */
    public String getFormattedText(boolean tabStrip, int lineLen, int maxLen) throws NotesException { return text.toString(); }
    public Vector getEmbeddedObjects() throws NotesException { return new Vector(objects); }

    public EmbeddedObject getEmbeddedObject(String name) throws NotesException {
        for (EmbeddedObject eo : objects) if (eo.name.equalsIgnoreCase(name)) return eo;
        return null;
    }

    /** Attaches a copy of the file's bytes under the given name (the file's own name when null). */
    public EmbeddedObject embedObject(int type, String className, String source, String name) throws NotesException {
        if (type != EmbeddedObject.EMBED_ATTACHMENT) throw new NotesException(NotesError.NOT_SUPPORTED, "Only attachments are supported");
        File f = new File(source);
        byte[] data;
        try {
            data = Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new NotesException(NotesError.FILE_ERROR, "Cannot read " + source + ": " + e.getMessage());
        }
        String n = name == null || name.isEmpty() ? f.getName() : name;
        EmbeddedObject old = doc == null ? null : doc.getAttachment(n);
        if (old != null) old.remove();
        EmbeddedObject eo = new EmbeddedObject(this, n, data);
        objects.add(eo);
        return eo;
    }
}
