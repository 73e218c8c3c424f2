// Stand-in for the document-server API: a formula agent (an optional SELECT, then FIELD assignments) run on documents.
package lotus.domino;

import java.util.*;

public class Agent implements Base {
    private final Database db;
    private final String name, formula;

    Agent(Database db, String name, String formula) {
        this.db = db;
        this.name = name;
        this.formula = formula;
    }

    public String getName() throws NotesException { return name; }
    public String getQuery() throws NotesException { return formula; }
    public Database getParent() throws NotesException { return db; }

    /** Runs on every document of the database that the formula's SELECT accepts. */
    public int runOnServer() throws NotesException { runOn(null); return 0; }

    /** Runs on the document of this note id (hex). */
    public int runOnServer(String noteId) throws NotesException { runOn(noteId); return 0; }

    public void run() throws NotesException { run(null); }
    public void run(String noteId) throws NotesException { runOn(noteId); }

    /** The agent runs with the rights of the server: on a local session over the same file. */
    private void runOn(String noteId) throws NotesException {
        Database server = NotesFactory.createSession().getDatabase("", db.file.getAbsolutePath(), false);
        List<Document> targets = new ArrayList<>();
        if (noteId != null) {
            Document d = server.getDocumentByID(noteId);
            if (d == null) throw new NotesException(NotesError.NO_SUCH_DOCUMENT, "Invalid note id " + noteId);
            targets.add(d);
        } else for (Document s : server.readable()) targets.add(Document.copyOf(server, s));
        for (Document d : targets) {
            Formula.Run r = Formula.run(formula, server.session, d);
            if (r.selected && r.changed) d.save(true);
        }
    }

    public void recycle() throws NotesException { }
}
