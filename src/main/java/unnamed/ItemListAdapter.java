/*
 * Adapts a list of ItemType elements, building a new ItemListHolder over the same items each time
 * a view holder is requested.
 */
package unnamed;

import java.util.List;

public class ItemListAdapter extends AbstractAdapter<ItemType, ItemType> {
    public ItemListAdapter(List<ItemElement<ItemType>> items) {
        super(items);
    }

    @Override
    public ItemHolder<ItemType, ItemType> onCreateViewHolder() {
        return new ItemListHolder(items);
    }
}
