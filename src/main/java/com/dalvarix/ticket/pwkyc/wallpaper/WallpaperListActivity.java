package com.dalvarix.ticket.pwkyc.wallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.ticket.pwkyc.base.BaseActivity;
import com.dalvarix.ticket.pwkyc.bean.WallPaperBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.dalvarix.ticket.pwkyc.wallpaper.WallpaperListAdapter;
import unnamed.BaseItemAdapter;
import unnamed.StatusBarUtil;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.Metadata;

/**
 * @desc 壁纸列表
 */
@Metadata(d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bH\u0002J\b\u0010\n\u001a\u00020\u000bH\u0016J\u0012\u0010\f\u001a\u00020\u000b2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0010H\u0016R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/dalvarix/ticket/pwkyc/wallpaper/WallpaperListActivity;",
        "Lcom/dalvarix/ticket/pwkyc/base/BaseActivity;", "()V", "wallpaperListAdapter",
        "Lcom/dalvarix/ticket/pwkyc/wallpaper/WallpaperListAdapter;", "wallpaperType", "", "getWallpaperImage", "",
        "Lcom/dalvarix/ticket/pwkyc/bean/WallPaperBean;", "initData", "", "initView", "savedInstanceState",
        "Landroid/os/Bundle;", "setLayoutId", "", "app_xiaomisddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class WallpaperListActivity extends BaseActivity {
    @Nullable
    public WallpaperListAdapter wallpaperListAdapter;
    @NonNull
    public String wallpaperType = "城市风光";
    @NonNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public WallpaperListActivity() {
        super();
    }
    
    private final List<WallPaperBean> getWallpaperImage() {
        int typeIndex;
        String folder;
        switch (wallpaperType) {
            case "几何抽象":
                typeIndex = 2;
                folder = "GeometricAbstraction";
                break;
            case "卡通动漫":
                typeIndex = 5;
                folder = "CartoonAnimation";
                break;
            case "摆件静物":
                typeIndex = 3;
                folder = "StillLife";
                break;
            case "日月星辰":
                typeIndex = 0;
                folder = "SunMoonandStars";
                break;
            case "男神女神":
                typeIndex = 4;
                folder = "GodsGoddesses";
                break;
            case "花花世界":
                typeIndex = 1;
                folder = "HuahuaWorld";
                break;
            default:
                typeIndex = 6;
                folder = "CityScenery";
                break;
        }
        // ten images per category, numbered 1..10
        Iterable<Integer> range = new IntRange(1, 10);
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator<Integer> iterator = range.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            collection.add(new WallPaperBean(typeIndex, index, "",
                    System.getProperty("pwkyc.image.cdn", "https://icon.cdn.example") + "/wallpaper-20250401/" + folder + "/" + index + ".jpg", false, 16, null));
        }
        return CollectionsKt.toMutableList(collection);
    }
    
    public static final void onBackClick(WallpaperListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
    
    @Override
    @Nullable
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }
    
    @Override
    public int setLayoutId() {
        return com.dalvarix.ticket.pwkyc.R.layout.act_wallpaper_list;
    }
    
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        RelativeLayout topLayout = (RelativeLayout) findCachedViewById(com.dalvarix.ticket.pwkyc.R.id.rl_wallpaper_list_top);
        Intrinsics.checkNotNullExpressionValue(topLayout, "rl_wallpaper_list_top");
        StatusBarUtil.INSTANCE.addStatusBarPaddingToView(this, topLayout);
        String stringExtra = getIntent().getStringExtra("wallpaper_type");
        wallpaperType = stringExtra == null ? "城市风光" : stringExtra;
        ((TextView) findCachedViewById(com.dalvarix.ticket.pwkyc.R.id.iv_wallpaper_list_title))
                .setText(wallpaperType);
        ((ImageView) findCachedViewById(com.dalvarix.ticket.pwkyc.R.id.iv_wallpaper_list_back))
                .setOnClickListener(v -> onBackClick(this, v));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(com.dalvarix.ticket.pwkyc.R.id.rv_wallpaper_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        WallpaperListAdapter adapter = new WallpaperListAdapter();
        // opens the wallpaper preview for the clicked item
        final class WallpaperClickCallback extends Lambda implements Function1 {
            public WallpaperClickCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((WallPaperBean) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NonNull WallPaperBean wallpaper) {
                Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
                WallpaperSetActivity.Companion.start(WallpaperListActivity.this,
                        wallpaper);
            }
        }
        adapter.setOnItemClickListener(new WallpaperClickCallback());
        wallpaperListAdapter = adapter;
        RecyclerView listView = (RecyclerView) findCachedViewById(com.dalvarix.ticket.pwkyc.R.id.rv_wallpaper_list);
        if (listView != null) {
            listView.setAdapter(wallpaperListAdapter);
        }
    }
    
    @Override
    public void initData() {
        BaseItemAdapter adapter = wallpaperListAdapter;
        if (adapter != null) {
            adapter.setData(getWallpaperImage());
        }
    }
    
    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }
}
