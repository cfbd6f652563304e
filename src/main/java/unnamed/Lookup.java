package unnamed;

/** Something values of type T are looked up from. */
public interface Lookup<T> {
}
