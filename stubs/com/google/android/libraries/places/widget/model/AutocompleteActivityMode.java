// Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode (Google
// Places, not served by the registry).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
