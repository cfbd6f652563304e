package unnamed;

/** A mutable int cell, read and written through its static get and set. */
public final class Cell {
    private int value;

    public static int get(Cell cell) {
        return cell.value;
    }

    /** Stores value in cell and returns it. */
    public static int set(Cell cell, int value) {
        cell.value = value;
        return value;
    }
}
