package com.dalvarix.ticket.pwkyc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Metadata;
import unnamed.HomeFragment;
import unnamed.MineFragment;
import com.gyf.immersionbar.ImmersionBar;
import androidx.fragment.app.FragmentTransaction;
import unnamed.WallPaperFragment;

/**
 * 主界面 - 3个底部按钮：首页、壁纸、me
 */
@Metadata(d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\r\u0018\0 &2\u00020\u0001:\u0001&B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000b\u001a\u00020\fH\u0002J\u0010\u0010\r\u001a\u00020\f2\u0006\u0010\u000e\u001a\u00020\u000fH\u0002J\b\u0010\u0010\u001a\u00020\fH\u0016J\u0012\u0010\u0011\u001a\u00020\f2\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016J\b\u0010\u0014\u001a\u00020\fH\u0016J\u0018\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001aH\u0016J\b\u0010\u001b\u001a\u00020\fH\u0002J\b\u0010\u001c\u001a\u00020\u0018H\u0016J\b\u0010\u001d\u001a\u00020\fH\u0002J\b\u0010\u001e\u001a\u00020\fH\u0002J\b\u0010\u001f\u001a\u00020\fH\u0002J\b\u0010 \u001a\u00020\fH\u0002J\b\u0010!\u001a\u00020\fH\u0002J\u0010\u0010\"\u001a\u00020\f2\u0006\u0010#\u001a\u00020\u0016H\u0002J\u0010\u0010$\u001a\u00020\f2\u0006\u0010#\u001a\u00020\u0016H\u0002J\u0010\u0010%\u001a\u00020\f2\u0006\u0010#\u001a\u00020\u0016H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006'", d2 = {"Lcom/dalvarix/ticket/pwkyc/activity/MainActivity;", "Lcom/dalvarix/ticket/pwkyc/base/BaseActivity;", "()V", "firstTime", "", "homeFragment", "Lcom/dalvarix/ticket/pwkyc/fragment/HomeFragment;", "mWallPaperFragment", "Lcom/dalvarix/ticket/pwkyc/wallpaper/WallPaperFragment;", "mineFragment", "Lcom/dalvarix/ticket/pwkyc/fragment/MineFragment;", "handleBackPress", "", "hideAllFragments", "transaction", "Landroidx/fragment/app/FragmentTransaction;", "initData", "initView", "savedInstanceState", "Landroid/os/Bundle;", "onBackPressed", "onKeyUp", "", "keyCode", "", "event", "Landroid/view/KeyEvent;", "setDefaultFragment", "setLayoutId", "setupClickListeners", "setupFragments", "switchToHomeFragment", "switchToMineFragment", "switchToWallpaperFragment", "updateHomeTab", "selected", "updateMineTab", "updateWallpaperTab", "Companion", "app_xiaomisddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class MainActivity extends BaseActivity {
    public static final long EXIT_DELAY_MS = 2000L;
    @NonNull
    public static final MainActivity.Companion companion = new MainActivity.Companion(null);
    public long lastBackPressTime;
    @Nullable
    public HomeFragment homeFragment;
    @Nullable
    public WallPaperFragment mWallPaperFragment;
    @Nullable
    public MineFragment mineFragment;

    @NonNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final void onWallpaperTabClick(MainActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.findCachedView(R.id.ll_two).isSelected()) {
            activity.switchToWallpaperFragment();
        }
    }

    private final void updateWallpaperTab(boolean selected) {
        findCachedView(R.id.ll_two).setSelected(selected);
        ((TextView) findCachedView(R.id.tv_two)).setTextColor(getResources().getColor(selected ? R.color.colorAccent : R.color.color_cccccc));
        ((ImageView) findCachedView(R.id.iv_two)).setImageResource(selected ? R.mipmap.icon_bz_selected : R.mipmap.icon_bz_normal);
    }

    private final void updateHomeTab(boolean selected) {
        findCachedView(R.id.ll_one).setSelected(selected);
        ((TextView) findCachedView(R.id.tv_one)).setTextColor(getResources().getColor(selected ? R.color.colorAccent : R.color.color_cccccc));
        ((ImageView) findCachedView(R.id.iv_one)).setImageResource(selected ? R.mipmap.icon_home_selected : R.mipmap.icon_home_normal);
    }

    private final void switchToWallpaperFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        hideAllFragments(transaction);
        WallPaperFragment wallPaperFragment = mWallPaperFragment;
        if (wallPaperFragment == null) {
            WallPaperFragment newWallPaperFragment = new WallPaperFragment();
            mWallPaperFragment = newWallPaperFragment;
            Intrinsics.checkNotNull(newWallPaperFragment);
            transaction.add(R.id.fragment_container, newWallPaperFragment);
        } else {
            Intrinsics.checkNotNull(wallPaperFragment);
            transaction.show(wallPaperFragment);
        }
        updateHomeTab(false);
        updateWallpaperTab(true);
        updateMineTab(false);
        transaction.commit();
    }

    private final void setupClickListeners() {
        findCachedView(R.id.ll_one).setOnClickListener(view -> onHomeTabClick(this, view));
        findCachedView(R.id.ll_two).setOnClickListener(view -> onWallpaperTabClick(this, view));
        findCachedView(R.id.ll_three).setOnClickListener(view -> onMineTabClick(this, view));
    }

    private final void showHomeFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        HomeFragment homeFragment = this.homeFragment;
        Intrinsics.checkNotNull(homeFragment);
        transaction.add(R.id.fragment_container, homeFragment).commit();
        updateHomeTab(true);
    }

    private final void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > EXIT_DELAY_MS) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    public static final void onHomeTabClick(MainActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.findCachedView(R.id.ll_one).isSelected()) {
            activity.switchToHomeFragment();
        }
    }

    private final void switchToMineFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        hideAllFragments(transaction);
        MineFragment mineFragment = this.mineFragment;
        if (mineFragment == null) {
            MineFragment newMineFragment = new MineFragment();
            this.mineFragment = newMineFragment;
            Intrinsics.checkNotNull(newMineFragment);
            transaction.add(R.id.fragment_container, newMineFragment);
        } else {
            Intrinsics.checkNotNull(mineFragment);
            transaction.show(mineFragment);
        }
        updateHomeTab(false);
        updateWallpaperTab(false);
        updateMineTab(true);
        transaction.commit();
    }

    public static final void onMineTabClick(MainActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.findCachedView(R.id.ll_three).isSelected()) {
            activity.switchToMineFragment();
        }
    }

    private final void hideAllFragments(FragmentTransaction transaction) {
        HomeFragment homeFragment = this.homeFragment;
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        MineFragment myFragment = this.mineFragment;
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        WallPaperFragment wallPaperFragment = this.mWallPaperFragment;
        if (wallPaperFragment != null) {
            transaction.hide(wallPaperFragment);
        }
    }

    private final void setupFragments() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        showHomeFragment();
    }

    private final void updateMineTab(boolean selected) {
        findCachedView(R.id.ll_three).setSelected(selected);
        ((TextView) findCachedView(R.id.tv_three)).setTextColor(getResources().getColor(selected ? R.color.colorAccent : R.color.color_cccccc));
        ((ImageView) findCachedView(R.id.iv_three)).setImageResource(selected ? R.mipmap.icon_mine_selected : R.mipmap.icon_mine_normal);
    }

    private final void switchToHomeFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        hideAllFragments(transaction);
        HomeFragment homeFragment = this.homeFragment;
        if (homeFragment == null) {
            HomeFragment newHomeFragment = new HomeFragment();
            this.homeFragment = newHomeFragment;
            Intrinsics.checkNotNull(newHomeFragment);
            transaction.add(R.id.fragment_container, newHomeFragment);
        } else {
            Intrinsics.checkNotNull(homeFragment);
            transaction.show(homeFragment);
        }
        updateHomeTab(true);
        updateWallpaperTab(false);
        updateMineTab(false);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initData() {
    }

    @Override
    @Nullable
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view != null) return view;
        View v = this.findViewById(i);
        if (v == null) return null;
        map.put(i, v);
        return v;
    }

    @Override
    public int setLayoutId() {
        return R.layout.ac_main;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        setupFragments();
        setupClickListeners();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
