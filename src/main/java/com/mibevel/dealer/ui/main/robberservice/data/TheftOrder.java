/*
 * Holds one order record as flat public fields, with one getter and one setter per field, in the
 * shape of the JSON sample below. Amounts are doubles, times are nullable Long objects, and codes,
 * flags and ids are ints. Implementing Serializable lets the whole object pass through Java
 * serialization. Nothing here validates or derives values, and each accessor just reads or writes
 * one field.
 */
package com.mibevel.dealer.ui.main.robberservice.data;

import java.io.Serializable;

public class TheftOrder implements Serializable{
    /**
     * accountEmail : string
     * accountId : 0
     * accountName : string
     * accountPhone : string
     * carAmount : 0
     * createTime : 0
     * dealerCode : string
     * documentType : 0
     * endTime : 0
     * id : 0
     * idNumber : string
     * isDelete : 0
     * joinOrder : string
     * name : string
     * orderNumber : string
     * orderStatus : 0
     * payAmount : 0
     * payChannel : 0
     * payTimeDate : 0
     * payType : 0
     * pdfUrl : string
     * phone : string
     * rebateId : 0
     * risk : 0
     * roleId : 0
     * separateOrganization : 0
     * serialNumber : string
     * serveYear : 0
     * settlementAmount : 0
     * settlementSerial : string
     * settlementStatus : 0
     * singUrl : string
     * startTime : 0
     * updateTime : 0
     * vin : string
     */


    public String accountEmail;
    /**
     * int fields default to 0 when never set, so a missing accountId can't be told apart from an
     * id of 0.
     */
    public int accountId;
    public String accountName;
    public String accountPhone;
    /**
     * Money values are doubles, so sums can pick up binary rounding; for example, 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    public double carAmount;
    /**
     * Unlike the int fields, time values are boxed Long and stay null when unset, so assigning one
     * to a primitive long then throws NullPointerException.
     */
    public Long createTime;
    public String dealerCode;
    /**
     * documentType and the other status, channel and type ints are bare codes with no constants or
     * range checks here, so any int is accepted.
     */
    public int documentType;
    public Long endTime;
    /**
     * id is an int like the other identifiers, so values above 2147483647 cannot be held.
     */
    public int id;
    public String idNumber;
    /**
     * isDelete is an int rather than a boolean, so any value, not only 0 or 1, can be stored.
     */
    public int isDelete;
    public String joinOrder;
    public String name;
    public String orderNumber;
    public int orderStatus;
    /**
     * payAmount and settlementAmount are stored separately, and nothing here computes a relation
     * between them or with carAmount.
     */
    public double payAmount;
    public int payChannel;
    public Long payTimeDate;
    public int payType;
    /**
     * pdfUrl and singUrl are plain strings with no format check.
     */
    public String pdfUrl;
    public String phone;
    public int rebateId;
    public int risk;
    public int roleId;
    public int separateOrganization;
    public String serialNumber;
    public int serveYear;
    public double settlementAmount;
    public String settlementSerial;//结算流水
    public int settlementStatus;
    public String singUrl;
    public Long startTime;
    public Long updateTime;
    public String vin;

    /**
     * Getters return the stored value unchanged, and for the Long time fields that includes null.
     */
    public String getAccountEmail() {
        return accountEmail;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public double getCarAmount() {
        return carAmount;
    }

    /**
     * Callers comparing times should check for null first; for example, getCreateTime() > 0 throws
     * when the field was never set.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public int getDocumentType() {
        return documentType;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getJoinOrder() {
        return joinOrder;
    }

    public String getName() {
        return name;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public Long getPayTimeDate() {
        return payTimeDate;
    }

    public int getPayType() {
        return payType;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getRebateId() {
        return rebateId;
    }

    public int getRisk() {
        return risk;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getSeparateOrganization() {
        return separateOrganization;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getServeYear() {
        return serveYear;
    }

    public double getSettlementAmount() {
        return settlementAmount;
    }

    public String getSettlementSerial() {
        return settlementSerial;
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }

    public String getSingUrl() {
        return singUrl;
    }

    /**
     * getStartTime and getEndTime are independent, and nothing here ensures that the start
     * precedes the end.
     */
    public Long getStartTime() {
        return startTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Setters assign without validation or copying, and code can also write the public fields
     * directly, bypassing the setters entirely.
     */
    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public void setCarAmount(double carAmount) {
        this.carAmount = carAmount;
    }

    /**
     * Passing null is allowed here and clears the time, and a primitive long argument is
     * autoboxed.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setJoinOrder(String joinOrder) {
        this.joinOrder = joinOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayTimeDate(Long payTimeDate) {
        this.payTimeDate = payTimeDate;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRebateId(int rebateId) {
        this.rebateId = rebateId;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setSeparateOrganization(int separateOrganization) {
        this.separateOrganization = separateOrganization;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServeYear(int serveYear) {
        this.serveYear = serveYear;
    }

    /**
     * A double amount is stored exactly only when it is representable in binary, so 19.99 is held
     * as the nearest double.
     */
    public void setSettlementAmount(double settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public void setSettlementSerial(String settlementSerial) {
        this.settlementSerial = settlementSerial;
    }

    public void setSettlementStatus(int settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public void setSingUrl(String singUrl) {
        this.singUrl = singUrl;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * vin is stored as given, with no length or character check.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }
}
