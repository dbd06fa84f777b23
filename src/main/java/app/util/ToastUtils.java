package app.util;

import android.content.Context;
import android.widget.Toast;

import app.request.RequestOptions;
import lookup.ServiceLocator;

/**
 * Short toasts over the application context. A call from a worker thread is posted to the main
 * thread.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        showShortToast(ServiceLocator.get(RequestOptions.class).getContext().getString(resId));
    }

    public static void showShortToast(CharSequence text) {
        final Context context = ServiceLocator.get(RequestOptions.class).getContext();
        MainThread.runOnMain(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
