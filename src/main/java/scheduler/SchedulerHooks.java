/*
 * Static hook points that let globally installed handlers replace or wrap values of type k_2.
 * createScheduler builds one from a Callable, routing it through initHandler when that handler is
 * set. wrapScheduler passes an existing value through scheduleHandler when that handler is set and
 * otherwise returns it as is.
 */
package scheduler;

import java.util.concurrent.Callable;

import ug.k_2;

import yg.b_2;

import zg.f_2;

public final class SchedulerHooks {
    public static volatile f_2<Callable<k_2>, k_2> initHandler;
    public static volatile f_2<k_2, k_2> scheduleHandler;

    public static <T, R> R applyHandler(f_2<T, R> handler, T param) {
        try {
            return handler.apply(param);
        } catch (Throwable ex) {
            // Any Throwable, checked or not, goes to b_2.a, and whatever that returns is thrown.
            throw b_2.a(ex);
        }
    }

    public static k_2 applyInitHandler(f_2<Callable<k_2>, k_2> handler, Callable<k_2> param) {
        k_2 scheduler = applyHandler(handler, param);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * The null check sits inside the try, so its NullPointerException is also passed through
     * b_2.a.
     */
    public static k_2 callScheduler(Callable<k_2> supplier) {
        try {
            k_2 scheduler = supplier.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    public static k_2 createScheduler(Callable<k_2> s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once into a local, so the null check and the call use the
        // same handler even if another thread reassigns the field.
        f_2<Callable<k_2>, k_2> initHandler = SchedulerHooks.initHandler;
        if (initHandler == null) {
            return callScheduler(s);
        }
        return applyInitHandler(initHandler, s);
    }

    public static k_2 wrapScheduler(k_2 s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        f_2<k_2, k_2> scheduleHandler = SchedulerHooks.scheduleHandler;
        if (scheduleHandler == null) {
            return s;
        }
        return applyHandler(scheduleHandler, s);
    }

}
