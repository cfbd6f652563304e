package unnamed;

/** Element access for short arrays. */
public final class ShortArrays {
    private ShortArrays() {
    }

    public static short elementAt(short[] array, int index) {
        return array[index];
    }
}
