// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: file sizes.
package com.tencent.qcloud.ugckit.utils;

import java.io.File;

public class FileUtils {

    /** Bytes, 0 for a missing file. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
