/*
 * Subclasses bind rows and choose view types from the cursor. Before each of those calls, the base
 * moves the shared cursor to the row at the adapter position. Item ids come from each row's _id
 * column. swapCursor replaces the cursor and refreshes the whole list without closing the old
 * cursor.
 */
package app.capture.gallery;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: each position binds the row at that position.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Cursor cursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        // Stable ids are turned on before any cursor is set, since the adapter does not allow this
        // once observers are registered.
        setHasStableIds(true);
        swapCursor(cursor);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    public abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A position the cursor cannot reach (outside its rows) throws instead of binding stale
        // data.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemViewType(int position) {
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as an empty list, not an error.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Without a cursor or a row at that position, the item has no id.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        // A cursor without an _id column throws here.
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the current cursor again changes nothing and triggers no refresh.
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }
}
