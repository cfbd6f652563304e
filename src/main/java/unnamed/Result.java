package unnamed;

/** A looked-up value of type T, as a Resolver gives them. */
public interface Result<T> {
}
