// Stand-in for the document-server API: a document (note) of a database, held as a copy until save().
package lotus.domino;

import java.util.*;

public class Document implements Base {
    Database db;                 // null for the stored copy inside a Store
    int noteId;                  // 0 until first saved
    String unid;
    final LinkedHashMap<String, Item> items = new LinkedHashMap<>();
    DateTime created, modified, accessed;
    String parent, profileName, profileKey;
    boolean stored, saveOnSend;

    Document(Database db, int noteId, String unid) {
        this.db = db;
        this.noteId = noteId;
        this.unid = unid;
    }

    static String newUnid() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /** A working copy of a stored document for a database handle. */
    static Document copyOf(Database db, Document s) {
        Document d = new Document(db, s.noteId, s.unid);
        d.copyFrom(s);
        return d;
    }

    void copyFrom(Document s) {
        created = s.created; modified = s.modified; accessed = s.accessed;
        parent = s.parent; profileName = s.profileName; profileKey = s.profileKey;
        items.clear();
        for (Item it : s.items.values()) items.put(it.name.toLowerCase(), it.copyTo(this));
    }

    String getNoteIDHex() { return Integer.toHexString(noteId).toUpperCase(); }

    Session session() { return db == null ? null : db.session; }

    // ---------------------------------------------------------------- identity and dates

    public String getNoteID() throws NotesException { return getNoteIDHex(); }
    public String getUniversalID() throws NotesException { return unid; }
    public void setUniversalID(String unid) throws NotesException { this.unid = unid; }
    public Database getParentDatabase() throws NotesException { return db; }
    public DateTime getCreated() throws NotesException { return created; }
    public DateTime getLastModified() throws NotesException { return modified; }
    public DateTime getLastAccessed() throws NotesException { return accessed != null ? accessed : modified; }
    public boolean isNewNote() throws NotesException { return noteId == 0; }
    public boolean isProfile() throws NotesException { return profileName != null; }
    public boolean isResponse() throws NotesException { return parent != null; }
    public String getParentDocumentUNID() throws NotesException { return parent == null ? "" : parent; }

    public Vector getAuthors() throws NotesException {
        Item it = items.get("$updatedby");
        return it == null ? new Vector() : new Vector(it.values);
    }

    // ---------------------------------------------------------------- items

    public Vector getItems() throws NotesException { return new Vector(items.values()); }
    public boolean hasItem(String name) throws NotesException { return name != null && items.containsKey(name.toLowerCase()); }
    public Item getFirstItem(String name) throws NotesException { return name == null ? null : items.get(name.toLowerCase()); }

    public Vector getItemValue(String name) throws NotesException {
        Item it = getFirstItem(name);
        if (it == null) return new Vector();
        if (it.type == Item.RICHTEXT || it.type == Item.MIME_PART) { Vector v = new Vector(); v.add(it.getText()); return v; }
        return new Vector(it.values);
    }

    public String getItemValueString(String name) throws NotesException {
        Item it = getFirstItem(name);
        if (it == null) return "";
        if (it.type != Item.TEXT && !it.names()) return it.type == Item.RICHTEXT ? it.getText() : "";
        return it.values.isEmpty() ? "" : String.valueOf(it.values.get(0));
    }

    public int getItemValueInteger(String name) throws NotesException {
        Vector v = getItemValue(name);
        return !v.isEmpty() && v.get(0) instanceof Number ? ((Number) v.get(0)).intValue() : 0;
    }

    public double getItemValueDouble(String name) throws NotesException {
        Vector v = getItemValue(name);
        return !v.isEmpty() && v.get(0) instanceof Number ? ((Number) v.get(0)).doubleValue() : 0;
    }

    public Item replaceItemValue(String name, Object value) throws NotesException {
        Item it = Item.of(this, name, value);
        items.remove(name.toLowerCase());
        items.put(name.toLowerCase(), it);
        return it;
    }

    /** Adds a further item of the name; this stand-in keeps one item per name, so the value is appended to it. */
    public Item appendItemValue(String name) throws NotesException { return appendItemValue(name, ""); }

