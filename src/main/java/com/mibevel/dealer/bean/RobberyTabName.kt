package com.mibevel.dealer.bean

/**
 * @FileName:com.mibevel.dealer.bean.RobberyTabName
 */

data class RobberyTabName(var name: String="",
                          var count: Int = -1,
                          var orderstatus: Int = -1)
