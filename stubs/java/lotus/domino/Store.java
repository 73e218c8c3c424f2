// Stand-in for the document-server API: one database file of the stand-in (format: see Database.java).
package lotus.domino;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

/** The shared state of one database file, loaded once per JVM and written back on each change. */
final class Store {
    static final Map<String, Store> OPEN = new HashMap<>();

    final File file;
    private long stamp;                                  // the file's time when last read or written
    String title = "";
    int nextId = 0x102;
    final List<Document> notes = new ArrayList<>();      // stored documents, profile documents included
    final List<ACLEntry> acl = new ArrayList<>();
    final List<View> views = new ArrayList<>();
    final Map<String, Map<String, String>> forms = new LinkedHashMap<>();
    final Map<String, String> agents = new LinkedHashMap<>();

    private Store(File file) { this.file = file; }

    /**
     * The data directory: the system property lotus.domino.datadir, else the Directory= of the notes.ini in the
     * process's current directory, else that current directory itself (relative paths follow the process's
     * working directory, so a program that changes it, as the setup wizard does for its -data DIR, is followed).
     */
    static File dataDir() {
        String dir = System.getProperty("lotus.domino.datadir");
        if (dir == null || dir.isEmpty()) dir = iniValue(new File("notes.ini"), "Directory");
        return new File(dir == null || dir.isEmpty() ? "." : dir);
    }

