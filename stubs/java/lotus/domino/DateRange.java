// Stand-in for the document-server API: a range of two date-times (a view key matches dates inside it).
package lotus.domino;

public class DateRange implements Base {
    private DateTime start, end;

    DateRange(DateTime start, DateTime end) {
        this.start = start;
        this.end = end;
    }

    public DateTime getStartDateTime() throws NotesException { return start; }
    public DateTime getEndDateTime() throws NotesException { return end; }
    public void setStartDateTime(DateTime d) throws NotesException { start = d; }
    public void setEndDateTime(DateTime d) throws NotesException { end = d; }

    boolean contains(DateTime d) {
        return (start == null || start.compareTo(d) <= 0) && (end == null || d.compareTo(end) <= 0);
    }

    public String getText() throws NotesException { return start + " - " + end; }
    public String toString() { return start + " - " + end; }

    public void recycle() throws NotesException { }
}
