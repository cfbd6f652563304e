/*
 * Fragment page listing seven fixed category names in a two-column grid. initViews builds the grid
 * and hands the list to an inner adapter. The adapter binds each name and routes the row's tap to
 * openWallpaperList, which starts WallpaperListActivity with that name under wallpaper_type.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.wallpaper.WallpaperListActivity;

import java.util.Arrays;
import java.util.List;

/** Wallpaper tab: the wallpaper categories; tapping one opens that category's wallpaper list. */
public final class WallPaperFragment extends BaseFragment {
    /** The categories WallpaperListActivity knows, in its type-index order. */
    private static final List<String> WALLPAPER_TYPES =
            Arrays.asList("日月星辰", "花花世界", "几何抽象", "摆件静物", "男神女神", "卡通动漫", "城市风光");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_wallpaper_type);
        // With two columns the seven categories fill four rows, and the last row has one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        WallpaperTypeAdapter adapter = new WallpaperTypeAdapter();
        recyclerView.setAdapter(adapter);
        // Adapter positions follow WALLPAPER_TYPES, so position 1 is the second name.
        adapter.setData(WALLPAPER_TYPES);
    }

    private void openWallpaperList(String type) {
        Intent intent = new Intent(requireActivity(), WallpaperListActivity.class);
        // The extra carries the category name itself rather than its index.
        intent.putExtra("wallpaper_type", type);
        startActivity(intent);
    }

    /**
     * A non-static inner class, so each row's click can call the fragment's openWallpaperList.
     */
    private final class WallpaperTypeAdapter extends BaseItemAdapter<String, BaseViewHolder> {
        WallpaperTypeAdapter() {
            super(R.layout.item_wallpaper_type);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_type_name, item);
            holder.itemView.setOnClickListener(v -> openWallpaperList(item));
        }
    }
}
