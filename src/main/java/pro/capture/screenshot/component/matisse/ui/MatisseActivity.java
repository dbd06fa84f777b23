/*
 * onCreate reads the shared PickerConfig, builds the selection and grid, and starts a CursorLoader
 * whose rows the adapter shows through swapCursor. The adapter reports checks to
 * onSelectionChanged and taps to onPreviewRequested. Apply and a single-mode tap first ask the
 * selection for an IncapableCause and show it instead when one is found; otherwise both end in
 * deliver, which writes the result or starts the target and then finishes the screen.
 */
package pro.capture.screenshot.component.matisse.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.Set;

import app.capture.gallery.MediaGridAdapter;
import app.picker.EditorType;
import model.Album;
import model.IncapableCause;
import model.MediaItem;
import model.PickerConfig;
import selection.SelectionManager;

/**
 * The picker screen: a grid of the device's images of the configured types. One tap picks in
 * single mode; otherwise items are checked and the apply button hands them on. The Uris go to
 * the target screen, or back to the caller for a result, as a list under "i_p_l" and, for a
 * single pick, as one Uri under "i_p".
 */
public class MatisseActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        MediaGridAdapter.OnSelectionChangedListener, MediaGridAdapter.OnPreviewRequestListener {

    /**
     * Only the id, name, type and size columns are read from the media store.
     */
    public static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
    };

    public PickerConfig config;
    public SelectionManager selection;
    public MediaGridAdapter adapter;
    public TextView applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An orientation of -1 means none is forced on the screen.
        config = PickerConfig.getInstance();
        if (config.orientation != -1) {
            setRequestedOrientation(config.orientation);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matisse);
        selection = new SelectionManager(config);
        RecyclerView recyclerView = findViewById(R.id.picker_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.spanCount));
        adapter = new MediaGridAdapter(this, selection, recyclerView);
        adapter.setSelectionListener(this);
        adapter.setPreviewListener(this);
        recyclerView.setAdapter(adapter);
        applyButton = findViewById(R.id.picker_apply);
        // In single mode one tap picks, so the apply button is hidden.
        applyButton.setVisibility(config.singleSelectionMode() ? View.GONE : View.VISIBLE);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        // Called once by hand so the button starts with a count of 0 and disabled before any
        // selection event.
        onSelectionChanged();
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Only rows whose MIME type is one of the configured types, newest first.
     */
    public static String buildSelection(Set<EditorType> types) {
        // Example: two configured types give "mime_type IN (?,?)"; the types themselves go in as
        // separate arguments, so only the placeholders depend on the count.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
        for (int i = 0; i < types.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        return selection.append(")").toString();
    }

    /**
     * The arguments follow the set's iteration order; an IN list does not depend on order, so they
     * need only match the placeholder count from buildSelection.
     */
    public static String[] buildSelectionArgs(Set<EditorType> types) {
        String[] args = new String[types.size()];
        int i = 0;
        for (EditorType type : types) {
            args[i++] = type.mimeType;
        }
        return args;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows come from the external images collection, most recently modified first.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                buildSelection(config.editorTypes), buildSelectionArgs(config.editorTypes),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The adapter takes the new cursor; onLoaderReset hands it null so the old cursor is not
        // used after the loader drops it.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onSelectionChanged() {
        int count = selection.count();
        applyButton.setEnabled(count > 0);
        // The format string gets the count, so the label shows how many items are checked.
        applyButton.setText(getString(R.string.picker_apply, count));
    }

    /**
     * In single mode a tap picks the item at once.
     */
    @Override
    public void onPreviewRequested(Album album, MediaItem item, int adapterPosition, boolean hideThumbnail) {
        // Outside single mode a tap is ignored here; picking goes through the check marks and
        // apply.
        if (!config.singleSelectionMode()) {
            return;
        }
        IncapableCause cause = selection.findIncapableCause(item);
        if (cause != null) {
            IncapableCause.handleCause(this, cause);
            return;
        }
        // A one-item list, so a single pick takes the same delivery path as apply.
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(item.getUri());
        deliver(uris);
    }

    public void apply() {
        IncapableCause cause = selection.findApplyCause();
        if (cause != null) {
            IncapableCause.handleCause(this, cause);
            return;
        }
        deliver(selection.asListOfUri());
    }

    public static Intent putResult(Intent intent, ArrayList<Uri> uris, boolean single) {
        intent.putParcelableArrayListExtra("i_p_l", uris);
        // "i_p" is set only for a single pick with at least one Uri; the list under "i_p_l" is
        // always written.
        if (single && !uris.isEmpty()) {
            intent.putExtra("i_p", uris.get(0));
        }
        return intent;
    }

    public void deliver(ArrayList<Uri> uris) {
        // single follows maxSelectable, not the single-selection mode, so a limit of one item in
        // checkbox mode also gets "i_p".
        boolean single = config.maxSelectable == 1;
        if (config.forResult) {
            setResult(RESULT_OK, putResult(new Intent(), uris, single));
        } else if (config.targetClass != null) {
            startActivity(putResult(new Intent(this, config.targetClass), uris, single));
        }
        finish();
    }
}
