/*
 * Schedules and cancels periodic WorkManager jobs for a Service class, using the class's fully
 * qualified name as the tag and, in V2, as the unique work name. The static methods forward to the
 * single Companion instance. start enqueues an SGuardWorker request with a 15 minute period and a
 * 5 minute flex. startV2 also registers a new SGuardTask in SGuardTaskRegistry and enqueues
 * SGuardWorkerV2 as unique work. stop cancels by tag. stopV2 also removes the registry task and
 * moves it to CANCELLED, which unbinds its service.
 */
package app.service;

import android.app.Service;
import android.content.Context;

import androidx.work.Data;

import app.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bravolia.module.sguard.SGuardWorker;
import com.bravolia.module.sguard.SGuardWorkerV2;

import java.util.concurrent.TimeUnit;

public final class SGuard {

    /**
     * Every static entry point delegates to this one Companion, so all of the behaviour lives in
     * its instance methods.
     */
    public static final Companion instance = new Companion();

    public static void start(Context context,
                             Class<? extends Service> serviceClazz,
                             Data payload) {
        instance.start(context, serviceClazz, payload);
    }

    public static void startV2(Context context,
                               Class<? extends Service> serviceClazz,
                               Data payload) {
        instance.startV2(context, serviceClazz, payload);
    }

    public static void stop(Context context, Class<? extends Service> serviceClazz) {
        instance.stop(context, serviceClazz);
    }

    public static void stopV2(Context context, Class<? extends Service> serviceClazz) {
        instance.stopV2(context, serviceClazz);
    }

    public static final class Companion {

        public void start(Context context,
                          final Class<? extends Service> serviceClazz,
                          Data payload) {
            Log.logInfo("SGuard", "start SGuard: %s", serviceClazz.getName());

            WorkManager instance = WorkManager.getInstance(context);
            // Cancelling by tag first means a repeated start for the same class replaces the
            // earlier job instead of adding a second one.
            instance.cancelAllWorkByTag(serviceClazz.getName());

            // The period is 15 minutes and the flex is 5 minutes, so each run may fall in the last
            // 5 minutes of its period. The input data holds the service class and payload as
            // ServiceIntentHelper encodes them.
            PeriodicWorkRequest request = new PeriodicWorkRequest
                    .Builder(SGuardWorker.class, 15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES)
                    .addTag(serviceClazz.getName())
                    .setInputData(ServiceIntentHelper.INSTANCE.createInputData(serviceClazz, payload))
                    .build();

            WorkManager.getInstance(context).enqueue(request);
        }

        public void startV2(Context context,
                            final Class<? extends Service> serviceClazz,
                            Data payload) {
            Log.logInfo("SGuard", "start SGuardV2: %s", serviceClazz.getName());

            WorkManager instance = WorkManager.getInstance(context);
            instance.cancelAllWorkByTag(serviceClazz.getName());

            // Register a record, may be replaced by new one if same name.
            SGuardTaskRegistry.INSTANCE.enqueue(serviceClazz.getName());

            PeriodicWorkRequest request = new PeriodicWorkRequest
                    .Builder(SGuardWorkerV2.class, 15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES)
                    .addTag(serviceClazz.getName())
                    .setInputData(ServiceIntentHelper.INSTANCE.createInputData(serviceClazz, payload))
                    .build();

            // With KEEP, WorkManager keeps any unique work already under this name and drops the
            // new request. The cancel by tag above is what clears an earlier job first.
            WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(serviceClazz.getName(), ExistingPeriodicWorkPolicy.KEEP, request);
        }

        public void stop(Context context, final Class<? extends Service> serviceClazz) {
            Log.logInfo("SGuard", "stop SGuard: %s", serviceClazz.getName());

            WorkManager instance = WorkManager.getInstance(context);
            // Cancels jobs from both start and startV2, since both tag with the class name. Any
            // registry task is left in place.
            instance.cancelAllWorkByTag(serviceClazz.getName());
        }

        public void stopV2(Context context, final Class<? extends Service> serviceClazz) {
            Log.logInfo("SGuard", "stop SGuardV2: %s", serviceClazz.getName());

            WorkManager instance = WorkManager.getInstance(context);
            instance.cancelAllWorkByTag(serviceClazz.getName());

            // remove returns null when no startV2 registered a task under this name, and then
            // nothing is stopped.
            SGuardTask task = SGuardTaskRegistry.INSTANCE.remove(serviceClazz.getName());
            if (task != null) {
                // CANCELLED is a finished state, so setState calls stop(), which unbinds the
                // service connection if there is one.
                task.setState(WorkInfo.State.CANCELLED);
            }
        }
    }
}
