/*
 * Binds the main screen layout. Slot numbers from VIEWS_WITH_IDS feed the second constructor,
 * which casts each slot into its field. Setting handler or viewModel only stores the reference and
 * marks nothing dirty, so executeBindings acts only on bit 0x4, which R2 sets, and then only disables the view
 * pager.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.EnableViewPager;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 1, the view pager, and slot 0, the root, have no entry here but are still read by
        // the constructor. 9 is one more than the highest slot, 8.
        VIEWS_WITH_IDS.put(R.id.main_top_bar, 2);
        VIEWS_WITH_IDS.put(R.id.toolbar, 3);
        VIEWS_WITH_IDS.put(R.id.premium_view, 4);
        VIEWS_WITH_IDS.put(R.id.premium_promo, 5);
        VIEWS_WITH_IDS.put(R.id.gift_view, 6);
        VIEWS_WITH_IDS.put(R.id.cab_toolbar, 7);
        VIEWS_WITH_IDS.put(R.id.main_bottom, 8);
    }

    // views
    public final CoordinatorLayout rootLayout;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[7]
            , (FrameLayout) bindings[6]
            , (BottomNavigationViewEx) bindings[8]
            , (FrameLayout) bindings[2]
            , (EnableViewPager) bindings[1]
            , (AppCompatImageView) bindings[5]
            , (FrameLayout) bindings[4]
            , (Toolbar) bindings[3]
            );
        // Only the pager and the root have their tags cleared. The other views keep theirs.
        this.viewPager.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer has already run, so this replaces the all-ones start
                // value. 0x4 is the only bit executeBindings tests.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (10 == variableId) {
            setHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(SettingsPresenter Handler) {
        // Stores the handler without touching dirtyFlags, so executeBindings has nothing from it to act on. The
        // same holds for setViewModel below.
        this.handler = Handler;
    }

    public void setViewModel(CropSettings ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only R2 sets 0x4, so the pager is disabled on the first pass and again after each R2
        // call.
        if ((dirtyFlags & 0x4L) != 0) {
            this.viewPager.setEnabled(false);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
