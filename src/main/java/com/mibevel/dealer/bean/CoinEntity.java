/*
 * Holds one coin record from a reply. Every value, including the amounts and counts, stays as
 * text, so callers must parse it before doing any arithmetic.
 */
package com.mibevel.dealer.bean;

/** One coin record: the order that earned it, when, the amount paid and the coins. */
public class CoinEntity {
    public String orderNo;
    public String createTime;
    public String payAmount;
    public String totalNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTotalNum() {
        return totalNum;
    }
}
