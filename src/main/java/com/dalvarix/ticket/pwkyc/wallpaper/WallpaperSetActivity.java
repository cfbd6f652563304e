/*
 * Shows one wallpaper image and lets the user save it to the device and then set it as the
 * home-screen wallpaper. Companion.start puts the chosen bean in the static currentWallpaper field
 * before launching, and every later step reads the URL from that field. The enabled state of the
 * ll_back view works as a busy flag: a download or wallpaper set disables it, and the back key and
 * both action buttons do nothing while it is off. Download callbacks and the background wallpaper
 * thread post their UI changes back through runOnUiThread.
 */
package com.dalvarix.ticket.pwkyc.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.base.BaseActivity;
import com.dalvarix.ticket.pwkyc.bean.WallPaperBean;

import java.util.LinkedHashMap;
import java.util.Map;

import me.jessyan.autosize.utils.LogUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import unnamed.LinkHelper;
import unnamed.NetworkUtils;
import unnamed.MediaSaver;
import unnamed.ImageLoader;
import unnamed.ToastHelper;
import unnamed.CallShowMediaUtils;
import unnamed.MediaDownloadTask;
import unnamed.DownloadListener;
import unnamed.PermissionExtKt;
import unnamed.StatusBarUtil;

public final class WallpaperSetActivity extends BaseActivity {

