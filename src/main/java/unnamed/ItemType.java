package unnamed;

/** The value type the elements of an ItemListAdapter carry. */
public interface ItemType {
}
