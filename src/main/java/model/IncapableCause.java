package model;

import android.content.Context;
import android.widget.Toast;

/**
 * Why an item can't be picked or a pick can't be applied: a string resource and its arguments.
 */
public final class IncapableCause {

    public final int messageRes;
    public final Object[] args;

    public IncapableCause(int messageRes, Object... args) {
        this.messageRes = messageRes;
        this.args = args;
    }

    public String getMessage(Context context) {
        return context.getString(messageRes, args);
    }

    /**
     * Tells the user the cause; no cause, nothing shown.
     */
    public static void handleCause(Context context, IncapableCause cause) {
        if (cause != null) {
            Toast.makeText(context, cause.getMessage(context), Toast.LENGTH_SHORT).show();
        }
    }
}
