// Stand-in for the document-server API: a database (one plain-text file in the data directory).
package lotus.domino;

import java.io.File;
import java.util.*;

/**
 * A database of the stand-in. Databases live in the data directory: the system property
 * {@code lotus.domino.datadir}, else the {@code Directory=} of a notes.ini in the process's current directory,
 * else that current directory (the setup wizard moves into its -data DIR). A name is taken relative to it
 * (absolute paths as they are); ".nsf" is added when the name has no extension.
 *
 * <p>File format (UTF-8 text; lines starting with '#' and blank lines are ignored). Lines at column 0 start a
 * block, indented lines belong to the block above. Values escape '\' as "\\", newline as "\n", '|' as "\|";
 * " | " separates the parts of a value.
 * <pre>
 * title: Demo database
 * nextid: 11A                                  next note id (hex)
 * acl: Jane Doe/Acme | 6 | create delete [Admin]   name | level 0..6 | flags and roles
 * acl: -Default- | 2 |                         an empty ACL gives everyone manager access
 * view: By Subject|subjects                   name and aliases
 *   select: SELECT Form = "Topic"             selection formula
 *   responses: yes                            show responses below their main documents
 *   column: Subject | Subject | sorted        title | item name or formula | sorted, categorized, descending
 * form: Topic
 *   field: Status | "Open"                    item | default formula (computeWithForm)
 * agent: Close
 *   formula: SELECT Form = "Topic"; FIELD Status := "Closed"
 * document: 10A 5C8E...32 hex digits          note id (hex) and universal id
 *   created: 2024-01-31 09:30:00              also modified:, accessed:
 *   parent: UNID                              a response to that document
 *   profile: Settings | key                   a profile document (key may be empty)
 *   text Subject: Hello                       kind name: value; one line per value of a list.
 *   numbers Price: 12.5                       kinds: text numbers datetimes names readers authors
 *   datetimes Due: 2024-02-01                 yyyy-MM-dd[ HH:mm:ss] or HH:mm:ss
 *   richtext Body: first line\nsecond line
 *   attachment Body: report.txt | BASE64      a file attached to rich text item Body
 *   mime Body: text/html | &lt;p&gt;hi&lt;/p&gt;            MIME content type | content
 *   text Empty                                an item with no values (no colon)
 * </pre>
 * Sessions from {@code NotesFactory.createSession()} are local and get manager access; all others get the
 * level of their ACL entry (by full, abbreviated or common name), else of {@code -Default-}, else no access.
 */
public class Database implements Base {
    public static final int FT_SCORES = 8, FT_DATE_DES = 32, FT_DATE_ASC = 64;

    final Session session;
    final String fileName;
    final File file;
    Store store;

    Database(Session session, String name) {
        this.session = session;
        this.fileName = name;
        this.file = Store.fileOf(name);
    }

    void create() throws NotesException { store = Store.get(file, true); }

    private Store st() throws NotesException {
        if (store == null && !open()) throw new NotesException(NotesError.DB_NOT_OPEN, "Database " + fileName + " has not been opened yet");
        return store;
    }

    public boolean open() throws NotesException {
        if (store == null) store = Store.get(file, false);
        return store != null;
    }

    public boolean isOpen() throws NotesException { return store != null; }
    public Session getParent() throws NotesException { return session; }
    public String getServer() throws NotesException { return session.getServerName(); }
    public String getFileName() throws NotesException { return file.getName(); }
    public String getFilePath() throws NotesException { return file.getPath(); }
    public String getTitle() throws NotesException { return st().title; }

    public void setTitle(String title) throws NotesException {
        st().title = title;
        store.write();
    }

    public void remove() throws NotesException {
        Store.forget(file);
        if (file.exists() && !file.delete()) throw new NotesException(NotesError.FILE_ERROR, "Cannot delete " + file);
        store = null;
    }

    // ---------------------------------------------------------------- access

    /** The ACL entry of the session's user, or null for a local session or a database with an empty ACL. */
    ACLEntry currentEntry() throws NotesException {
        return session.local || st().acl.isEmpty() ? null : store.entryFor(session.user);
    }

    public int getCurrentAccessLevel() throws NotesException {
        if (session.local || st().acl.isEmpty()) return ACL.LEVEL_MANAGER;
        ACLEntry e = currentEntry();
        return e == null ? ACL.LEVEL_NOACCESS : e.level;
    }

