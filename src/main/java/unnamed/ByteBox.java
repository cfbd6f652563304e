package unnamed;

/** A byte held as an object. */
public final class ByteBox {
    private final byte value;

    private ByteBox(byte value) {
        this.value = value;
    }

    public byte get() {
        return value;
    }

    public static ByteBox wrap(byte value) {
        return new ByteBox(value);
    }
}
