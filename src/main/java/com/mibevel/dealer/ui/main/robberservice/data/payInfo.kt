/*
 * Data class holding a payment url and the amount to pay as a Float.
 */
package com.mibevel.dealer.ui.main.robberservice.data

data class payInfo(var url: String, var payAmount: Float)
