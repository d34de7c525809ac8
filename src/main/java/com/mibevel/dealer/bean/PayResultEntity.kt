/*
 * Pairs an order status code with its order number, compared by value.
 */
package com.mibevel.dealer.bean

data class PayResultEntity(var orderStatus: Int, var orderNumber: String)
