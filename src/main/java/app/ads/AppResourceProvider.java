/*
 * Implements ResourceProvider by returning the stored p_k_p string, a key AdConfig gives a
 * default, and by opening the shape_vertex raw resource as a stream.
 */
package app.ads;

import android.content.Context;

import app.util.ConfigUtils;

import com.melmevan.markup.annotable.R;

import java.io.InputStream;

import app.billing.ResourceProvider;

public final class AppResourceProvider implements ResourceProvider {
    @Override
    public String getConfigString() {
        String string = ConfigUtils.getString("p_k_p");
        return string;
    }

    @Override
    public InputStream openRawStream(Context context) {
        return context.getResources().openRawResource(R.raw.shape_vertex);
    }
}
