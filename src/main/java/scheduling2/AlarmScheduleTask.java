/*
 * Runnable with no state whose run just calls the static a() of
 * AlarmManagerSchedulerBroadcastReceiver.
 */
package scheduling2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmScheduleTask implements Runnable {
    @Override
    public final void run() {
        AlarmManagerSchedulerBroadcastReceiver.a();
    }
}
