package unnamed;

/** A pending result that can be cancelled. */
public interface Future {
    void cancel();
}
