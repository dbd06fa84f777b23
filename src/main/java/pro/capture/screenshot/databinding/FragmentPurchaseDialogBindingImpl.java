/*
 * Binds the purchase dialog to a PurchaseViewModel. setViewModel registers the model as local
 * field 0, so each observable property change reaches onChangeViewModel, which sets that
 * property's dirty bit; a new model sets 0x1 and invalidateAll sets 0x2000. executeBindings takes
 * and clears the bits, reads only the model values whose bits are set, writes each into its views
 * under the same mask, and finally runs the included loading binding. Clicks reach
 * onClick, which routes by source id to whatever model is current.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.bravolia.module.kernel.databinding.KnViewCircularLoadingBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.melmevan.markup.annotable.R;

import adapter.ViewAdapters;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import pro.capture.screenshot.widget.IconTextView;

import viewmodel.PurchaseViewModel;

import app.core.AppMiscUtil;

import callback.ClickListener;

public class FragmentPurchaseDialogBindingImpl extends FragmentPurchaseDialogBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView11;
    @NonNull
    public final LinearLayout mboundView4;
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final TextView mboundView7;
    @NonNull
    public final TextView mboundView8;
    @NonNull
    public final LinearLayout mboundView9;
    @NonNull
    public final MaterialButton premiumButton;
    @NonNull
    public final ScrollView premiumScroller;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final KnViewCircularLoadingBinding mboundView20;
    @NonNull
    public final IconTextView purchaseCheck;
    @NonNull
    public final FrameLayout purchaseContainer;
    @NonNull
    public final LinearLayout purchaseLayout;
    @NonNull
    public final TextView purchaseLeft;
    @NonNull
    public final TextView purchaseRight;
    @NonNull
    public final LinearLayout restoreLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    static {
        // Slot 2, the ConstraintLayout root, includes kn_view_circular_loading, whose binding is
        // stored at slot 20 of the 25-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(2
                , new String[]{"kn_view_circular_loading"}
                , new int[]{20}
                , new int[]{R.layout.kn_view_circular_loading});
        // These id'd views take slots 21 to 24; the constructor hands them to the base class as
        // toolbar, scroller, animation and title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.purchase_scroller, 22);
        sViewsWithIds.put(R.id.purchase_lottie, 23);
        sViewsWithIds.put(R.id.purchase_title, 24);
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with the full-refresh bit
     * 0x2000.
     */
    public  long mDirtyFlags = -1L;

    public FragmentPurchaseDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    public FragmentPurchaseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 provides field id 0, the id under which setViewModel
        // registers the model and onFieldChange dispatches.
        super(bindingComponent, root, 1
                , (TextView) bindings[19]
                , (LottieAnimationView) bindings[23]
                , (ScrollView) bindings[22]
                , (FlexboxLayout) bindings[4]
                , (TextView) bindings[24]
                , (Toolbar) bindings[21]
        );
        // Field names and slot numbers do not line up (mboundView2 comes from slot 1, rootLayout
        // from slot 2), so every cast here depends on the slot order of the mapped layout.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[10];
        this.mboundView3.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[12];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[13];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[14];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[15];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[16];
        this.mboundView9.setTag(null);
        this.premiumButton = (MaterialButton) bindings[17];
        this.premiumButton.setTag(null);
        this.premiumScroller = (ScrollView) bindings[18];
        this.premiumScroller.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[2];
        this.rootLayout.setTag(null);
        this.mboundView20 = (KnViewCircularLoadingBinding) bindings[20];
        setContainedBinding(this.mboundView20);
        this.purchaseCheck = (IconTextView) bindings[3];
        this.purchaseCheck.setTag(null);
        this.purchaseContainer = (FrameLayout) bindings[5];
        this.purchaseContainer.setTag(null);
        this.purchaseLayout = (LinearLayout) bindings[6];
        this.purchaseLayout.setTag(null);
        this.purchaseLeft = (TextView) bindings[7];
        this.purchaseLeft.setTag(null);
        this.purchaseRight = (TextView) bindings[8];
        this.purchaseRight.setTag(null);
        this.restoreLayout = (LinearLayout) bindings[9];
        this.restoreLayout.setTag(null);
        this.subscriptionSubtitle.setTag(null);
        this.featureLayout.setTag(null);

        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 6);
        // Each ClickListener pairs this object with a source id that selects a case in
        // onClick: mCallback2 is id 6, mCallback4 id 2, mCallback6 id 3, mCallback5 id 4,
        // mCallback1 id 5 and mCallback3 id 1.
        mCallback4 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 3);
        mCallback5 = new ClickListener(this, 4);
        mCallback1 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 1);
        // Invalidating comes after the listeners exist, because the first pass attaches them under
        // the 0x2000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Also invalidates the included loading binding, so a full refresh rebinds it too.
        this.mboundView20.invalidateAll();
        // rebind if possible
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included loading binding alone also counts as pending here.
        if (this.mboundView20.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView20.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Field 0 is the PurchaseViewModel registered in setViewModel.
            return onChangeViewModel((PurchaseViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to the dirty bits executeBindings tests; an unlisted id returns
     * false and leaves the flags untouched. Id 0 sets 0x1, the bit shared by every value mask, so
     * it refreshes all bound views. Id 14 sets 0x14, two bits at once, because purchaseContainer
     * and purchaseLeft both show isOneTimeSelected: 0x14 & 0x2005 and 0x14 & 0x2011 are both
     * nonzero.
     */
    public final boolean onChangeViewModel(PurchaseViewModel ViewModel, int fieldId) {
        // each observable property of the view model marks its own dirty bits
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x14L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PurchaseViewModel ViewModel) {
        // Registers the new model as local field 0, the id that onFieldChange routes to
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every value mask in executeBindings, so a new model refreshes
            // every bound view. The click listeners are left alone because they read mViewModel
            // when a click happens.
            mDirtyFlags |= 0x1L;
        }
        // 21 is also the only id setVariable accepts for this model.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PurchaseViewModel viewModel = mViewModel;
        String monthlyDesc = null;
        String actionText;
        String yearlyDesc;
        String yearlyPriceText;
        boolean monthlySelected;
        boolean yearlySelected;
        String purchaseRightText;
        boolean oneTimeTextSelected;
        int actionTextVisibility;
        int featureLayoutVisibility;
        String subtitleText;
        String monthlyPriceText;
        int scrollerVisibility;
        int priceLayoutVisibility;
        int loadingVisibility;
        String oneTimePriceText;
        boolean oneTimeContainerSelected;

        // 0x3fff covers every property bit and the full-refresh bit. Every later mask is a subset
        // of it, so when none is set the else branch only fills placeholders that no view setter
        // reads.
        if ((dirtyFlags & 0x3fffL) != 0) {
            if ((dirtyFlags & 0x2001L) != 0 && viewModel != null) {
                actionText = viewModel.declareTitle;
                subtitleText = viewModel.declareText;
            }
            else {
                subtitleText = null;
                actionText = null;
            }
            // Mask 0x2005 adds bit 0x4, set by property 14, to the model and full-refresh bits.
            oneTimeContainerSelected = (dirtyFlags & 0x2005L) != 0 && viewModel != null ? viewModel.isOneTimeSelected() : false;
            // Bit 0x2 (property 11) drives two views from one hasData reading: with data,
            // mboundView9 is VISIBLE and featureLayout INVISIBLE, keeping its space; without data
            // or without a model, the price row is GONE and the features are VISIBLE.
            long hasDataFlags = dirtyFlags & 0x2003L;
            // Stays GONE unless the model reports the action text as visible; a null model leaves
            // it GONE.
            actionTextVisibility = View.GONE;
            if (hasDataFlags != 0) {
                boolean viewModelHasData;
                if (viewModel != null) {
                    viewModelHasData = viewModel.hasData();
                }
                else {
                    viewModelHasData = false;
                }
                if (hasDataFlags != 0) {
                    dirtyFlags |= viewModelHasData ? 8421376L : 4210688L;
                }
                priceLayoutVisibility = viewModelHasData ? View.VISIBLE : View.GONE;
                featureLayoutVisibility = viewModelHasData ? View.INVISIBLE : View.VISIBLE;
            }
            else {
                // Placeholders only: mboundView9 and featureLayout are updated only under mask
                // 0x2003, exactly when the branch above ran.
                priceLayoutVisibility = View.VISIBLE;
                featureLayoutVisibility = View.VISIBLE;
            }
            // Yearly texts follow bit 0x100 (property 24). For example, if queryPriceYearly
            // returns "$20" and R.string.year reads "year", yearlyPriceText becomes "$20 / year",
            // and yearlyDesc fills R.string.sub_desc with the same two values.
            if ((dirtyFlags & 0x2101L) != 0) {
                String yearlyPrice;
                if (viewModel != null) {
                    yearlyPrice = viewModel.queryPriceYearly();
                }
                else {
                    yearlyPrice = null;
                }
                yearlyDesc = String.format(this.mboundView7.getResources().getString(R.string.sub_desc), yearlyPrice,
                        this.mboundView7.getResources().getString(R.string.year));
                yearlyPriceText = String.format("%s / %s", yearlyPrice,
                        this.mboundView6.getResources().getString(R.string.year));
            }
            else {
                yearlyPriceText = null;
                yearlyDesc = null;
            }
            // The one-time price follows bit 0x8 (property 9) and uses the same "price / unit"
            // shape, with R.string.one_time as the unit.
            if ((dirtyFlags & 0x2009L) != 0) {
                oneTimePriceText = String.format("%s / %s", viewModel != null ? viewModel.queryPriceSingle() : null,
                        this.purchaseLeft.getResources().getString(R.string.one_time));
            }
            else {
                oneTimePriceText = null;
            }
            // Each selection or text value is read only when its own bit or the model bit is set:
            // 0x80 (property 16) for monthly selection, 0x20 (property 8) for the right-hand
            // purchase text.
            monthlySelected = (dirtyFlags & 0x2081L) != 0 && viewModel != null ? viewModel.isMonthlySelected() : false;
            purchaseRightText = (dirtyFlags & 0x2021L) != 0 && viewModel != null ? viewModel.purchaseRightText() : null;
            // Bit 0x800 (property 17) shows premiumScroller only when the model reports it
            // visible; otherwise, including with no model, it is GONE.
            long scrollerFlags = dirtyFlags & 0x2801L;
            if (scrollerFlags != 0) {
                boolean scrollerVisible;
                if (viewModel != null) {
                    scrollerVisible = viewModel.isScrollerVisible();
                }
                else {
                    scrollerVisible = false;
                }
                if (scrollerFlags != 0) {
                    dirtyFlags |= scrollerVisible ? 2097152L : 1048576L;
                }
                scrollerVisibility = scrollerVisible ? View.VISIBLE : View.GONE;
            }
            else {
                scrollerVisibility = View.VISIBLE;
            }
            // Bit 0x200 (property 19) for the yearly selection on mboundView6.
            yearlySelected = (dirtyFlags & 0x2201L) != 0 && viewModel != null ? viewModel.isYearlySelected() : false;
            // Bit 0x1000 (property 15) makes the included loading view's root VISIBLE while the
            // model reports loading and GONE otherwise.
            long loadingFlags = dirtyFlags & 0x3001L;
            if (loadingFlags != 0) {
                boolean loading;
                if (viewModel != null) {
                    loading = viewModel.isLoading();
                }
                else {
                    loading = false;
                }
                if (loadingFlags != 0) {
                    dirtyFlags |= loading ? 524288L : 262144L;
                }
                loadingVisibility = loading ? View.VISIBLE : View.GONE;
            }
            else {
                loadingVisibility = View.VISIBLE;
            }
            // Monthly texts follow bit 0x40 (property 7) and are built like the yearly ones, with
            // R.string.month. monthlyDesc is set to null at its declaration because this branch
            // has no else to assign it.
            if ((dirtyFlags & 0x2041L) != 0) {
                String monthlyPrice = null;
                if (viewModel != null) {
                    monthlyPrice = viewModel.queryPriceMonthly();
                }
                monthlyDesc = String.format(this.mboundView11.getResources().getString(R.string.sub_desc), monthlyPrice,
                        this.mboundView11.getResources().getString(R.string.month));
                monthlyPriceText = String.format("%s / %s", monthlyPrice,
                        this.mboundView3.getResources().getString(R.string.month));
            }
            else {
                monthlyPriceText = null;
            }
            // Bit 0x400 (property 18) controls the visibility of mboundView8, the action text.
            long actionTextFlags = dirtyFlags & 0x2401L;
            if (actionTextFlags != 0) {
                boolean actionTextVisible;
                if (viewModel != null) {
                    actionTextVisible = viewModel.isActionTextVisible();
                }
                else {
                    actionTextVisible = false;
                }
                if (actionTextFlags != 0) {
                    dirtyFlags |= actionTextVisible ? 131072L : 65536L;
                }
                if (actionTextVisible) {
                    actionTextVisibility = View.VISIBLE;
                }
            }
            else {
                actionTextVisibility = View.VISIBLE;
            }
            // Bit 0x10, the second bit set by property 14, gives purchaseLeft the same
            // isOneTimeSelected value the container uses.
            oneTimeTextSelected = (dirtyFlags & 0x2011L) != 0 && viewModel != null ? viewModel.isOneTimeSelected() : false;
        }
        else {
            monthlyDesc = null;
            monthlyPriceText = null;
            subtitleText = null;
            actionText = null;
            yearlyPriceText = null;
            yearlyDesc = null;
            oneTimePriceText = null;
            purchaseRightText = null;
            actionTextVisibility = 0;
            monthlySelected = false;
            oneTimeContainerSelected = false;
            priceLayoutVisibility = 0;
            yearlySelected = false;
            featureLayoutVisibility = 0;
            oneTimeTextSelected = false;
            scrollerVisibility = 0;
            loadingVisibility = 0;
        }

        // listeners and static state are bound only on a full rebind
        if ((dirtyFlags & 0x2000L) != 0) {
            this.mboundView2.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback1);
            this.premiumButton.setOnClickListener(mCallback2);
            // Feature availability is read only on a full rebind, so a change in
            // AppMiscUtil.isFeatureAvailable shows up after the next invalidateAll, not after a
            // model change.
            ViewAdapters.setSelected(this.purchaseCheck, !AppMiscUtil.isFeatureAvailable());
            this.purchaseLayout.setOnClickListener(mCallback4);
            this.restoreLayout.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, monthlyPriceText);
            TextViewBindingAdapter.setText(this.mboundView11, monthlyDesc);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            ViewAdapters.setSelected(this.mboundView3, monthlySelected);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, yearlyPriceText);
            TextViewBindingAdapter.setText(this.mboundView7, yearlyDesc);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            ViewAdapters.setSelected(this.mboundView6, yearlySelected);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, actionText);
            TextViewBindingAdapter.setText(this.subscriptionSubtitle, subtitleText);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            this.mboundView8.setVisibility(actionTextVisibility);
        }
        // The price row and the feature layout are written together, so both follow one reading of
        // hasData.
        if ((dirtyFlags & 0x2003L) != 0) {
            this.mboundView9.setVisibility(priceLayoutVisibility);
            this.featureLayout.setVisibility(featureLayoutVisibility);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            this.premiumScroller.setVisibility(scrollerVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // Visibility goes on the root view of the included loading binding, not on a view of
            // this layout.
            this.mboundView20.getRoot().setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            ViewAdapters.setSelected(this.purchaseContainer, oneTimeContainerSelected);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            TextViewBindingAdapter.setText(this.purchaseLeft, oneTimePriceText);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            ViewAdapters.setSelected(this.purchaseLeft, oneTimeTextSelected);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            TextViewBindingAdapter.setText(this.purchaseRight, purchaseRightText);
        }
        // The included loading binding runs its own pass last, after this layout's views are
        // updated.
        ViewDataBinding.executeBindingsOn(this.mboundView20);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time, so clicks while no model is set do nothing,
        // and the listeners need no rebinding when the model changes.
        switch(sourceId) {
            case 1: {
                PurchaseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onHeaderTextClick();
                }
                return;
            }
            case 2: {
                PurchaseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPurchaseLayoutClick();
                }
                return;
            }
            case 3: {
                PurchaseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRestoreLayoutClick();
                }
                return;
            }
            case 4: {
                PurchaseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onMonthlyLayoutClick();
                }
                return;
            }
            case 5: {
                PurchaseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onActionTextClick();
                }
                return;
            }
            case 6: {
                PurchaseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPremiumButtonClick();
                }
                return;
            }
            // Source ids outside 1 to 6 are ignored.
            default:
                return;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 21, the model, is accepted; a non-null value of another type makes the cast
        // throw ClassCastException.
        if (21 == variableId) {
            setViewModel((PurchaseViewModel) variable);
            return true;
        }
        return false;
    }
}
