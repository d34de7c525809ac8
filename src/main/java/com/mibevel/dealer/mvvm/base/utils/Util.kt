/*
 * Reflection and resource helpers for the mvvm base classes.
 */
package com.mibevel.dealer.mvvm.base.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.mibevel.dealer.R
import java.lang.reflect.ParameterizedType

/**
 * getClass works only when obj's own class directly extends a parameterized type whose first
 * argument is a concrete class. Otherwise one of the casts throws ClassCastException.
 */
object Util {

    /** The first type argument that the class of obj gives its generic superclass. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getClass(obj: Any): Class<T> =
        (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>

    /** The app's main colour, for refresh spinners. */
    @JvmStatic
    fun getColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorPrimary)
}
