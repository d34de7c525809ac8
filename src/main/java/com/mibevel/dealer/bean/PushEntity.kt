/*
 * Mutable record of one push message: its content, remark, dealer, phone, audit and push states,
 * and deletion flag. Times are Long values and flags are Ints; all of them start at zero or null
 * until set.
 */
package com.mibevel.dealer.bean

class PushEntity {
    /**
     * id
     */
    var id = 0

    /**
     * 内容
     */
    var content: String? = null

    /**
     * 备注名字
     */
    var remark: String? = null

    /**
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 更新时间
     */
    var updateTime: Long = 0

    /**
     * 经销商名称
     */
    var dealerName: String? = null

    /**
     * 经销商标识
     */
    var dealerId = 0

    /**
     * 手机号
     */
    var userPhone: String? = null

    /**
     * 推送时间
     */
    var pushTime: Long = 0

    /**
     * 审核状态
     */
    var auditStatus = 0

    /**
     * 审核人
     */
    var auditor: String? = null

    /**
     * 审核时间
     */
    var auditTime: Long = 0

    /**
     * 推送状态
     */
    var isPush = 0

    /**
     * 失败原因
     */
    var failureReason: String? = null

    /**
     * 是否删除
     */
    var isDelete = 0
    /**
     * Integer type code, zero until set, like the other flags.
     */
    var detailType = 0

    /**
     * Prints only the audit and push states with no separator, so auditStatus 1 and isPush 0 print
     * as auditStatus=1isPush=0.
     */
    override fun toString(): String {
        return "auditStatus=" + auditStatus + "isPush=" + isPush
    }
}
