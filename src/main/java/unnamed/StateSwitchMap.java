package unnamed;

// Maps LoadState ordinals to switch case labels.
public final class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$LoadState = new int[LoadState.values().length];

    static {
        LoadState complete = LoadState.Complete;
        // The indices are literals, so they match only while Complete, Loading, Fail and End keep
        // ordinals 0 to 3.
        $SwitchMap$unnamed$LoadState[0] = 1;
        LoadState loading = LoadState.Loading;
        $SwitchMap$unnamed$LoadState[1] = 2;
        LoadState fail = LoadState.Fail;
        $SwitchMap$unnamed$LoadState[2] = 3;
        LoadState end = LoadState.End;
        $SwitchMap$unnamed$LoadState[3] = 4;
    }
}
