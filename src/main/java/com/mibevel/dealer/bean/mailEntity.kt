package com.mibevel.dealer.bean

/**
 * @FileName:com.mibevel.dealer.bean.mailEntity
 * @Description: 邮箱
 */
data class mailEntity(var to: String, var filePathStr: String)
