/*
 * Holds one service order in forty public fields, each with a getter and setter that only read or
 * assign it, plus a toString that prints them all. carAmount and separateOrganization are boxed
 * and can be null; every other numeric field is a primitive, so an unset value reads as 0 or 0.0
 * rather than null. Status and type fields are bare ints, and this class never checks the codes
 * noted beside some of them, so any int can be stored.
 */
package com.mibevel.dealer.bean;

public class RobberServiceBean {
    /**
     * Primitive int, so it reads 0 until set and cannot carry an absent value; the same holds for
     * rebateId, roleId, documentType, payType and payChannel.
     */
    public int id;
    public String orderNumber;   //订单编号
    public String vin;
    public int  risk;
    /**
     * Boxed Double, so it stays null when never set; code that assigns getCarAmount() to a
     * primitive double will throw NullPointerException in that case.
     */
    public Double carAmount; //车价
    /**
     * Boxed Integer that can be null, unlike the int fields around it; comparing it with an int
     * literal unboxes it and throws NullPointerException when it is null.
     */
    public Integer separateOrganization; //是否分期
    /**
     * This class does not compute startTime or endTime from this value; all three are set
     * independently.
     */
    public int serveYear; //服务有效期
    public int rebateId;
    /**
     * Primitive double, so an unset amount reads 0.0, whereas an unset carAmount reads null.
     */
    public double payAmount;  //支付金额
    public String name;  //客户姓名
    public String phone;  //手机号
    public int documentType;
    public String idNumber;  //证件号
    /**
     * Any int can be stored. Since the field defaults to 0, an object never given a status reads
     * as the first code listed beside it.
     */
    public int orderStatus;  //订单状态 0.待支付  1.已关闭 2.已支付待确认 3.已确认待激活 4.已激活
    public int payType;
    public int payChannel;
    public String serialNumber; //订单套餐流水号
    /**
     * Like startTime, endTime, createTime and updateTime, this is a long that reads 0 until set;
     * this class does not convert or compare these times.
     */
    public long payTime;
    public String singUrl;
    public String pdfUrl; //报告链接
    public String dealerCode;
    public int roleId;
    public long startTime;
    public long endTime;
    public long createTime;
    public long updateTime;
    /**
     * Reads 0 until set, which is neither of the two codes listed beside it, so callers checking
     * for 1 or -1 should expect a third case.
     */
    public int isDelete; //是否删除 1.正常  -1.删除
    public String accountName;
    public String accountPhone;
    public String accountEmail;
    /**
     * Defaults to 0, the first code listed beside it, so an object built without this value cannot
     * be told from one explicitly given that code.
     */
    public int settlementStatus; //结算状态  0.待结算   1.成功  2.失败
    public String settlementSerial; //结算交易流水号
    /**
     * Independent of payAmount: nothing in this class derives one from the other, and both read
     * 0.0 until set.
     */
    public double settlementAmount;  //结算金额
    public String boutiqueNumber; //套餐编号
    public String boutiqueName; //套餐名称
    public String rebateName; //返利政策名称
    public String dealerName;
    /**
     * moneyShow and strategyRule are bare ints with no codes listed; both read 0 until set.
     */
    public int moneyShow;
    public int strategyRule;
    /**
     * A String, unlike the numeric order fields, so it is null until set.
     */
    public String joinOrder;



    public String getAccountEmail() {
        return accountEmail;
    }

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

    /**
     * Returns the boxed field as it is, so the result may be null.
     */
    public Double getCarAmount() {
        return carAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public int getDocumentType() {
        return documentType;
    }

    public long getEndTime() {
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

    public int getMoneyShow() {
        return moneyShow;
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

    public long getPayTime() {
        return payTime;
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

    public String getRebateName() {
        return rebateName;
    }

    public int getRisk() {
        return risk;
    }

    public int getRoleId() {
        return roleId;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getSeparateOrganization() {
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

    public long getStartTime() {
        return startTime;
    }

    public int getStrategyRule() {
        return strategyRule;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVin() {
        return vin;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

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
     * Accepts null, which clears a previously set price.
     */
    public void setCarAmount(Double carAmount) {
        this.carAmount = carAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public void setEndTime(long endTime) {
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

    public void setMoneyShow(int moneyShow) {
        this.moneyShow = moneyShow;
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

    public void setPayTime(long payTime) {
        this.payTime = payTime;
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

    public void setRebateName(String rebateName) {
        this.rebateName = rebateName;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    /**
     * Accepts null, which leaves the value absent; passing an int literal autoboxes it.
     */
    public void setSeparateOrganization(Integer separateOrganization) {
        this.separateOrganization = separateOrganization;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServeYear(int serveYear) {
        this.serveYear = serveYear;
    }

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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStrategyRule(int strategyRule) {
        this.strategyRule = strategyRule;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Lists all forty fields, but not in declaration order near the end: moneyShow comes before
     * dealerName, and joinOrder comes before strategyRule. String values are wrapped in single
     * quotes and null references print as null. The boxed carAmount and separateOrganization print
     * their numbers or null. The output includes name, phone, idNumber and the account contact
     * fields in full.
     */
    @Override
    public String toString() {
        return "RobberServiceBean{" +
                "id=" + id +
                ", orderNumber='" + orderNumber + '\'' +
                ", vin='" + vin + '\'' +
                ", risk=" + risk +
                ", carAmount=" + carAmount +
                ", separateOrganization=" + separateOrganization +
                ", serveYear=" + serveYear +
                ", rebateId=" + rebateId +
                ", payAmount=" + payAmount +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", documentType=" + documentType +
                ", idNumber='" + idNumber + '\'' +
                ", orderStatus=" + orderStatus +
                ", payType=" + payType +
                ", payChannel=" + payChannel +
                ", serialNumber='" + serialNumber + '\'' +
                ", payTime=" + payTime +
                ", singUrl='" + singUrl + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", dealerCode='" + dealerCode + '\'' +
                ", roleId=" + roleId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", isDelete=" + isDelete +
                ", accountName='" + accountName + '\'' +
                ", accountPhone='" + accountPhone + '\'' +
                ", accountEmail='" + accountEmail + '\'' +
                ", settlementStatus=" + settlementStatus +
                ", settlementSerial='" + settlementSerial + '\'' +
                ", settlementAmount=" + settlementAmount +
                ", boutiqueNumber='" + boutiqueNumber + '\'' +
                ", boutiqueName='" + boutiqueName + '\'' +
                ", rebateName='" + rebateName + '\'' +
                ", moneyShow='" + moneyShow + '\'' +
                ", dealerName='" + dealerName + '\'' +
                ", joinOrder='" + joinOrder + '\'' +
                ", strategyRule='" + strategyRule + '\'' +
                '}';
    }
}
