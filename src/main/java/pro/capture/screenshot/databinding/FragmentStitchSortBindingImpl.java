/*
 * Wires both sort icons of the stitch-sort layout to the presenter's click handling. Setting a
 * presenter through setVariable or setPresenter sets bit 0x2 and requests a rebind.
 * executeBindings then snapshots and clears the flags. When bit 0x2 or the full-refresh bit 0x4 is
 * set, it installs one shared ClickHandler on both icons. A null presenter leaves both icons
 * without a click listener.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.TextEditPresenter;

import app.editor.settings.TextSettings;

public class FragmentStitchSortBindingImpl extends FragmentStitchSortBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list is looked up by id, at slot 3. Slots 1 and 2 hold the up and down icons
        // and slot 0 holds the root.
        sViewsWithIds.put(R.id.sort_list, 3);
    }
    // views
    public final LinearLayout rootLayout;
    // listeners
    public FragmentStitchSortBindingImpl.ClickHandler mListener;

    public FragmentStitchSortBindingImpl(DataBindingComponent root, View view) {
        // Four slots: root, up icon, down icon and list.
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, sIncludes, sViewsWithIds));
    }
    public FragmentStitchSortBindingImpl(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0
            , (IconicsImageView) bindings[1]
            , (IconicsImageView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.sortUpIcon.setTag(null);
        this.sortDownIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh, which the 0x6 mask in executeBindings treats the same
                // as a presenter change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 22 routes to the view model setter and id 10 to the presenter setter. Any other id
        // returns false.
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setPresenter((TextEditPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TextSettings ViewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested here.
        this.viewModel = ViewModel;
    }
    public void setPresenter(TextEditPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 10 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a setter that runs during
            // the bind sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final TextEditPresenter presenter = this.presenter;

        if ((dirtyFlags & 0x6L) != 0) {
            FragmentStitchSortBindingImpl.ClickHandler presenterOnClickAndroidViewViewOnClickListener = null;
            if (presenter != null) {
                // The handler is created once and rebound to each new presenter, so both icons
                // share one instance.
                if (mListener == null) {
                    mListener = new FragmentStitchSortBindingImpl.ClickHandler();
                }
                presenterOnClickAndroidViewViewOnClickListener = mListener.bind(presenter);
            }

            // With a null presenter the listener is null, which removes any earlier click listener
            // from both icons.
            this.sortUpIcon.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.sortDownIcon.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    // forwards clicks to the presenter
    public static class  ClickHandler implements View.OnClickListener {
        public TextEditPresenter listener;
        /**
         * Returns null for a null presenter, so callers install no listener instead of an empty
         * handler.
         */
        public  ClickHandler bind(TextEditPresenter listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view straight to the presenter.
            listener.onClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
