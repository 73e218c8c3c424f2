// Stand-in for the document-server API: an item (named, typed list of values) of a document.
package lotus.domino;

import java.util.*;

public class Item implements Base {
    public static final int UNKNOWN = 0, RICHTEXT = 1, MIME_PART = 25, NUMBERS = 768, DATETIMES = 1024,
        NAMES = 1074, READERS = 1075, AUTHORS = 1076, ATTACHMENT = 1084, TEXT = 1280;

    Document doc;
    String name;
    int type;
    final Vector<Object> values = new Vector<>();
    final StringBuilder text = new StringBuilder();   // rich text and MIME content
    String mimeType;

    Item(Document doc, String name, int type) {
        this.doc = doc;
        this.name = name;
        this.type = type;
    }

    Item copyTo(Document d) {
        Item c = this instanceof RichTextItem ? new RichTextItem(d, name) : new Item(d, name, type);
        c.type = type;
        c.values.addAll(values);
        c.text.append(text);
        c.mimeType = mimeType;
        if (this instanceof RichTextItem)
            for (EmbeddedObject eo : ((RichTextItem) this).objects) ((RichTextItem) c).objects.add(new EmbeddedObject((RichTextItem) c, eo.name, eo.data));
        return c;
    }

    /** A new item holding a value as replaceItemValue takes it: String, Number, DateTime, Date, a Vector of those, or an Item. */
    static Item of(Document doc, String name, Object value) throws NotesException {
        if (value instanceof Item) { Item c = ((Item) value).copyTo(doc); c.name = name; return c; }
        List<?> list = value == null ? Collections.emptyList() : value instanceof List ? (List<?>) value : Collections.singletonList(value);
        Item it = new Item(doc, name, TEXT);
        for (Object o : list) {
            Object v = o instanceof Number ? (Object) ((Number) o).doubleValue()
                : o instanceof Date ? new DateTime((Date) o)
                : o instanceof DateTime ? o : o == null ? "" : o.toString();
            if (it.values.isEmpty()) it.type = v instanceof Double ? NUMBERS : v instanceof DateTime ? DATETIMES : TEXT;
            it.values.add(v);
        }
        return it;
    }

    static String kindOf(int type) {
        switch (type) {
            case NUMBERS: return "numbers";
            case DATETIMES: return "datetimes";
            case RICHTEXT: return "richtext";
            case NAMES: return "names";
            case READERS: return "readers";
            case AUTHORS: return "authors";
            case MIME_PART: return "mime";
            default: return "text";
        }
    }

    static int typeOf(String kind) {
        for (int t : new int[] {NUMBERS, DATETIMES, RICHTEXT, NAMES, READERS, AUTHORS, MIME_PART})
            if (kindOf(t).equals(kind)) return t;
        return kind.equals("attachment") ? RICHTEXT : TEXT;
    }

    static String num(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String str(Object v) {
        return v instanceof Double ? num((Double) v) : String.valueOf(v);
    }

    public String getName() throws NotesException { return name; }
    public int getType() throws NotesException { return type; }
    public Document getParent() throws NotesException { return doc; }
    public boolean isNames() throws NotesException { return names(); }

    boolean names() { return type == NAMES || type == READERS || type == AUTHORS; }
    public boolean isAuthors() throws NotesException { return type == AUTHORS; }
    public boolean isReaders() throws NotesException { return type == READERS; }
    public boolean isSummary() throws NotesException { return type != RICHTEXT; }

    public String getText() throws NotesException {
        if (type == RICHTEXT || type == MIME_PART) return text.toString();
        StringJoiner j = new StringJoiner(";");
        for (Object v : values) j.add(str(v));
        return j.toString();
    }

    public String getValueString() throws NotesException {
        if (type == RICHTEXT || type == MIME_PART) return text.toString();
        return values.isEmpty() || !(values.get(0) instanceof String) ? "" : (String) values.get(0);
    }

    public double getValueDouble() throws NotesException {
        return values.isEmpty() || !(values.get(0) instanceof Double) ? 0 : (Double) values.get(0);
    }

    public int getValueInteger() throws NotesException { return (int) getValueDouble(); }

    public DateTime getDateTimeValue() throws NotesException {
        return values.isEmpty() || !(values.get(0) instanceof DateTime) ? null : (DateTime) values.get(0);
    }

    public Vector getValues() throws NotesException {
        if (type == RICHTEXT || type == MIME_PART) { Vector v = new Vector(); v.add(text.toString()); return v; }
        return new Vector(values);
    }

    public void setValues(Vector v) throws NotesException { set(v); }
    public void setValueString(String s) throws NotesException { set(s); }
    public void setValueDouble(double d) throws NotesException { set(d); }
    public void setValueInteger(int i) throws NotesException { set((double) i); }
    public void setDateTimeValue(DateTime dt) throws NotesException { set(dt); }

    private void set(Object v) throws NotesException {
        Item n = of(doc, name, v);
        boolean names = names() && n.type == TEXT;
        values.clear();
        values.addAll(n.values);
        if (!names) type = n.type;
    }

    public void appendToTextList(String s) throws NotesException {
        if (type != TEXT && !names()) { values.clear(); type = TEXT; }
        values.add(s == null ? "" : s);
    }

    public void setNames(boolean flag) throws NotesException { flag(NAMES, flag); }
    public void setReaders(boolean flag) throws NotesException { flag(READERS, flag); }
    public void setAuthors(boolean flag) throws NotesException { flag(AUTHORS, flag); }
    /**
     * This stub stores no summary flag, so the call changes nothing and isSummary depends only on
     * whether the type is rich text. The real API sets or clears the item's summary flag.
     */
    public void setSummary(boolean flag) throws NotesException { }

    private void flag(int t, boolean on) {
        if (on && (type == TEXT || names())) type = t;
        else if (!on && type == t) type = TEXT;
    }

    public void remove() throws NotesException { if (doc != null) doc.items.remove(name.toLowerCase()); }

    public String toString() { return name; }

    /**
     * This does nothing here. In the real API, recycle frees the back-end object that sits behind
     * the item.
     */
    public void recycle() throws NotesException { }
}
