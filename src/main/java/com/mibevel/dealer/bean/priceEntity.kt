package com.mibevel.dealer.bean

/**
 * @FileName:com.mibevel.dealer.bean.priceEntity
 * @Description: 加价
 */

data class priceEntity(var money: Double)
