// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// background music chosen for a recording.
package com.tencent.qcloud.ugckit.module.record;

public class MusicInfo {
    public String path;
    public String name;
    public int position;
}
