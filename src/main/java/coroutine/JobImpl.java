/*
 * A job usable as a parent. The constructor links it to the given parent and then takes one
 * snapshot of whether any job reachable through its state's job-list chain reports
 * parent-cancelled. isParentCancelled returns that snapshot, and handlesException always reports
 * true.
 */
package coroutine;

public class JobImpl extends JobBase implements ParentJob {

    public final boolean parentCancelled;

    public JobImpl(final Job parent) {
        super(true);
        initParent(parent);
        // This is evaluated once, after initParent. Later changes in the chain do not update it.
        parentCancelled = computeParentCancelled();
    }

    @Override
    public boolean isParentCancelled() {
        return parentCancelled;
    }

    // Walks the chain of linked jobs and reports whether any of them is parent-cancelled.
    public final boolean computeParentCancelled() {
        final JobState state = getState();
        JobList jobList = null;
        if (state instanceof JobList) {
            jobList = (JobList) state;
        }
        // The walk stops with true at the first parent-cancelled job. It ends with false when the
        // state is not a JobList, when a list has no next job, or when a job's state is not a
        // JobList.
        if (jobList != null) {
            JobBase job = jobList.getNextJob();
            for (; ; ) {
                if (job != null) {
                    if (job.isParentCancelled()) {
                        return true;
                    }
                    final JobState nextState = job.getState();
                    if (nextState instanceof JobList) {
                        jobList = (JobList) nextState;
                    } else {
                        jobList = null;
                    }

                    if (jobList != null) {
                        job = jobList.getNextJob();
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public boolean handlesException() {
        return true;
    }
}
