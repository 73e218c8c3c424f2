/*
 * Adapts a ViewEntryCollection to the ViewLoop navigation hooks, passing the row limit to the
 * ViewLoop constructor. Each internal method delegates to the collection's first, last, next or
 * previous entry or to its count. A NotesException is dumped through Dbg, and the method then
 * returns null, or 0 for the count, so a failure reaches the caller as "no entry". Next and
 * previous move from the collection's own current entry, so their results depend on the calls made
 * before them.
 */
package lotus.domino.taglib;

import lotus.domino.NotesException;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

public class ViewCollectionViewLoop extends ViewLoop {

    public ViewCollectionViewLoop(ViewEntryCollection c, int max) {
        super(max);

        // The collection is kept as given; its position moves with every navigation call below.
        i_viewCollection = c;
    }

    protected ViewEntry internalFirstViewEntry() {
        ViewEntry pe = null;

        //get first entry
        try {
            pe = i_viewCollection.getFirstEntry();
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return pe;
    }

    protected ViewEntry internalLastViewEntry() {
        ViewEntry pe = null;

        //get last entry
        try {
            pe = i_viewCollection.getLastEntry();
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return pe;
    }

    protected ViewEntry internalNextViewEntry() {
        ViewEntry pe = null;

        //get next entry
        try {
            // With no argument, getNextEntry moves on from the collection's current entry, so it
            // is normally called after internalFirstViewEntry has set that position.
            pe = i_viewCollection.getNextEntry();
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return pe;
    }

    protected ViewEntry internalPrevViewEntry() {
        ViewEntry pe = null;

        //get prev entry
        try {
            pe = i_viewCollection.getPrevEntry();
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return pe;
    }

    protected int internalTotalCount() {
        int count = 0;

        try {
            // A failed count comes back as 0, the same value as an empty collection.
            count = i_viewCollection.getCount();
        } catch (NotesException e) {
            Dbg.dump(e);
        }

        return count;
    }
    private ViewEntryCollection i_viewCollection;
}
