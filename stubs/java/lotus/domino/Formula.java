// Stand-in for the document-server API: a small @formula evaluator and the full-text query matcher.
package lotus.domino;

import java.util.*;
import java.util.regex.Pattern;

/**
 * Formulas: statements separated by ';' - {@code SELECT expr}, {@code FIELD name := expr}, {@code name := expr}
 * (a temporary variable) or an expression; the value is the last statement's. Expressions: "text" and {text},
 * numbers, field names, [Keywords], lists with ':', operators + - * / = != <> < > <= >= ! & |, parentheses and the
 * @functions listed in {@link #call}. Values are lists of String, Double and DateTime; true is 1, false 0.
 */
final class Formula {
    interface Node { List<Object> eval(Ctx c) throws NotesException; }

    /** What one evaluation saw: the SELECT verdict and whether FIELD assignments changed the document. */
    static final class Run {
        boolean selected = true, hasSelect, changed;
        List<Object> value = new ArrayList<>();
    }

    private static final class Ctx {
        final Session session;
        final Document doc;
        final Map<String, List<Object>> vars = new HashMap<>();
        final Run run = new Run();
        Ctx(Session s, Document d) { session = s; doc = d; }
    }

    private static final class Stop extends RuntimeException { Stop() { super(null, null, false, false); } }

    private static final Map<String, List<Node>> CACHE = new HashMap<>();

    // ---------------------------------------------------------------- entry points

    static Vector evaluate(String formula, Session s, Document doc) throws NotesException {
        return new Vector(run(formula, s, doc).value);
    }

    static Run run(String formula, Session s, Document doc) throws NotesException {
        List<Node> prog;
        synchronized (CACHE) { prog = CACHE.get(formula); }
        if (prog == null) {
            prog = new Formula(formula).program();
            synchronized (CACHE) {
                if (CACHE.size() > 500) CACHE.clear();
                CACHE.put(formula, prog);
            }
        }
        Ctx c = new Ctx(s, doc);
        try {
            for (Node n : prog) c.run.value = n.eval(c);
        } catch (Stop stop) {
            // a SELECT that rejected the document ends the formula
        }
        return c.run;
    }

    /** Whether a view selection formula accepts the document. */
    static boolean selects(String formula, Session s, Document doc) throws NotesException {
        Run r = run(formula, s, doc);
        return r.hasSelect ? r.selected : truth(r.value);
    }

    // ---------------------------------------------------------------- names and access

    static String abbreviate(String n) { return new Name(n).abbr(); }

    /** Whether the session's user (or one of the roles in the database) is named in the values. */
    private static boolean names(Database db, Collection<?> values) throws NotesException {
        String user = db.session.user, abbr = abbreviate(user), cn = new Name(user).cn();
        List<String> roles = db.roles();
        for (Object o : values) {
            String v = String.valueOf(o);
            if (v.equals("*") || abbreviate(v).equalsIgnoreCase(abbr) || abbreviate(v).equalsIgnoreCase(cn)
                || new Name(v).cn().equalsIgnoreCase(abbr)) return true;
            for (String r : roles) if (r.equalsIgnoreCase(v)) return true;
        }
        return false;
    }

    static List<Object> authors(Document d) {
        List<Object> l = new ArrayList<>();
        for (Item it : d.items.values())
            if (it.type == Item.AUTHORS || it.name.equalsIgnoreCase("$UpdatedBy"))
                for (Object v : it.values) l.add(abbreviate(String.valueOf(v)));
        return l;
    }

    static boolean isAuthor(Database db, Document stored) throws NotesException { return names(db, authors(stored)); }

    /** Reader fields limit reading to the names in them and in the author fields. */
    static boolean canRead(Database db, Document stored) throws NotesException {
        if (db.currentEntry() == null) return true;
        List<Object> allowed = new ArrayList<>();
        boolean limited = false;
        for (Item it : stored.items.values()) {
            if (it.type == Item.READERS) limited = true;
            if (it.type == Item.READERS || it.type == Item.AUTHORS) allowed.addAll(it.values);
        }
        return !limited || names(db, allowed);
    }

    // ---------------------------------------------------------------- values

    static boolean truth(List<Object> v) {
        return !v.isEmpty() && v.get(0) instanceof Double && (Double) v.get(0) != 0;
    }

