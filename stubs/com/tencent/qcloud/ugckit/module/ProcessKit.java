// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the cut
// screen's preprocessing, which this stand-in never runs.
package com.tencent.qcloud.ugckit.module;

public class ProcessKit {
    private static final ProcessKit INSTANCE = new ProcessKit();

    public static ProcessKit getInstance() {
        return INSTANCE;
    }

    public void stopProcess() {
    }
}
