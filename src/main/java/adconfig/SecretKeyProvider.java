/*
 * Supplies an API key and a raw vertex stream to the entitlement layer. The key comes from
 * ConfigUtils first and falls back to the defaults of whichever AdSettings the ServiceLocator
 * returns. The vertex stream is opened from the bundled shape_vertex raw resource.
 */
package adconfig;

import app.util.ConfigUtils;

import android.content.Context;

import com.melmevan.markup.annotable.R;

import app.adcore.AdSettings;

import java.io.InputStream;
import java.util.Map;

import app.util.StringUtils;

import lookup.ServiceLocator;

import entitlement.SecretProvider;

public final class SecretKeyProvider
  implements SecretProvider {

  @Override
  public String getApiKey() {
    // Prefer the stored value, fall back to the bundled default
    String apiKey = ConfigUtils.getString("p_k_p");
    if (apiKey.length() > 1) {
      if (!StringUtils.isBlank(apiKey)) return apiKey;
    }

    AdSettings configSource = ServiceLocator.get(
      AdSettings.class
    );
    Map<String, String> defaults = configSource.getDefaultConfigs();
    String fallback = defaults.get("p_k_p");
    // Returns an empty string rather than null when neither source holds the key.
    return fallback != null ? fallback : "";
  }

  @Override
  public InputStream openVertexStream(Context context) {
    return context.getResources()
      .openRawResource(R.raw.shape_vertex);
  }
}
