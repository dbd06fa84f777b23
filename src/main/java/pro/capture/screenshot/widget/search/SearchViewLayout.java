/*
 * Shows one of two states on the same views. Collapsed, only the hint box and the toolbar are
 * visible; expanded, the toolbar hides and the bar shows either the address or the text input. Two
 * flags, expanded and searchShowing, hold the state; every change sets them and then calls
 * applyState, which sets all visibilities and shows or hides the soft keyboard from them. Child
 * views are found by id once inflated, and any missing one is skipped throughout. The toggle
 * listener is told before and after each change of expanded.
 */
package pro.capture.screenshot.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melmevan.markup.annotable.R;

/**
 * The web capture search bar. Collapsed it is a box with a hint; expanded it covers the screen with
 * a top bar (back, the current address, help, more) over the page fragment. Tapping the address
 * opens the input ("search showing"); submitting passes the text to the listener and closes it.
 */
public class SearchViewLayout extends FrameLayout {

    /**
     * Callbacks for the more button, the help button and a submitted search.
     */
    public interface SearchListener {
        void showPopupMenu(View anchor);

        void onVideoClick(View v);

        void onSearchSubmit(String input);
    }

    /**
     * Called on each side of expand and collapse. Both calls happen within the same call as the
     * state change, with no animation run between them.
     */
    public interface OnToggleAnimationListener {
        void onAnimationStart(boolean showing);

        void onAnimationEnd(boolean showing);
    }

    public View collapsedBox;
    public TextView collapsedHint;
    public View expandedRoot;
    public EditText editText;
    public View expandedBox;
    public TextView expandedText;
    public View backButton;
    public View helpButton;
    public View moreButton;
    public Toolbar toolbar;
    public SearchListener searchListener;
    public OnToggleAnimationListener toggleListener;
    public boolean expanded;
    public boolean searchShowing;

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collapsedBox = findViewById(R.id.search_box_collapsed);
        collapsedHint = findViewById(R.id.search_box_collapsed_hint);
        editText = findViewById(R.id.search_expanded_edit_text);
        expandedBox = findViewById(R.id.search_expanded_box);
        expandedText = findViewById(R.id.search_expanded_text);
        backButton = findViewById(R.id.search_expanded_back_button);
        helpButton = findViewById(R.id.search_expanded_help);
        moreButton = findViewById(R.id.search_expanded_more);
        // The edit text's parent is taken as the expanded area, whose visibility follows expanded.
        expandedRoot = editText != null ? (View) editText.getParent() : null;

        OnClickListener expandClick = v -> expand(true);
        if (collapsedBox != null) collapsedBox.setOnClickListener(expandClick);
        if (collapsedHint != null) collapsedHint.setOnClickListener(expandClick);
        if (expandedBox != null) expandedBox.setOnClickListener(v -> showSearch());
        if (expandedText != null) expandedText.setOnClickListener(v -> showSearch());
        // Back closes the input first; a second press collapses the bar.
        if (backButton != null) backButton.setOnClickListener(v -> {
            if (searchShowing) hideSearch();
            else collapse();
        });
        if (helpButton != null) helpButton.setOnClickListener(v -> {
            if (searchListener != null) searchListener.onVideoClick(v);
        });
        if (moreButton != null) moreButton.setOnClickListener(v -> {
            if (searchListener != null) searchListener.showPopupMenu(v);
        });
        if (editText != null) {
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_GO);
            editText.setOnEditorActionListener((v, actionId, event) -> {
                // A hardware Enter carries no IME action, so its key-down is checked from the
                // event. Other actions return false and are left to the default handling.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                    submit();
                    return true;
                }
                return false;
            });
        }
        // Syncs the views with the starting flags, both false, so the bar begins collapsed.
        applyState();
    }

    /** Shows the fragment as the expanded content. */
    public void setup(FragmentActivity activity, Fragment fragment) {
        // commitAllowingStateLoss lets this run after the activity has saved its state without
        // throwing; the change is then not part of that saved state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_expanded_content, fragment)
                .commitAllowingStateLoss();
    }

    /** The toolbar is hidden while the search is expanded. */
    public void attachToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        // Applied at once, so the toolbar matches a bar that is already expanded.
        applyState();
    }

    public void setHint(String hint) {
        if (collapsedHint != null) collapsedHint.setText(hint);
        if (editText != null) editText.setHint(hint);
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public void setOnToggleAnimationListener(OnToggleAnimationListener listener) {
        this.toggleListener = listener;
    }

    /** Shows the loaded address in the expanded bar. */
    public void setExpandedText(String text) {
        if (expandedText != null) expandedText.setText(text);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSearchShowing() {
        return searchShowing;
    }

    public void expand(boolean requestFocus) {
        // Expanding again only opens the input when asked, and the toggle listener is not called.
        if (expanded) {
            if (requestFocus) showSearch();
            return;
        }
        if (toggleListener != null) toggleListener.onAnimationStart(true);
        expanded = true;
        // expand(false) shows the expanded bar with the address; expand(true) opens the input
        // straight away.
        searchShowing = requestFocus;
        applyState();
        if (toggleListener != null) toggleListener.onAnimationEnd(true);
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        if (toggleListener != null) toggleListener.onAnimationStart(false);
        expanded = false;
        // Collapsing also closes the input, so a later expand(false) starts on the address.
        searchShowing = false;
        applyState();
        if (toggleListener != null) toggleListener.onAnimationEnd(false);
    }

    public void showSearch() {
        searchShowing = true;
        if (editText != null && expandedText != null && expandedText.getText() != null) {
            // The input starts from the current address, all selected, so typing replaces it.
            editText.setText(expandedText.getText());
            editText.selectAll();
        }
        applyState();
    }

    public void hideSearch() {
        searchShowing = false;
        applyState();
    }

    public void submit() {
        // Read before hideSearch. A missing edit text submits an empty string, and trimming turns
        // "  cats " into "cats".
        String input = editText != null && editText.getText() != null ? editText.getText().toString().trim() : "";
        hideSearch();
        if (searchListener != null) searchListener.onSearchSubmit(input);
    }

    public void applyState() {
        if (collapsedBox != null) collapsedBox.setVisibility(expanded ? GONE : VISIBLE);
        if (collapsedHint != null) collapsedHint.setVisibility(expanded ? GONE : VISIBLE);
        if (expandedRoot != null) expandedRoot.setVisibility(expanded ? VISIBLE : GONE);
        if (toolbar != null) toolbar.setVisibility(expanded ? GONE : VISIBLE);
        if (editText != null) {
            editText.setVisibility(searchShowing ? VISIBLE : GONE);
            // The keyboard is shown after focus moves to the input, and hidden through the input's
            // window token whenever the input is closed.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (searchShowing) {
                editText.requestFocus();
                if (imm != null) imm.showSoftInput(editText, 0);
            } else if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        // The address box and text show only while the input is hidden, so within the expanded bar
        // either the address or the input is visible.
        if (expandedBox != null) expandedBox.setVisibility(searchShowing ? GONE : VISIBLE);
        if (expandedText != null) expandedText.setVisibility(searchShowing ? GONE : VISIBLE);
    }
}
