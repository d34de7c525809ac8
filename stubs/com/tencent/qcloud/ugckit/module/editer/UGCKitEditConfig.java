// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the edit
// view's settings.
package com.tencent.qcloud.ugckit.module.editer;

public class UGCKitEditConfig {
    /** The edited video is to be published. */
    public boolean isPublish;
}
