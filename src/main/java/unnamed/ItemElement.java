package unnamed;

/** One element of an AbstractAdapter's list, carrying a value of type T. */
public interface ItemElement<T> {
}
