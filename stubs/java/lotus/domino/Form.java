// Stand-in for the document-server API: a form of a database; its fields' default formulas feed computeWithForm.
package lotus.domino;

import java.util.*;

public class Form implements Base {
    private final String name;
    private final Map<String, String> fields;

    Form(String name, Map<String, String> fields) {
        this.name = name;
        this.fields = fields;
    }

    public String getName() throws NotesException { return name; }
    public Vector getFields() throws NotesException { return new Vector(fields.keySet()); }

    public void recycle() throws NotesException { }
}
