// Stand-in for the SenseTime liveness SDK's membership bean (not served): the verify service's
// checkMembership data, read by Gson under the SDK's short field names.
package com.sensetime.liveness.motion.cdplibrary.bean;

import java.util.ArrayList;

public class CheckUserModel {
    /** api key */
    public String b;
    /** api secret */
    public String c;
    /** products of the account */
    public ArrayList<InterfaceProduct> d;
    /** alternate products */
    public ArrayList<InterfaceProduct> e;
}
