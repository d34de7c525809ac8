// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: one video
// file the picker lists.
package com.tencent.qcloud.ugckit.module.picker.data;

public class TCVideoFileInfo {
    private final String filePath;
    private final String fileName;
    private final long duration;

    public TCVideoFileInfo(String filePath, String fileName, long duration) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }
}
