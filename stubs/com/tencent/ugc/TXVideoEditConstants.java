// Stand-in for Tencent's UGC video SDK (com.tencent.ugc), which no registry serves: what it
// reads of a video file.
package com.tencent.ugc;

public class TXVideoEditConstants {

    public static class TXVideoInfo {
        /** In milliseconds. */
        public long duration;
    }
}
