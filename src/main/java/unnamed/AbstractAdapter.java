package unnamed;

import java.util.List;

/** Holds a list of elements of V and builds holders over them. */
public abstract class AbstractAdapter<V, O> {
    public final List<ItemElement<V>> items;

    public AbstractAdapter(List<ItemElement<V>> items) {
        this.items = items;
    }

    public abstract ItemHolder<V, O> onCreateViewHolder();
}
