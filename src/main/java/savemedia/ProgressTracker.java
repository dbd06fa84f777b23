/*
 * Relays save progress to listeners as local broadcasts on action "m_s_i". The extras carry state,
 * progress, an optional uri or uri list and an optional error. A receiver, active between register
 * and unregister, flips sendDirectly and can ask the listener to stop saving. Results sent while
 * sendDirectly is false are parked in a Handler and re-posted every 100 ms until it turns true.
 * Each new result first drops any parked one, so only the latest result is kept.
 */
package savemedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialog.AppConstants;

import app.main.AppContextHolder;

public class ProgressTracker implements Handler.Callback {
    public final Context context;
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so construction needs a
     * thread that has one. Every parked result is then handled on that thread.
     */
    public final Handler handler = new Handler(this);

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // value 9 makes results go out as broadcasts right away instead of being re-queued
                sendDirectly = intent.getIntExtra(AppConstants.receiveSavingAction, 0) == 9;
                // Value 10 calls stopSaving only when a listener was given; a null listener makes
                // it a no-op.
                if (intent.getIntExtra(AppConstants.receiveSavingAction, 0) == 10) {
                    if (listener != null) {
                        Log.infoDefault("Stop saving");
                        listener.stopSaving();
                    }
                }
            }
        }
    };
    public final ProgressListener listener;
    /**
     * Written by the receiver and read by the send methods and handleMessage; it starts false, so
     * results are parked until a 9 arrives.
     */
    public boolean sendDirectly;

    public ProgressTracker(ProgressListener listener) {
        this.context = AppContextHolder.getAppContext();
        this.listener = listener;
    }

    public interface ProgressListener {
        void stopSaving();
    }

    /**
     * The receiver gets nothing before this call; unregister should be paired with it, or the
     * receiver stays registered with LocalBroadcastManager.
     */
    public void register() {

        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, new IntentFilter(AppConstants.receiveSavingAction));
    }


    public void unregister() {

        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void sendResult(int state, int progress, Uri uri, Throwable e) {
        // Drops any parked result so that it cannot be sent after this newer one.
        handler.removeMessages(10);
        if (sendDirectly) {
            Intent intent = new Intent("m_s_i");
            intent.putExtra("m_s_i", state);
            // An error takes precedence: when e is non-null the uri is left out of the broadcast.
            if (e != null) {
                intent.putExtra("m_c_s_e", e);
            } else if (uri != null) {
                intent.putExtra("m_c_s_p", uri);
            }
            intent.putExtra("m_s_p", progress);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            // The error is set after construction because this constructor has no error parameter.
            SaveMessage queued = new SaveMessage(state, progress, uri);
            queued.error = e;
            handler.sendMessageDelayed(handler.obtainMessage(10, queued), 100);
        }
    }

    public void sendResults(int state, int progress, List<Uri> uris, Throwable e) {
        handler.removeMessages(10);
        if (sendDirectly) {
            Intent intent = new Intent("m_s_i");
            intent.putExtra("m_s_i", state);
            if (e != null) {
                intent.putExtra("m_c_s_e", e);
            } else if (uris != null && !uris.isEmpty()) {
                // The full list goes under "m_c_s_p_l", and its first element also goes under
                // "m_c_s_p" so that single-uri readers still get a value.
                intent.putParcelableArrayListExtra("m_c_s_p_l", new ArrayList<>(uris));
                intent.putExtra("m_c_s_p", uris.get(0));
            }
            intent.putExtra("m_s_p", progress);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            // The first uri, or null for a null or empty list, becomes the single uri, and the
            // list is kept for the later broadcast.
            handler.sendMessageDelayed(
                    handler.obtainMessage(10,
                            new SaveMessage(state, progress,
                                    (uris == null || uris.isEmpty()) ? null :
                                            uris.get(0), uris)), 100);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Example: sendResult(2, 50, uri, null) while sendDirectly is false parks a message; each
        // 100 ms it is re-posted, and once a 9 arrives it is broadcast with state 2 and progress
        // 50.
        if (sendDirectly) {
            SaveMessage message = (SaveMessage) msg.obj;
            Intent intent = new Intent("m_s_i");
            intent.putExtra("m_s_i", message.state);
            // Unlike the direct path, uri is put even when null.
            intent.putExtra("m_c_s_p", message.uri);
            if (message.error != null) {
                intent.putExtra("m_c_s_e", message.error);
            }
            intent.putExtra("m_s_p", message.progress);
            if (message.uris != null && !message.uris.isEmpty()) {
                intent.putParcelableArrayListExtra("m_c_s_p_l",
                        new ArrayList<>(message.uris));
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            // A fresh Message is obtained because msg is recycled after this callback returns. The
            // same SaveMessage object is carried forward.
            handler.sendMessageDelayed(
                    handler.obtainMessage(msg.what, msg.obj), 100);
        }
        // Returning true marks the message as handled, so the Handler does no further handling of
        // it.
        return true;
    }
}