    public Item appendItemValue(String name, Object value) throws NotesException {
        Item old = getFirstItem(name);
        if (old == null) return replaceItemValue(name, value);
        Item add = Item.of(this, name, value);
        if (old.type != add.type && !(old.names() && add.type == Item.TEXT)) return replaceItemValue(name, value);
        old.values.addAll(add.values);
        return old;
    }

    public Item appendItemValue(String name, int value) throws NotesException { return appendItemValue(name, (Object) Double.valueOf(value)); }
    public Item appendItemValue(String name, double value) throws NotesException { return appendItemValue(name, (Object) Double.valueOf(value)); }

    public void removeItem(String name) throws NotesException { if (name != null) items.remove(name.toLowerCase()); }

    public RichTextItem createRichTextItem(String name) throws NotesException {
        RichTextItem it = new RichTextItem(this, name);
        items.remove(name.toLowerCase());
        items.put(name.toLowerCase(), it);
        return it;
    }

    public MIMEEntity createMIMEEntity(String name) throws NotesException {
        Item it = new Item(this, name, Item.MIME_PART);
        it.mimeType = "text/plain";
        items.remove(name.toLowerCase());
        items.put(name.toLowerCase(), it);
        return new MIMEEntity(it);
    }

    public MIMEEntity getMIMEEntity(String name) throws NotesException {
        Session s = session();
        if (s != null && s.host != null && !s.host.isEmpty())
            throw new NotesException(NotesError.NOT_SUPPORTED, "Not supported against a remote database");
        Item it = getFirstItem(name);
        return it != null && it.type == Item.MIME_PART ? new MIMEEntity(it) : null;
    }

    public EmbeddedObject getAttachment(String fileName) throws NotesException {
        for (EmbeddedObject eo : attachments()) if (eo.name.equalsIgnoreCase(fileName)) return eo;
        return null;
    }

    List<EmbeddedObject> attachments() {
        List<EmbeddedObject> l = new ArrayList<>();
        for (Item it : items.values()) if (it instanceof RichTextItem) l.addAll(((RichTextItem) it).objects);
        return l;
    }

    public Vector getEmbeddedObjects() throws NotesException { return new Vector(attachments()); }

    // ---------------------------------------------------------------- responses, forms, saving

    public void makeResponse(Document doc) throws NotesException { parent = doc.unid; }

    public DocumentCollection getResponses() throws NotesException {
        List<Document> l = new ArrayList<>();
        // Unlike the real API, responses are listed without the ACL and reader checks of
        // readable(), so documents the user cannot read come back too.
        if (db != null && db.store != null)
            for (Document s : db.store.notes) if (unid.equalsIgnoreCase(s.parent)) l.add(copyOf(db, s));
        return new DocumentCollection(db, l);
    }

    /** Fills the items the document lacks with the defaults of its form (item Form) in the database. */
    public boolean computeWithForm(boolean doDataTypes, boolean raiseError) throws NotesException {
        // Only missing items get their default formulas. doDataTypes and raiseError are ignored,
        // and true is always returned. The real call also runs input translation and validation
        // formulas, and it can return false or throw.
        Map<String, String> form = db == null ? null : db.formFields(getItemValueString("Form"));
        if (form == null) return true;
        for (Map.Entry<String, String> f : form.entrySet()) {
            if (hasItem(f.getKey())) continue;
            Vector v = Formula.evaluate(f.getValue(), session(), this);
            replaceItemValue(f.getKey(), v.size() == 1 ? v.get(0) : v);
        }
        return true;
    }

    public boolean save() throws NotesException { return save(true, false); }
    public boolean save(boolean force) throws NotesException { return save(force, false); }
    public boolean save(boolean force, boolean makeResponse) throws NotesException { return save(force, makeResponse, false); }

