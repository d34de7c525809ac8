// Stand-in for RxDownload 1.x (zlc.season.rxdownload), which no registry serves: the members this app
// calls. How far a download has come.
package zlc.season.rxdownload.entity;

import java.util.Locale;

public class DownloadStatus {
    /** The server gave no length: the total is not known. */
    public boolean isChunked;
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(boolean isChunked, long downloadSize, long totalSize) {
        this.isChunked = isChunked;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** e.g. "1.25 MB/4.00 MB". */
    public String getFormatStatusString() {
        return formatSize(downloadSize) + "/" + formatSize(totalSize);
    }

    /** e.g. "31.25%"; "0.00%" while the total is not known. */
    public String getPercent() {
        double percent = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", percent);
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2f KB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2f MB", size / (1024.0 * 1024));
    }
}
