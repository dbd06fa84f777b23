/*
 * Runs as a WorkManager job that resolves a service class from its input data and, unlike
 * SGuardWorker, routes the built intent through the SGuardTask registered under that class name.
 * Resolution happens once in the constructor. When it yields null, the worker logs and calls
 * WorkManager.getInstance(context).cancelWorkById with its own id, and doWork only logs a warning. A class with no registered
 * handler is skipped without logging, and every run reports success.
 */
package com.bravolia.module.sguard;

import app.util.Log;

import app.service.SGuardTask;
import app.service.SGuardTaskRegistry;
import app.service.ServiceIntentHelper;

import android.app.Service;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.WorkManager;

/**
 * Worker that builds the service intent and hands it to the handler registered
 * for the service class, if there is one.
 */
public final class SGuardWorkerV2 extends Worker {

    public static final Companion Companion = new Companion();

    private static final String f_tag = "SGuardWorkerV2";

    /**
     * Resolved once per worker instance; null means no service class could be read from the input
     * data.
     */
    public final Class<? extends Service> serviceClass;

    public SGuardWorkerV2(final Context context,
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
            // Handlers are looked up by the fully qualified class name, so only a handler
            // registered under that exact name will match.
            final SGuardTask handler = SGuardTaskRegistry.INSTANCE.find(cls.getName());
            if (handler != null) {
                handler.doWork(intent);
            }
        }

        // Success is returned even when no handler was found or no class resolved, so these runs
        // are not retried.
        return ListenableWorker.Result.success();
    }

    public static final class Companion {

        public Companion() {
        }
    }
}
