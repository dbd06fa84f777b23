/*
 * Keeps one service binding per registered name and sends work to it. On the first doWork call the
 * service is bound with the given intent. Once onServiceConnected has stored a Messenger, later
 * calls send the intent to the service instead. Reads and writes of connection and messenger hold
 * lock, and stop(), reached through setState with a finished state, unbinds and clears both. The
 * Context used for binding is resolved lazily from ServiceLocator's RequestOptions through
 * ContextProvider.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import kotlin.Lazy;
import kotlin.LazyKt;

import lookup.ServiceLocator;

import app.request.RequestOptions;

import app.util.Log;

import androidx.work.WorkInfo;

public final class SGuardTask {

    public static final Companion Companion = new Companion();

    /**
     * ContextProvider calls this; each call looks up RequestOptions in ServiceLocator again.
     */
    public static Context appContext() {
        return resolveContext();
    }

    public SGuardTask(String serviceName) {
        this.serviceName = serviceName;
    }

    public final String serviceName;
    public ServiceConnection connection;
    public Messenger messenger;
    /**
     * Monitor shared by doWork, stop and both ServiceConnection callbacks, so no two of them
     * change connection or messenger at the same time.
     */
    public final Object lock = new Object();
    /**
     * Resolved on the first getContext() call and cached from then on, so bind and unbind use the
     * same Context.
     */
    public final Lazy context = LazyKt.lazy(new ContextProvider());

    public static final Context resolveContext() {
        RequestOptions options = ServiceLocator.get(RequestOptions.class);
        return options.getContext();
    }

    /**
     * messenger is set only once the service connects with a non-null binder; connection is set
     * as soon as a bind is issued.
     */
    public final ServiceConnection createConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (lock) {
                    Log.logInfo("SGuardTask", "onServiceConnected");
                    if (service != null) {
                        // Stores this same callback object, which doWork already saved when
                        // bindService succeeded.
                        connection = this;
                        messenger = new Messenger(service);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (lock) {
                    Log.logInfo("SGuardTask", "onServiceDisconnected");
                    // With connection null again, the next doWork call binds anew instead of
                    // trying to send.
                    connection = null;
                    messenger = null;
                }
            }
        };
    }

    /**
     * With no connection this binds the service; once connected it forwards the intent to the
     * service as message 10013. While a bind is pending, calls send nothing.
     */
    public final void doWork(Intent intent) {
        try {
            synchronized (lock) {
                if (connection == null) {
                    Log.logInfo("SGuardTask", "bindService");
                    Context c = getContext();
                    ServiceConnection conn = createConnection();
                    // connection is set only when bindService returns true. A refused bind leaves
                    // it null, so the next call tries to bind again.
                    if (c.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                        connection = conn;
                    }
                } else {
                    Log.logInfo("SGuardTask", "sendServiceMsg");
                    Messenger messenger = this.messenger;
                    if (messenger != null) {
                        // The intent travels in the obj field of a pooled Message.
                        Message msg = Message.obtain();
                        msg.what = 10013;
                        msg.obj = intent;
                        messenger.send(msg);
                    }
                }
            }
            // This is logged after either branch, including when a pending bind meant nothing was
            // sent.
            Log.logInfo("SGuardTask", "do work: %s", intent);
        } catch (Throwable throwable) {
            // Any Throwable, for example a RemoteException from send, is logged with its stack and
            // not rethrown, so the caller carries on.
            Log.errorWithStack("SGuardTask", throwable, "do work failed");
        }
    }

    public final Context getContext() {
        return (Context) context.getValue();
    }

    public final void stop() {
        synchronized (lock) {
            Log.logInfo("SGuardTask", "onStopped for: %s", serviceName);
            // unbindService is called only when a connection was stored. Both fields are then
            // cleared in every case.
            if (connection != null) {
                getContext()
                        .unbindService(connection);
            }
            connection = null;
            messenger = null;
        }
    }

    public final void setState(WorkInfo.State state) {
        Log.logInfo("SGuardTask", "setState: %s", state);
        // Only the finished states SUCCEEDED, FAILED and CANCELLED lead to stop(). ENQUEUED, as
        // set by the registry, is only logged.
        if (state.isFinished()) {
            stop();
        }
    }

    public static final class Companion {
    }

}
