/*
 * Shows album rows from a cursor as list items with a name, a media count and a cover thumbnail.
 * newView inflates the row layout, and bindView reads an Album from the cursor's current row and
 * fills the three views. The cover is loaded through the configured image engine at one fixed
 * thumbnail size. The placeholder drawable comes from the theme and is shared by every row.
 */
package app.capture.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.melmevan.markup.annotable.R;

import model.Album;
import model.PickerConfig;

public class AlbumAdapter extends CursorAdapter {

    /**
     * Static, so it is read from the photo_grid_size dimension once, when the class is loaded, and
     * is then reused for every album cover.
     */
    public static final int thumbnailSize = DisplayUtils.getDimenPx(R.dimen.photo_grid_size);
    public final Drawable placeholder;

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Only one attribute is requested, so the drawable sits at index 0. The TypedArray is
        // recycled right after, because the drawable is all that is kept.
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {R.attr.album_thumbnail_placeholder});
        placeholder = array.getDrawable(0);
        array.recycle();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this row, so valueOf reads the album for
        // the item being bound.
        Album album = Album.valueOf(cursor);
        TextView name = view.findViewById(R.id.album_name);
        TextView count = view.findViewById(R.id.album_media_count);
        name.setText(album.getDisplayName(context));
        count.setText(String.valueOf(album.getCount()));
        // Without a cover, no thumbnail load is requested and the cover view shows the placeholder.
        if (album.getCover() != null) {
            PickerConfig.getInstance().imageEngine.loadWithDrawable(context, thumbnailSize, placeholder, (ImageView) view.findViewById(R.id.album_cover), album.getCover());
        } else {
            ((ImageView) view.findViewById(R.id.album_cover)).setImageDrawable(placeholder);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    }
}
