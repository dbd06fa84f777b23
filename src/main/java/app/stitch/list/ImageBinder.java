/*
 * Binds one collage image: the image is loaded cropped to what earlier cuts left of it, and its
 * range slider shows while the image is in cut mode. A vertical collage fits images to the list's
 * width, a horizontal one to its height.
 */
package app.stitch.list;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmevan.markup.annotable.R;

import app.capture2.StitchSession;
import pro.capture.screenshot.widget.cutableview.CutableFrameLayout;
import pro.capture.screenshot.widget.cutableview.CutableImageView;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public class ImageBinder extends ItemAdapter<StitchSession, ViewDataBinding> {

    public final int direction;

    public ImageBinder(int direction) {
        super(direction == LinearLayoutManager.VERTICAL ? R.layout.item_stitch_image : R.layout.item_stitch_image_hori, null);
        this.direction = direction;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<StitchSession, ViewDataBinding> holder, StitchSession item) {
        super.onBindViewHolder(holder, item);
        holder.binding.executePendingBindings();
        CutableFrameLayout container = (CutableFrameLayout) holder.binding.getRoot();
        CutableImageView imageView = container.findViewById(R.id.image_view);
        item.bindTo(container, imageView, direction);
    }
}
