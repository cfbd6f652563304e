package unnamed;

/** A one-argument function that ViewHelpers' callers hand in. */
public interface UnaryFunction<T, R> {
    R invoke(T value);
}
