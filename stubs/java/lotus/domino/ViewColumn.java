// Stand-in for the document-server API: a column of a view (title, formula or item name, sorting, categorizing).
package lotus.domino;

public class ViewColumn implements Base {
    final String title, formula;
    final int position;
    boolean sorted, categorized, descending;

    ViewColumn(String title, String formula, int position) {
        this.title = title;
        this.formula = formula;
        this.position = position;
    }

    public String getTitle() throws NotesException { return title; }
    public String getFormula() throws NotesException { return formula; }
    public String getItemName() throws NotesException { return formula.matches("[\\w$]+") ? formula : ""; }
    public int getPosition() throws NotesException { return position; }
    public boolean isSorted() throws NotesException { return sorted; }
    public boolean isCategory() throws NotesException { return categorized; }
    public boolean isSortDescending() throws NotesException { return descending; }
    public boolean isFormula() throws NotesException { return !formula.matches("[\\w$]+"); }

    /**
     * Does nothing here, unlike Domino, where recycle releases the native column object.
     */
    public void recycle() throws NotesException { }
}
