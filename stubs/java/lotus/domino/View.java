// Stand-in for the document-server API: a view (selection formula, ordered columns, optional response hierarchy).
package lotus.domino;

import java.util.*;

public class View implements Base {
    Database db;                       // null for the definition inside a Store
    final String name;
    String selection = "SELECT @All";
    boolean responses;
    final List<ViewColumn> columns = new ArrayList<>();
    private Set<Integer> ftFilter;     // documents left by FTSearch, null when not searched

    View(Database db, String name) {
        this.db = db;
        this.name = name;
    }

    View bind(Database d) {
        View v = new View(d, name);
        v.selection = selection;
        v.responses = responses;
        v.columns.addAll(columns);
        return v;
    }

    /** True when the name matches the view's name or one of its aliases ("Name|alias"). */
    boolean named(String n) {
        for (String a : name.split("\\|")) if (a.trim().equalsIgnoreCase(n.trim())) return true;
        return false;
    }

    public String getName() throws NotesException { return name.split("\\|")[0].trim(); }
    public Vector getAliases() throws NotesException { Vector v = new Vector(Arrays.asList(name.split("\\|"))); v.remove(0); return v; }
    public Database getParent() throws NotesException { return db; }
    public String getSelectionFormula() throws NotesException { return selection; }
    public boolean isCategorized() throws NotesException { for (ViewColumn c : columns) if (c.categorized) return true; return false; }
    public boolean isHierarchical() throws NotesException { return responses; }
    /**
     * Always false here, unlike Domino, where this tells whether the view is enabled for calendar
     * conflict checking.
     */
    public boolean isConflict() throws NotesException { return false; }
    public int getColumnCount() throws NotesException { return columns.size(); }
    public Vector getColumns() throws NotesException { return new Vector(columns); }
    public ViewColumn getColumn(int position) throws NotesException { return position >= 1 && position <= columns.size() ? columns.get(position - 1) : null; }

    public Vector getColumnNames() throws NotesException {
        Vector v = new Vector();
        for (ViewColumn c : columns) v.add(c.title);
        return v;
    }

    /**
     * Does nothing, unlike Domino, where refresh brings the view up to date with changes in the
     * database. Here rows() rebuilds every row from the documents on each call, so no refresh is
     * needed.
     */
    public void refresh() throws NotesException { }
    public void clear() throws NotesException { ftFilter = null; }

    // ---------------------------------------------------------------- building the rows

    private Vector valuesOf(Document s) throws NotesException {
        Vector vals = new Vector();
        for (ViewColumn c : columns) {
            Vector v = Formula.evaluate(c.formula, db.session, Document.copyOf(db, s));
            vals.add(v.isEmpty() ? "" : v.size() == 1 ? v.get(0) : v);
        }
        return vals;
    }

    private static List<?> listOf(Object o) { return o instanceof List ? (List<?>) o : Collections.singletonList(o); }

    static int compare(Object a, Object b) {
        if (a instanceof List) a = ((List<?>) a).isEmpty() ? "" : ((List<?>) a).get(0);
        if (b instanceof List) b = ((List<?>) b).isEmpty() ? "" : ((List<?>) b).get(0);
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof DateTime && b instanceof DateTime) return ((DateTime) a).compareTo((DateTime) b);
        if (a instanceof String != b instanceof String) return a instanceof String ? 1 : -1;   // numbers and dates before text
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    /** Every row in view order: category rows followed by their documents, each document followed by its responses. */
    List<ViewEntry> rows() throws NotesException {
        List<Document> all = db.readable();
        Set<String> chosen = new HashSet<>();
        List<Document> main = new ArrayList<>();
        for (Document s : all) if (Formula.selects(selection, db.session, Document.copyOf(db, s))) chosen.add(s.unid);
        for (Document s : all)
            if (chosen.contains(s.unid) && !(responses && s.parent != null) && visibleByFt(s)) main.add(s);
        Map<Document, Vector> vals = new HashMap<>();
        for (Document s : main) vals.put(s, valuesOf(s));
        List<ViewEntry> out = new ArrayList<>();
        List<Integer> cats = new ArrayList<>();
        for (ViewColumn c : columns) if (c.categorized) cats.add(c.position - 1);
        level(main, vals, cats, 0, out, all);
        return out;
    }

