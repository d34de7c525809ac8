/*
 * Data class pairing a numeric order id with its order number string.
 */
package com.mibevel.dealer.ui.main.robberservice.data

data class orderStatus(var id: Int, var orderNumber: String)
