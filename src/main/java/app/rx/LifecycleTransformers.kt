/*
 * Builds AutoDispose converters from a LifecycleOwner. Without an event,
 * AndroidLifecycleScopeProvider picks the end event from the current state, so a subscription made
 * after ON_START is disposed at ON_STOP. The top-level extension lets Kotlin callers write
 * owner.bindLifecycle(event).
 */
package app.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Converters for `as(...)` on an Observable or a Single: the subscription is disposed when the
 * owner's lifecycle reaches the matching end event, or the event given.
 */
object LifecycleTransformers {

    @JvmStatic
    fun <T> bindLifecycle(owner: LifecycleOwner): AutoDisposeConverter<T> =
        AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner))

    @JvmStatic
    fun <T> bindLifecycle(owner: LifecycleOwner, untilEvent: Lifecycle.Event): AutoDisposeConverter<T> =
        AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, untilEvent))
}

fun <T> LifecycleOwner.bindLifecycle(untilEvent: Lifecycle.Event): AutoDisposeConverter<T> =
    LifecycleTransformers.bindLifecycle(this, untilEvent)
