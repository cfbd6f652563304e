package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

// Maps LoadMoreStatus ordinals to switch case labels.
public final class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$LoadState = new int[LoadMoreStatus.values().length];

    static {
        LoadMoreStatus complete = LoadMoreStatus.Complete;
        // The indices are literals, so they match only while Complete, Loading, Fail and End keep
        // ordinals 0 to 3.
        $SwitchMap$unnamed$LoadState[0] = 1;
        LoadMoreStatus loading = LoadMoreStatus.Loading;
        $SwitchMap$unnamed$LoadState[1] = 2;
        LoadMoreStatus fail = LoadMoreStatus.Fail;
        $SwitchMap$unnamed$LoadState[2] = 3;
        LoadMoreStatus end = LoadMoreStatus.End;
        $SwitchMap$unnamed$LoadState[3] = 4;
    }
}
