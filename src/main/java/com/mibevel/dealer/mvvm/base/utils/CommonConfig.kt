/*
 * Converts a subclass to Gson JSON and back. fromJson returns null when the text is null or empty.
 */
package com.mibevel.dealer.mvvm.base.utils

import com.google.gson.Gson

/** A bean that travels between screens as JSON text. */
open class CommonConfig {

    fun toJson(): String = Gson().toJson(this)

    companion object {
        @JvmStatic
        fun <T> fromJson(json: String?, cls: Class<T>): T? = Gson().fromJson(json, cls)
    }
}
