/*
 * Keeps at most one two-state child checked in a category and stores the key of the checked child
 * as this preference's string value. The persisted or XML default key is loaded into selectedKey,
 * and each hierarchy change re-applies it to the children without writing anything. When a
 * CheckStatePreference child is switched on, onPreferenceChange routes it through
 * updateCheckStates, which unchecks its siblings and persists its key if the change listener
 * allows it.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.TwoStatePreference;

import kotlin.jvm.internal.Intrinsics;

/**
 * A [Preference] that implements the behavior required for the preferences within
 * a [PreferenceCategory] to be checked one at a time.
 * <p>
 * Its child has to be [TwoStatePreference].
 * <p>
 * This preference will store the selected key.
 *
 */
public final class CheckStateGroupPreference extends PreferenceCategory implements Preference.OnPreferenceChangeListener {

    public String selectedKey;

    public CheckStateGroupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // The persisted string wins, and the XML default is used only when nothing has been stored
        // yet.
        selectedKey = getPersistedString((String) defaultValue);
    }

    @Override
    public void notifyHierarchyChanged() {
        super.notifyHierarchyChanged();
        String key = this.selectedKey;
        if (key != null) {
            // If no child has this key, findPreference returns null and every two-state child ends
            // up unchecked.
            Preference pref = this.findPreference((CharSequence) key);
            updateCheckStates(pref, false);
        }
    }


    public final void updateCheckStates(Preference pref, boolean persist) {
        // For example, with children a, b and c and pref b, b becomes checked and a and c are
        // unchecked. Only b's key can be persisted, and only if persist is true and the change
        // listener accepts it. Children of other types are left untouched.
        for (int i = 0, size = this.getPreferenceCount(); i < size; i++) {
            Preference child = this.getPreference(i);
            if (child instanceof TwoStatePreference) {
                boolean newCheckedState = Intrinsics.areEqual(child, pref);
                ((TwoStatePreference) child).setChecked(newCheckedState);
                if (newCheckedState && persist && this.callChangeListener(((TwoStatePreference) child).getKey())) {
                    this.persistString(((TwoStatePreference) child).getKey());
                }
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference instanceof CheckStatePreference && Intrinsics.areEqual(newValue, Boolean.TRUE)) {
            updateCheckStates(preference, true);
            // Returning false stops the child from saving its own boolean, because the group has
            // already stored the selected key. Unchecking, or any other type of child, returns
            // true and proceeds normally.
            return false;
        }
        return true;
    }

}
