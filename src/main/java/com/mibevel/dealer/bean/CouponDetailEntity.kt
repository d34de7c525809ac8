/*
 * Holds one coupon card's details as a data class. It overrides equals and hashCode so that two
 * instances match when their store-ID arrays hold the same strings in the same order, not only
 * when they share one array object. hashCode mixes the same fields that equals checks, so equal
 * instances always hash alike.
 */
package com.mibevel.dealer.bean

import java.util.Arrays

/**
 * All fields are var, so changing one after the object is stored in a hash-based set or map
 * changes its hash and can make it unfindable.
 */
data class CouponDetailEntity(
        // 优惠卡ID
        var cardId: Number,
        // 活动商品ID
        var childId: Number,
        // 优惠卡名称
        var cardName: String,
        // 卡券使用时间
        var useTime: String,
        // 锁单订单号
        var lockOrderNo: String,
        // 卡券状态
        var cardStatus: Number,
        // 优惠金额
        var discountAmount: Number,
        // 卡券No
        var couponNo: String,
        // 起始时间
        var validityBegin: Number,
        // 结束时间
        var validityEnd: Number,
        // 使用说明
        var useExplain: String,
        var configCode: String,
        var offlineStoreIds: Array<String>
) {
    override fun toString(): String {
        return "CouponDetailEntity(cardId=$cardId, childId=$childId, cardName='$cardName', useTime='$useTime', lockOrderNo='$lockOrderNo', cardStatus=$cardStatus, discountAmount=$discountAmount, couponNo='$couponNo', validityBegin=$validityBegin, validityEnd=$validityEnd, useExplain='$useExplain', configCode='$configCode',offlineStoreIds='$offlineStoreIds')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponDetailEntity) return false

        // The Number fields are compared with equals, so boxed values of different types, such as
        // Int 5 and Long 5, count as unequal.
        if (cardId != other.cardId) return false
        if (childId != other.childId) return false
        if (cardName != other.cardName) return false
        if (useTime != other.useTime) return false
        if (lockOrderNo != other.lockOrderNo) return false
        if (cardStatus != other.cardStatus) return false
        if (discountAmount != other.discountAmount) return false
        if (couponNo != other.couponNo) return false
        if (validityBegin != other.validityBegin) return false
        if (validityEnd != other.validityEnd) return false
        if (useExplain != other.useExplain) return false
        if (configCode != other.configCode) return false
        // Arrays.equals checks element by element, so ["a","b"] and ["b","a"] differ, while two
        // separate arrays both holding ["a"] match.
        if (!Arrays.equals(offlineStoreIds, other.offlineStoreIds)) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, in the same order equals
        // checks them. Int overflow simply wraps.
        var result = cardId.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + cardName.hashCode()
        result = 31 * result + useTime.hashCode()
        result = 31 * result + lockOrderNo.hashCode()
        result = 31 * result + cardStatus.hashCode()
        result = 31 * result + discountAmount.hashCode()
        result = 31 * result + couponNo.hashCode()
        result = 31 * result + validityBegin.hashCode()
        result = 31 * result + validityEnd.hashCode()
        result = 31 * result + useExplain.hashCode()
        result = 31 * result + configCode.hashCode()
        // Arrays.hashCode hashes the contents, which keeps it consistent with the Arrays.equals
        // check above.
        result = 31 * result + Arrays.hashCode(offlineStoreIds)
        return result
    }
}
