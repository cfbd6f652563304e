/*
 * Shows one wallpaper category: each row loads its bean's URL through ImageLoader, fitted centre
 * and disk-cached, and a click is turned into a callback with the tapped bean.
 */
package com.dalvarix.ticket.pwkyc.wallpaper;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.bean.WallPaperBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.BaseItemAdapter;
import unnamed.ImageLoader;

/** The images of one wallpaper category; a tap hands the tapped wallpaper to the listener. */
public final class WallpaperListAdapter extends BaseItemAdapter<WallPaperBean, BaseViewHolder> {

    public WallpaperListAdapter() {
        super(R.layout.item_wallpaper_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WallPaperBean item) {
        ImageLoader.getInstance()
                .load(item.getUrl())
                .fitCenter()
                .diskCache()
                .into((ImageView) holder.getView(R.id.iv_wallpaper));
    }

    public void setOnItemClickListener(@NonNull Function1<? super WallPaperBean, Unit> listener) {
        // The cast picks the library's OnItemClickListener overload rather than this method or the
        // Function3 form, which also take three-argument lambdas; position indexes the adapter's
        // current data.
        setOnItemClickListener((OnItemClickListener) (adapter, view, position) -> listener.invoke(getItem(position)));
    }
}
