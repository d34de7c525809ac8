// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the record
// settings.
package com.tencent.qcloud.ugckit.module.record;

public class UGCKitRecordConfig {
    private static final UGCKitRecordConfig INSTANCE = new UGCKitRecordConfig();

    /** Shortest video, in milliseconds. */
    public int mMinDuration = 2000;

    public static UGCKitRecordConfig getInstance() {
        return INSTANCE;
    }
}
