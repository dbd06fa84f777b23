package pro.capture.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that reports a selection again when the user picks the item already selected, so the
 * listener sees every choice.
 */
public class EnhanceSpinner extends AppCompatSpinner {

    public EnhanceSpinner(Context context) {
        super(context);
    }

    public EnhanceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
