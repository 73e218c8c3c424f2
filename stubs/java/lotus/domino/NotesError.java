// Stand-in for the document-server API: the error ids the stand-in raises in NotesException.
package lotus.domino;

public class NotesError {
    public static final int NOT_AUTHORIZED = 4000;
    public static final int FILE_ERROR = 4005;
    public static final int DB_NOT_OPEN = 4060;
    public static final int DB_NOT_FOUND = 4063;
    public static final int NO_RECIPIENTS = 4294;
    public static final int NO_SUCH_DOCUMENT = 4091;
    public static final int FORMULA_ERROR = 4094;
    public static final int BAD_DATE = 4468;
    public static final int NOT_SUPPORTED = 4482;

    private NotesError() { }
}
