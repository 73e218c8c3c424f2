// Stand-in for the document-server API: the MIME content of an item (one part, no children).
package lotus.domino;

public class MIMEEntity implements Base {
    public static final int ENC_NONE = 1725, ENC_QUOTED_PRINTABLE = 1726, ENC_BASE64 = 1727;

    final Item item;

    MIMEEntity(Item item) { this.item = item; }

    public String getContentType() throws NotesException { return item.mimeType.split("[/;]")[0]; }

    public MIMEHeader getNthHeader(String name) throws NotesException {
        return name.equalsIgnoreCase("Content-Type") ? new MIMEHeader(name, item.mimeType) : null;
    }

    /**
     * Content here is one part only, so both child and sibling lookups always give null. The real
     * API walks the parts of multipart content.
     */
    public MIMEEntity getFirstChildEntity() throws NotesException { return null; }
    public MIMEEntity getNextSibling() throws NotesException { return null; }

    public void setContentFromText(Stream stream, String contentType, int encoding) throws NotesException {
        item.mimeType = contentType;
        item.text.setLength(0);
        item.text.append(stream.text());
    }

    public void getContentAsText(Stream stream, boolean decoded) throws NotesException { stream.writeText(item.text.toString()); }
    public String getContentAsText() throws NotesException { return item.text.toString(); }

    /** The stand-in stores content as plain text; encoding changes nothing. */
    public void encodeContent(int encoding) throws NotesException { }
    public void decodeContent() throws NotesException { }

    public void recycle() throws NotesException { }
}
