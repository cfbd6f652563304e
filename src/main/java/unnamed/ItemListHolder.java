package unnamed;

import java.util.List;

/** The holder ItemListAdapter builds over its ItemType elements. */
public class ItemListHolder extends ItemHolder<ItemType, ItemType> {
    public ItemListHolder(List<ItemElement<ItemType>> items) {
        super(items);
    }
}
