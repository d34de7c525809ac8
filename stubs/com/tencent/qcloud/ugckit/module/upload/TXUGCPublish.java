// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the video
// uploader. The cloud is a folder of the app (files/vod): on a worker thread it copies the video
// there in chunks, reporting progress, then reports the stored file's id and URL. A test can make
// the next upload fail with failNext.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TXUGCPublish {
    private static Integer failCode;
    private static String failMessage;

    private final Context context;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile boolean cancelled;
    private Thread worker;

    public TXUGCPublish(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The next upload ends with this code and message instead of storing the file. */
    public static synchronized void failNext(int retCode, String descMsg) {
        failCode = retCode;
        failMessage = descMsg;
    }

    private static synchronized TXUGCPublishTypeDef.TXPublishResult takeFailure() {
        if (failCode == null) {
            return null;
        }
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = failCode;
        result.descMsg = failMessage;
        failCode = null;
        failMessage = null;
        return result;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the upload; 0 when it started, -1 when one is running or the parameters are missing. */
    public synchronized int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || TextUtils.isEmpty(param.videoPath) || TextUtils.isEmpty(param.signature)
                || (worker != null && worker.isAlive())) {
            return -1;
        }
        cancelled = false;
        final TXUGCPublishTypeDef.ITXVideoPublishListener target = listener;
        final String path = param.videoPath;
        worker = new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = upload(path, target);
            if (!cancelled && target != null) {
                target.onPublishComplete(result);
            }
        }, "ugc-publish");
        worker.start();
        return 0;
    }

    private TXUGCPublishTypeDef.TXPublishResult upload(String path, TXUGCPublishTypeDef.ITXVideoPublishListener target) {
        TXUGCPublishTypeDef.TXPublishResult failure = takeFailure();
        if (failure != null) {
            return failure;
        }
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        File source = new File(path);
        String videoId = UUID.randomUUID().toString().replace("-", "");
        String name = source.getName();
        File stored = new File(new File(context.getFilesDir(), "vod"),
                videoId + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        long total = source.length();
        stored.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(stored)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                if (target != null) {
                    target.onPublishProgress(done, total);
                }
            }
        } catch (IOException e) {
            stored.delete();
            result.retCode = 1001;
            result.descMsg = "upload failed: " + e.getMessage();
            return result;
        }
        result.videoId = videoId;
        result.videoURL = Uri.fromFile(stored).toString();
        result.descMsg = "ok";
        return result;
    }

    public void canclePublish() {
        cancelled = true;
    }
}