    private static List<Object> list(Object... o) { return new ArrayList<>(Arrays.asList(o)); }
    private static List<Object> bool(boolean b) { return list(b ? 1.0 : 0.0); }

    private static String text(Object o) { return o instanceof DateTime ? o.toString() : Item.str(o); }

    private static List<Object> strings(List<Object> v) {
        List<Object> l = new ArrayList<>();
        for (Object o : v) l.add(text(o));
        return l;
    }

    private static double num(Object o) throws NotesException {
        if (o instanceof Double) return (Double) o;
        throw new NotesException(NotesError.FORMULA_ERROR, "Incorrect data type for operator or @Function: Number expected");
    }

    private static Object pick(List<Object> l, int i) { return l.isEmpty() ? "" : l.get(Math.min(i, l.size() - 1)); }

    private static int cmp(Object a, Object b) {
        if (a instanceof Double && b instanceof Double) return Double.compare((Double) a, (Double) b);
        if (a instanceof DateTime && b instanceof DateTime) return ((DateTime) a).compareTo((DateTime) b);
        return text(a).compareTo(text(b));
    }

    private interface Op { Object apply(Object a, Object b) throws NotesException; }

    /** Applies an operator pairwise; the shorter list repeats its last element. */
    private static List<Object> pairwise(List<Object> a, List<Object> b, Op op) throws NotesException {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < Math.max(a.size(), b.size()); i++) out.add(op.apply(pick(a, i), pick(b, i)));
        return out;
    }

    /** A comparison is true when any pair satisfies it. */
    private static List<Object> compare(List<Object> a, List<Object> b, String op) {
        for (int i = 0; i < Math.max(Math.max(a.size(), b.size()), 1); i++) {
            int r = cmp(pick(a, i), pick(b, i));
            boolean ok = op.equals("=") ? r == 0 : op.equals("<") ? r < 0 : op.equals(">") ? r > 0
                : op.equals("<=") ? r <= 0 : op.equals(">=") ? r >= 0 : r != 0;
            if (ok) return bool(true);
        }
        return bool(false);
    }

    // ---------------------------------------------------------------- parser

    private final String src;
    private final List<String> toks = new ArrayList<>();
    private int p;

    private Formula(String src) throws NotesException {
        this.src = src == null ? "" : src;
        tokenize();
    }

    private NotesException error(String what) {
        return new NotesException(NotesError.FORMULA_ERROR, what + " in formula: " + src);
    }

    private void tokenize() throws NotesException {
        String s = src;
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) { i++; continue; }
            int j = i + 1;
            if (c == '"') {
                StringBuilder b = new StringBuilder("\"");
                for (; j < s.length() && s.charAt(j) != '"'; j++) {
                    if (s.charAt(j) == '\\' && j + 1 < s.length()) j++;
                    b.append(s.charAt(j));
                }
                if (j >= s.length()) throw error("Missing closing quote");
                toks.add(b.toString());
                i = j + 1;
                continue;
            }
            if (c == '{') {
                j = s.indexOf('}', i);
                if (j < 0) throw error("Missing }");
                toks.add("\"" + s.substring(i + 1, j));
                i = j + 1;
                continue;
            }
            if (c == '[') {
                j = s.indexOf(']', i);
                if (j < 0) throw error("Missing ]");
                toks.add(s.substring(i, j + 1));
                i = j + 1;
                continue;
            }
            if (Character.isDigit(c) || c == '.' && j < s.length() && Character.isDigit(s.charAt(j))) {
                while (j < s.length() && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.')) j++;
            } else if (Character.isLetter(c) || c == '@' || c == '_' || c == '$') {
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_' || s.charAt(j) == '$')) j++;
            } else if (j < s.length() && (s.startsWith(":=", i) || s.startsWith("!=", i) || s.startsWith("<>", i)
                || s.startsWith("<=", i) || s.startsWith(">=", i))) {
                j++;
            } else if ("():;&|!=<>+-*/".indexOf(c) < 0) throw error("Unexpected character " + c);
            toks.add(s.substring(i, j));
            i = j;
        }
    }

    private String peek() { return p < toks.size() ? toks.get(p) : ""; }
    private boolean at(String t) { return peek().equalsIgnoreCase(t) && !peek().startsWith("\""); }

    private void expect(String t) throws NotesException {
        if (!at(t)) throw error("Expected " + t + " but found '" + peek() + "'");
        p++;
    }

    private List<Node> program() throws NotesException {
        List<Node> l = new ArrayList<>();
        while (p < toks.size()) {
            if (at(";")) { p++; continue; }
            l.add(statement());
            if (p < toks.size()) expect(";");
        }
        return l;
    }

    private boolean isName(String t) { return !t.isEmpty() && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '$' || t.charAt(0) == '_'); }

    private Node statement() throws NotesException {
        // The REM and ENVIRONMENT statements of the real formula language are not handled here.
        // For example, in REM "text" the word REM is read as a field name, and the quoted text
        // after it makes the parse fail where a ';' is expected.
        if (at("SELECT")) {
            p++;
            Node e = expr();
            return c -> {
                List<Object> v = e.eval(c);
                c.run.hasSelect = true;
                c.run.selected = truth(v);
                if (!c.run.selected) { c.run.value = v; throw new Stop(); }
                return v;
            };
        }
        boolean field = at("FIELD") || at("DEFAULT");
        boolean isDefault = at("DEFAULT");
        if (field) p++;
        if (isName(peek()) && p + 1 < toks.size() && toks.get(p + 1).equals(":=")) {
            String name = toks.get(p);
            p += 2;
            Node e = expr();
            if (!field) return c -> { List<Object> v = e.eval(c); c.vars.put(name.toLowerCase(), v); return v; };
            return c -> {
                List<Object> v = e.eval(c);
                if (c.doc == null) return v;
                if (isDefault && c.doc.hasItem(name)) return v;
                c.doc.replaceItemValue(name, v.size() == 1 ? v.get(0) : new Vector(v));
                c.run.changed = true;
                return v;
            };
        }
        if (field) throw error("Expected name := after FIELD");
        return expr();
    }

    private Node expr() throws NotesException {
        Node l = and();
        while (at("|")) { p++; Node a = l, b = and(); l = c -> bool(truth(a.eval(c)) || truth(b.eval(c))); }
        return l;
    }

    private Node and() throws NotesException {
        Node l = not();
        while (at("&")) { p++; Node a = l, b = not(); l = c -> bool(truth(a.eval(c)) && truth(b.eval(c))); }
        return l;
    }

    private Node not() throws NotesException {
        if (at("!")) { p++; Node a = not(); return c -> bool(!truth(a.eval(c))); }
        return comparison();
    }

    private Node comparison() throws NotesException {
        Node l = additive();
        // Only the pairwise operators are recognised. The permuted operators of the real formula
        // language, such as *= or *<, are not: in a *= b the * is taken as multiplication, and the
        // parse then fails on the '=' where an operand is expected.
        for (String op : new String[] {"=", "!=", "<>", "<", ">", "<=", ">="}) {
            if (at(op)) { p++; Node a = l, b = additive(); return c -> compare(a.eval(c), b.eval(c), op); }
        }
        return l;
    }

    private Node additive() throws NotesException {
        Node l = multiplicative();
        while (at("+") || at("-")) {
            boolean plus = toks.get(p++).equals("+");
            Node a = l, b = multiplicative();
            l = c -> pairwise(a.eval(c), b.eval(c), (x, y) -> {
                if (plus && x instanceof String && y instanceof String) return (String) x + y;
                if (x instanceof DateTime && y instanceof Double) return new DateTime(new Date(((DateTime) x).date.getTime() + (long) ((plus ? 1 : -1) * (Double) y * 1000)));
                if (!plus && x instanceof DateTime && y instanceof DateTime) return ((DateTime) x).timeDifferenceDouble((DateTime) y);
                return plus ? num(x) + num(y) : num(x) - num(y);
            });
        }
        return l;
    }

    private Node multiplicative() throws NotesException {
        Node l = unary();
        while (at("*") || at("/")) {
            boolean times = toks.get(p++).equals("*");
            Node a = l, b = unary();
            l = c -> pairwise(a.eval(c), b.eval(c), (x, y) -> times ? num(x) * num(y) : num(x) / num(y));
        }
        return l;
    }

    private Node unary() throws NotesException {
        if (at("-")) { p++; Node a = unary(); return c -> pairwise(a.eval(c), list(0.0), (x, y) -> -num(x)); }
        if (at("+")) { p++; return unary(); }
        return listExpr();
    }

    private Node listExpr() throws NotesException {
        Node l = primary();
        while (at(":")) {
            p++;
            Node a = l, b = primary();
            l = c -> { List<Object> v = new ArrayList<>(a.eval(c)); v.addAll(b.eval(c)); return v; };
        }
        return l;
    }

    private Node primary() throws NotesException {
        String t = peek();
        if (t.isEmpty()) throw error("Unexpected end");
        p++;
        if (t.startsWith("\"")) { String s = t.substring(1); return c -> list(s); }
        if (t.startsWith("[")) { String s = t; return c -> list(s); }
        if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '.') {
            double d;
            try { d = Double.parseDouble(t); } catch (NumberFormatException e) { throw error("Bad number " + t); }
            return c -> list(d);
        }
        if (t.equals("(")) {
            Node e = expr();
            expect(")");
            return e;
        }
        if (t.startsWith("@")) {
            List<Node> args = new ArrayList<>();
            if (at("(")) {
                p++;
                if (!at(")")) {
                    args.add(expr());
                    while (at(";")) { p++; args.add(expr()); }
                }
                expect(")");
            }
            String fn = t.toLowerCase();
            return c -> call(fn, args, c);
        }
        if (isName(t)) {
            String name = t.toLowerCase();
            return c -> {
                List<Object> v = c.vars.get(name);
                if (v != null) return v;
                if (c.doc == null || !c.doc.hasItem(name)) return list("");
                List<Object> iv = new ArrayList<>(c.doc.getItemValue(name));
                return iv.isEmpty() ? list("") : iv;
            };
        }
        throw error("Unexpected '" + t + "'");
    }

    // ---------------------------------------------------------------- @functions

    private static List<Object> call(String fn, List<Node> a, Ctx c) throws NotesException {
        Document d = c.doc;
        switch (fn) {
            case "@if": {
                int i = 0;
                for (; i + 1 < a.size(); i += 2) if (truth(a.get(i).eval(c))) return a.get(i + 1).eval(c);
                return i < a.size() ? a.get(i).eval(c) : list("");
            }
            case "@do": { List<Object> v = list(""); for (Node n : a) v = n.eval(c); return v; }
            case "@all": case "@true": case "@success": return bool(true);
            case "@false": case "@failure": return bool(false);
            case "@text": return strings(arg(a, 0, c));
            case "@uppercase": return map(arg(a, 0, c), s -> s.toUpperCase());
            case "@lowercase": return map(arg(a, 0, c), s -> s.toLowerCase());
            case "@propercase": return map(arg(a, 0, c), s -> s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase());
            case "@trim": {
                List<Object> l = new ArrayList<>();
                for (Object o : strings(arg(a, 0, c))) { String s = ((String) o).trim().replaceAll("\\s+", " "); if (!s.isEmpty()) l.add(s); }
                return l.isEmpty() ? list("") : l;
            }
            case "@elements": {
                List<Object> v = arg(a, 0, c);
                return list((double) (v.size() == 1 && "".equals(v.get(0)) ? 0 : v.size()));
            }
            case "@contains": case "@begins": case "@ends": {
                List<Object> hay = strings(arg(a, 0, c)), needles = strings(arg(a, 1, c));
                for (Object h : hay) for (Object n : needles) {
                    String hs = (String) h, ns = (String) n;
                    if (fn.equals("@contains") ? hs.contains(ns) : fn.equals("@begins") ? hs.startsWith(ns) : hs.endsWith(ns)) return bool(true);
                }
                return bool(false);
            }
            case "@length": return map2(arg(a, 0, c), o -> (double) text(o).length());
            case "@implode": {
                String sep = a.size() > 1 ? text(pick(arg(a, 1, c), 0)) : " ";
                StringJoiner j = new StringJoiner(sep);
                for (Object o : arg(a, 0, c)) j.add(text(o));
                return list(j.toString());
            }
            case "@explode": {
                String seps = a.size() > 1 ? text(pick(arg(a, 1, c), 0)) : " ,;";
                List<Object> l = new ArrayList<>();
                for (Object o : arg(a, 0, c)) for (String s : text(o).split("[" + Pattern.quote(seps) + "]")) if (!s.isEmpty()) l.add(s);
                return l.isEmpty() ? list("") : l;
            }
            case "@now": return list(new DateTime(new Date()));
            case "@today": case "@yesterday": case "@tomorrow":
                return list(DateTime.parse(c.session, fn.substring(1)));
            case "@username": return list(c.session == null ? "" : c.session.user);
            case "@userroles": { List<Object> l = d == null || d.db == null ? list() : new ArrayList<>(d.db.roles()); return l.isEmpty() ? list("") : l; }
            case "@ismember": case "@isnotmember": {
                List<Object> want = arg(a, 0, c), in = arg(a, 1, c);
                boolean all = true;
                for (Object o : want) all &= in.contains(o);
                return bool(fn.equals("@ismember") == all);
            }
            case "@name": {
                String kw = text(pick(arg(a, 0, c), 0)).toLowerCase();
                List<Object> l = new ArrayList<>();
                for (Object o : arg(a, 1, c)) {
                    Name n = new Name(text(o));
                    // Here any keyword other than [CN], [CANONICALIZE] and [O] gives the
                    // abbreviated form. The real @Name also has further keywords, such as [C] and
                    // [OU1], that return other parts of the name.
                    l.add(kw.equals("[cn]") ? n.getCommon() : kw.equals("[canonicalize]") ? n.getCanonical()
                        : kw.equals("[o]") ? n.getOrganization() : n.getAbbreviated());
                }
                return l;
            }
            case "@author": { List<Object> l = d == null ? list() : authors(d); return l.isEmpty() ? list("") : l; }
            case "@version": return list(Session.BUILD);
            case "@attachments": return list((double) (d == null ? 0 : d.attachments().size()));
            case "@attachmentnames": case "@attachmentlengths": {
                List<Object> l = new ArrayList<>();
                if (d != null) for (EmbeddedObject eo : d.attachments()) l.add(fn.endsWith("names") ? (Object) eo.name : (Object) (double) eo.data.length);
                return l.isEmpty() ? list(fn.endsWith("names") ? "" : (Object) 0.0) : l;
            }
            case "@created": return list(d == null || d.created == null ? new DateTime(new Date()) : d.created);
            case "@modified": return list(d == null || d.modified == null ? new DateTime(new Date()) : d.modified);
            case "@documentuniqueid": return list(d == null ? "" : d.unid);
            case "@noteid": return list(d == null ? "" : "NT" + String.format("%08X", d.noteId));
            case "@isnewdoc": return bool(d != null && d.noteId == 0);
            case "@isresponsedoc": return bool(d != null && d.parent != null);
            case "@setfield": {
                String name = text(pick(arg(a, 0, c), 0));
                List<Object> v = arg(a, 1, c);
                if (d != null) { d.replaceItemValue(name, v.size() == 1 ? v.get(0) : new Vector(v)); c.run.changed = true; }
                return v;
            }
            case "@getfield": {
                String name = text(pick(arg(a, 0, c), 0));
                return d == null || !d.hasItem(name) ? list("") : new ArrayList<>(d.getItemValue(name));
            }
            case "@sum": { double s = 0; for (Node n : a) for (Object o : n.eval(c)) s += num(o); return list(s); }
            // Any @function not listed above fails with this error. The real formula language has
            // many more, such as @Left and @Right.
            default: throw new NotesException(NotesError.FORMULA_ERROR, "Unknown @function " + fn);
        }
    }

    private static List<Object> arg(List<Node> a, int i, Ctx c) throws NotesException {
        if (i >= a.size()) throw new NotesException(NotesError.FORMULA_ERROR, "Not enough arguments for @function");
        return a.get(i).eval(c);
    }

    private interface F { Object f(String s); }
    private interface G { Object f(Object o); }

    private static List<Object> map(List<Object> v, F f) {
        List<Object> l = new ArrayList<>();
        for (Object o : v) l.add(o instanceof String ? f.f((String) o) : o);
        return l;
    }

    private static List<Object> map2(List<Object> v, G g) {
        List<Object> l = new ArrayList<>();
        for (Object o : v) l.add(g.f(o));
        return l;
    }

    // ---------------------------------------------------------------- full-text queries

    /** A query of words (with * wildcards), "quoted phrases", AND / OR / NOT (also & | !), and parentheses. */
    static final class FtQuery {
        private interface Q { int score(String text); }

        private final List<String> t = new ArrayList<>();
        private int i;
        private final Q root;

        FtQuery(String query) throws NotesException {
            // Only words with *, quoted phrases, AND, OR, NOT, their symbols and parentheses have
            // meaning here. The real full-text syntax also has the ? wildcard and operators such
            // as FIELD, NEAR and ACCRUE. This tokenizer takes those as plain words, so they are
            // ANDed with their neighbours and searched for literally.
            java.util.regex.Matcher m = Pattern.compile("\"([^\"]*)\"|\\(|\\)|[&|!]|[^\\s()&|!\"]+").matcher(query == null ? "" : query);
            while (m.find()) t.add(m.group());
            if (t.isEmpty()) throw new NotesException(NotesError.NOT_SUPPORTED, "Query is empty");
            root = or();
            if (i < t.size()) throw new NotesException(NotesError.NOT_SUPPORTED, "Query is not understandable: " + query);
        }

        private boolean at(String... words) {
            if (i >= t.size()) return false;
            for (String w : words) if (t.get(i).equalsIgnoreCase(w)) return true;
            return false;
        }

        private Q or() throws NotesException {
            Q l = and();
            while (at("OR", "|")) { i++; Q a = l, b = and(); l = s -> a.score(s) + b.score(s); }
            return l;
        }

        private Q and() throws NotesException {
            Q l = not();
            while (i < t.size() && !at("OR", "|", ")")) {
                if (at("AND", "&")) i++;
                Q a = l, b = not();
                l = s -> { int x = a.score(s), y = b.score(s); return x > 0 && y > 0 ? x + y : 0; };
            }
            return l;
        }

        private Q not() throws NotesException {
            if (at("NOT", "!")) { i++; Q a = not(); return s -> a.score(s) > 0 ? 0 : 1; }
            if (at("(")) {
                i++;
                Q q = or();
                if (!at(")")) throw new NotesException(NotesError.NOT_SUPPORTED, "Query lacks )");
                i++;
                return q;
            }
            if (i >= t.size()) throw new NotesException(NotesError.NOT_SUPPORTED, "Query ends early");
            String w = t.get(i++);
            String phrase = w.startsWith("\"") ? w.substring(1, w.length() - 1) : w;
            StringBuilder re = new StringBuilder("(?<![\\p{L}\\p{N}])");
            String sep = "";
            for (String part : phrase.toLowerCase().trim().split("\\s+")) {
                re.append(sep).append(Pattern.quote(part).replace("*", "\\E[\\p{L}\\p{N}]*\\Q"));
                sep = "\\s+";
            }
            Pattern pt = Pattern.compile(re.append("(?![\\p{L}\\p{N}])").toString());
            return s -> { int n = 0; for (java.util.regex.Matcher m = pt.matcher(s); m.find(); ) n++; return n; };
        }

        static String textOf(Document d) {
            StringBuilder b = new StringBuilder();
            for (Item it : d.items.values()) {
                if (it.name.startsWith("$")) continue;
                for (Object v : it.values) b.append(text(v)).append('\n');
                b.append(it.text).append('\n');
                if (it instanceof RichTextItem) for (EmbeddedObject eo : ((RichTextItem) it).objects) b.append(eo.name).append('\n');
            }
            return b.toString().toLowerCase();
        }

        int score(Document d) { return root.score(textOf(d)); }

        /** The matching documents: best score first (8), newest (32) or oldest (64) first; max 0 = all. */
        static List<Document> search(String query, List<Document> docs, int max, int sort) throws NotesException {
            FtQuery q = new FtQuery(query);
            Map<Document, Integer> score = new HashMap<>();
            List<Document> l = new ArrayList<>();
            for (Document d : docs) { int s = q.score(d); if (s > 0) { score.put(d, s); l.add(d); } }
            if (sort == 32 || sort == 64) {
                l.sort((a, b) -> a.modified == null || b.modified == null ? 0 : a.modified.compareTo(b.modified));
                if (sort == 32) Collections.reverse(l);
            } else if (sort == Database.FT_SCORES) l.sort((a, b) -> score.get(b) - score.get(a));
            return max > 0 && l.size() > max ? new ArrayList<>(l.subList(0, max)) : l;
        }
    }
}
