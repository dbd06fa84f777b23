/*
 * Compares the running process's name with the package name; from API 28 the name comes from
 * Application.getProcessName, and before that from the ActivityManager's list of running
 * processes.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import app.request.RequestOptions;
import lookup.ServiceLocator;

/**
 * Tells the app's main process, named like the package, from its other processes.
 */
public class ProcessUtils {

    public static boolean isMainProcess() {
        Context context = ServiceLocator.get(RequestOptions.class).getContext();
        // A null process name, when the lookup finds no match, makes this false rather than
        // throwing, because equals is called on the package name.
        return context.getPackageName().equals(getProcessName(context));
    }

    public static String getProcessName(Context context) {
        if (SdkVersion.isSdkAtLeast(28)) {
            return Application.getProcessName();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