    /**
     * Shared by every instance because it is static: the bean reaches the activity only through
     * this field, so a later start call replaces it for any screen still open.
     */
    public static WallPaperBean currentWallpaper;

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The field is assigned before startActivity so that initView, which runs after launch,
         * finds the bean; the intent itself carries no extras.
         */
        public final void start(@NonNull Context context, @NonNull WallPaperBean wallPaperBean) {
            Intent intent = new Intent(context, WallpaperSetActivity.class);
            currentWallpaper = wallPaperBean;
            context.startActivity(intent);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // The back key is consumed while ll_back is disabled, so the user cannot leave during a
        // download or a wallpaper set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            final LinearLayout linearLayout = (LinearLayout) getView(R.id.ll_back);
            if (!linearLayout.isEnabled()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Posts to the UI thread so download listener callbacks can call it directly.
     */
    private void updateDownloadState(boolean isDownloading) {
        this.runOnUiThread(() -> updateDownloadViews(this, isDownloading));
    }

    /**
     * True disables back and shows the ll_download progress row; false re-enables back and hides
     * the row.
     */
    private static void updateDownloadViews(WallpaperSetActivity activity, boolean isDownloading) {
        LinearLayout linearLayout = (LinearLayout) activity.getView(R.id.ll_back);
        linearLayout.setEnabled(!isDownloading);

        LinearLayout linearBottom = (LinearLayout) activity.getView(R.id.ll_download);
        linearBottom.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the download button once the photo for this URL exists locally; with no bean or no URL
     * the button is left as it is.
     */
    private void updateDownloadVisibility() {
        String url = currentWallpaper == null ? null : currentWallpaper.getUrl();
        if (url == null) return;
        boolean isExists = CallShowMediaUtils.isPhotoExists(url);
        final LinearLayout linearLayout = (LinearLayout) getView(R.id.ll_tv_download);
        linearLayout.setVisibility(isExists ? View.GONE : View.VISIBLE);
    }

    /**
     * Called from the background wallpaper thread, so the view changes are posted to the UI
     * thread; 0 means success and any other value means failure.
     */
    private void postSetResult(int result) {
        runOnUiThread(() -> showSetResult(this, result));
    }

    /**
     * Back is re-enabled and the ll_set row hidden in both cases, but the screen closes only on
     * success, so after a failure the user can retry.
     */
    private static void showSetResult(WallpaperSetActivity activity, int result) {
        LinearLayout linearLayout = (LinearLayout) activity.getView(R.id.ll_back);
        linearLayout.setEnabled(true);
        LinearLayout linearLayout1 = (LinearLayout) activity.getView(R.id.ll_set);
        linearLayout1.setVisibility(View.GONE);
        if (result == 0) {
            ToastHelper.show("设置成功");
            activity.finish();
        } else {
            ToastHelper.show("设置失败");
        }
    }

    @Nullable
    @Override
    public View getView(int resId) {
        // The first lookup of an id runs findViewById and caches the view. computeIfAbsent stores
        // nothing when the result is null, so a missing id is searched again on every call.
        return viewCache.computeIfAbsent(resId, key -> findViewById(resId));
    }

    /**
     * Filled lazily by getView and emptied by clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int setLayoutId() {
        return R.layout.ac_wallpaper_set;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.INSTANCE.addStatusBarPaddingToView(this, getView(R.id.rl_video_top));
        StatusBarUtil.INSTANCE.setLightStatusBar(this, false);
        final LinearLayout linearLayout = (LinearLayout) getView(R.id.ll_back);
        linearLayout.setOnClickListener(v -> finish());

        // The preview loads only when both a bean and its URL are present; otherwise the image
        // view stays empty.
        if (currentWallpaper != null) {
            String url = currentWallpaper.getUrl();
            if (url != null) {
                ImageLoader.getInstance()
                        .load(url)
                        .fitCenter()
                        .diskCache()
                        .into((ImageView) getView(R.id.iv_photo));
            }
        }

        final LinearLayout linearDown = (LinearLayout) getView(R.id.ll_tv_download);
        // Both button handlers first check that ll_back is enabled, so taps during a download or
        // set are ignored instead of starting a second job.
        LinkHelper.INSTANCE.bind(linearDown, () -> {
            final LinearLayout linearBack = (LinearLayout) getView(R.id.ll_back);
            if (linearBack.isEnabled()) {
                download();
            }
        });

        final TextView textSet = (TextView) getView(R.id.tv_set);
        LinkHelper.INSTANCE.bind(
                textSet,
                () -> {
                    final LinearLayout linearBack = (LinearLayout) getView(R.id.ll_back);
                    if (linearBack.isEnabled()) {
                        setWallpapers();
                    }
                }
        );

        // Sets the starting state of the download button from whether the file is already stored.
        updateDownloadVisibility();
    }

    @SuppressLint("CheckResult")
    private void download() {
        // Offline use stops here with a message, before any permission request.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(this, "网络连接异常！", Toast.LENGTH_LONG).show();
            return;
        }

        // Wraps downloadWallpaper as a no-argument Kotlin function that returns Unit, the callback
        // shape checkPermissions takes.
        final class RetryDownloadTask extends Lambda implements Function0 {
            public RetryDownloadTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                retryDownload();
                return Unit.INSTANCE;
            }

            public final void retryDownload() {
                downloadWallpaper();
            }
        }
        PermissionExtKt.checkPermissions(
                this,
                PermissionExtKt.getStoragePermissions(),
                2,
                new RetryDownloadTask()
        );
    }

    private void downloadWallpaper() {
        // The existing-file check means a second tap after a finished download shows only a
        // message and starts no new download.
        String url = currentWallpaper == null ? null : currentWallpaper.getUrl();
        if (url == null) return;
        boolean isExists = CallShowMediaUtils.isPhotoExists(url);
        if (isExists) {
            ToastHelper.show("已下载");
        } else {
            CallShowMediaUtils.downloadPhoto(url, new DownloadListener() {
                @Override
                public void onPrepare(@Nullable MediaDownloadTask mediaDownloadTask) {
                    LogUtils.d("download onPrepare");
                }

                @Override
                public void onStart(@Nullable MediaDownloadTask mediaDownloadTask) {
                    LogUtils.d("download onStart");
                    // Only onStart turns on the busy state; onPrepare changes no views.
                    updateDownloadState(true);
                }

                @Override
                public void onComplete() {
                    LogUtils.d("download onAlreadyDownload");
                }

                @Override
                public void onDownloading(@Nullable MediaDownloadTask mediaDownloadTask) {
                    LogUtils.d("download onDownloading");
                    // Each progress report is moved to the UI thread, and the update also disables
                    // back again.
                    runOnUiThread(() -> updateDownloadPercent(WallpaperSetActivity.this, mediaDownloadTask));
                }

                private static void updateDownloadPercent(
                        WallpaperSetActivity activity,
                        @Nullable MediaDownloadTask mediaDownloadTask
                ) {
                    LinearLayout linearLayout = (LinearLayout) activity.getView(R.id.ll_back);
                    linearLayout.setEnabled(false);
                    TextView textView = (TextView) activity.getView(R.id.tv_load_percent);
                    // A null task shows 0%. The int cast drops any fraction, so a progress of 57.9
                    // would show as 57%.
                    int progress = mediaDownloadTask == null ? 0 : (int) mediaDownloadTask.getProgress();
                    textView.setText(progress + "%");
                }

                @Override
                public void onCompleted(@Nullable MediaDownloadTask mediaDownloadTask) {
                    LogUtils.d("download onCompleted");

                    // The URL captured from downloadWallpaper is passed on to find the downloaded
                    // file.
                    runOnUiThread(() -> onDownloadCompleted(WallpaperSetActivity.this, url));
                }

                private static void onDownloadCompleted(WallpaperSetActivity activity, String url) {
                    // The busy state is cleared before the save, so the UI is released even though
                    // the save runs on the UI thread.
                    LinearLayout linearLayout = (LinearLayout) activity.getView(R.id.ll_back);
                    linearLayout.setEnabled(true);
                    LinearLayout linearBottom = (LinearLayout) activity.getView(R.id.ll_download);
                    linearBottom.setVisibility(View.GONE);

                    String path = MediaSaver.saveBitmap(BitmapFactory.decodeFile(CallShowMediaUtils.getPhotoFilePath(url)), activity);
                    //发送通知相册更新
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                    ToastHelper.show("保存成功");
                    // Now that the file exists, this hides the download button.
                    WallpaperSetActivity.refreshDownloadVisibility(activity);
                }

                @Override
                public void onCancel(@Nullable MediaDownloadTask mediaDownloadTask) {
                    LogUtils.d("download onCancel");
                    // Cancel and pause both clear the busy state, the same as a finished download
                    // but without saving.
                    updateDownloadState(false);
                }

                @Override
                public void onPause(@Nullable MediaDownloadTask mediaDownloadTask) {
                    LogUtils.d("download onPause");
                    updateDownloadState(false);
                }

                @Override
                public void onError(@Nullable MediaDownloadTask mediaDownloadTask, int i) {
                    LogUtils.d("download onError");
                    runOnUiThread(() -> showErrorState(WallpaperSetActivity.this));
                }

                private static void showErrorState(WallpaperSetActivity activity) {
                    // The offline message appears only when there is no network, but back and the
                    // progress row are reset on every error.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastHelper.show("网络连接异常！");
                    }
                    //恢复点击事件
                    LinearLayout linearLayout = (LinearLayout) activity.getView(R.id.ll_back);
                    linearLayout.setEnabled(true);
                    //影藏进度
                    LinearLayout linearBottom = (LinearLayout) activity.getView(R.id.ll_download);
                    linearBottom.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Static bridge that lets the listener helpers reach the instance method.
     */
    private static void refreshDownloadVisibility(WallpaperSetActivity activity) {
        activity.updateDownloadVisibility();
    }

    /**
     * Setting a wallpaper requires the photo to be downloaded first; otherwise a prompt is shown
     * and nothing changes.
     */
    private void setWallpapers() {
        String url = currentWallpaper == null ? null : currentWallpaper.getUrl();
        if (url == null) return;
        boolean isExists = CallShowMediaUtils.isPhotoExists(url);
        if (!isExists) {
            ToastHelper.show("请下载后再来设置哦");
            return;
        }

        WallpaperManager instance = WallpaperManager.getInstance(this);
        //禁止点击事件
        LinearLayout linearLayout = (LinearLayout) getView(R.id.ll_back);
        // Back is disabled before the thread starts, and showSetResult enables it again.
        linearLayout.setEnabled(false);
        //显示正在设置中
        LinearLayout linearBottom = (LinearLayout) getView(R.id.ll_set);
        linearBottom.setVisibility(View.VISIBLE);
        // Decoding and setBitmap run on a new thread to keep that work off the UI thread.
        new Thread(() -> setWallpaperInBackground(instance, this)).start();
    }

    /**
     * 后台线程执行设置
     */
    private static void setWallpaperInBackground(WallpaperManager instance, WallpaperSetActivity activity) {
        try {
            // The bitmap is decoded from the stored file path. Any exception from reading,
            // decoding or setting reports result 1.
            Bitmap bitmap = BitmapFactory.decodeFile(CallShowMediaUtils.getPhotoFilePath(currentWallpaper.getUrl()));
            // A null crop hint uses the whole bitmap, true allows backup, and FLAG_SYSTEM sets
            // only the home-screen wallpaper, not the lock screen.
            instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            activity.postSetResult(0);
        } catch (Exception e) {
            activity.postSetResult(1);
        }

    }

    @Override
    public void clearViewCache() {
        // Empties the getView cache so later lookups call findViewById again.
        viewCache.clear();
    }
}