    public int queryAccess(String name) throws NotesException {
        if (st().acl.isEmpty()) return ACL.LEVEL_MANAGER;
        ACLEntry e = store.entryFor(name);
        return e == null ? ACL.LEVEL_NOACCESS : e.level;
    }

    public Vector queryAccessRoles(String name) throws NotesException {
        ACLEntry e = st().entryFor(name);
        return e == null ? new Vector() : new Vector(e.roles);
    }

    /** The roles of the session's user. */
    List<String> roles() throws NotesException {
        ACLEntry e = currentEntry();
        return e == null ? Collections.emptyList() : e.roles;
    }

    public ACL getACL() throws NotesException { st(); return new ACL(this); }

    /** The stored documents the session's user may read (profile documents left out). */
    List<Document> readable() throws NotesException {
        List<Document> l = new ArrayList<>();
        boolean reader = getCurrentAccessLevel() >= ACL.LEVEL_READER;
        for (Document s : st().notes) if (s.profileName == null && reader && Formula.canRead(this, s)) l.add(s);
        return l;
    }

    // ---------------------------------------------------------------- documents

    public Document createDocument() throws NotesException {
        st();
        return new Document(this, 0, Document.newUnid());
    }

    public Document getDocumentByUNID(String unid) throws NotesException {
        Document s = unid == null ? null : st().find(unid.trim());
        if (s == null || s.profileName != null || getCurrentAccessLevel() < ACL.LEVEL_READER || !Formula.canRead(this, s))
            throw new NotesException(NotesError.NO_SUCH_DOCUMENT, "Invalid universal id");     // unreadable ones are not seen
        return Document.copyOf(this, s);
    }

    /** The document of a note id (hex), or null. */
    public Document getDocumentByID(String noteId) throws NotesException {
        Document s;
        try {
            s = st().find(Integer.parseInt(noteId.trim(), 16));
        } catch (NumberFormatException e) {
            s = null;
        }
        return s == null || !readable().contains(s) ? null : Document.copyOf(this, s);
    }

    public DocumentCollection getAllDocuments() throws NotesException {
        List<Document> l = new ArrayList<>();
        for (Document s : readable()) l.add(Document.copyOf(this, s));
        return new DocumentCollection(this, l);
    }

    /** The profile document of this name and key, created (unsaved) when there is none yet. */
    public Document getProfileDocument(String name, String key) throws NotesException {
        String k = key == null || key.isEmpty() ? null : key;
        for (Document s : st().notes)
            if (name.equalsIgnoreCase(s.profileName) && (k == null ? s.profileKey == null : k.equalsIgnoreCase(s.profileKey)))
                return Document.copyOf(this, s);
        Document d = createDocument();
        d.profileName = name;
        d.profileKey = k;
        return d;
    }

    public DocumentCollection FTSearch(String query) throws NotesException { return FTSearch(query, 0); }
    public DocumentCollection FTSearch(String query, int max) throws NotesException { return FTSearch(query, max, FT_SCORES, 0); }

    /** Documents matching the query, sorted by score (8), newest first (32) or oldest first (64); max 0 = all. */
    public DocumentCollection FTSearch(String query, int max, int sort, int options) throws NotesException {
        List<Document> l = new ArrayList<>();
        for (Document s : Formula.FtQuery.search(query, readable(), max, sort)) l.add(Document.copyOf(this, s));
        return new DocumentCollection(this, l);
    }

    public boolean isFTIndexed() throws NotesException { return true; }
    public void updateFTIndex(boolean create) throws NotesException { }

    // ---------------------------------------------------------------- design

    public View getView(String name) throws NotesException {
        for (View v : st().views) if (v.named(name)) return v.bind(this);
        return null;
    }

    public Vector getViews() throws NotesException {
        Vector l = new Vector();
        for (View v : st().views) l.add(v.bind(this));
        return l;
    }

    Map<String, String> formFields(String name) throws NotesException {
        for (Map.Entry<String, Map<String, String>> f : st().forms.entrySet())
            if (f.getKey().equalsIgnoreCase(name)) return f.getValue();
        return null;
    }

    public Form getForm(String name) throws NotesException {
        Map<String, String> f = name == null ? null : formFields(name);
        return f == null ? null : new Form(name, f);
    }

    public Agent getAgent(String name) throws NotesException {
        for (Map.Entry<String, String> a : st().agents.entrySet())
            if (a.getKey().equalsIgnoreCase(name)) return new Agent(this, a.getKey(), a.getValue());
        return null;
    }

    public void recycle() throws NotesException { }
}
