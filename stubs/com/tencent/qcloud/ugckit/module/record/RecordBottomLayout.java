// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the record
// view's bottom bar, here only the cover of the first recorded part.
package com.tencent.qcloud.ugckit.module.record;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.List;

public class RecordBottomLayout {

    /** The first frame of the first part, or null when there is none. */
    public Bitmap getFirstVideoCover() {
        List<File> parts = VideoRecordSDK.getInstance().getParts();
        if (parts.isEmpty()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(parts.get(0).getPath());
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
