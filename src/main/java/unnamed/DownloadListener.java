package unnamed;

import androidx.annotation.Nullable;

/** Callbacks of a media download; all but onPrepare/onStart may arrive off the main thread. */
public interface DownloadListener {
    void onPrepare(@Nullable MediaDownloadTask mediaDownloadTask);

    void onStart(@Nullable MediaDownloadTask mediaDownloadTask);

    /** The file is already on disk: nothing is downloaded. */
    void onComplete();

    void onDownloading(@Nullable MediaDownloadTask mediaDownloadTask);

    void onCompleted(@Nullable MediaDownloadTask mediaDownloadTask);

    void onCancel(@Nullable MediaDownloadTask mediaDownloadTask);

    void onPause(@Nullable MediaDownloadTask mediaDownloadTask);

    /** {@code code} is the HTTP status of a refused download, or {@link DownloadManager#ERROR_IO}. */
    void onError(@Nullable MediaDownloadTask mediaDownloadTask, int code);
}
