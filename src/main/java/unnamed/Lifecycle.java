package unnamed;

/** Step taken before a blocking wait; nothing is checked here. */
public final class Lifecycle {
    private Lifecycle() {
    }

    public static void beginWait() {
    }
}
