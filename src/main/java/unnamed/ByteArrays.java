package unnamed;

/** Element access for byte arrays. */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte elementAt(byte[] array, int index) {
        return array[index];
    }
}
