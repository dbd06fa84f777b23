/*
 * Configures Glide for the app by switching off manifest module parsing, so Glide does not search
 * the manifest for modules, and by wiring three effect sources in registerComponents. The blur,
 * mosaic and poly sources are each handed to registry.b with their class given as both model and
 * data type, together with a factory that builds that source's loader. Each source then goes to
 * registry.e with a label, its class, Bitmap.class as the output type and a decoder built from the
 * registration Context. R.id.glide_id is handed to ViewTargets.setTagId before any source is
 * registered.
 */
package pro.capture.screenshot;

import android.content.Context;
import android.graphics.Bitmap;

import blur.BlurSource;
import blur.BlurSourceDecoder;
import blur.BlurSourceLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.melmevan.markup.annotable.R;

import glidemodule.BaseGlideModule;

import modelload.MultiLoaderFactory;
import modelload.SourceLoader;
import modelload.SourceLoaderFactory;

import mosaic.MosaicSource;
import mosaic.MosaicSourceDecoder;
import mosaic.MosaicSourceLoader;

import poly.PolySource;
import poly.PolySourceDecoder;
import poly.PolySourceLoader;

import target.ViewTargets;

public final class TheAppGlideModule extends BaseGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    // Each effect source is loaded as itself and decoded into a Bitmap by its own decoder.
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        ViewTargets.setTagId(R.id.glide_id);
        registry.b(BlurSource.class, BlurSource.class, new SourceLoaderFactory<BlurSource, BlurSource>() {
            @Override
            public SourceLoader<BlurSource, BlurSource> build(MultiLoaderFactory factories) {
                // Each build call returns a new BlurSourceLoader without consulting the factories
                // argument. The mosaic and poly factories below follow the same pattern.
                return new BlurSourceLoader();
            }
        });
        // A single BlurSourceDecoder is built here with the Context and registered under the label
        // BlurSource, turning BlurSource into Bitmap.
        registry.e("BlurSource", BlurSource.class, Bitmap.class, new BlurSourceDecoder(context));
        registry.b(MosaicSource.class, MosaicSource.class, new SourceLoaderFactory<MosaicSource, MosaicSource>() {
            @Override
            public SourceLoader<MosaicSource, MosaicSource> build(MultiLoaderFactory factories) {
                return new MosaicSourceLoader();
            }
        });
        // The mosaic decoder is registered like the blur one, with its own label and a decoder
        // holding the same Context.
        registry.e("MosaicSource", MosaicSource.class, Bitmap.class, new MosaicSourceDecoder(context));
        registry.b(PolySource.class, PolySource.class, new SourceLoaderFactory<PolySource, PolySource>() {
            @Override
            public SourceLoader<PolySource, PolySource> build(MultiLoaderFactory factories) {
                return new PolySourceLoader();
            }
        });
        // The poly decoder is registered last, also with a fresh decoder that holds the
        // registration Context.
        registry.e("PolySource", PolySource.class, Bitmap.class, new PolySourceDecoder(context));
    }
}
