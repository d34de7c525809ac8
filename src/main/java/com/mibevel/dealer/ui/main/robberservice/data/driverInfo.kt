/*
 * Data class holding an owner's name, phone, identity type code and identity string.
 */
package com.mibevel.dealer.ui.main.robberservice.data

data class driverInfo(var ownerName: String, var ownerPhone: String, var identityType: Int, var identity: String)
