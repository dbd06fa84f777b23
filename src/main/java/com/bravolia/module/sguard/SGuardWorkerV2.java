/*
 * Runs as a WorkManager job that resolves a service class from its input data and, unlike
 * SGuardWorker, routes the built intent through the ServiceHandler found for that class name.
 * Resolution happens once in the constructor. When it yields null, the worker logs and calls
 * a0_2.f(context).b with its own id, and doWork only logs a warning. A class with no registered
 * handler is skipped without logging, and every run reports success.
 */
package com.bravolia.module.sguard;

import common.AppLogger;

import guard.ServiceHandler;
import guard.ServiceHandlers;
import guard.ServiceIntentResolver;

import android.app.Service;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import g3.a0_2;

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

        serviceClass = ServiceIntentResolver.INSTANCE.resolveServiceClass(getInputData());
        AppLogger.debug(f_tag, "got class: %s",
                serviceClass != null ? serviceClass.getName() : null);

        if (serviceClass == null) {
            AppLogger.debug(f_tag, "no invalid class, stop worker");
            a0_2.f(context).b(getId());
        }
    }

    @Override
    public void onStopped() {
        AppLogger.debug(f_tag, "onStopped for: %s",
                serviceClass != null ? serviceClass.getName() : null);
    }

    @Override
    public ListenableWorker.Result doWork() {

        final var cls = serviceClass;
        if (cls == null) {
            AppLogger.warn(f_tag, null, "doWork but got null serviceClass");
        } else {
            final var intent = ServiceIntentResolver.INSTANCE.buildIntent(
                    getApplicationContext(),
                    cls,
                    getInputData());
            // Handlers are looked up by the fully qualified class name, so only a handler
            // registered under that exact name will match.
            final ServiceHandler handler = ServiceHandlers.INSTANCE.findHandler(cls.getName());
            if (handler != null) {
                handler.dispatch(intent);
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
