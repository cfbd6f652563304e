package unnamed;

/** Element access for int arrays. */
public final class IntArrays {
    private IntArrays() {
    }

    public static int elementAt(int[] array, int index) {
        return array[index];
    }
}
