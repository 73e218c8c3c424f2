package lotus.domino.taglib;

import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * DocLoop over a ViewEntryCollection that yields only entries that are documents and still valid,
 * so category rows, total rows and deleted entries are passed over.
 */
public class ViewCollectionDocLoop extends DocLoop {

    public ViewCollectionDocLoop(ViewEntryCollection c, int max) {
        super(max);

        i_viewCollection = c;
    }

    protected Document internalFirstDocument() {
        Document doc = null;

        //get first entry, ensure it is valid doc entry
        try {
            ViewEntry pe = i_viewCollection.getFirstEntry();
            // Skips non-document and invalid entries; if none remain the loop ends on null and the
            // method returns null.
            while (pe != null && (!pe.isDocument() || !pe.isValid())) {
                pe = i_viewCollection.getNextEntry();
            }
            if (pe != null) {
                doc = pe.getDocument();
            }
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return doc;
    }

    protected Document internalLastDocument() {
        Document doc = null;

        //get last entry, ensure it is valid doc entry
        try {
            ViewEntry pe = i_viewCollection.getLastEntry();
            // Walks backward from the last entry, so the result is the last valid document entry.
            while (pe != null && (!pe.isDocument() || !pe.isValid())) {
                pe = i_viewCollection.getPrevEntry();
            }
            if (pe != null) {
                doc = pe.getDocument();
            }
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return doc;
    }

    protected Document internalNextDocument() {
        Document doc = null;

        //get next entry, ensure it is valid doc entry
        try {
            ViewEntry pe = i_viewCollection.getNextEntry();
            while (pe != null && (!pe.isDocument() || !pe.isValid())) {
                pe = i_viewCollection.getNextEntry();
            }
            if (pe != null) {
                doc = pe.getDocument();
            }
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return doc;
    }

    protected Document internalPrevDocument() {
        Document doc = null;

        //get prev entry, ensure it is valid doc entry
        try {
            ViewEntry pe = i_viewCollection.getPrevEntry();
            while (pe != null && (!pe.isDocument() || !pe.isValid())) {
                pe = i_viewCollection.getPrevEntry();
            }
            if (pe != null) {
                doc = pe.getDocument();
            }
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return doc;
    }

    /**
     * Counts only the entries the navigation methods can return, so the total matches the number
     * of documents the loop yields.
     */
    protected int internalTotalCount() {
        //count only valid document entries, caching the result
        if (i_cachedCount == -1) {
            int count = 0;

            try {
                // Counting walks the same collection cursor that the next/prev methods use.
                ViewEntry pe = i_viewCollection.getFirstEntry();
                while (pe != null) {
                    if (pe.isDocument() && pe.isValid()) {
                        count++;
                    }
                    // The next entry is fetched before pe is recycled so the collection still has
                    // a position to advance from.
                    ViewEntry next = i_viewCollection.getNextEntry();
                    pe.recycle();
                    pe = next;
                }
            } catch (NotesException e) {
                Dbg.dump(e);
            }
            // After an exception the partial count is cached and never recomputed.
            i_cachedCount = count;
        }
        return i_cachedCount;
    }
    private ViewEntryCollection i_viewCollection;
    /**
     * -1 marks "not counted yet"; any count, including 0, is final.
     */
    private int i_cachedCount = -1;
}
