// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Google Places, not
// served by the registry): a search field. With no Places service here, a query is answered locally:
// "latitude, longitude" gives that place; any other text finds nothing.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AutocompleteActivity extends Activity {
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        EditText query = new EditText(this);
        query.setHint("Search (latitude, longitude)");
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        root.addView(query);

        message = new TextView(this);
        message.setPadding(0, padding, 0, 0);
        root.addView(message);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }

    /**
     * A result needs exactly two comma-separated numbers, with latitude within ±90 and longitude
     * within ±180, and is named with the trimmed query: "48.85, 2.35" returns a place at those
     * degrees.
     */
    void search(String text) {
        String[] parts = text.split(",");
        if (parts.length == 2) {
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                    setResult(RESULT_OK, new Intent()
                            .putExtra(Autocomplete.EXTRA_NAME, text.trim())
                            .putExtra(Autocomplete.EXTRA_LAT, lat)
                            .putExtra(Autocomplete.EXTRA_LNG, lng));
                    finish();
                    return;
                }
            } catch (NumberFormatException ignored) {
                // not coordinates: nothing found below
            }
        }
        message.setText("No places found");
    }
}
