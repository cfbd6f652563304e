/*
 * Tests CallShowMediaUtils' path building and download entry points under Robolectric. Recorder
 * logs DownloadListener callbacks as strings into a thread-safe list, so the test thread can poll
 * its size while callbacks arrive and then check their order. The first test checks where files go
 * at the default SDK level and at Q, and that downloadVideo does nothing more than report when the
 * file already exists. The second runs real downloads from the stub server: one succeeds and one
 * is refused with 404.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.dalvarix.ticket.pwkyc.Wait;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** CallShowMediaUtils: file paths per SDK level, the exists checks, and ring/video downloads with their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CallShowMediaUtilsTest {

    /** Records which callbacks arrived, in order. */
    static final class Recorder implements DownloadListener {
        /**
         * CopyOnWriteArrayList lets callbacks add entries from other threads while the test reads
         * size and entries.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        public void onPrepare(MediaDownloadTask t) { calls.add("prepare"); }
        public void onStart(MediaDownloadTask t) { calls.add("start"); }
        /**
         * The test shows this task-less callback is the only call made when the video file already
         * exists.
         */
        public void onComplete() { calls.add("already"); }
        public void onDownloading(MediaDownloadTask t) { }
        /**
         * Progress is cast to int so that a finished download logs exactly "completed 100".
         */
        public void onCompleted(MediaDownloadTask t) { calls.add("completed " + (int) t.getProgress()); }
        public void onCancel(MediaDownloadTask t) { calls.add("cancel"); }
        public void onPause(MediaDownloadTask t) { }
        public void onError(MediaDownloadTask t, int code) { calls.add("error " + code); }
    }

    @Test
    public void pathsFollowTheSdkAndExistsChecksTheFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://host/v/1.mp4";
        String video = CallShowMediaUtils.getVideoFilePath(url);
        // At Robolectric's default SDK level, videos go under the app-specific external files dir,
        // and file names are 32 lowercase hex digits followed by the extension.
        assertTrue(video.startsWith(app.getExternalFilesDir(null).getAbsolutePath() + "/callshow/video/"));
        assertTrue(new File(video).getName().matches("[0-9a-f]{32}\\.mp4"));
        assertTrue(CallShowMediaUtils.getRingFilePath(url).matches(".*/callshow/Ring/[0-9a-f]{32}\\.aac"));
        // Photos go under the internal files dir instead.
        assertTrue(CallShowMediaUtils.getPhotoFilePath(url).startsWith(app.getFilesDir() + "/callshow/photo/"));
        MediaDownloadTask item = CallShowMediaUtils.createVideoItem(url);
        // A task's directory and file path, concatenated, give the same path that getVideoFilePath
        // returns.
        assertEquals(video, item.getDirectory() + item.getFilePath());

        assertFalse(CallShowMediaUtils.isVideoExists(url));
        // An empty URL reports no ring file.
        assertFalse(CallShowMediaUtils.isRingExists(""));
        new File(video).getParentFile().mkdirs();
        assertTrue(new File(video).createNewFile());
        assertTrue(CallShowMediaUtils.isVideoExists(url));
        Recorder recorder = new Recorder();
        // With the file present, downloadVideo starts no task: it returns null and calls only
        // onComplete.
        assertNull(CallShowMediaUtils.downloadVideo(url, recorder));
        assertEquals(List.of("already"), recorder.calls);

        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to Q moves video and ring paths to the shared external storage root. The
        // finally block restores the old value so other tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            String shared = Environment.getExternalStorageDirectory().getPath();
            assertTrue(CallShowMediaUtils.getVideoFilePath(url).startsWith(shared + "/callshow/video/"));
            item = CallShowMediaUtils.createRingItem(url);
            assertEquals(shared + "/callshow/Ring/", item.getDirectory());
            // The file created earlier is in the app-specific dir, so at this level the video
            // counts as missing.
            assertFalse(CallShowMediaUtils.isVideoExists(url));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void ringDownloadsIntoItsPathAndRefusalsReportTheStatus() throws Exception {
        HttpServer server = StubServer.start(0);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Recorder ok = new Recorder();
            MediaDownloadTask task = CallShowMediaUtils.downloadRing(base + "/ring/1.png", ok);
            // prepare and start have already arrived when downloadRing returns, but completion
            // comes later, so only the first two entries are checked straight away.
            assertEquals(List.of("prepare", "start"), ok.calls.subList(0, 2));
            Wait.until(() -> ok.calls.size() == 3);
            assertEquals("completed 100", ok.calls.get(2));
            // After the completion callback, the returned task reports STATUS_COMPLETED and the
            // file exists at the ring path.
            assertEquals(MediaDownloadTask.STATUS_COMPLETED, task.getStatus());
            assertTrue(CallShowMediaUtils.isRingExists(base + "/ring/1.png"));

            Recorder refused = new Recorder();
            // This URL is refused by the stub, so the third callback carries 404 as the error code
            // and no video file is left behind.
            CallShowMediaUtils.downloadVideo(base + "/video/1.mp4", refused);
            Wait.until(() -> refused.calls.size() == 3);
            assertEquals("error 404", refused.calls.get(2));
            assertFalse(CallShowMediaUtils.isVideoExists(base + "/video/1.mp4"));
        } finally {
            server.stop(0);
        }
    }
}