    public boolean save(boolean force, boolean makeResponse, boolean markRead) throws NotesException {
        // force, makeResponse and markRead are ignored, so the stored copy is always overwritten.
        // If another edit came in first, the real save with force false refuses, or saves a
        // response when makeResponse is true.
        if (db == null || db.store == null) throw new NotesException(NotesError.DB_NOT_OPEN, "Database is not open");
        Store st = db.store;
        synchronized (st) {
            Document s = noteId == 0 ? null : st.find(noteId);
            checkWrite(s);
            DateTime now = new DateTime(new Date());
            if (s == null) {
                if (noteId == 0) { noteId = st.nextId; st.nextId += 4; }
                created = created == null ? now : created;
                s = new Document(null, noteId, unid);
                s.stored = true;
                st.notes.add(s);
            }
            modified = now;
            accessed = now;
            String user = db.session.getUserName();
            Item upd = getFirstItem("$UpdatedBy");
            if (upd == null) { upd = replaceItemValue("$UpdatedBy", user); upd.type = Item.NAMES; }
            else if (!upd.values.contains(user)) upd.values.add(user);
            s.copyFrom(this);
            st.write();
        }
        return true;
    }

    /** The ACL rules for writing this document (s = its stored copy, null when new). */
    private void checkWrite(Document s) throws NotesException {
        if (profileName != null) return;
        int level = db.getCurrentAccessLevel();
        ACLEntry e = db.currentEntry();
        boolean ok = level >= ACL.LEVEL_EDITOR
            || (s == null && level >= ACL.LEVEL_DEPOSITOR && (e == null || e.canCreate || level == ACL.LEVEL_DEPOSITOR))
            || (s != null && level == ACL.LEVEL_AUTHOR && Formula.isAuthor(db, s));
        if (!ok) throw new NotesException(NotesError.NOT_AUTHORIZED, "You are not authorized to perform that operation");
    }

    public boolean remove(boolean force) throws NotesException {
        // force is ignored. The real remove(false) fails when someone else changed the document
        // after it was read.
        if (db == null || db.store == null) return false;
        Store st = db.store;
        synchronized (st) {
            Document s = st.find(noteId);
            if (s == null) return false;
            int level = db.getCurrentAccessLevel();
            ACLEntry e = db.currentEntry();
            boolean ok = (e == null || e.canDelete || level == ACL.LEVEL_MANAGER)
                && (level >= ACL.LEVEL_EDITOR || (level == ACL.LEVEL_AUTHOR && Formula.isAuthor(db, s)));
            if (!ok) throw new NotesException(NotesError.NOT_AUTHORIZED, "You are not authorized to delete this document");
            st.notes.remove(s);
            st.write();
        }
        return true;
    }

    // ---------------------------------------------------------------- mail

    public void setSaveMessageOnSend(boolean flag) throws NotesException { saveOnSend = flag; }
    /**
     * Both flags are dropped here. The real document signs or encrypts the mail when it is sent.
     */
    public void setSignOnSend(boolean flag) throws NotesException { }
    public void setEncryptOnSend(boolean flag) throws NotesException { }

    public void send(Vector recipients) throws NotesException { send(false, recipients); }

    public void send(boolean attachForm, Vector recipients) throws NotesException {
        // attachForm is ignored and nothing is routed. The memo is only saved as a new document in
        // the database that Session.mailDbName() names, and it is not delivered to the recipients.
        Vector to = recipients == null || recipients.isEmpty() ? getItemValue("SendTo") : recipients;
        if (to.isEmpty()) throw new NotesException(NotesError.NO_RECIPIENTS, "No recipients specified");
        replaceItemValue("SendTo", to).type = Item.NAMES;
        if (!hasItem("Form")) replaceItemValue("Form", "Memo");
        replaceItemValue("From", db == null ? "" : db.session.getUserName()).type = Item.NAMES;
        replaceItemValue("PostedDate", new DateTime(new Date()));
        Session s = db.session;
        Database mail = s.getDatabase("", Session.mailDbName(), true);
        Document memo = new Document(mail, 0, newUnid());
        memo.copyFrom(this);
        memo.parent = null;
        memo.profileName = null;
        memo.save(true, false, false);
        if (saveOnSend) save();
    }

    public void recycle() throws NotesException { }
}