    private boolean visibleByFt(Document s) { return ftFilter == null || ftFilter.contains(s.noteId); }

    private void level(List<Document> docs, Map<Document, Vector> vals, List<Integer> cats, int depth, List<ViewEntry> out, List<Document> all) throws NotesException {
        if (depth == cats.size()) {
            List<Document> sorted = new ArrayList<>(docs);
            sorted.sort((a, b) -> {
                for (ViewColumn c : columns) {
                    if (!c.sorted || c.categorized) continue;
                    int r = compare(vals.get(a).get(c.position - 1), vals.get(b).get(c.position - 1));
                    if (r != 0) return c.descending ? -r : r;
                }
                return 0;
            });
            for (Document s : sorted) {
                out.add(new ViewEntry(this, s, vals.get(s), depth));
                if (responses) responsesOf(s, depth + 1, out, all);
            }
            return;
        }
        int col = cats.get(depth);
        TreeMap<Object, List<Document>> groups = new TreeMap<>((a, b) -> columns.get(col).descending ? -compare(a, b) : compare(a, b));
        for (Document s : docs)
            for (Object v : listOf(vals.get(s).get(col))) groups.computeIfAbsent(v, k -> new ArrayList<>()).add(s);
        for (Map.Entry<Object, List<Document>> g : groups.entrySet()) {
            Vector cv = new Vector();
            for (int i = 0; i < columns.size(); i++) cv.add(i == col ? g.getKey() : "");
            out.add(new ViewEntry(this, null, cv, depth));
            Map<Document, Vector> inGroup = new HashMap<>(vals);     // a document shows the category it is listed under
            for (Document s : g.getValue()) { Vector v = new Vector(vals.get(s)); v.set(col, g.getKey()); inGroup.put(s, v); }
            level(g.getValue(), inGroup, cats, depth + 1, out, all);
        }
    }

    private void responsesOf(Document parent, int depth, List<ViewEntry> out, List<Document> all) throws NotesException {
        for (Document s : all)
            if (parent.unid.equalsIgnoreCase(s.parent) && visibleByFt(s)) {
                out.add(new ViewEntry(this, s, valuesOf(s), depth));
                responsesOf(s, depth + 1, out, all);
            }
    }

    /** The document rows, each document once. */
    private List<ViewEntry> documents() throws NotesException {
        List<ViewEntry> l = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (ViewEntry e : rows()) if (e.stored != null && seen.add(e.stored.noteId)) l.add(e);
        return l;
    }

    // ---------------------------------------------------------------- navigators and collections

    public ViewNavigator createViewNav() throws NotesException { return new ViewNavigator(rows()); }

    public ViewNavigator createViewNavMaxLevel(int level) throws NotesException {
        List<ViewEntry> l = rows();
        l.removeIf(e -> e.level > level);
        return new ViewNavigator(l);
    }

    /** The rows below a category ("Top" or "Top\\Sub"), without the category row itself. */
    public ViewNavigator createViewNavFromCategory(String category) throws NotesException {
        List<ViewEntry> rows = rows(), out = new ArrayList<>();
        String[] path = category == null ? new String[] {""} : category.split("\\\\");
        int depth = 0, i = 0;
        for (; i < rows.size() && depth < path.length; i++) {
            ViewEntry e = rows.get(i);
            if (e.level < depth) break;
            if (e.stored == null && e.level == depth && Item.str(e.values.get(catColumn(depth))).equalsIgnoreCase(path[depth].trim())) depth++;
        }
        if (depth == path.length)
            for (; i < rows.size() && rows.get(i).level >= depth; i++) out.add(rows.get(i));
        return new ViewNavigator(out);
    }

    private int catColumn(int depth) {
        int n = 0;
        for (ViewColumn c : columns) if (c.categorized && n++ == depth) return c.position - 1;
        return 0;
    }

    public ViewEntryCollection getAllEntries() throws NotesException { return new ViewEntryCollection(this, documents()); }

    public ViewEntryCollection getAllEntriesByKey(Object key) throws NotesException { return getAllEntriesByKey(key, false); }
    public ViewEntryCollection getAllEntriesByKey(Vector key) throws NotesException { return getAllEntriesByKey(key, false); }
    public ViewEntryCollection getAllEntriesByKey(Vector key, boolean exact) throws NotesException { return getAllEntriesByKey((Object) key, exact); }

