// Stand-in for RxDownload 1.x (zlc.season.rxdownload), which no registry serves: the members this app
// calls. The download goes to OkHttp on one connection, from the first byte each time, into a
// .part file that takes the file's name once complete.
package zlc.season.rxdownload;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.subscriptions.Subscriptions;
import zlc.season.rxdownload.entity.DownloadStatus;

public class RxDownload {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Progress is reported at most this often, and once more at the end. */
    private static final long REPORT_INTERVAL_MS = 100;

    private int maxRetryCount = 3;

    private RxDownload() {
    }

    public static RxDownload getInstance() {
        return new RxDownload();
    }

    /** Downloads go through OkHttp: the context is not needed. */
    public RxDownload context(Context context) {
        return this;
    }

    /** The stand-in downloads on one connection: the number is not used. */
    public RxDownload maxThread(int max) {
        return this;
    }

    public RxDownload maxRetryCount(int max) {
        this.maxRetryCount = max;
        return this;
    }

    /**
     * Downloads url into savePath/saveName (savePath null: the public Downloads folder), reporting
     * the progress as it goes (a slow subscriber gets the latest); completes once the file is
     * there. Unsubscribing stops it.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create((Observable.OnSubscribe<DownloadStatus>) subscriber -> {
            File dir = savePath != null ? new File(savePath)
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File target = new File(dir, saveName);
            File part = new File(dir, saveName + ".part");
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot make " + dir);
                }
                Call call = CLIENT.newCall(new Request.Builder().url(url).build());
                subscriber.add(Subscriptions.create(call::cancel));
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    long done = 0;
                    long length = body.contentLength();
                    boolean chunked = length < 0;
                    long total = chunked ? 0 : length;
                    subscriber.onNext(new DownloadStatus(chunked, done, total));
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        long lastReport = System.currentTimeMillis();
                        while ((read = in.read(buffer)) != -1) {
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            long now = System.currentTimeMillis();
                            if (now - lastReport >= REPORT_INTERVAL_MS) {
                                lastReport = now;
                                subscriber.onNext(new DownloadStatus(chunked, done, chunked ? done : total));
                            }
                        }
                    }
                    subscriber.onNext(new DownloadStatus(chunked, done, chunked ? done : total));
                }
                if (target.exists() && !target.delete() || !part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                subscriber.onCompleted();
            } catch (IOException e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        }).retry(maxRetryCount).onBackpressureLatest();
    }
}
