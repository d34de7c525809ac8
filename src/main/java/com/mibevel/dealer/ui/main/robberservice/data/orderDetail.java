/*
 * Holds one order's detail view as flat public fields, with one getter and one setter per field,
 * following the JSON sample below. Compared with TheftOrder, it adds boutiqueName and
 * boutiqueNumber, keeps times as strings and amounts as ints, and drops the account id and email,
 * settlement and risk fields. It implements Serializable, so the whole object can be carried
 * through Java serialization.
 */
package com.mibevel.dealer.ui.main.robberservice.data;

import java.io.Serializable;

public class orderDetail implements Serializable {
    /**
     * accountName : string
     * accountPhone : string
     * boutiqueName : string
     * boutiqueNumber : string
     * carAmount : 0
     * createTime : string
     * documentType : 0
     * endTime : string
     * id : 0
     * idNumber : string
     * name : string
     * orderNumber : string
     * orderStatus : 0
     * payAmount : 0
     * payChannel : 0
     * payTime : string
     * payType : 0
     * phone : string
     * separateOrganization : 0
     * serialNumber : string
     * serveYear : 0
     * startTime : string
     * vin : string
     */

    public String accountName;
    public String accountPhone;
    public String boutiqueName;
    public String boutiqueNumber;
    /**
     * Amounts are ints here, so only whole numbers fit; a cast from a double such as 99.5 yields
     * 99.
     */
    public int carAmount;
    /**
     * Times are strings with no parsing or format check, so the text the source supplies is kept
     * as is, and comparing two of them compares text, not instants.
     */
    public String createTime;
    public int documentType;
    public String endTime;
    /**
     * int fields read 0 when never set, which cannot be told apart from a real 0 code or id.
     */
    public int id;
    public String idNumber;
    public String name;
    public String orderNumber;
    /**
     * orderStatus, documentType, payChannel and payType are bare int codes with no constants or
     * range checks.
     */
    public int orderStatus;
    public int payAmount;
    public int payChannel;
    public String payTime;
    public int payType;
    public String phone;
    public int separateOrganization;
    public String serialNumber;
    public int serveYear;
    public String startTime;
    public String vin;

    /**
     * Getters return fields unchanged, and the String ones return null when the field is unset.
     */
    public String getAccountName() {
        return accountName;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public String getBoutiqueName() {
        return boutiqueName;
    }

    public String getBoutiqueNumber() {
        return boutiqueNumber;
    }

    public int getCarAmount() {
        return carAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDocumentType() {
        return documentType;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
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

    /**
     * Returns whole units only, because any fraction is gone once the amount is stored in an int.
     */
    public int getPayAmount() {
        return payAmount;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getPhone() {
        return phone;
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

    public String getStartTime() {
        return startTime;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Setters assign directly with no validation, and because the fields are public, code may also
     * bypass them.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public void setBoutiqueName(String boutiqueName) {
        this.boutiqueName = boutiqueName;
    }

    public void setBoutiqueNumber(String boutiqueNumber) {
        this.boutiqueNumber = boutiqueNumber;
    }

    /**
     * Takes an int, so callers holding a double amount must convert it first, which truncates
     * toward zero.
     */
    public void setCarAmount(int carAmount) {
        this.carAmount = carAmount;
    }

    /**
     * Any string is accepted here, including null.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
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

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Stored exactly as given, with no length or character check.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }
}
