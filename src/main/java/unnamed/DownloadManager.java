/*
 * Each download takes a new id and registers its OkHttp call in a shared map, and is then run
 * asynchronously. The OkHttp callback either saves the body and reports completion, or hands the
 * outcome to finish. remove() cancels a call through the same map. finish tells cancellation from
 * error by whether the call was cancelled.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a task's url over HTTP into {@code directory/filePath} (through a temporary file, so
 * the target exists only when complete), reporting progress to a {@link DownloadListener}.
 */
public class DownloadManager {
    /** Error code for network and file failures (HTTP refusals report their status code). */
    public static final int ERROR_IO = -1;

    private final OkHttpClient client;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Call> running = new ConcurrentHashMap<>();

    public DownloadManager(@NonNull OkHttpClient client) {
        this.client = client;
    }

    /**
     * Starts the download and returns the task: STATUS_DOWNLOADING while it runs, STATUS_ERROR when
     * it could not start.
     */
    public MediaDownloadTask download(@NonNull MediaDownloadTask task, @NonNull DownloadListener listener) {
        // Ids start at 1 and come from an atomic counter, so concurrent callers never share an id
        // within one manager.
        task.setId(nextId.getAndIncrement());
        task.setProgress(0f);
        task.setStatus(MediaDownloadTask.STATUS_PREPARE);
        listener.onPrepare(task);
        Request request;
        try {
            // A malformed url makes the builder throw; the task then ends in error without
            // onStart, and no call is registered.
            request = new Request.Builder().url(task.getUrl()).build();
        } catch (IllegalArgumentException e) {
            task.setStatus(MediaDownloadTask.STATUS_ERROR);
            listener.onError(task, ERROR_IO);
            return task;
        }
        Call call = client.newCall(request);
        // Registered before enqueue, so remove() can cancel the call even before any callback
        // arrives.
        running.put(task.getId(), call);
        task.setStatus(MediaDownloadTask.STATUS_DOWNLOADING);
        listener.onStart(task);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                finish(task, call, listener, ERROR_IO);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (Response r = response) {
                    // A refusal such as 404 reaches onError with that status code rather than
                    // ERROR_IO.
                    if (!r.isSuccessful() || r.body() == null) {
                        finish(task, call, listener, r.code());
                        return;
                    }
                    save(task, r.body(), listener);
                    // The map entry goes before onCompleted, so a remove() from inside the
                    // listener finds nothing to cancel.
                    running.remove(task.getId());
                    task.setProgress(100f);
                    task.setStatus(MediaDownloadTask.STATUS_COMPLETED);
                    listener.onCompleted(task);
                } catch (IOException e) {
                    finish(task, call, listener, ERROR_IO);
                }
            }
        });
        return task;
    }

    /** Forgets the task, cancelling it if it is still running (its listener then gets onCancel). */
    public void remove(int id) {
        Call call = running.remove(id);
        if (call != null) {
            call.cancel();
        }
    }

    private void save(MediaDownloadTask task, ResponseBody body, DownloadListener listener) throws IOException {
        File dir = new File(task.getDirectory());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, task.getFilePath());
        File part = new File(dir, task.getFilePath() + ".part");
        // contentLength is -1 when the server sends no length; progress callbacks are then skipped
        // and progress jumps from 0 to 100.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    float progress = done * 100f / total;
                    task.setProgress(progress);
                    // onDownloading fires at most once per whole percent; with 1,000,000 bytes and
                    // 8192-byte reads the first read gives 0.8192, which reports 0, and the next
                    // reports come only at 1, 2 and so on.
                    if ((int) progress != lastPercent) {
                        lastPercent = (int) progress;
                        listener.onDownloading(task);
                    }
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        // && binds tighter than ||, so a stale target that cannot be deleted, or a failed rename,
        // both discard the part file.
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
    }

    private void finish(MediaDownloadTask task, Call call, DownloadListener listener, int code) {
        running.remove(task.getId());
        if (call.isCanceled()) {
            task.setStatus(MediaDownloadTask.STATUS_CANCEL);
            listener.onCancel(task);
        } else {
            task.setStatus(MediaDownloadTask.STATUS_ERROR);
            listener.onError(task, code);
        }
    }
}
