/*
 * RxJava error consumer that passes the failure and the captured MapsActivity to a static handler,
 * so the subscription's error path ends in the activity.
 */
package listeners;

import com.melmevan.markup.annotable.activity.MapsActivity;

import io.reactivex.functions.Consumer;

/**
 * Receives a failure of saving the map snapshot.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final MapsActivity activity;

    public ErrorConsumer(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        MapsActivity.onSnapError(activity, error);
    }
}
