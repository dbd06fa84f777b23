/*
 * Maps service names to their SGuardTask, at most one per name, in insertion order. Each method
 * locks the registry instance. enqueue cancels any earlier task for the name, which releases its
 * binding, before storing a new one.
 */
package app.service;

import androidx.work.WorkInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SGuardTaskRegistry {

    public static final SGuardTaskRegistry INSTANCE = new SGuardTaskRegistry();
    /**
     * The map is static, but only these methods guard it, through INSTANCE's monitor, so access it
     * only through them.
     */
    public static final Map<String, SGuardTask> tasks = new LinkedHashMap<>();

    public final SGuardTask enqueue(String id) {
        synchronized (this) {
            // This nested remove call takes the monitor it already holds, which Java allows. Its
            // result is the task being replaced.
            SGuardTask task = remove(id);
            if (task != null) {
                task.setState(WorkInfo.State.CANCELLED);
            }
            task = new SGuardTask(id);
            // ENQUEUED is not a finished state, so this call only logs.
            task.setState(WorkInfo.State.ENQUEUED);
            tasks.put(id, task);
            return task;
        }
    }

    public final SGuardTask find(String id) {
        synchronized (this) {
            return tasks.get(id);
        }
    }

    public final SGuardTask remove(String id) {
        synchronized (this) {
            SGuardTask task = tasks.remove(id);
            return task;
        }
    }

}
