// Stand-in for the SenseTime liveness SDK's product bean (not served): one product of the
// membership reply, under the SDK's short field names.
package com.sensetime.liveness.motion.cdplibrary.bean;

public class InterfaceProduct {
    /** product id */
    public int a;
    /** product code */
    public String b;
}
