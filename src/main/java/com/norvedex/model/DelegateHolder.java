/*
 * Holds one process-wide AdDelegate; the first delegate set is kept.
 */
package com.norvedex.model;

import app.common.Preconditions;
import app.delegate.AdDelegate;

public final class DelegateHolder {
    public static AdDelegate delegate;

    public static void setDelegate(AdDelegate delegate) {
        // This check comes before the null check, so once a delegate is set, later calls, even
        // with null, change nothing.
        if (DelegateHolder.delegate != null) {
            return;
        }

        DelegateHolder.delegate = Preconditions.checkNotNull(delegate, "delegate must not be null");
    }

}
