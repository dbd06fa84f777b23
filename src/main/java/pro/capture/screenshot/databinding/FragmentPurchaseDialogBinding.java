/*
 * Abstract base for the purchase dialog binding. It keeps the views its subclass extracts from the
 * mapped layout, plus the current PurchaseViewModel, and declares setViewModel for the subclass to
 * implement. Inflation goes through ViewDataBinding.inflateInternal with
 * R.layout.fragment_purchase_dialog, and the three-argument inflate supplies the default component
 * from DataBindingUtil.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import viewmodel.PurchaseViewModel;

public abstract class FragmentPurchaseDialogBinding extends ViewDataBinding {


    public PurchaseViewModel mViewModel;

    @NonNull
    public final TextView subscriptionSubtitle;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    @NonNull
    public final ScrollView scroller;
    @NonNull
    public final FlexboxLayout featureLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;


    /**
     * The subclass passes these views in from fixed slots of its bindings array, so they are
     * assigned once here and stay final.
     */
    public FragmentPurchaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subscriptionSubtitle
        , LottieAnimationView lottieAnimation
        , ScrollView scroller
        , FlexboxLayout featureLayout
        , TextView titleText
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subscriptionSubtitle = subscriptionSubtitle;
        this.lottieAnimation = lottieAnimation;
        this.scroller = scroller;
        this.featureLayout = featureLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * The implementation in FragmentPurchaseDialogBindingImpl also registers the model for change
     * callbacks and requests a rebind, besides storing it in mViewModel.
     */
    public abstract void setViewModel(@Nullable PurchaseViewModel ViewModel);

    @NonNull
    public static FragmentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentPurchaseDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_purchase_dialog, root, attachToRoot, bindingComponent);
    }
}
