package unnamed;

import android.widget.TextView;

/** Holds an item's text view and shows a TextHolder in it. */
public class ItemViewHolder {
    public final TextView textView;

    public ItemViewHolder(TextView textView) {
        this.textView = textView;
    }

    public void setText(TextHolder textHolder) {
        textView.setGravity(textHolder.gravity);
        textView.setText(textHolder.text);
    }

    /** A text with the gravity to show it with. */
    public static class TextHolder {
        public final int gravity;
        public final CharSequence text;

        public TextHolder(int gravity, CharSequence text) {
            this.gravity = gravity;
            this.text = text;
        }
    }
}
