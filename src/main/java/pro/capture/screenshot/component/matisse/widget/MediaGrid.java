/*
 * preBindMedia must run before bindMedia, since bindMedia reads the BindInfo for the check mode,
 * image size and placeholder. Clicks on the thumbnail or the check mark, and long presses on the
 * thumbnail, go with the cell's media and view holder to one OnMediaGridClickListener; with none
 * set, clicks are dropped and long presses are not consumed.
 */
package pro.capture.screenshot.component.matisse.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import model.MediaItem;
import model.PickerConfig;

/**
 * A square picker cell: the thumbnail and, unless one tap picks, a check mark.
 */
public class MediaGrid extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Assigned in onFinishInflate, so the cell works only when inflated from a layout holding both
     * ids.
     */
    public ImageView thumbnail;
    public CheckView checkView;
    public MediaItem media;
    public BindInfo bindInfo;
    public OnMediaGridClickListener listener;

    public MediaGrid(Context context) {
        super(context);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbnail = findViewById(R.id.media_thumbnail);
        checkView = findViewById(R.id.check_view);
        thumbnail.setOnClickListener(this);
        thumbnail.setOnLongClickListener(this);
        checkView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height makes the cell square, its height following the
        // column width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void preBindMedia(BindInfo info) {
        bindInfo = info;
    }

    public void bindMedia(MediaItem item) {
        media = item;
        // Countable decides whether a checked mark shows a number or a tick.
        checkView.setCountable(bindInfo.countable);
        // A single-select grid picks on tap, so its cells have no check mark.
        checkView.setVisibility(bindInfo.singleSelect ? GONE : VISIBLE);
        // The image engine loads the Uri into the thumbnail at the BindInfo size, with the
        // placeholder drawable passed along.
        PickerConfig.getInstance().imageEngine.loadWithDrawable(getContext(), bindInfo.resize, bindInfo.placeholder, thumbnail, item.getUri());
    }

    /**
     * CheckView draws a disabled check faded.
     */
    public void setCheckEnabled(boolean enabled) {
        checkView.setEnabled(enabled);
    }

    public void setCheckedNum(int checkedNum) {
        checkView.setCheckedNum(checkedNum);
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == thumbnail) {
            listener.onThumbnailClicked(thumbnail, media, bindInfo.viewHolder);
        } else if (v == checkView) {
            listener.onCheckClicked(checkView, media, bindInfo.viewHolder);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener == null) return false;
        listener.onItemClicked(media, bindInfo.viewHolder);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public interface OnMediaGridClickListener {
        void onThumbnailClicked(ImageView thumbnail, MediaItem item, RecyclerView.ViewHolder holder);

        void onCheckClicked(CheckView checkView, MediaItem item, RecyclerView.ViewHolder holder);

        void onItemClicked(MediaItem item, RecyclerView.ViewHolder holder);
    }

    /**
     * Per-bind settings handed to each cell, including the view holder passed back to the
     * listener.
     */
    public static class BindInfo {
        public final int resize;
        public final Drawable placeholder;
        public final boolean countable;
        public final boolean singleSelect;
        public final RecyclerView.ViewHolder viewHolder;

        public BindInfo(int resize, Drawable placeholder, boolean countable, boolean singleSelect, RecyclerView.ViewHolder viewHolder) {
            this.resize = resize;
            this.placeholder = placeholder;
            this.countable = countable;
            this.singleSelect = singleSelect;
            this.viewHolder = viewHolder;
        }
    }
}
