package unnamed;

/** Element access for long arrays. */
public final class LongArrays {
    private LongArrays() {
    }

    public static long elementAt(long[] array, int index) {
        return array[index];
    }
}
