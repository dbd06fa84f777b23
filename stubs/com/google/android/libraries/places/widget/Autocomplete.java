// Stand-in for com.google.android.libraries.places.widget.Autocomplete (Google Places, not served by
// the registry): the intent opens the stand-in AutocompleteActivity; the chosen place comes back in
// the result intent.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_NAME = "places/name";
    static final String EXTRA_LAT = "places/lat";
    static final String EXTRA_LNG = "places/lng";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        Place.Builder builder = Place.builder().setName(intent.getStringExtra(EXTRA_NAME));
        if (intent.hasExtra(EXTRA_LAT) && intent.hasExtra(EXTRA_LNG)) {
            builder.setLatLng(new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)));
        }
        return builder.build();
    }

    public static class IntentBuilder {
        /**
         * Mode and fields are ignored here, while the real builder uses them for the layout and
         * for which place data come back.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
