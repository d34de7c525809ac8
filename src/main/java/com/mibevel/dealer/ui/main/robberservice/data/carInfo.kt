/*
 * Data class for a car's brand, VIN, type code, pattern, configuration and platform number.
 */
package com.mibevel.dealer.ui.main.robberservice.data

data class carInfo(var brandName: String, var vin: String, var carTypeCode: String, var pattern: String, var configuration: String, var platform: Int)
