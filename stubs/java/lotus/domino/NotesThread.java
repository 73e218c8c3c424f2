// Stand-in for the document-server API: per-thread initialisation of the API (nothing to set up here).
package lotus.domino;

public class NotesThread extends Thread {
    public NotesThread() { }
    public NotesThread(Runnable r) { super(r); }

    public static void sinitThread() { }
    public static void stermThread() { }
}