    /** The document rows whose sorted columns match the key; a Vector key matches one sorted column per element. */
    public ViewEntryCollection getAllEntriesByKey(Object key, boolean exact) throws NotesException {
        List<Object> keys = key instanceof List ? new ArrayList<>((List<?>) key) : Collections.singletonList(key);
        List<Integer> sorted = new ArrayList<>();
        for (ViewColumn c : columns) if (c.sorted) sorted.add(c.position - 1);
        if (keys.size() > sorted.size()) throw new NotesException(NotesError.NOT_SUPPORTED, "The view has fewer sorted columns than key values");
        List<ViewEntry> l = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (ViewEntry e : rows()) {
            if (e.stored == null || responses && e.stored.parent != null) continue;   // responses are not looked up
            boolean ok = true;
            for (int i = 0; i < keys.size() && ok; i++) ok = matches(e.values.get(sorted.get(i)), keys.get(i), exact);
            if (ok && seen.add(e.stored.noteId)) l.add(e);                 // a document once, under its first matching category
        }
        return new ViewEntryCollection(this, l);
    }

    private static boolean matches(Object value, Object key, boolean exact) {
        for (Object v : listOf(value)) {
            if (key instanceof DateRange) { if (v instanceof DateTime && ((DateRange) key).contains((DateTime) v)) return true; continue; }
            if (key instanceof Number) { if (v instanceof Number && ((Number) v).doubleValue() == ((Number) key).doubleValue()) return true; continue; }
            if (key instanceof DateTime) { if (v instanceof DateTime && ((DateTime) v).compareTo((DateTime) key) == 0) return true; continue; }
            String k = String.valueOf(key), s = Item.str(v);
            if (exact ? s.equalsIgnoreCase(k) : s.toLowerCase().startsWith(k.toLowerCase())) return true;
        }
        return false;
    }

    public DocumentCollection getAllDocumentsByKey(Object key) throws NotesException { return getAllDocumentsByKey(key, false); }
    public DocumentCollection getAllDocumentsByKey(Vector key) throws NotesException { return getAllDocumentsByKey(key, false); }
    public DocumentCollection getAllDocumentsByKey(Vector key, boolean exact) throws NotesException { return getAllDocumentsByKey((Object) key, exact); }

    public DocumentCollection getAllDocumentsByKey(Object key, boolean exact) throws NotesException {
        List<Document> l = new ArrayList<>();
        ViewEntryCollection c = getAllEntriesByKey(key, exact);
        for (ViewEntry e = c.getFirstEntry(); e != null; e = c.getNextEntry()) l.add(e.getDocument());
        return new DocumentCollection(db, l);
    }

    public Document getDocumentByKey(Object key, boolean exact) throws NotesException {
        ViewEntry e = getAllEntriesByKey(key, exact).getFirstEntry();
        return e == null ? null : e.getDocument();
    }

    public Document getDocumentByKey(Object key) throws NotesException { return getDocumentByKey(key, false); }

    public Document getFirstDocument() throws NotesException {
        List<ViewEntry> l = documents();
        return l.isEmpty() ? null : l.get(0).getDocument();
    }

    public Document getNextDocument(Document d) throws NotesException {
        List<ViewEntry> l = documents();
        for (int i = 0; i + 1 < l.size(); i++) if (l.get(i).stored.noteId == d.noteId) return l.get(i + 1).getDocument();
        return null;
    }

    public Document getPrevDocument(Document d) throws NotesException {
        List<ViewEntry> l = documents();
        for (int i = 1; i < l.size(); i++) if (l.get(i).stored.noteId == d.noteId) return l.get(i - 1).getDocument();
        return null;
    }

    /** Narrows the view to the documents matching the query (until clear()); returns their count. */
    public int FTSearch(String query) throws NotesException { return FTSearch(query, 0); }

    public int FTSearch(String query, int max) throws NotesException {
        ftFilter = null;
        List<Document> docs = new ArrayList<>();
        for (ViewEntry e : documents()) docs.add(e.stored);
        Set<Integer> f = new HashSet<>();
        for (Document d : Formula.FtQuery.search(query, docs, max, Database.FT_SCORES)) f.add(d.noteId);
        ftFilter = f;
        return f.size();
    }

    /**
     * Does nothing in this stub, whereas Domino's recycle releases the native view object.
     */
    public void recycle() throws NotesException { }
}
