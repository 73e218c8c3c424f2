package lotus.domino.taglib;

import lotus.domino.Base;
import lotus.domino.NotesException;
import lotus.domino.ViewEntry;
import lotus.domino.ViewNavigator;

/**
 * Implementation of a ViewLoop that sits on top of a
 * lotus.domino.ViewNavigator.
 */
public class ViewNavigatorViewLoop extends ViewLoop
{
    /**
     * Create an instance from an existing ViewNavigator.
     *
     * @param viewNavigator the ViewNavigator to wrap
     * @param loopIndex passed on to the loop
     */
    public ViewNavigatorViewLoop(ViewNavigator viewNavigator, int loopIndex)
    {
        super(loopIndex);

        i_viewNavigator = viewNavigator;
    }

    /**
     * The navigator is only read here; a total count walks it from the first entry.
     */
    private ViewNavigator   i_viewNavigator;
    /**
     * -1 means "not yet counted"; an empty navigator caches 0.
     */
    private int             i_cachedCount   = -1;

    /**
     * Implement first-view-entry retrieval as specified by ViewLoop.
     */
    protected ViewEntry internalFirstViewEntry()
    {
        ViewEntry result = null;

        try
        {
            result = i_viewNavigator.getFirst();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    /**
     * Implement last-view-entry retrieval as specified by ViewLoop.
     */
    protected ViewEntry internalLastViewEntry()
    {
        ViewEntry result = null;

        try
        {
            result = i_viewNavigator.getLast();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    /**
     * Implement next-view-entry retrieval as specified by ViewLoop.
     */
    protected ViewEntry internalNextViewEntry()
    {
        ViewEntry result = null;

        try
        {
            result = i_viewNavigator.getNext();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    /**
     * Implement prev-view-entry retrieval as specified by ViewLoop.
     */
    protected ViewEntry internalPrevViewEntry()
    {
        ViewEntry result = null;

        try
        {
            result = i_viewNavigator.getPrev();
        }
        catch (NotesException e)
        {
            Dbg.dump(e);
        }

        return result;
    }

    /**
     * Count all entries once by walking the navigator; the result is cached.
     */
    protected int internalTotalCount()
    {
        // The walk runs once and its result is reused on later calls.
        if (i_cachedCount == -1)
        {
            int count = 0;

            try
            {
                Base entry = i_viewNavigator.getFirst(), last = null;

                while (entry != null)
                {
                    count++;

                    last = entry;

                    entry = i_viewNavigator.getNext();
                    // Each entry is recycled only after getNext has moved past it.
                    last.recycle();
                }
            }
            catch (NotesException e)
            {
                Dbg.dump(e);
            }

            // If an error stops the walk, the count reached so far is cached.
            i_cachedCount = count;
        }

        return i_cachedCount;
    }
}
