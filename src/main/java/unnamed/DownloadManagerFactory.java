package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

/** Hands out the app's one {@link DownloadManager}, so task ids stay unique across callers. */
public final class DownloadManagerFactory {
    private static DownloadManager manager;

    private DownloadManagerFactory() {
    }

    public static synchronized DownloadManager create(Context context) {
        if (manager == null) {
            manager = new DownloadManager(new OkHttpClient());
        }
        return manager;
    }
}
