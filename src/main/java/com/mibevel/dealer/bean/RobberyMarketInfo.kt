/*
 * Holds one dealer record as a mutable data class of twelve constructor properties; the generated
 * equals, hashCode and copy cover all of them, so changing any var changes equality and hash.
 */
package com.mibevel.dealer.bean

data class RobberyMarketInfo (var id: Int,
                              var dealerCode:String,
                              var dealerName:String,
                              var email:String,
                              var depositBank:String,
                              var accountNumber:String,
                              var createTime:String,
                              var createBy:String,
                              var updateTime:String,
                              var updateBy:String,
                              var isDelete:Int,
                              var cooperationType:Int) {
    /**
     * Replaces the generated string form, printing properties in declaration order with String
     * values in single quotes and the Int fields id, isDelete and cooperationType bare.
     */
    override fun toString(): String {
        return "RobberyMarketInfo(id=$id, dealerCode='$dealerCode', dealerName='$dealerName', email='$email', depositBank='$depositBank', accountNumber='$accountNumber'," +
                " createTime='$createTime', createBy='$createBy', updateTime='$updateTime', updateBy='$updateBy', isDelete=$isDelete, cooperationType=$cooperationType)"
    }
}
