/*
 * Glide model loader that lets a SourceBitmap act as its own data: buildLoadData keys the load on
 * the SourceBitmap and returns a fetcher that hands back that same object, so the decoding step
 * gets the model unchanged.
 */
package mosaic;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public class BitmapModelLoader implements ModelLoader<SourceBitmap, SourceBitmap> {

    @Override
    public ModelLoader.LoadData<SourceBitmap> buildLoadData(SourceBitmap sourceBitmap, int width, int height, Options options) {
        // Width and height are ignored, and the rendered size follows the source bitmap. The
        // source's own equals and hashCode make the cache key.
        return new ModelLoader.LoadData<>(new ObjectKey(sourceBitmap), new LocalBitmapFetcher(sourceBitmap));
    }

    @Override
    public boolean handles(SourceBitmap sourceBitmap) {
        // Every SourceBitmap is accepted, so this loader never declines a model of its type.
        return true;
    }

    public static class LocalBitmapFetcher implements DataFetcher<SourceBitmap> {

        public final SourceBitmap sourceBitmap;

        public LocalBitmapFetcher(SourceBitmap sourceBitmap) {
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super SourceBitmap> callback) {
            // The data is delivered at once on the calling thread, with no I/O and no failure
            // path.
            callback.onDataReady(sourceBitmap);
        }

        /**
         * Nothing is opened or started, so cleanup and cancel have no work to do.
         */
        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public Class<SourceBitmap> getDataClass() {
            return SourceBitmap.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
