package com.mibevel.dealer.mvvm.base.https

/**
 * 没有任何数据返回
 */
class EmptyResponse
