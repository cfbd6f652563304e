/*
 * Fills a table indexed by LoadMoreStatus ordinal once, at class initialization: Complete,
 * Loading, Fail and End get 1 to 4, and any other status reads 0.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

// Maps LoadMoreStatus ordinals to switch case labels.
public final class StateSwitchMap {
    public static final int[] LOAD_MORE_STATUS_CASES = new int[LoadMoreStatus.values().length];

    static {
        LOAD_MORE_STATUS_CASES[LoadMoreStatus.Complete.ordinal()] = 1;
        LOAD_MORE_STATUS_CASES[LoadMoreStatus.Loading.ordinal()] = 2;
        LOAD_MORE_STATUS_CASES[LoadMoreStatus.Fail.ordinal()] = 3;
        LOAD_MORE_STATUS_CASES[LoadMoreStatus.End.ordinal()] = 4;
    }
}
