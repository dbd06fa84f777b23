/*
 * Runs as a WorkManager job that starts a service chosen by the job's input data. The constructor
 * resolves the service class from that data; when none resolves, it logs this and calls
 * WorkManager.getInstance(context).cancelWorkById with this worker's id. doWork then builds the service intent from the same
 * input data and passes it to ContextCompat.startForegroundService with the application context. The job reports success whether
 * or not an intent was sent.
 */
package com.bravolia.module.sguard;

import app.util.Log;

import app.service.ServiceIntentHelper;

import android.app.Service;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.WorkManager;

import androidx.core.content.ContextCompat;

public final class SGuardWorker extends Worker {

    public static final Companion Companion = new Companion();

    private static final String f_tag = "SGuardWorker";

    /**
     * Null when the input data does not resolve to a service; both onStopped and doWork check for
     * that.
     */
    public final Class<? extends Service> serviceClass;

    public SGuardWorker(final Context context,
                        final WorkerParameters workerParams) {

        super(context, workerParams);

        serviceClass = ServiceIntentHelper.INSTANCE.getServiceClass(getInputData());
        Log.logDebug(f_tag, "got class: %s",
                serviceClass != null ? serviceClass.getName() : null);

        if (serviceClass == null) {
            Log.logDebug(f_tag, "no invalid class, stop worker");
            WorkManager.getInstance(context).cancelWorkById(getId());
        }
    }

    @Override
    public void onStopped() {
        Log.logDebug(f_tag, "onStopped for: %s",
                serviceClass != null ? serviceClass.getName() : null);
    }

    @Override
    public ListenableWorker.Result doWork() {

        final var cls = serviceClass;
        if (cls == null) {
            Log.warn(f_tag, "doWork but got null serviceClass");
        } else {
            final var intent = ServiceIntentHelper.INSTANCE.createServiceIntent(
                    getApplicationContext(),
                    cls,
                    getInputData());
            ContextCompat.startForegroundService(getApplicationContext(), intent);
            Log.logDebug(f_tag, "do work: %s", intent);
        }

        // Returned even for a null class, so bad input ends the run as success rather than asking
        // WorkManager to retry.
        return ListenableWorker.Result.success();
    }

    public static final class Companion {

        public Companion() {
        }
    }
}
