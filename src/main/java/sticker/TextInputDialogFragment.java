/*
 * Shows a dialog with one text field, prefilled from text, and reports the result to a
 * ToolListener. Once shown, the dialog posts a FocusRequestTask 100 ms later, which focuses the
 * field and opens the keyboard; the done button stays invisible while the field is empty. Done
 * passes the typed text to onToolSelected, cancel calls onMainTabSelected, and both then dismiss
 * the dialog. A back key caught before the input method also dismisses it.
 */
package sticker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppMiscUtil;
import base.BaseDialogFragment;
import app.util.KeyboardUtils;
import app.viewbind.ViewBindingLazy;

import com.melmevan.markup.annotable.R;

import kotlin.jvm.internal.Reflection;

import callback.ToolListener;

import pro.capture.screenshot.databinding.FragmentTextInputBinding;

import kotlin.LazyKt;

public class TextInputDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextWatcher {

    public static final String LOG_TAG = AppMiscUtil.getClassName(TextInputDialogFragment.class);
    /**
     * The binding is created on the first getValue and tied to the view lifecycle owner, which
     * ViewLifecycleOwnerSupplier resolves lazily.
     */
    public ViewBindingLazy<FragmentTextInputBinding> bindingLazy = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(FragmentTextInputBinding.class), this, LazyKt.lazy(new ViewLifecycleOwnerSupplier(this)));
    public String text;
    public Bitmap bitmap;
    public float scale;

    public ToolListener callback;

    public static boolean handleKeyPreIme(TextInputDialogFragment $this, View v, KeyEvent keyEvent) {
        return $this.handleKeyEvent(v, keyEvent);
    }

    public static void handleDialogShow(TextInputDialogFragment $this, DialogInterface dialogInterface) {
        $this.onDialogShown(dialogInterface);
    }

    public static void requestTextFocus(TextInputDialogFragment $this) {
        $this.focusInput();
    }

    /**
     * The values are stored in fields, not in the arguments bundle; callback must be non-null
     * before a button is clicked.
     */
    public static TextInputDialogFragment newInstance(String text, Bitmap bitmap, float scale, ToolListener callback) {
        TextInputDialogFragment fragment = new TextInputDialogFragment();
        fragment.text = text;
        fragment.callback = callback;
        fragment.bitmap = bitmap;
        fragment.scale = scale;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The show listener starts the delayed keyboard request; onDestroyView clears it again.
        dialog.setOnShowListener(new DialogShowHandler(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupBinding(bindingLazy.getValue());
        return bindingLazy.getValue().getRoot();
    }

    @Override
    public boolean isCancelableOutside() {
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        if (TextUtils.isEmpty(s.toString())) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
            // text appears or disappears.
            bindingLazy.getValue().doneButton.setVisibility(View.INVISIBLE);
        } else {
            bindingLazy.getValue().doneButton.setVisibility(View.VISIBLE);
        }
    }

    public void setupBinding(FragmentTextInputBinding binding) {
        if (!TextUtils.isEmpty(text)) {
            binding.editText.setText(text);
            // Puts the cursor after the last character.
            binding.editText.setSelection(text.length());
        } else {
            binding.editText.setText("");
            // The watcher is attached only below, so this setText never reaches afterTextChanged,
            // and the button is hidden here directly.
            binding.doneButton.setVisibility(View.INVISIBLE);
        }
        binding.editText.addTextChangedListener(this);
        binding.doneButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.editText.setOnKeyEventPreImeListener(new KeyPreImeHandler(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // closes the dialog on back before the IME consumes the key
    public final boolean handleKeyEvent(View v, KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Tracking the first down lets the dispatcher match the later up; repeated downs from
            // a held key fall through and return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = v.getKeyDispatcherState();
                state.startTracking(event, this);
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = v.getKeyDispatcherState();
                // Consuming both down and up keeps the input method from handling back, and the
                // dialog closes on release.
                state.handleUpEvent(event);
                this.dismissDialog();
                return true;
            }
        }
        return false;
    }

    public final void focusInput() {
        bindingLazy.getValue().editText.requestFocus();
        KeyboardUtils.showSoftInput(this.bindingLazy.getValue().editText);
    }

    public final void onDialogShown(DialogInterface dialogInterface) {
        // The 100 ms delay lets the dialog finish showing before focus and the keyboard are
        // requested.
        bindingLazy.getValue().editText.postDelayed(new FocusRequestTask(this), 100);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_done) {
            callback.onToolSelected(R.id.text_input, bindingLazy.getValue().editText.getText().toString());
        } else if (id == R.id.text_cancel) {
            callback.onMainTabSelected(R.id.text_input);
        }
        // Runs after any click on a view registered here, including ids other than done and
        // cancel.
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.TextInputDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Drops the listener so the dialog no longer holds this fragment through
            // DialogShowHandler.
            dialog.setOnShowListener(null);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
