/*
 * Thread switching for RxJava Singles, applied with compose.
 */
package app.util;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    /** Work on the io scheduler, result on the main thread. */
    public static <T> SingleTransformer<T, T> io2mainSingle() {
        // subscribeOn picks where the upstream runs, observeOn where the subscriber gets the
        // result or error.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
