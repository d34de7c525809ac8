/*
 * Pairs a boutique number with a nested TheftOrder, in the JSON shape sketched below.
 */
package com.mibevel.dealer.ui.main.robberservice.data;

public class OrderRequest {
    /**
     * boutiqueNumber : string
     * theftOrder : {"accountEmail":"string","accountId":0,"accountName":"string","accountPhone":"string","carAmount":0,"createTime":0,"dealerCode":"string","documentType":0,"endTime":0,"id":0,"idNumber":"string","isDelete":0,"joinOrder":"string","name":"string","orderNumber":"string","orderStatus":0,"payAmount":0,"payChannel":0,"payTimeDate":0,"payType":0,"pdfUrl":"string","phone":"string","rebateId":0,"risk":0,"roleId":0,"separateOrganization":0,"serialNumber":"string","serveYear":0,"settlementAmount":0,"settlementSerial":"string","settlementStatus":0,"singUrl":"string","startTime":0,"updateTime":0,"vin":"string"}
     */

    public String boutiqueNumber;
    /**
     * Unlike TheftOrder, this class does not implement Serializable, so writing an OrderRequest
     * with Java serialization throws NotSerializableException.
     */
    public TheftOrder theftOrder;

    /**
     * The fields are public, so these accessors and direct field access read and write the same
     * values.
     */
    public String getBoutiqueNumber() {
        return boutiqueNumber;
    }

    public void setBoutiqueNumber(String boutiqueNumber) {
        this.boutiqueNumber = boutiqueNumber;
    }

    public TheftOrder getTheftOrder() {
        return theftOrder;
    }

    public void setTheftOrder(TheftOrder theftOrder) {
        this.theftOrder = theftOrder;
    }
}
