// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// recorder. There is no camera here: a recording is a clip file with no frames, kept as a part
// until deleteAllParts.
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VideoRecordSDK {
    private static final VideoRecordSDK INSTANCE = new VideoRecordSDK();
    private final List<File> parts = new ArrayList<>();

    public static VideoRecordSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK() {
    }

    /** Saves one clip under the cache folder and keeps it as a part; null if it can't be written. */
    public File record(Context context, MusicInfo music) {
        File dir = new File(context.getCacheDir(), "ugc_record");
        File clip = new File(dir, "record_" + System.currentTimeMillis() + "_" + parts.size() + ".mp4");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(clip)) {
            String note = "recorded clip" + (music != null && music.path != null ? ", music " + music.path : "");
            out.write(note.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        parts.add(clip);
        return clip;
    }

    public List<File> getParts() {
        return parts;
    }

    public void deleteAllParts() {
        for (File part : parts) {
            part.delete();
        }
        parts.clear();
    }
}
