// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the result
// a record or edit view reports. errorCode 0 is success.
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
}
