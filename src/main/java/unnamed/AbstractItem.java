package unnamed;

import android.view.View;

/** A list item that binds itself to its view through an ItemViewHolder. */
public abstract class AbstractItem {

    /** What every item binds; the base has nothing of its own, subclasses call it first and add their content. */
    public void bindView(View itemView, ItemViewHolder holder) {
    }
}
