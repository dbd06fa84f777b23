/*
 * Reports save progress and results over local broadcasts, and turns incoming local broadcasts
 * into a stop request. Once registered, the receiver sets the broadcasting flag from control
 * messages. sendSingle and sendList broadcast at once when that flag is set. Otherwise they park a
 * SaveState in a handler message with what 10, and handleMessage re-posts it every 100 ms until
 * broadcasting turns on. Each send first removes pending messages, so only the newest unsent
 * update is kept.
 */
package app.media.save;

import app.core.AppConstants;
import app.main.AppContextHolder;
import app.util.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class SaveNotifier implements Handler.Callback {

  public final Handler handler;
  public final Context context;
  public final StopCallback listener;
  /**
   * Written by the receiver and read by the send methods and handleMessage; any message value
   * other than 9, including the stop value 10, leaves it false.
   */
  public boolean broadcasting;
  public final BroadcastReceiver receiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        // 9: the other side is listening for progress broadcasts
        broadcasting = intent.getIntExtra(AppConstants.savingMessageAction, 0) == 9;
        // 10: the other side asks to stop saving
        if (intent.getIntExtra(AppConstants.savingMessageAction, 0) == 10 && listener != null) {
          Log.infoDefault("Stop saving");
          listener.onSaveCancelled();
        }
      }
    }
  };

  public SaveNotifier(StopCallback listener) {
    // Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
    // thread that has one, and queued updates are delivered there.
    this.handler = new Handler(this);
    this.context = AppContextHolder.getAppContext();
    this.listener = listener;
  }

  public void register() {
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(AppConstants.savingMessageAction));
  }

  public void unregister() {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    handler.removeMessages(10);
  }

  public void sendSingle(int state, int percent, Uri uri, Throwable e) {
    // Drops any queued update so this newer state replaces it rather than following it.
    handler.removeMessages(10);
    if (broadcasting) {
      Intent serviceIntent = new Intent("m_s_i");
      serviceIntent.putExtra("m_s_i", state);
      // When e is set, no Uri is added.
      if (e != null) {
        serviceIntent.putExtra("m_c_s_e", e);
      } else {
        if (uri != null) {
          serviceIntent.putExtra("m_c_s_p", uri);
        }
      }
      serviceIntent.putExtra("m_s_p", percent);
      LocalBroadcastManager.getInstance(context).sendBroadcast(serviceIntent);
    } else {
      // Nobody is listening yet; retry later through handleMessage
      SaveState queued = new SaveState(state, percent, uri);
      queued.error = e;
      handler.sendMessageDelayed(handler.obtainMessage(10, queued), 100L);
    }
  }

  public void sendList(int state, int percent, List<Uri> paths, Throwable e) {
    handler.removeMessages(10);
    if (broadcasting) {
      Intent serviceIntent = new Intent("m_s_i");
      serviceIntent.putExtra("m_s_i", state);
      if (e != null) {
        serviceIntent.putExtra("m_c_s_e", e);
      } else {
        // The first Uri is also sent under the single-path key, so a receiver reading only that
        // key still gets a result; an empty list adds neither.
        if (paths != null && paths.size() > 0) {
          serviceIntent.putParcelableArrayListExtra(
            "m_c_s_p_l",
            new ArrayList<>(paths)
          );
          serviceIntent.putExtra("m_c_s_p", paths.get(0));
        }
      }
      serviceIntent.putExtra("m_s_p", percent);
      LocalBroadcastManager.getInstance(context).sendBroadcast(serviceIntent);
    } else {
      // The first Uri, or null for a null or empty list, becomes SaveState.path for the later
      // broadcast.
      Uri path = null;
      if (paths != null && !paths.isEmpty()) {
        path = paths.get(0);
      }
      // Nobody is listening yet; retry later through handleMessage
      SaveState queued = new SaveState(state, percent, path, paths);
      queued.error = e;
      handler.sendMessageDelayed(handler.obtainMessage(10, queued), 100L);
    }
  }

  @Override
  public boolean handleMessage(Message message) {
    // The flag is checked anew on each delivery, since the receiver may have set it after the
    // message was queued.
    if (broadcasting) {
      SaveState state = (SaveState) message.obj;
      Intent serviceIntent = new Intent("m_s_i");
      serviceIntent.putExtra("m_s_i", state.state);
      serviceIntent.putExtra("m_c_s_p", state.path);
      serviceIntent.putExtra("m_s_p", state.percent);
      if (state.error != null) {
        serviceIntent.putExtra("m_c_s_e", state.error);
      }
      if (state.paths != null && !state.paths.isEmpty()) {
        serviceIntent.putParcelableArrayListExtra(
          "m_c_s_p_l",
          new ArrayList<>(state.paths)
        );
      }
      LocalBroadcastManager.getInstance(context).sendBroadcast(serviceIntent);
    } else {
      // Keep re-posting the pending state until someone listens
      handler.sendMessageDelayed(
        handler.obtainMessage(message.what, message.obj), 100L
      );
    }
    return true;
  }

  public interface StopCallback {
    void onSaveCancelled();
  }
}
