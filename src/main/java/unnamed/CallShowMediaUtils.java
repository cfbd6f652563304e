/*
 * Maps a media URL to a fixed local file for call-show videos, ringtones and photos, and starts
 * downloads of those files. The URL with a fixed suffix appended is passed to
 * Md5Utils.INSTANCE.md5, and the result plus an extension becomes the file name, so the path
 * getters, the exists checks and the create-item builders all derive the same location from the
 * same URL. Each download method first asks its exists check, then builds an item and hands it to
 * a DownloadManager from DownloadManagerFactory, which reports back through the caller's
 * DownloadListener.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dalvarix.ticket.pwkyc.base.BaseApp;

import java.io.File;

public class CallShowMediaUtils {

    /**
     * Each directory suffix starts and ends with the platform separator, so it can go straight
     * between a base directory path and a file name.
     */
    public static final String VIDEO_DIR = File.separator + "callshow" + File.separator + "video" + File.separator;
    public static final String RING_DIR = File.separator + "callshow" + File.separator + "Ring" + File.separator;
    public static final String PHOTO_DIR = File.separator + "callshow" + File.separator + "photo" + File.separator;

    /**
     * Builds the same path that createVideoItem splits into directory and name, and isVideoExists
     * relies on the two agreeing, so a change to the suffix, extension or directory choice must be
     * made in both. There is no empty check here, so a null url fails in the StringBuilder
     * constructor.
     */
    public static String getVideoFilePath(String url) {
        // file name is a salted hash of the url
        String fileName = Md5Utils.INSTANCE.md5(new StringBuilder(url).append("app.example.callshow").toString()) + ".mp4";
        String dir;
        // Q is API 29, so API 30 and later use the app-specific external files directory, and API
        // 29 and earlier use the shared external storage root, giving for example
        // <root>/callshow/video/<md5 result>.mp4.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            dir = BaseApp.INSTANCE.getContext().getExternalFilesDir(null).getAbsolutePath() + VIDEO_DIR;
        } else {
            dir = Environment.getExternalStorageDirectory().getPath() + VIDEO_DIR;
        }
        return dir + fileName;
    }

    /**
     * Returns null for a null or empty url. The item's file path holds only the name with its
     * extension, its directory holds the full directory, and its file name holds the bare hash
     * without an extension.
     */
    public static MediaDownloadTask createVideoItem(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String hash = Md5Utils.INSTANCE.md5(new StringBuilder(url).append("app.example.callshow").toString());
        String fileName = hash + ".mp4";
        String dir;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            dir = BaseApp.INSTANCE.getContext().getExternalFilesDir(null).getAbsolutePath() + VIDEO_DIR;
        } else {
            dir = Environment.getExternalStorageDirectory().getPath() + VIDEO_DIR;
        }
        MediaDownloadTask item = new MediaDownloadTask();
        item.setFilePath(fileName);
        item.setDirectory(dir);
        item.setFileName(hash);
        item.setUrl(url);
        return item;
    }

    /**
     * Returns null without downloading when url is empty, and also returns null after calling
     * listener.onComplete when the file is already on disk. Otherwise it returns the manager's
     * task, or the item it built when the manager returns null. Any exception is logged and passed
     * to listener.onError with ERROR_IO, along with whatever task was set, which is null if the
     * failure came before download returned.
     */
    public static MediaDownloadTask downloadVideo(String url, final DownloadListener listener) {
        MediaDownloadTask task = null;
        try {
            if (TextUtils.isEmpty(url)) return null;
            if (CallShowMediaUtils.isVideoExists(url)) {
                listener.onComplete();
                return null;
            }
            MediaDownloadTask item = createVideoItem(url);
            if (item != null) {
                DownloadManager downloadManager = DownloadManagerFactory.create(BaseApp.INSTANCE.getContext());
                task = downloadManager.download(item, listener);
                if (task != null) {
                    // Any status other than STATUS_DOWNLOADING removes the task from the manager, yet the same task
                    // object is still returned to the caller.
                    if (task.getStatus() != MediaDownloadTask.STATUS_DOWNLOADING) {
                        downloadManager.remove(task.getId());
                    }
                } else {
                    task = item;
                }
            }
            return task;
        } catch (Exception e) {
            Log.e("yichang",e.toString());
            listener.onError(task, DownloadManager.ERROR_IO);
        }
        return task;
    }

    /**
     * Uses the same scheme as getVideoFilePath with the Ring directory and an .aac extension. It
     * must stay in step with createRingItem so that isRingExists finds finished downloads.
     */
    public static String getRingFilePath(String url) {
        String fileName = Md5Utils.INSTANCE.md5(new StringBuilder(url).append("app.example.callshow").toString()) + ".aac";
        String dir;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            dir = BaseApp.INSTANCE.getContext().getExternalFilesDir(null).getAbsolutePath() + RING_DIR;
        } else {
            dir = Environment.getExternalStorageDirectory().getPath() + RING_DIR;
        }
        return dir + fileName;
    }

    public static MediaDownloadTask createRingItem(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String hash = Md5Utils.INSTANCE.md5(new StringBuilder(url).append("app.example.callshow").toString());
        String fileName = hash + ".aac";
        String dir;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            dir = BaseApp.INSTANCE.getContext().getExternalFilesDir(null).getAbsolutePath() + RING_DIR;
        } else {
            dir = Environment.getExternalStorageDirectory().getPath() + RING_DIR;
        }
        MediaDownloadTask item = new MediaDownloadTask();
        item.setFilePath(fileName);
        item.setDirectory(dir);
        item.setFileName(hash);
        item.setUrl(url);
        return item;
    }

    /**
     * Follows the same flow as downloadVideo for ringtones, except that a caught exception is not
     * logged before listener.onError is called.
     */
    public static MediaDownloadTask downloadRing(String url, final DownloadListener listener) {
        MediaDownloadTask task = null;
        try {
            if (TextUtils.isEmpty(url)) return null;
            if (CallShowMediaUtils.isRingExists(url)) {
                listener.onComplete();
                return null;
            }
            MediaDownloadTask item = createRingItem(url);
            if (item != null) {
                DownloadManager downloadManager = DownloadManagerFactory.create(BaseApp.INSTANCE.getContext());
                task = downloadManager.download(item, listener);
                if (task != null) {
                    // As in downloadVideo, a task that is not in STATUS_DOWNLOADING is removed
                    // from the manager but still returned.
                    if (task.getStatus() != MediaDownloadTask.STATUS_DOWNLOADING) {
                        downloadManager.remove(task.getId());
                    }
                } else {
                    task = item;
                }
            }
            return task;
        } catch (Exception e) {
            listener.onError(task, DownloadManager.ERROR_IO);
        }
        return task;
    }

    /**
     * Photos go under the internal files directory on every API level, so unlike the video and
     * ring paths there is no version branch.
     */
    public static String getPhotoFilePath(String url) {
        String fileName = Md5Utils.INSTANCE.md5(new StringBuilder(url).append("app.example.callshow").toString()) + ".jpg";
        String dir = BaseApp.INSTANCE.getContext().getFilesDir().getAbsolutePath() + PHOTO_DIR;
        return dir + fileName;
    }

    public static MediaDownloadTask createPhotoItem(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String hash = Md5Utils.INSTANCE.md5(new StringBuilder(url).append("app.example.callshow").toString());
        String fileName = hash + ".jpg";
        String dir = BaseApp.INSTANCE.getContext().getFilesDir().getAbsolutePath() + PHOTO_DIR;
        MediaDownloadTask item = new MediaDownloadTask();
        item.setFilePath(fileName);
        item.setDirectory(dir);
        item.setFileName(hash);
        item.setUrl(url);
        return item;
    }

    /**
     * The exists checks return false for a null or empty url before building the path, so they
     * never pass null to the hashing step.
     */
    public static boolean isRingExists(String url) {
        if (TextUtils.isEmpty(url)) return false;
        final String filePath = getRingFilePath(url);
        return new File(filePath).exists();
    }

    public static boolean isPhotoExists(String url) {
        if (TextUtils.isEmpty(url)) return false;
        final String filePath = getPhotoFilePath(url);
        return new File(filePath).exists();
    }

    public static boolean isVideoExists(String url) {
        if (TextUtils.isEmpty(url)) return false;
        final String filePath = getVideoFilePath(url);
        return new File(filePath).exists();
    }

    /**
     * Same flow as downloadRing, using isPhotoExists and createPhotoItem, and it also does not log
     * a caught exception.
     */
    public static MediaDownloadTask downloadPhoto(String url, final DownloadListener listener) {
        MediaDownloadTask task = null;
        try {
            if (TextUtils.isEmpty(url)) return null;
            if (CallShowMediaUtils.isPhotoExists(url)) {
                listener.onComplete();
                return null;
            }
            MediaDownloadTask item = createPhotoItem(url);
            if (item != null) {
                DownloadManager downloadManager = DownloadManagerFactory.create(BaseApp.INSTANCE.getContext());
                task = downloadManager.download(item, listener);
                if (task != null) {
                    if (task.getStatus() != MediaDownloadTask.STATUS_DOWNLOADING) {
                        downloadManager.remove(task.getId());
                    }
                } else {
                    task = item;
                }
            }
            return task;
        } catch (Exception e) {
            listener.onError(task, DownloadManager.ERROR_IO);
        }
        return task;
    }
}
