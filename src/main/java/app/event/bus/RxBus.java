/*
 * One process-wide PublishSubject carries every post as a two-element array of tag and payload,
 * and observe filters those pairs by tag and payload type. A subscriber receives only events
 * posted after it subscribes.
 */
package app.event.bus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events by tag. A subscriber gets the events posted under its tag with a payload of its type,
 * on the main thread, because posts also come from socket and io threads.
 */
public final class RxBus {
    /**
     * toSerialized serializes onNext calls that arrive from several threads at once, as the
     * Observable contract requires.
     */
    private static final Subject<Object[]> BUS = PublishSubject.<Object[]>create().toSerialized();

    private RxBus() {
    }

    public static void post(String tag, Object event) {
        BUS.onNext(new Object[]{tag, event});
    }

    public static <T> Observable<T> observe(final String tag, final Class<T> type) {
        // A payload of the wrong type under the right tag is dropped without error, so posting an
        // Integer to a String observer delivers nothing; a null payload never passes isInstance.
        return BUS.filter(e -> tag.equals(e[0]) && type.isInstance(e[1]))
                .map(e -> type.cast(e[1]))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
