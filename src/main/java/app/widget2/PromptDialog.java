/*
 * Dialog for choosing save options through three spinners (size, quality and format) and a
 * checkbox whose stored state suppresses the prompt next time. The constructor builds a
 * SegmentSpinnerAdapter for each spinner and locks size entries from a screen-width-based index
 * when AppConfigUtils.isNetworkReady() is false; show() preselects stored values from ConfigUtil.
 * Picking a locked size disables the checkbox and opens a PurchaseDialogFragment, whose outcome
 * returns through onResult. The OK button reports the choices to SaveListener, then saves the
 * checkbox under a prefixed key that shouldShowPrompt reads.
 */
package app.widget2;

import app.editor.panel.PurchaseDialogFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import purchase.PurchaseResult;
import androidx.databinding.DataBindingUtil;
import app.core.ConfigUtil;
import app.util.AppConfigUtils;
import app.util.DisplayUtils;
import app.util.PreferenceStore;

import com.melmevan.markup.annotable.R;

import java.util.Arrays;

import androidx.appcompat.widget.AppCompatSpinner;

import pro.capture.screenshot.databinding.DialogEditSaveBinding;
import pro.capture.screenshot.databinding.SegmentDropdownItemBinding;
import pro.capture.screenshot.widget.EnhanceSpinner;

