package unnamed;

import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;

/** The margins of a flexbox child (flexbox's own FlexItem is package-private), read through its public LayoutParams. */
public interface FlexItem {
    int getMarginLeft();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();

    /** Views FlexboxLayout or FlexboxLayoutManager params as a FlexItem; any other params throw ClassCastException. */
    static FlexItem of(ViewGroup.LayoutParams params) {
        final ViewGroup.MarginLayoutParams item;
        if (params instanceof FlexboxLayoutManager.LayoutParams) {
            item = (FlexboxLayoutManager.LayoutParams) params;
        } else {
            item = (FlexboxLayout.LayoutParams) params;
        }
        return new FlexItem() {
            @Override
            public int getMarginLeft() {
                return item.leftMargin;
            }

            @Override
            public int getMarginTop() {
                return item.topMargin;
            }

            @Override
            public int getMarginRight() {
                return item.rightMargin;
            }

            @Override
            public int getMarginBottom() {
                return item.bottomMargin;
            }
        };
    }
}
