// Stand-in for RxDownload 1.x (zlc.season.rxdownload), which no registry serves: the members this app
// calls.
package zlc.season.rxdownload.function;

import rx.Subscription;

public final class Utils {

    private Utils() {
    }

    /** Ends the subscription unless it is null or already ended. */
    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
