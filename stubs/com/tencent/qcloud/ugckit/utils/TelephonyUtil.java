// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the phone
// call listener that pauses the kit's players during a call. There are no calls here, so both
// calls do nothing.
package com.tencent.qcloud.ugckit.utils;

public class TelephonyUtil {
    private static final TelephonyUtil INSTANCE = new TelephonyUtil();

    public static TelephonyUtil getInstance() {
        return INSTANCE;
    }

    public void initPhoneListener() {
    }

    public void uninitPhoneListener() {
    }
}
