/*
 * Thin layer over BaseQuickAdapter for the app's lists: whole-list replacement and full redraws
 * sit beside the library's own calls, and the Function3 click form receives this adapter with its
 * own type instead of the library's raw adapter, so listeners need no cast.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The app's list adapter over BaseQuickAdapter: whole-list setters, and an item click listener that
 * is handed this adapter.
 */
public abstract class BaseItemAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseItemAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Matches the shape of a Kotlin default-argument constructor; mask and marker are ignored and
     * data goes straight to BaseQuickAdapter.
     */
    public BaseItemAdapter(int layoutId, @Nullable List<T> data, int mask, @Nullable DefaultConstructorMarker marker) {
        super(layoutId, data);
    }

    /** Replaces all items and redraws the list. */
    public void setData(@NonNull List<? extends T> items) {
        setList(items);
    }

    @NonNull
    public List<T> getItems() {
        return getData();
    }

    public void refresh() {
        // Redraws every row without diffing, as needed when only something bound per row changes,
        // such as SearchCityAdapter's keyword.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(
            @NonNull Function3<? super BaseItemAdapter<T, VH>, ? super View, ? super Integer, Unit> listener) {
        setOnItemClickListener((OnItemClickListener) (adapter, view, position) -> listener.invoke(this, view, position));
    }
}
