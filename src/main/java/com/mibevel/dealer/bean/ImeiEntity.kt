/*
 * Mutable holder pairing an iccid with a name; both stay null until set.
 */
package com.mibevel.dealer.bean

class ImeiEntity {
    var iccid: String? = null
    var name: String? = null
}
