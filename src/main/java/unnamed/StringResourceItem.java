/*
 * A list item that shows one string resource vertically centered, passing its text to the holder
 * after the base binding has run.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class StringResourceItem extends AbstractItem {

    public final ItemViewHolder.TextHolder textHolder;

    public StringResourceItem(Context context, int id) {
        // The string is resolved once, here, so a later locale or configuration change does not
        // update it.
        textHolder = new ItemViewHolder.TextHolder(Gravity.CENTER_VERTICAL, context.getString(id));
    }

    @Override
    public void bindView(View itemView, ItemViewHolder holder) {
        super.bindView(itemView, holder);
        holder.setText(textHolder);

    }
}
