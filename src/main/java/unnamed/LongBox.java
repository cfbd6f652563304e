package unnamed;

/** A long held as an object. */
public final class LongBox {
    private final long value;

    private LongBox(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public static LongBox wrap(long value) {
        return new LongBox(value);
    }
}