    static String iniValue(File ini, String key) {
        if (!ini.isFile()) return null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(ini), StandardCharsets.ISO_8859_1))) {
            for (String l; (l = r.readLine()) != null; )
                if (l.regionMatches(true, 0, key + "=", 0, key.length() + 1)) return l.substring(key.length() + 1).trim();
        } catch (IOException e) { }
        return null;
    }

    /** The file of a database name: absolute, or relative to the data directory; ".nsf" added when it has no extension. */
    static File fileOf(String name) {
        String n = name.replace('\\', '/');
        if (n.lastIndexOf('.') <= n.lastIndexOf('/')) n += ".nsf";
        File f = new File(n);
        return f.isAbsolute() ? f : new File(dataDir(), n);
    }

    static synchronized Store get(File file, boolean create) throws NotesException {
        String key = file.getAbsolutePath();
        Store s = OPEN.get(key);
        if (s != null && (!file.exists() || file.lastModified() != s.stamp)) { OPEN.remove(key); s = null; }   // deleted or rewritten by others
        if (s == null) {
            if (!file.exists() && !create) return null;
            s = new Store(file);
            if (file.exists()) s.read(); else s.write();
            s.stamp = file.lastModified();
            OPEN.put(key, s);
        }
        return s;
    }

    static synchronized void forget(File file) { OPEN.remove(file.getAbsolutePath()); }

    // ---------------------------------------------------------------- reading and writing

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray())
            b.append(c == '\\' ? "\\\\" : c == '\n' ? "\\n" : c == '\r' ? "\\r" : c == '|' ? "\\|" : String.valueOf(c));
        return b.toString();
    }

    /** Splits on unescaped '|' and unescapes each part (trimmed). */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char d = s.charAt(++i);
                b.append(d == 'n' ? '\n' : d == 'r' ? '\r' : d);
            } else if (c == '|') { out.add(b.toString().trim()); b.setLength(0); }
            else b.append(c);
        }
        out.add(b.toString().trim());
        return out;
    }

    static String unesc(String s) { return String.join("|", split(s)); }

    static final String DATE_FMT = "yyyy-MM-dd HH:mm:ss";

    static String fmt(DateTime d) {
        if (d == null) return "";
        String p = d.dateOnly ? "yyyy-MM-dd" : d.timeOnly ? "HH:mm:ss" : DATE_FMT;
        return new SimpleDateFormat(p).format(d.date);
    }

    static DateTime parseDate(String s) {
        try { return DateTime.parse(null, s); } catch (NotesException e) { return null; }
    }

    /**
     * The whole database is read as UTF-8 text lines and kept in memory, whereas a real database
     * is a binary NSF file. An unknown top-level key stops the load with FILE_ERROR.
     */
    private void read() throws NotesException {
        List<String> lines;
        try {
            lines = java.nio.file.Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new NotesException(NotesError.FILE_ERROR, "Cannot read " + file + ": " + e.getMessage());
        }
        Object block = null;
        for (String raw : lines) {
            if (raw.trim().isEmpty() || raw.trim().startsWith("#")) continue;
            boolean indented = Character.isWhitespace(raw.charAt(0));
            String line = raw.trim();
            int colon = line.indexOf(':');
            String key = colon < 0 ? line : line.substring(0, colon).trim();
            String val = colon < 0 ? "" : line.substring(colon + 1).trim();
            List<String> parts = split(val);
            if (!indented) {
                block = null;
                switch (key) {
                    case "title": title = unesc(val); break;
                    case "nextid": nextId = Integer.parseInt(val, 16); break;
                    case "acl": {
                        ACLEntry e = new ACLEntry(null, parts.get(0), parts.size() > 1 ? Integer.parseInt(parts.get(1)) : 0);
                        for (String w : (parts.size() > 2 ? parts.get(2) : "").split("\\s+")) {
                            if (w.equalsIgnoreCase("create")) e.canCreate = true;
                            else if (w.equalsIgnoreCase("delete")) e.canDelete = true;
                            else if (w.startsWith("[")) e.roles.add(w);
                        }
                        acl.add(e);
                        break;
                    }
                    case "view": block = new View(null, unesc(val)); views.add((View) block); break;
                    case "form": { Map<String, String> f = new LinkedHashMap<>(); forms.put(unesc(val), f); block = f; break; }
                    case "agent": agents.put(unesc(val), ""); block = unesc(val); break;
                    case "document": {
                        String[] w = val.split("\\s+");
                        Document d = new Document(null, Integer.parseInt(w[0], 16), w.length > 1 ? w[1] : Document.newUnid());
                        d.stored = true;
                        notes.add(d);
                        block = d;
                        break;
                    }
                    default: throw new NotesException(NotesError.FILE_ERROR, file + ": unknown line " + line);
                }
            } else if (block instanceof View) {
                View v = (View) block;
                if (key.equals("select")) v.selection = unesc(val);
                else if (key.equals("responses")) v.responses = val.startsWith("y");
                else if (key.equals("column")) {
                    ViewColumn c = new ViewColumn(parts.get(0), parts.size() > 1 ? parts.get(1) : parts.get(0), v.columns.size() + 1);
                    String flags = parts.size() > 2 ? parts.get(2) : "";
                    c.sorted = flags.contains("sorted") || flags.contains("categorized");
                    c.categorized = flags.contains("categorized");
                    c.descending = flags.contains("descending");
                    v.columns.add(c);
                }
            } else if (block instanceof Map) {
                @SuppressWarnings("unchecked") Map<String, String> f = (Map<String, String>) block;
                if (key.equals("field")) f.put(parts.get(0), parts.size() > 1 ? parts.get(1) : "\"\"");
            } else if (block instanceof String) {
                if (key.equals("formula")) agents.put((String) block, unesc(val));
            } else if (block instanceof Document) {
                readItemLine((Document) block, key, val, parts, colon < 0);
            }
        }
    }

    private static void readItemLine(Document d, String key, String val, List<String> parts, boolean noValues) throws NotesException {
        switch (key) {
            case "created": d.created = parseDate(val); return;
            case "modified": d.modified = parseDate(val); return;
            case "accessed": d.accessed = parseDate(val); return;
            case "parent": d.parent = val; return;
            case "profile": d.profileName = parts.get(0); d.profileKey = parts.size() > 1 && !parts.get(1).isEmpty() ? parts.get(1) : null; return;
        }
        int sp = key.indexOf(' ');
        if (sp < 0) throw new NotesException(NotesError.FILE_ERROR, "bad item line " + key);
        String kind = key.substring(0, sp), name = key.substring(sp + 1).trim();
        Item it = d.items.get(name.toLowerCase());
        int type = Item.typeOf(kind);
        if (it == null) {
            it = type == Item.RICHTEXT ? new RichTextItem(d, name) : new Item(d, name, type);
            if (type == Item.MIME_PART) it.mimeType = parts.get(0);
            d.items.put(name.toLowerCase(), it);
        }
        if (noValues) return;
        if (type == Item.NUMBERS) it.values.add(Double.valueOf(val));
        else if (type == Item.DATETIMES) it.values.add(parseDate(val));
        else if (kind.equals("attachment")) {
            EmbeddedObject eo = new EmbeddedObject((RichTextItem) it, parts.get(0), Base64.getDecoder().decode(parts.size() > 1 ? parts.get(1) : ""));
            ((RichTextItem) it).objects.add(eo);
        } else if (type == Item.RICHTEXT) it.text.append(unesc(val));
        else if (type == Item.MIME_PART) it.text.append(parts.size() > 1 ? parts.get(1) : "");
        else if (!noValues) it.values.add(unesc(val));
    }

    /**
     * Each call rebuilds and rewrites the entire file from memory. It does not update single notes
     * in place as the real server does.
     */
    synchronized void write() throws NotesException {
        StringBuilder b = new StringBuilder();
        b.append("# database of the document-server stand-in (format: see lotus/domino/Database.java)\n");
        b.append("title: ").append(esc(title)).append('\n');
        b.append("nextid: ").append(Integer.toHexString(nextId).toUpperCase()).append('\n');
        for (ACLEntry e : acl) {
            b.append("acl: ").append(esc(e.name)).append(" | ").append(e.level).append(" |");
            if (e.canCreate) b.append(" create");
            if (e.canDelete) b.append(" delete");
            for (String r : e.roles) b.append(' ').append(r);
            b.append('\n');
        }
        for (View v : views) {
            b.append("view: ").append(v.name).append('\n');
            b.append("  select: ").append(esc(v.selection)).append('\n');
            if (v.responses) b.append("  responses: yes\n");
            for (ViewColumn c : v.columns)
                b.append("  column: ").append(esc(c.title)).append(" | ").append(esc(c.formula)).append(" | ")
                 .append(((c.categorized ? "categorized " : c.sorted ? "sorted " : "") + (c.descending ? "descending" : "")).trim()).append('\n');
        }
        for (Map.Entry<String, Map<String, String>> f : forms.entrySet()) {
            b.append("form: ").append(esc(f.getKey())).append('\n');
            for (Map.Entry<String, String> e : f.getValue().entrySet())
                b.append("  field: ").append(esc(e.getKey())).append(" | ").append(esc(e.getValue())).append('\n');
        }
        for (Map.Entry<String, String> a : agents.entrySet())
            b.append("agent: ").append(esc(a.getKey())).append("\n  formula: ").append(esc(a.getValue())).append('\n');
        for (Document d : notes) {
            b.append("document: ").append(d.getNoteIDHex()).append(' ').append(d.unid).append('\n');
            b.append("  created: ").append(fmt(d.created)).append('\n');
            b.append("  modified: ").append(fmt(d.modified)).append('\n');
            if (d.accessed != null) b.append("  accessed: ").append(fmt(d.accessed)).append('\n');
            if (d.parent != null) b.append("  parent: ").append(d.parent).append('\n');
            if (d.profileName != null) b.append("  profile: ").append(esc(d.profileName)).append(" | ").append(d.profileKey == null ? "" : esc(d.profileKey)).append('\n');
            for (Item it : d.items.values()) {
                String head = "  " + Item.kindOf(it.type) + " " + it.name + ":";
                if (it.type == Item.RICHTEXT) {
                    b.append(head).append(' ').append(esc(it.text.toString())).append('\n');
                    for (EmbeddedObject eo : ((RichTextItem) it).objects)
                        b.append("  attachment ").append(it.name).append(": ").append(esc(eo.name)).append(" | ")
                         .append(Base64.getEncoder().encodeToString(eo.data)).append('\n');
                } else if (it.type == Item.MIME_PART) {
                    b.append(head).append(' ').append(esc(it.mimeType)).append(" | ").append(esc(it.text.toString())).append('\n');
                } else if (it.values.isEmpty()) {
                    b.append("  ").append(Item.kindOf(it.type)).append(' ').append(it.name).append('\n');
                } else for (Object v : it.values) {
                    String s = v instanceof DateTime ? fmt((DateTime) v) : v instanceof Double ? Item.num((Double) v) : esc(String.valueOf(v));
                    b.append(head).append(' ').append(s).append('\n');
                }
            }
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
            stamp = file.lastModified();
        } catch (IOException e) {
            throw new NotesException(NotesError.FILE_ERROR, "Cannot write " + file + ": " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- lookups

    Document find(String unid) {
        for (Document d : notes) if (d.unid.equalsIgnoreCase(unid)) return d;
        return null;
    }

    Document find(int noteId) {
        for (Document d : notes) if (d.noteId == noteId) return d;
        return null;
    }

    /** The ACL entry of a name: by full or abbreviated name, or by common name for a name given without hierarchy. */
    ACLEntry match(String user) {
        Name n = new Name(user == null || user.isEmpty() ? "Anonymous" : user);
        for (ACLEntry e : acl) {
            Name en = new Name(e.name);
            if (en.abbr().equalsIgnoreCase(n.abbr()) || en.cn().equalsIgnoreCase(n.abbr())) return e;
        }
        return null;
    }

    /** The ACL entry that applies to a user: its own, else -Default-. */
    ACLEntry entryFor(String user) {
        ACLEntry e = match(user);
        return e != null ? e : match("-Default-");
    }
}
