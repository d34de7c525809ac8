/*
 * Mutable holder for a home entry's name, integer icon value and text content.
 */
package com.mibevel.dealer.ui.main.bean

class HomeBean {
    var name: String? = null
    var icon = 0
    var content: String? = null
}
