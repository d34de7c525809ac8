/*
 * Holds one tab entry as returned by loadWeChatTab in ApiService: its ids, display name, sort
 * order, parent chapter id and a set-top flag, all mutable.
 */
package com.mibevel.dealer.mvvm.base.baseRobberService.data

data class WeChatTabNameResponse(var courseId:Int,
                                 var name: String,
                                 var id: Int ,
                                 var order: Int ,
                                 var parentChapterId: Int ,
                                 var userControlSetTop: Boolean ){
    /**
     * Produces the same text as the data class's generated toString, listing all six properties in
     * declaration order.
     */
    override fun toString(): String {
        return "WeChatTabNameResponse(courseId=" +
                "$courseId, name=$name, id=$id, order=$order, parentChapterId=$parentChapterId, userControlSetTop=$userControlSetTop)"
    }

}
