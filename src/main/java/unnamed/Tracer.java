package unnamed;

import android.os.Trace;

/** Trace sections named by int markers, over android.os.Trace. */
public final class Tracer {
    private Tracer() {
    }

    public static void beginSection(int marker) {
        Trace.beginSection(Integer.toString(marker));
    }

    /** Ends the innermost open section, the one the matching beginSection opened. */
    public static void endSection(int marker) {
        Trace.endSection();
    }
}
