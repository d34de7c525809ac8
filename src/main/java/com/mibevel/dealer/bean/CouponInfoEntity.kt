/*
 * Holds one coupon record for the dealer app: card name, discount, coupon number, validity window,
 * usage note, verifier, user, phone and logo URL. All properties are mutable and non-null, and the
 * amounts and times use Number so any numeric type fits.
 */
package com.mibevel.dealer.bean

import com.mibevel.dealer.mvvm.base.utils.CommonConfig

data class CouponInfoEntity(
    var cardName: String,
    var discountAmount: Number,
    var createTime: Number,
    var couponNo: String,
    var validityBegin: Number,
    var validityEnd: Number,
    var useExplain: String,
    var verifyUserName: String,
    var userId: String,
    var verifyTime: Number,
    var beanPhone: String,
    var logoUrl: String
) : CommonConfig() {

    /**
     * Replaces the generated data-class text with all twelve properties, quoting the Number fields
     * such as createTime like strings.
     */
    override fun toString(): String {
        return "CouponInfoEntity(cardName='$cardName', discountAmount=$discountAmount, createTime='$createTime', " +
                "couponNo='$couponNo', validityBegin='$validityBegin', validityEnd='$validityEnd', " +
                "useExplain='$useExplain', verifyUserName='$verifyUserName', userId='$userId', " +
                "verifyTime='$verifyTime', beanPhone='$beanPhone',logoUrl='$logoUrl')"
    }
}
