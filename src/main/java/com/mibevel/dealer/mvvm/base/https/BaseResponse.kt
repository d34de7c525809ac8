package com.mibevel.dealer.mvvm.base.https

/**
 * 服务器返回数据的基类
 */
open class BaseResponse<T>(var data: T, var status: String, var errorCode: String = "", var errorMessage: String ="")
