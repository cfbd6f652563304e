package unnamed;

/** An int held as an object. */
public final class IntBox {
    private final int value;

    private IntBox(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    /** The stored form of a raw int: the int itself (it has already wrapped on overflow). */
    public static int normalize(int value) {
        return value;
    }

    public static IntBox wrap(int value) {
        return new IntBox(value);
    }
}
