// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: whether
// the editor was reached from the cut screen.
package com.tencent.qcloud.ugckit.basic;

public class JumpActivityMgr {
    private static final JumpActivityMgr INSTANCE = new JumpActivityMgr();
    private boolean editFlagFromCut;

    public static JumpActivityMgr getInstance() {
        return INSTANCE;
    }

    public void setEditFlagFromCut(boolean flag) {
        editFlagFromCut = flag;
    }

    public boolean getEditFlagFromCut() {
        return editFlagFromCut;
    }
}
