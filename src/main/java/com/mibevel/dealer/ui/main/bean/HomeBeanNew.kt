/*
 * Home entry holding a name, router string, integer icon and showredicon Boolean flag.
 */
package com.mibevel.dealer.ui.main.bean

class HomeBeanNew (
    var name : String? ,
    var router: String?,
    var icon: Int,
    var  showredicon: Boolean)
