package unnamed;

/** A short held as an object. */
public final class ShortBox {
    private final short value;

    private ShortBox(short value) {
        this.value = value;
    }

    public short get() {
        return value;
    }

    public static ShortBox wrap(short value) {
        return new ShortBox(value);
    }
}
