/*
 * Collects the Rx subscriptions a repository starts. unSubscribe disposes them all through clear,
 * which leaves the container usable for later requests.
 */
package com.mibevel.dealer.mvvm.base.repository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps a repository's running requests, so that they end with its view model. */
open class BaseRepository {
    private val disposables = CompositeDisposable()

    fun addSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun unSubscribe() {
        disposables.clear()
    }
}
