/*
 * Holds one rebate record as a mutable data class of sixteen constructor properties, with a
 * hand-written string form in place of the generated one; equals, hashCode and copy still come
 * from the compiler and cover every property.
 */
package com.mibevel.dealer.bean

data class RebateInfoEntity (
    var id: Int,
    var marketId: Int,
    var rebateName: String,
    var serverYear: Int,
    var leftSection: Double,
    var rightSection: Double,
    var marketAmount: Double,
    var serverAmount: Double,
    var appreciationPlot: String,
    var monthPlot: String,
    var quarterPlot: String,
    var createTime: String,
    var updateTime: String,
    var isDelete: Int,
    var moneyShow: Int,
    var strategyRule: Int
) {
    /**
     * Prints all sixteen properties, putting every value after id in single quotes, numbers
     * included, and listing moneyShow before isDelete.
     */
    override fun toString(): String {
        return "RebateInfoEntity(id=$id, marketId='$marketId', rebateName='$rebateName', serverYear='$serverYear', leftSection='$leftSection', rightSection='$rightSection'," +
                " marketAmount='$marketAmount', serverAmount='$serverAmount', appreciationPlot='$appreciationPlot', monthPlot='$monthPlot', quarterPlot='$quarterPlot'," +
                " createTime='$createTime', updateTime='$updateTime', moneyShow='$moneyShow',isDelete='$isDelete',strategyRule='$strategyRule')"
    }
}
