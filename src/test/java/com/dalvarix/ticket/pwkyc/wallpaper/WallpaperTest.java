/*
 * Exercises the wallpaper flow end to end against a local stub HTTP server. setUp starts the
 * server on a free port and points the image CDN system property at it, so every image URL the
 * list builds begins with that base. openPreview goes from the list to the preview by building the
 * activity from the intent the tap recorded. The tests cover the category grid, the guard against
 * setting before downloading, a download that writes both a private file and a MediaStore gallery
 * row before the wallpaper is set, a failed download that restores the controls, and the
 * storage-permission dialogs that gate downloading.
 */
package com.dalvarix.ticket.pwkyc.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.Wait;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import kotlin.Unit;
import stubserver.StubServer;
import unnamed.CallShowMediaUtils;
import unnamed.PermissionExtKt;
import unnamed.PermissionRationaleDialog;
import unnamed.PermissionRequestDialog;
import unnamed.StorageAccessDialog;

/** Wallpaper list, preview, download to file and gallery, setting it, and the storage permission gates. */
@RunWith(RobolectricTestRunner.class)
// Legacy graphics: native BitmapFactory.decodeFile needs --add-opens java.base/java.io on JDK 17.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WallpaperTest {
    /**
     * The stub server is started anew for each test and stopped in tearDown, and base holds its
     * loopback address so tests can build expected URLs.
     */
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so the real port is read back from the
        // server's address.
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The list's image URLs start with this value, as the getUrl assertions show. tearDown
        // clears it so one test's value cannot leak into the next.
        System.setProperty("pwkyc.image.cdn", base);
        ShadowEnvironment.addExternalDir("sdcard"); // a device's primary external storage
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("pwkyc.image.cdn");
    }

    /** Opens the default category and taps its image {@code index} (0-based). */
    private WallpaperSetActivity openPreview(int index) {
        // No extra is given, so the default category is shown. getChildAt only returns laid-out
        // cells, so index must be a cell already on screen; the tests use 0 to 3.
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class).setup().get();
        ((RecyclerView) list.findViewById(R.id.rv_wallpaper_list)).getChildAt(index).performClick();
        // Robolectric records started activities instead of launching them, so the preview is
        // built by hand from the recorded intent.
        return Robolectric.buildActivity(WallpaperSetActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void categoryListsItsTenImagesInTwoColumnsAndTapOpensPreview() throws Exception {
        // The category travels as the wallpaper_type extra, which becomes the title text and
        // selects the image folder in every URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperListActivity.class)
                .putExtra("wallpaper_type", "花花世界");
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_wallpaper_list);
        WallpaperListAdapter adapter = (WallpaperListAdapter) rv.getAdapter();
        assertEquals("花花世界", ((TextView) list.findViewById(R.id.iv_wallpaper_list_title)).getText().toString());
        // Two spans make the two-column grid. The ten items are numbered 1 to 10 in their URLs, so
        // item 0 ends in 1.jpg and item 9 in 10.jpg.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(10, adapter.getItemCount());
        assertEquals(base + "/wallpaper-20250401/HuahuaWorld/1.jpg", adapter.getItem(0).getUrl());
        assertEquals(base + "/wallpaper-20250401/HuahuaWorld/10.jpg", adapter.getItem(9).getUrl());
        // Images load asynchronously, so the test polls until the first cell's ImageView has
        // received a drawable from the stub server.
        Wait.until(() -> ((ImageView) rv.getChildAt(0).findViewById(R.id.iv_wallpaper)).getDrawable() != null);

        rv.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), next.getComponent().getClassName());
        // The tapped item is also stored in the static currentWallpaper field, which the other
        // tests read to learn the preview's URL.
        assertEquals(adapter.getItem(1), WallpaperSetActivity.currentWallpaper);
        WallpaperSetActivity preview = Robolectric.buildActivity(WallpaperSetActivity.class, next).setup().get();
        Wait.until(() -> ((ImageView) preview.findViewById(R.id.iv_photo)).getDrawable() != null);

        // no category given: the default one
        WallpaperListActivity other = Robolectric.buildActivity(WallpaperListActivity.class).setup().get();
        WallpaperListAdapter otherAdapter = (WallpaperListAdapter) ((RecyclerView) other.findViewById(R.id.rv_wallpaper_list)).getAdapter();
        // Without the extra, the list falls back to a different folder, as the first URL shows.
        assertEquals(base + "/wallpaper-20250401/CityScenery/1.jpg", otherAdapter.getItem(0).getUrl());
    }

    @Test
    public void setBeforeDownloadOnlyToastsThenDownloadSavesFileAndGalleryCopyAndSetSucceeds() throws Exception {
        WallpaperSetActivity activity = openPreview(2);
        String url = WallpaperSetActivity.currentWallpaper.getUrl();
        // Tapping set before the image is downloaded only shows a toast. The activity stays open
        // and the set panel ll_set stays hidden.
        activity.findViewById(R.id.tv_set).performClick();
        assertEquals("请下载后再来设置哦", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_set).getVisibility());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream(); // the gallery's first image (rows count from 1)
        // Registering the stream for that content URI sends whatever the activity writes to the
        // new gallery entry into gallery, so its size can be checked afterwards.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        View download = activity.findViewById(R.id.ll_tv_download);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        // The download finishes asynchronously and the download button hides once it is done, so
        // the test waits for that before checking the toast and the re-enabled back button.
        Wait.until(() -> download.getVisibility() == View.GONE);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.ll_back).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download).getVisibility());
        // The private copy is decoded from the path CallShowMediaUtils derives from the URL. A
        // width equal to the stub image's width shows a whole image was saved there.
        Bitmap file = BitmapFactory.decodeFile(CallShowMediaUtils.getPhotoFilePath(url));
        assertEquals(StubServer.IMAGE_WIDTH, file.getWidth());
        // The gallery row must have a JPEG MIME type and IS_PENDING 0, so the entry is no longer
        // marked pending once writing has ended.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.IS_PENDING}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("image/jpeg", row.getString(0));
            assertEquals(0, row.getInt(1));
        }
        assertTrue(gallery.size() > 0);

        // With the file now present, set goes through: the activity finishes and the shadow
        // WallpaperManager holds a system-flag bitmap of the stub image's width.
        activity.findViewById(R.id.tv_set).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(StubServer.IMAGE_WIDTH, wallpaper.getWidth());
    }

    @Test
    public void failedDownloadRestoresControls() throws Exception {
        // Because it is set after setUp, this overrides the stub's base for this test only, and
        // tearDown still clears it.
        System.setProperty("pwkyc.image.cdn", "http://127.0.0.1:1"); // nothing listens there
        WallpaperSetActivity activity = openPreview(3);
        String url = WallpaperSetActivity.currentWallpaper.getUrl();
        View back = activity.findViewById(R.id.ll_back);
        // During the download, back is disabled and the progress view ll_download is shown.
        activity.findViewById(R.id.ll_tv_download).performClick();
        assertFalse(back.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download).getVisibility());

        // Once the failure is handled, back is enabled again, the progress view is hidden and the
        // download button is restored. No file is left at the photo path.
        Wait.until(back::isEnabled);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tv_download).getVisibility());
        assertFalse(new File(CallShowMediaUtils.getPhotoFilePath(url)).exists());
    }

    @Test
    public void permissionsGateTheDownload() {
        WallpaperSetActivity activity = openPreview(0);
        // Android 11+ without all-files access: only the access dialog, which leads to the settings page
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // With the all-files app-op set to errored, a download tap only shows StorageAccessDialog.
        // Back stays enabled because no download began.
        activity.findViewById(R.id.ll_tv_download).performClick();
        Dialog access = ShadowDialog.getLatestDialog();
        assertTrue(access instanceof StorageAccessDialog && access.isShowing());
        assertTrue(activity.findViewById(R.id.ll_back).isEnabled());
        ((AlertDialog) access).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click posted before the recorded intent
        // is read. The settings page is opened for a result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // runtime permissions: denied -> rationale, granted -> go on
        AtomicBoolean granted = new AtomicBoolean();
        // The loop first answers -1 (PERMISSION_DENIED), then 0 (PERMISSION_GRANTED), for both
        // requested entries.
        String[] perms = PermissionExtKt.getStoragePermissions();
        for (int grant : new int[] {-1, 0}) {
            // checkPermissions shows PermissionRequestDialog and asks the system. The callback is
            // a Kotlin function type, so from Java it has to return Unit.INSTANCE. It sets
            // granted, which starts false.
            PermissionExtKt.checkPermissions(activity, perms, 1, () -> { granted.set(true); return Unit.INSTANCE; });
            Dialog asking = ShadowDialog.getLatestDialog();
            assertTrue(asking instanceof PermissionRequestDialog && asking.isShowing());
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // the system's answer (this also ends the activity's pending request)
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {grant, grant})));
            // Whatever the answer, the request dialog closes. A denial shows
            // PermissionRationaleDialog and leaves granted false, while a grant sets it to true.
            assertFalse(asking.isShowing());
            assertEquals(grant == 0, granted.get());
            assertEquals(grant != 0, ShadowDialog.getLatestDialog() instanceof PermissionRationaleDialog);
        }
    }
}
