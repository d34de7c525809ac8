/*
 * Holds one banner record with its picture, title, timing fields and per-platform addresses;
 * toString reports only isDelete.
 */
package com.mibevel.dealer.ui.main.bean

class BannerBean {
    var adConfigureId = 0
    var createTime: Long = 0
    var endTime: Long = 0
    var id = 0
    /**
     * Starts at -1 rather than 0, so an unset value differs from zero.
     */
    var isDelete = -1
    var orderNum: Long = 0
    var pictureUrl: String? = null
    var adTitle: String? = null
    var startTime: Long = 0
    var updateTime: Long = 0
    var iosAddress: String? = null
    var androidAddress: String? = null
    var programAddress: String? = null

    override fun toString(): String {
        return "isDelete=" + isDelete
    }

}
