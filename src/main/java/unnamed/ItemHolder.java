package unnamed;

import java.util.List;

/** Built by an AbstractAdapter over its elements; keeps the list it was built over. */
public abstract class ItemHolder<V, O> {
    public final List<ItemElement<V>> items;

    public ItemHolder(List<ItemElement<V>> items) {
        this.items = items;
    }
}
