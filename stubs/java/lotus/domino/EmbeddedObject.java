// Stand-in for the document-server API: a file attached to a rich text item.
package lotus.domino;

import java.io.*;

public class EmbeddedObject implements Base {
    public static final int EMBED_OBJECTLINK = 1452, EMBED_OBJECT = 1453, EMBED_ATTACHMENT = 1454;

    RichTextItem item;
    final String name;
    final byte[] data;

    EmbeddedObject(RichTextItem item, String name, byte[] data) {
        this.item = item;
        this.name = name;
        this.data = data;
    }

    public String getName() throws NotesException { return name; }
    public String getSource() throws NotesException { return name; }
    /**
     * This stub always reports an attachment, whereas the real class also reports OLE objects and
     * object links.
     */
    public int getType() throws NotesException { return EMBED_ATTACHMENT; }
    public int getFileSize() throws NotesException { return data.length; }
    public RichTextItem getParent() throws NotesException { return item; }
    public InputStream getInputStream() throws NotesException { return new ByteArrayInputStream(data); }

    public void extractFile(String path) throws NotesException {
        try (OutputStream o = new FileOutputStream(path)) {
            o.write(data);
        } catch (IOException e) {
            throw new NotesException(NotesError.FILE_ERROR, "Cannot write " + path + ": " + e.getMessage());
        }
    }

    /** Removes the attachment from its document (stored by the document's next save). */
    public void remove() throws NotesException { item.objects.remove(this); }

    public void recycle() throws NotesException { }
}
