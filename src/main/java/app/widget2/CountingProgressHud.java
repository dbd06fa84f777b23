package app.widget2;

import android.content.Context;

/**
 * Progress HUD that sums the values passed to {@link #setProgress(int)}; zero resets the sum.
 */
public class CountingProgressHud extends com.kaopiz.kprogresshud.KProgressHUD {
    public int progress;

    public CountingProgressHud(Context context) {
        super(context);
    }

    @Override
    public void setProgress(int increment) {
        // The sum lives only in this field and super.setProgress is never called, e.g. 3 then 2
        // gives 5.
        if (increment == 0)
            progress = 0;
        else
            progress += increment;
    }

    public int getProgress() {
        return progress;
    }
}
