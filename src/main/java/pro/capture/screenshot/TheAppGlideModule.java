/*
 * Configures Glide for the app by switching off manifest module parsing, so Glide does not search
 * the manifest for modules, and by wiring three effect sources in registerComponents. The blur,
 * mosaic and poly sources are each appended to the registry with their class given as both model and
 * data type, together with a factory that builds that source's loader. Each source then goes to
 * the registry with a label, its class, Bitmap.class as the output type and a decoder built from the
 * registration Context. R.id.glide_id is handed to ViewTarget.setTagId when Glide is built,
 * before any request (Glide builds its registry lazily, after views may already carry a request).
 */
package pro.capture.screenshot;

import android.content.Context;
import android.graphics.Bitmap;

import blur.BlurSource;
import blur.BlurSourceDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.melmevan.markup.annotable.R;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;

import mosaic.MosaicSource;
import mosaic.MosaicSourceDecoder;

import mosaic.SourceBitmap;
import mosaic.MosaicResourceDecoder;
import mosaic.BitmapModelLoader;

public final class TheAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ViewTarget.setTagId(R.id.glide_id);
    }

    // Each effect source is loaded as itself and decoded into a Bitmap by its own decoder.
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(BlurSource.class, BlurSource.class, new ModelLoaderFactory<BlurSource, BlurSource>() {
            @Override
            public ModelLoader<BlurSource, BlurSource> build(MultiModelLoaderFactory factories) {
                // Each build call returns a loader that hands the source on as its own data,
                // without consulting the factories argument. The mosaic and poly factories below
                // follow the same pattern.
                return UnitModelLoader.getInstance();
            }

            @Override
            public void teardown() {
            }
        });
        // A single BlurSourceDecoder is built here with the Context and registered under the label
        // BlurSource, turning BlurSource into Bitmap.
        registry.append("BlurSource", BlurSource.class, Bitmap.class, new BlurSourceDecoder(context));
        registry.append(MosaicSource.class, MosaicSource.class, new ModelLoaderFactory<MosaicSource, MosaicSource>() {
            @Override
            public ModelLoader<MosaicSource, MosaicSource> build(MultiModelLoaderFactory factories) {
                return UnitModelLoader.getInstance();
            }

            @Override
            public void teardown() {
            }
        });
        // The mosaic decoder is registered like the blur one, with its own label and a decoder
        // holding the same Context.
        registry.append("MosaicSource", MosaicSource.class, Bitmap.class, new MosaicSourceDecoder(context));
        registry.append(SourceBitmap.class, SourceBitmap.class, new ModelLoaderFactory<SourceBitmap, SourceBitmap>() {
            @Override
            public ModelLoader<SourceBitmap, SourceBitmap> build(MultiModelLoaderFactory factories) {
                return new BitmapModelLoader();
            }

            @Override
            public void teardown() {
            }
        });
        // The poly decoder is registered last, also with a fresh decoder that holds the
        // registration Context.
        registry.append("PolySource", SourceBitmap.class, Bitmap.class, new MosaicResourceDecoder(context));
    }
}
