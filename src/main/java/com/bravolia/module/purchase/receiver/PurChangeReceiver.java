/*
 * Relays purchase outcomes inside the process through LocalBroadcastManager. Static helpers send
 * update or failure intents, and a receiver registered with register and the matching IntentFilter
 * turns each recognized action back into a call on a PurChangeListener. The listener is held
 * weakly, so the screen that owns it must still call unregister when it goes away. Until then,
 * broadcasts that arrive after the listener is collected are dropped.
 */
package com.bravolia.module.purchase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public class PurChangeReceiver extends BroadcastReceiver {

    public WeakReference<PurChangeListener> listenerRef;

    public interface PurChangeListener {

        void onPurchaseUpdated(boolean success);

        void onPurchaseFailed();

        void onPurchaseCancelled();
    }

    public PurChangeReceiver(PurChangeListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Must list every action onReceive handles; an action missing here never reaches the receiver.
     */
    public static IntentFilter createIntentFilter() {

        final IntentFilter filter = new IntentFilter();
        filter.addAction("pur_update_action");
        filter.addAction("pur_failed_action");
        filter.addAction("pur_cancel_action");

        return filter;
    }

    public static void sendPurchaseFailed(Context ctx, final int errorCode) {

        Intent intent = new Intent("pur_failed_action");
        // The error code travels as an int extra under the failure action.
        intent.putExtra("pur_failed_msg", errorCode);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * Relays a billing response code that ended a purchase flow: a user cancel (1) as the cancel
     * action, any other code as a failure carrying that code.
     */
    public static void notifyStateChanged(Context ctx, final int responseCode) {

        if (responseCode == 1) {
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("pur_cancel_action"));
        } else {
            sendPurchaseFailed(ctx, responseCode);
        }
    }

    public static void sendPurchaseUpdate(Context ctx, final boolean check) {

        Intent intent = new Intent("pur_update_action");
        // A missing extra reads back as false in onReceive.
        intent.putExtra("pur_update_msg", check);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void register(Context ctx, PurChangeReceiver receiver) {

        LocalBroadcastManager.getInstance(ctx)
                .registerReceiver(receiver, createIntentFilter());
    }

    public static void unregister(Context ctx, PurChangeReceiver receiver) {

        LocalBroadcastManager.getInstance(ctx)
                .unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final PurChangeListener listener = listenerRef.get();
        if (null == listener) return;

        // A null intent has no action and falls through to the last branch, which reports a
        // failure.
        final String action = null != intent ? intent.getAction() : null;
        if ("pur_update_action".equals(action)) {
            final boolean check = intent.getBooleanExtra("pur_update_msg", false);
            listener.onPurchaseUpdated(check);
        } else if ("pur_failed_action".equals(action)) {
            listener.onPurchaseFailed();
        } else if ("pur_cancel_action".equals(action)) {
            listener.onPurchaseCancelled();
        } else if (null == intent) {
            listener.onPurchaseFailed();
        }
    }
}
