// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the spacing
// of cover thumbnails: one a second for short videos, ten in all for longer ones.
package com.tencent.qcloud.ugckit.utils;

public class IntervalUtil {

    /** Milliseconds between thumbnails of a video of the given length in seconds. */
    public static int getSelectCoverInterval(int durationSeconds) {
        return Math.max(1000, durationSeconds * 100);
    }
}
