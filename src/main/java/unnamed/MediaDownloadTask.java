package unnamed;

/**
 * One media download: where it comes from ({@code url}), where it goes ({@code directory} +
 * {@code filePath}), its manager id, status and progress in percent.
 */
public class MediaDownloadTask {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE = 1;
    /** Submitted and running: the manager still holds it. */
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_CANCEL = 5;

    private int id;
    private String url;
    private String directory;
    private String filePath;
    private String fileName;
    private volatile int status = STATUS_NONE;
    private volatile float progress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Percent done, 0..100. */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
