/*
 * Iterates over a sequence whose stepping is left to subclasses, adding a 1-based start position,
 * a count limit, a maximum item number and ascending or descending order. init must run before
 * getNextItem and positions the loop at the start; the setters have no effect once the loop is
 * frozen.
 */
package lotus.domino.taglib;

public abstract class Loop {
    /**
     * As -1 it means no limit, the same value used for i_count and i_maxItems.
     */
    public static final int NO_MAX = -1;
    boolean i_ascending = true;
    /**
     * 1-based position of the first item returned; init skips the items before it.
     */
    int i_start = 1;
    /**
     * Maximum number of items to return, -1 for no limit.
     */
    int i_count = -1;
    /**
     * Items returned since init, not counting the ones skipped to reach the start.
     */
    int i_iteration;
    int i_maxItems = -1;
    boolean i_firstItem = true;
    boolean i_frozen = false;

    /**
     * Values below -1 are ignored, leaving no maximum.
     */
    Loop(int maxItems) {
        if (maxItems == -1 || maxItems >= 0) {
            this.i_maxItems = maxItems;
        }

    }

    public void setFrozen(boolean frozen) {
        this.i_frozen = frozen;
    }

    public void setStart(int start) {
        // Values of 1 or less are ignored, so the start stays at least 1.
        if (!this.i_frozen && start > 1) {
            this.i_start = start;
        }

    }

    public void setAscending(boolean ascending) {
        if (!this.i_frozen) {
            this.i_ascending = ascending;
        }

    }

    public boolean isAscending() {
        return this.i_ascending;
    }

    public void setCount(int count) {
        if (!this.i_frozen) {
            this.i_count = count;
        }

    }

    public void init() {
        // Resetting i_firstItem makes the next getNextItem fetch the first, or last, item again,
        // so calling init again restarts the loop.
        this.i_iteration = 0;
        this.i_firstItem = true;
        if (this.i_start > 1) {
            // skip to the start position without the count limit applying
            int count = this.i_count;
            this.i_count = -1;
            // skipNItems restores i_iteration afterwards, so the skipped items don't count toward
            // count.
            this.skipNItems(this.i_start - 1);
            this.i_count = count;
        }

    }

    public void term() {
    }

    public Object getNextItem() {
        Object item = null;
        // Both limits are checked before moving: with start 3 and maxItems 10 at most 8 items come
        // back, since iterations 0 to 7 satisfy 3 + i <= 10; count caps the returned items
        // directly.
        if ((this.i_maxItems == -1 || this.i_start + this.i_iteration <= this.i_maxItems) && (this.i_count == -1 || this.i_iteration < this.i_count)) {
            if (this.i_firstItem) {
                if (this.i_ascending) {
                    item = this.internalFirstItem();
                } else {
                    item = this.internalLastItem();
                }

                this.i_firstItem = false;
            } else if (this.i_ascending) {
                item = this.internalNextItem();
            } else {
                item = this.internalPrevItem();
            }

            // A null item means the end was reached and is not counted.
            if (item != null) {
                ++this.i_iteration;
            }
        }

        return item;
    }

    public void skipNItems(int n) {
        // Moves n items under the normal limits, then restores the iteration counter.
        int iteration = this.i_iteration;

        for(int i = 0; i < n; ++i) {
            this.getNextItem();
        }

        this.i_iteration = iteration;
    }

    /**
     * The source's total, capped at maxItems when one is set; start and count are not applied.
     */
    public int getTotalCount() {
        int totalCount = this.internalTotalCount();
        if (this.i_maxItems != -1 && totalCount > this.i_maxItems) {
            totalCount = this.i_maxItems;
        }

        return totalCount;
    }

    protected abstract Object internalFirstItem();

    protected abstract Object internalNextItem();

    protected abstract Object internalLastItem();

    protected abstract Object internalPrevItem();

    protected abstract int internalTotalCount();
}
