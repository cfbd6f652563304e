package unnamed;

/** Something a result of type T is taken from. */
public interface Source<T> {
    T getResult();
}
