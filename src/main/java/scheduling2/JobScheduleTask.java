/*
 * Runnable that captures a JobInfoSchedulerService and its JobParameters, then on run passes both
 * to the service class's static a(), so that call happens on whatever thread executes the task.
 */
package scheduling2;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobScheduleTask implements Runnable {
    public final JobInfoSchedulerService service;
    public final JobParameters params;

    public JobScheduleTask(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.service = jobInfoSchedulerService;
        this.params = jobParameters;
    }

    @Override
    public final void run() {
        JobInfoSchedulerService.a(this.service, this.params);
    }
}
