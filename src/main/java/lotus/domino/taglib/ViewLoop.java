/*
 * Adapts Loop's Object-based hooks to ViewEntry-based hooks that subclasses supply. Each hook
 * fetches an entry from the subclass, recycles the entry handed out before, and keeps the new one.
 * Only one ViewEntry is therefore held at a time, and a returned entry must not be used after the
 * next fetch.
 */
package lotus.domino.taglib;

import lotus.domino.Base;
import lotus.domino.NotesException;
import lotus.domino.ViewEntry;

/**
 * Base class for looping over View's and ViewNavigator's.
 */
public abstract class ViewLoop extends Loop
{
    /**
     * The entry most recently handed to Loop; it is recycled when the following entry is fetched.
     */
    private ViewEntry   i_lastEntry = null;

    public ViewLoop(int loopIndex)
    {
        super(loopIndex);
    }

    /**
     * Recycle failures are only dumped. The field is cleared either way, so the same entry is
     * never recycled twice.
     */
    private void releaseLast()
    {
        if (i_lastEntry != null)
        {
            try
            {
                ((Base)i_lastEntry).recycle();
            }
            catch (NotesException e)
            {
                Dbg.dump(e);
            }

            i_lastEntry = null;
        }
    }

    /**
     * Casts Loop's next item, which only the hooks below produce, to a ViewEntry or null.
     */
    public ViewEntry getNextViewEntry()
    {
        return (ViewEntry)getNextItem();
    }

    // Stub methods so Loop can call this class as if it were
    // implementing the subclass spec.
    protected Object internalFirstItem()
    {
        ViewEntry entry = internalFirstViewEntry();

        // The new entry is fetched before the old one is recycled, so the subclass fetch runs
        // while the previous entry still exists.
        releaseLast();
        i_lastEntry = entry;

        return i_lastEntry;
    }

    protected Object internalLastItem()
    {
        ViewEntry entry = internalLastViewEntry();

        releaseLast();
        i_lastEntry = entry;

        return i_lastEntry;
    }

    protected Object internalNextItem()
    {
        ViewEntry entry = internalNextViewEntry();

        releaseLast();
        i_lastEntry = entry;

        return i_lastEntry;
    }

    protected Object internalPrevItem()
    {
        ViewEntry entry = internalPrevViewEntry();

        releaseLast();
        i_lastEntry = entry;

        return i_lastEntry;
    }

    // Abstract methods that subclasses must implement
    protected abstract ViewEntry internalFirstViewEntry();
    protected abstract ViewEntry internalLastViewEntry();
    protected abstract ViewEntry internalNextViewEntry();
    protected abstract ViewEntry internalPrevViewEntry();
}
