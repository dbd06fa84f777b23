/*
 * Controls the capture mode setting row on Android 14 and later, where bindCaptureModeRow shows
 * the row, a one-time "new" dot and a hint line, and makes both the row and the hint open a
 * single/continuous picker. State lives in Prefs. "capture_mode_picker_opened" is set the first
 * time the picker opens, and from then on it keeps the dot and the hint hidden.
 * "capture_repeat_hint_ready" is set by updateRepeatHintState when capture permission is requested
 * twice within a day. updateCaptureModeRow combines both flags with the current mode, and the
 * picked mode goes back to the caller through onSelected rather than being stored here.
 */
package app.editor.panel;

import app.util.PreferenceStore;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import com.melmevan.markup.annotable.R;

import kotlin.Unit;

import app.core.ConfigUtil;

import pro.capture.screenshot.component.badge.QBadgeView;

/** Wires the capture mode row: "new" badge, hint line and the mode picker dialog. */
public final class CaptureModeController {
    /**
     * Single shared instance; the static click handler uses it to refresh the hint after the
     * picker opens.
     */
    public static final CaptureModeController INSTANCE = new CaptureModeController();

    private CaptureModeController() { }

    /** Wire the mode row: first-open "new" badge, hint line, picker dialog. */
    public final void bindCaptureModeRow(Fragment host, View root, Function1<? super Boolean, Unit> onSelected) {
        // Looked up before the version check, but on older Android the method returns before
        // touching the row, so it is left as inflated.
        View modeRow = root.findViewById(R.id.capture_mode_row); // the whole row is the click target
        if (!ConfigUtil.isAndroid14OrLater()) {
            return;
        }
        modeRow.setVisibility(View.VISIBLE);
        QBadgeView newDot = (QBadgeView) modeRow.findViewById(R.id.capture_mode_new_dot);
        // The dot is shown only until the picker has been opened once, styled as an empty-text
        // badge with no shadow.
        if (!PreferenceStore.getBooleanPref("capture_mode_picker_opened", false)) {
            newDot.setBadgeText("").setBadgePadding(3.0F, true).setBadgeGravity(Gravity.CENTER).setShowShadow(false);
            newDot.setVisibility(View.VISIBLE);
        }
        // The listener captures newDot and root so the click handler can hide the dot and refresh
        // the hint right after opening the picker.
        modeRow.setOnClickListener(v -> onCaptureModeRowClick(host, newDot, root, onSelected, v));
        // A click on the hint line is forwarded to the row, so both open the same picker.
        root.findViewById(R.id.capture_mode_hint)
                .setOnClickListener(v -> forwardClick(modeRow, v));
        updateCaptureModeRow(root);
    }

    /** Show the hint line only once repeat-permission use makes continuous mode worth suggesting. */
    public void updateCaptureModeRow(View root) {
        if (!ConfigUtil.isAndroid14OrLater()) {
            return;
        }
        // All three must hold: single mode active, a quick repeat permission request recorded, and
        // the picker never opened. For example, single mode with the repeat flag true and the
        // picker unopened gives VISIBLE, and one picker open turns it GONE.
        boolean hintReady = !ConfigUtil.isContinuousCaptureMode()
                && PreferenceStore.getBooleanPref("capture_repeat_hint_ready", false)
                && !PreferenceStore.getBooleanPref("capture_mode_picker_opened", false);
        // The value label always follows the current mode, so calling this again after a mode
        // change updates the row.
        root.findViewById(R.id.capture_mode_hint).setVisibility(hintReady ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.capture_mode_value)).setText(ConfigUtil.isContinuousCaptureMode()
                ? R.string.capture_mode_continuous : R.string.capture_mode_single);
    }

    private static void onCaptureModeRowClick(Fragment host, QBadgeView newDot, View root,
                                              Function1<? super Boolean, Unit> onSelected, View v) {
        // The mode is read at click time. Index 1 is continuous, so the current choice is
        // preselected and the same value is what onCaptureModeChosen compares against.
        boolean continuous = ConfigUtil.isContinuousCaptureMode();
        new AlertDialog.Builder(host.requireContext())
                .setTitle(R.string.capture_mode)
                .setSingleChoiceItems(
                        new CharSequence[]{host.getString(R.string.capture_mode_single),
                                host.getString(R.string.capture_mode_continuous)},
                        continuous ? 1 : 0,
                        (dialog, which) -> onCaptureModeChosen(continuous, onSelected, host, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Opening the picker counts as seen even if the user cancels: the flag is stored, the dot
        // is hidden, and the refresh then hides the hint.
        PreferenceStore.putBooleanPref("capture_mode_picker_opened", Boolean.TRUE);
        newDot.setVisibility(View.GONE);
        INSTANCE.updateCaptureModeRow(root);
    }

    private static void onCaptureModeChosen(boolean wasContinuous, Function1<? super Boolean, Unit> onSelected,
                                            Fragment host, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only a real change acts. If wasContinuous is false and which is 1, then true != false
        // and the confirmation path runs. If which is 0, false == false and nothing happens beyond
        // the dismiss.
        if ((which == 1) != wasContinuous) { // which: 0 = single, 1 = continuous
            if (which == 0) {
                onSelected.invoke(false); // switching back to single needs no confirmation
            } else {
                new AlertDialog.Builder(host.requireContext()) // switching to continuous asks first
                        .setTitle(R.string.continuous_confirm)
                        .setView(R.layout.dialog_continuous_capture)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.continuous_use,
                                (dialogInterface, i) -> onContinuousConfirmed(onSelected, dialogInterface, i))
                        .show();
            }
        }
    }

    /**
     * Reached only from the confirmation's positive button; cancel leaves the mode unchanged and
     * onSelected uncalled.
     */
    private static void onContinuousConfirmed(Function1<? super Boolean, Unit> onSelected, DialogInterface dialogInterface, int i) {
        onSelected.invoke(true);
    }

    private static void forwardClick(View target, View v) {
        target.performClick();
    }

    /** Records the time of a capture permission request and flags the hint on a quick repeat. */
    public static void updateRepeatHintState() {
        // Nothing is tracked once the hint could no longer appear: before Android 14, in
        // continuous mode, or after the picker has been opened.
        if (!ConfigUtil.isAndroid14OrLater() || ConfigUtil.isContinuousCaptureMode()
                || PreferenceStore.getBooleanPref("capture_mode_picker_opened", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long lastPermissionTime = PreferenceStore.getLongPref("capture_last_permission", 0);
        // A stored 0 means no earlier request, so the first call only records the time.
        if (lastPermissionTime > 0) {
            // The upper bound includes exactly 24 hours. With the last request at T and now at T +
            // 3 h, the interval is 10,800,000 ms, which lies inside (0, 86,400,001), so the flag
            // is set. A zero or negative interval, as after a clock change, sets nothing.
            long interval = now - lastPermissionTime;
            // Permission requested again within 24 hours.
            if (interval > 0 && interval < 1000 * 60 * 60 * 24 + 1) {
                PreferenceStore.putBooleanPref("capture_repeat_hint_ready", Boolean.TRUE);
            }
        }
        // Always overwritten, so each request is compared with the one just before it, not the
        // first ever.
        PreferenceStore.putLongPref("capture_last_permission", now);
    }
}
