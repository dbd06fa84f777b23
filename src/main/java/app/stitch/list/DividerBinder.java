/*
 * Binds a divider between two collage images: its cut, undo, confirm and cancel buttons click
 * through to the presenter. A vertical collage lays the buttons out in a row, a horizontal one in
 * a column.
 */
package app.stitch.list;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.StitchEditPresenter;
import app.capture2.CountingStitch;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public class DividerBinder extends ItemAdapter<CountingStitch, ViewDataBinding> {

    public final StitchEditPresenter presenter;

    public DividerBinder(StitchEditPresenter presenter, int direction) {
        super(direction == LinearLayoutManager.VERTICAL ? R.layout.item_stitch_cut : R.layout.item_stitch_cut_vert, null);
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<CountingStitch, ViewDataBinding> holder, CountingStitch item) {
        super.onBindViewHolder(holder, item);
        // 10 is the binding id of the click handler
        holder.binding.setVariable(10, presenter);
        holder.binding.executePendingBindings();
    }
}