public class PromptDialog extends AlertDialog
        implements AdapterView.OnItemSelectedListener,
        DialogInterface.OnClickListener,
        PurchaseDialogFragment.PurchaseResultListener {

    public final DialogEditSaveBinding binding;
    public final SegmentSpinnerAdapter sizeAdapter;
    public final SegmentSpinnerAdapter qualityAdapter;
    public final SegmentSpinnerAdapter formatAdapter;
    public final SaveListener listener;
    /**
     * Namespace for the preference key written in onClick and read by shouldShowPrompt.
     */
    public final String prefix;
    public final FragmentManager fragmentManager;

    /**
     * Interface for export settings helper
     */
    public interface SaveListener {
        /**
         * Called when the positive button of the prompt dialog is clicked
         *
         * @param size         the selected size, 0 for the first entry
         * @param qualityIndex the selected quality value
         * @param format       the format to save as
         * @param dontAskAgain whether the "do not ask again" checkbox is checked
         */
        void onSave(int size, int qualityIndex, String format, boolean dontAskAgain);
    }

    /**
     * An adapter mainly handles picture resolution options
     */
    public static class SegmentSpinnerAdapter extends ArrayAdapter<CharSequence> {
        /**
         * View id of the badge inside each selected-item view; 0 disables the badge entirely and
         * also makes showBadgeFirst start false.
         */
        public final int badgeId;
        /**
         * Icon name shown in drop-down rows; it starts as R.string.gmd_lock and onResult may
         * replace it.
         */
        public String badgeText;
        /**
         * Index from which entries count as locked; a negative value means none are locked.
         */
        public int lockedFromIndex;
        public boolean showBadgeFirst;
        /**
         * Layout for drop-down rows, recorded by setDropDownViewResource; getDropDownView inflates
         * it, so that setter must run before the drop-down opens.
         */
        public int dropDownLayoutRes;

        public SegmentSpinnerAdapter(Context context, int textViewRes, int badgeId,
                              int entriesArrayRes, int itemLayoutRes, int lockedFrom) {
            // With textViewRes 0, ArrayAdapter treats the whole item layout as the TextView; the
            // entries come from the string array resource.
            super(context, itemLayoutRes, textViewRes,
                    Arrays.asList(context.getResources().getTextArray(entriesArrayRes)));
            this.badgeText = context.getString(R.string.gmd_lock);
            this.badgeId = badgeId;
            this.showBadgeFirst = badgeId != 0;

            final int count = getCount();
            // An index past the last entry could never lock anything, so it is normalized to -1;
            // for example, 7 with 6 entries becomes -1.
            if (lockedFrom >= count)
                lockedFrom = -1;

            this.lockedFromIndex = lockedFrom;
        }

        /**
         * Locked means at or after lockedFromIndex; with an index of 5, positions 5 and later are
         * locked and 0 to 4 are not.
         */
        public boolean isLocked(int position) {
            if (lockedFromIndex < 0)
                return false;

            return position >= lockedFromIndex;
        }

        public void setBadgeText(String label) {
            this.badgeText = label;
        }

        public void setLockedFrom(int from) {
            this.lockedFromIndex = from;
        }

        public void setShowBadge(boolean show) {
            this.showBadgeFirst = show;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            SegmentDropdownItemBinding binding;
            if (convertView == null) {
                binding = (SegmentDropdownItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        dropDownLayoutRes, parent, false);
            } else {
                binding = (SegmentDropdownItemBinding) DataBindingUtil.getBinding(convertView);
            }

            binding.setText(getItem(position));
            // The row binding's checked flag carries the lock state, not a selection.
            binding.setChecked(isLocked(position));
            if (badgeText != null)
                binding.setIconName(badgeText);
            return binding.getRoot();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View view = super.getView(position, convertView, parent);
            if (badgeId != 0) {
                final View badgeIcon = view.findViewById(badgeId);
                if (badgeIcon != null) {
                    // The badge shows only while the first entry is the displayed selection and
                    // showBadgeFirst is still set.
                    if (position == 0 && showBadgeFirst)
                        badgeIcon.setVisibility(View.VISIBLE);
                    else
                        badgeIcon.setVisibility(View.GONE);
                }
            }
            return view;
        }

        @Override
        public void setDropDownViewResource(int resource) {
            super.setDropDownViewResource(resource);
            this.dropDownLayoutRes = resource;
        }
    }

    /**
     * Create a Dialog with user interface to set save options
     *
     * @param context         the context to init dialog
     * @param prefix          the prefix of the preference keys the choices are stored under
     * @param fragmentManager the fragment manager to display dialog fragment in
     * @param listener        receives the chosen options
     * @see SaveListener
     * @see #show()
     * @see PurchaseDialog
     */
    public PromptDialog(Context context, String prefix, FragmentManager fragmentManager,
                        final SaveListener listener) {
        super(context);
        this.listener = listener;
        this.prefix = prefix;
        this.fragmentManager = fragmentManager;

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = (DialogEditSaveBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_edit_save,
                null, false);

        final EnhanceSpinner sizeSpinner = binding.sizeSpinner,
                qualitySpinner = binding.qualitySpinner,
                formatSpinner = binding.formatSpinner;

        int lockedFrom;
        // A drop-down width of 120dp, converted to pixels and shared by all three spinners.
        int dropDownWidth = DisplayUtils.dpToPx(120.0F);
        lockedFrom = -1;
        // Size entries lock only while AppConfigUtils.isNetworkReady() is false. The index starts
        // at 5 and rises by one for each of 2048 and 2560 that the screen width reaches; for
        // example, 1440px gives 5, 2200px gives 6 and 2560px gives 7.
        if (!AppConfigUtils.isNetworkReady()) {
            final int screenWidth = DisplayUtils.getScreenWidth();
            lockedFrom = 5;
            for (int divider : new int[]{2048, 2560}) {
                if (screenWidth >= divider) {
                    ++lockedFrom;
                }
            }
        }
        // Stored flag, true by default: the badge layout is used until hideBadge clears the flag,
        // after which the plain spinner item is used.
        if (PreferenceStore.getBooleanPref("n_s_s", true)) {
            sizeAdapter = new SegmentSpinnerAdapter(context, R.id.spinner_text, R.id.spinner_badge,
                    R.array.size_array, R.layout.badge_spinner_item,
                    lockedFrom);
        } else {
            sizeAdapter = new SegmentSpinnerAdapter(context, 0, 0,
                    R.array.size_array, android.R.layout.simple_spinner_item,
                    lockedFrom);
        }
        sizeAdapter.setDropDownViewResource(R.layout.segment_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);
        sizeSpinner.setDropDownWidth(dropDownWidth);
        // All three spinners report to onItemSelected, but it acts only on the size spinner's id.
        sizeSpinner.setOnItemSelectedListener(this);

        qualityAdapter = new SegmentSpinnerAdapter(context, 0, 0,
                R.array.array_quality, android.R.layout.simple_spinner_item, -1);
        qualityAdapter.setDropDownViewResource(R.layout.segment_dropdown_item);
        qualitySpinner.setAdapter(qualityAdapter);
        qualitySpinner.setDropDownWidth(dropDownWidth);
        qualitySpinner.setOnItemSelectedListener(this);


        formatAdapter = new SegmentSpinnerAdapter(context, 0, 0,
                R.array.array_format, android.R.layout.simple_spinner_item, -1);
        formatAdapter.setDropDownViewResource(R.layout.segment_dropdown_item);
        formatSpinner.setAdapter(formatAdapter);
        formatSpinner.setDropDownWidth(dropDownWidth);
        formatSpinner.setOnItemSelectedListener(this);

        // Tapping a row layout opens its spinner; the size row also hides the badge first and
        // turns it off for good.
        binding.sizeSpinnerLayout.setOnClickListener(
                new OwnerClickListener(this, sizeSpinner));
        binding.formatSpinnerLayout.setOnClickListener(
                new PerformClickListener(formatSpinner));
        binding.qualitySpinnerLayout.setOnClickListener(
                new PerformClickListener2(qualitySpinner));

        setView(binding.getRoot());
        // OK runs onClick, which calls SaveListener before the dialog closes.
        setButton(BUTTON_POSITIVE,
                context.getString(android.R.string.ok), this);
    }

    /**
     * Joins the prefix and key with an underscore; for example, prefix "edit" and key "e_s_n_show"
     * give "edit_e_s_n_show".
     */
    public final String prefixedKey(String key) {
        return prefix + "_" + key;
    }

    /**
     * Reads the same key that onClick writes through prefixedKey. The prompt is shown unless the
     * checkbox was saved as checked, and it is shown by default.
     */
    public static boolean shouldShowPrompt(String prefix) {
        return !PreferenceStore.getBooleanPref(prefix + "_e_s_n_show", false);
    }

    /**
     * Get the selected file format such as PNG or JPEG.
     *
     * @return the selected format text
     */
    public final String selectedSizeText() {
        return binding.formatSpinner.getSelectedItem().toString();
    }

    /**
     * Get the selected quality integer value.
     *
     * @return the selected quality on UI
     */
    public final int selectedQuality() {
        // Quality entries must be plain integers, because Integer.parseInt throws
        // NumberFormatException for any other text.
        return Integer.parseInt(binding.qualitySpinner.getSelectedItem().toString());
    }

    /**
     * Get the selected size on the size {@link EnhanceSpinner}.
     *
     * @return 0 for the first entry, otherwise the number before the entry's last character
     */
    public final int selectedFormat() {
        final int position = binding.sizeSpinner.getSelectedItemPosition();
        final String itemText = binding.sizeSpinner.getSelectedItem().toString();
        if (position <= 0)
            return 0;
        // Drops the final character and parses the rest, so "1080P" yields 1080; show() builds the
        // same text from a stored size to find its position.
        return Integer.parseInt(itemText.substring(0, itemText.length() - 1));
    }

    /**
     * Whether user choose "do not ask again" checkbox.
     *
     * @return whether the checkbox is checked
     */
    public final boolean isNeverAskChecked() {
        return binding.notShowCheckbox.isChecked();
    }

    private void showPurchaseDialog() {
        PurchaseDialogFragment dialogFragment = PurchaseDialogFragment.newInstanceWithMode(prefix,
                true, this);
        dialogFragment.show(fragmentManager, "PurchaseDialog");
    }

    public static void clickView(AppCompatSpinner v, View v1) {
        v.performClick();
    }

    /**
     * The badge is looked up inside the spinner's displayed item view. Only if it is found is it
     * hidden, the stored flag cleared so later dialogs use the plain layout, and the adapter told
     * to stop showing it. The drop-down opens in either case.
     */
    public final void hideBadge(AppCompatSpinner v, View v1) {
        final View badge = v.findViewById(R.id.spinner_badge);
        if (badge != null) {
            badge.setVisibility(View.GONE);
            PreferenceStore.putBooleanPref("n_s_s", false);
            sizeAdapter.setShowBadge(false);
        }


        v.performClick();
    }

    public static void handleSizeClick(PromptDialog dialog, AppCompatSpinner v, @SuppressWarnings("unused") View v1) {
        dialog.hideBadge(v, v1);
    }

    public static void clickTarget(AppCompatSpinner target, View v) {
        target.performClick();
    }

    /**
     * Handle callback from {@link PurchaseDialog}.
     */
    @Override
    public void onResult(PurchaseResult product) {
        // Once isNetworkReady() reports true, every size entry is unlocked and the rows are
        // redrawn.
        if (AppConfigUtils.isNetworkReady()) {
            sizeAdapter.setLockedFrom(-1);
            sizeAdapter.notifyDataSetChanged();
        } else {
            int selectedPosition = binding.sizeSpinner.getSelectedItemPosition();
            // Acts only when the current size selection is locked. A null product moves the
            // selection back to the first entry; otherwise the badge text becomes
            // R.string.gmd_access_time. In both cases the checkbox is unchecked and disabled.
            if (sizeAdapter.isLocked(selectedPosition)) {
                if (product == null)
                    binding.sizeSpinner.setSelection(0);
                else {
                    sizeAdapter.setBadgeText(getContext().getString(R.string.gmd_access_time));
                    sizeAdapter.notifyDataSetChanged();
                }

                binding.notShowCheckbox.setChecked(false);
                binding.notShowCheckbox.setEnabled(false);
            }
        }
    }

    /**
     * Deliver callback to listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Arguments follow the SaveListener order: the size from selectedFormat(), then quality,
        // the format text from selectedSizeText(), and the checkbox state.
        if (listener != null)
            listener.onSave(selectedFormat(), selectedQuality(),
                    selectedSizeText(), isNeverAskChecked());
        // Stored even when listener is null; a checked box makes shouldShowPrompt return false for
        // this prefix.
        PreferenceStore.putBooleanPref(prefixedKey("e_s_n_show"), isNeverAskChecked());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.size_spinner) {
            // Choosing a locked size forces the checkbox off and disabled, then opens the purchase
            // dialog; choosing an unlocked size re-enables the checkbox without changing whether
            // it is checked.
            if (sizeAdapter.isLocked(position)) {
                binding.notShowCheckbox.setChecked(false);
                binding.notShowCheckbox.setEnabled(false);
                showPurchaseDialog();
            } else {
                binding.notShowCheckbox.setEnabled(true);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void show() {
        final int size = ConfigUtil.getExportSize();
        final int quality = ConfigUtil.getImageQuality();
        final String format = ConfigUtil.getImageFormat();

        // A stored size of 0 maps to the first entry; any other size is rebuilt as size plus "P",
        // so 1080 looks up "1080P". ArrayAdapter.getPosition returns -1 when the text is absent.
        int sizePosition = size == 0 ? 0 : sizeAdapter.getPosition(size + "P");
        // A stored size that is now locked is reset to the first entry and 0 is saved back, so the
        // dialog does not open on a locked entry and onItemSelected does not launch the purchase
        // dialog for it.
        if (!AppConfigUtils.isNetworkReady() && sizeAdapter.isLocked(sizePosition)) {
            sizePosition = 0;
            ConfigUtil.setExportSize(0);
        }
        binding.sizeSpinner.setSelection(sizePosition);
        binding.qualitySpinner.setSelection(qualityAdapter.getPosition(String.valueOf(quality)));
        binding.formatSpinner.setSelection(formatAdapter.getPosition(format));

        super.show();
    }
}
