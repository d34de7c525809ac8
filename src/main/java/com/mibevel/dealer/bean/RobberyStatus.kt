package com.mibevel.dealer.bean

/**
 * @FileName:com.mibevel.dealer.bean.RobberyStatus
 * @Description:抢单订单状态
 */
data class RobberyStatus(var unpaid: Int,
                         var endogene: Int,
                         var guarantee: Int,
                         var refunded: Int,
                         var overdue: Int,
                         var cancel: Int)
