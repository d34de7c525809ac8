// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// listener of a cut or cover strip's handle.
package com.tencent.qcloud.ugckit.module.effect.utils;

public class Edit {

    public interface OnCutChangeListener {
        void onCutChangeKeyDown();

        void onCutChangeKeyUp(long startTime, long endTime, int type);

        void onCutClick();

        void onCutChangeKeyMove(long startTime, long endTime, int type, int moveTrend);
    }
}
