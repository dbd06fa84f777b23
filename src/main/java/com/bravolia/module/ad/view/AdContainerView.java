/*
 * Hosts a single ad view in a frame and keeps the frame's size and visibility in step with that
 * ad. A load call replaces any AdBinding with a new one. The binding tracks the available width
 * and forwards callbacks for its current request into onAdLoaded, onAdReady, onAdClicked and
 * onAdClosed. onAdLoaded swaps in the new child and sizes the frame from the item's size info. It
 * then reveals the frame at once, or starts a task chain when animation is on. onMeasure passes
 * each width spec to the binding, so a narrower width, a rotation or a density change drops the
 * shown ad.
 */
package com.bravolia.module.ad.view;

import app.util.Log;
import app.util.DisplayUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads2.Ad2;
import app.ads2.AdConfig;
import app.ads2.AdRequest;
import app.ads2.AdSize;

import com.melmevan.markup.annotable.R;

public class AdContainerView extends FrameLayout implements Ad2.AdListener {
    public AdClickListener adClickListener;
    public AdBinding binding;
    /**
     * When true, the binding keeps the current child on reload if the cache still reports the key.
     * When it empties the frame instead, it sets the frame GONE.
     */
    public boolean retainCachedViewOnReload;
    public boolean showAnimation = false;
    /**
     * The background is applied only at reveal time, and only while this is true and a drawable
     * exists.
     */
    public boolean showBound = false;
    public Drawable backgroundDrawable;
    /**
     * When true, VISIBLE and GONE set on this view are also set on its direct parent; INVISIBLE is
     * never passed on.
     */
    public boolean propagateVisibility = false;

    /**
     * ad click listener
     */
    public interface AdClickListener {
        /**
         * on ad clicked
         */
        void onAdClicked();
    }

    /**
     * max height provider
     */
    public interface MaxHeightProvider {
        /**
         * get max height
         *
         * @return max height
         */
        int getMaxHeight();
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attribute set
     */
    public AdContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     *
     * @param context      context
     * @param attrs        attribute set
     * @param defStyleAttr def style attr
     */
    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdContainerView);
        if (array != null) {
            showBound = array.getBoolean(R.styleable.AdContainerView_showBound, false);
            showAnimation = array.getBoolean(R.styleable.AdContainerView_showAnimation, false);
            propagateVisibility = array.getBoolean(R.styleable.AdContainerView_propagateVisibility, false);
            int backgroundIndex = R.styleable.AdContainerView_background;
            // The drawable is read whatever showBound is, so turning showBound on later still
            // finds one; without the attribute a default resource is used.
            if (array.hasValue(backgroundIndex)) {
                backgroundDrawable = array.getDrawable(backgroundIndex);
            } else {
                backgroundDrawable = context.getResources().getDrawable(R.drawable.ad_container_background);
            }
            // Recycling returns the TypedArray to its pool, so no reads may follow.
            array.recycle();
        }
    }

    /**
     * set ad click listener
     *
     * @param adClickListener ad click listener
     */
    public void setOnAdClickedListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * load ad
     *
     * @param topic   ad topic
     * @param request ad request
     */
    public void loadAd(String topic, AdSize request) {
        loadAdWithListeners(topic, request, null, null);
    }

    /**
     * load ad with listeners
     *
     * @param topic             ad topic
     * @param request           ad request
     * @param loadListener      gate checked before each load
     * @param maxHeightProvider max height provider
     */
    public void loadAdWithListeners(String topic, AdSize request, AdRequest.AdGate loadListener, MaxHeightProvider maxHeightProvider) {
        // Unbinding first bumps the old binding's request id and detaches its listeners, so late
        // callbacks from the previous request stop reaching this view.
        clearBinding();
        // The new binding snapshots the current layout params width and height, so params must be
        // set before this call. If the view is already attached, it starts observing layout at
        // once.
        binding = new AdBinding(this, topic, request, loadListener, maxHeightProvider);
    }

    /**
     * check if retain cached view on reload
     *
     * @return true if retain
     */
    public boolean isRetainCachedViewOnReload() {
        return retainCachedViewOnReload;
    }

    /**
     * set retain cached view on reload
     *
     * @param retainCachedViewOnReload whether to retain
     */
    public void setRetainCachedViewOnReload(boolean retainCachedViewOnReload) {
        this.retainCachedViewOnReload = retainCachedViewOnReload;
    }

    /**
     * enable/disable animation on ad displayed
     *
     * @param showAnimation whether to show animation
     */
    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * enable/disable the background drawable on ad displayed
     *
     * @param showBound whether to show the background drawable
     */
    public void setShowBound(boolean showBound) {
        this.showBound = showBound;
    }

    /**
     * dispose binding
     */
    public void clearBinding() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE with no child becomes INVISIBLE, which keeps the space but shows nothing. For
        // example, after clearAd removes all views, setVisibility(VISIBLE) yields INVISIBLE and
        // the parent is left untouched.
        if (visibility == VISIBLE) {
            if (getChildCount() > 0) {
                if (propagateVisibility) {
                    View parent = (View) getParent();
                    if (parent != null) {
                        parent.setVisibility(VISIBLE);
                    }
                }
            } else {
                visibility = INVISIBLE;
            }
        } else if (visibility == GONE) {
            // GONE reaches the parent even when the frame has children.
            if (propagateVisibility) {
                View parent = (View) getParent();
                if (parent != null) {
                    parent.setVisibility(GONE);
                }
            }
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onAdLoaded(Ad2 adItem) {
        View adView = getChildAt(0);

        // only replace the child when it shows a different ad item
        if (adView == null || (int) adView.getTag(R.id.ad_item_hash) != adItem.hashCode()) {
            adView = adItem.createView(getContext());

            // A null view leaves the current child and visibility unchanged.
            if (adView != null) {
                AdConfig sizeInfo = adItem.getConfig();
                if (sizeInfo != null) {
                    applyLayoutSize(sizeInfo);
                }

                // tag the view with the ad item's hash
                adView.setTag(R.id.ad_item_hash, adItem.hashCode());

                // detach the view from its previous parent
                ViewGroup parent = (ViewGroup) adView.getParent();
                // addView rejects a child that still has a parent, so a reused view is detached
                // first.
                if (parent != null) {
                    parent.removeView(adView);
                }

                // replace any existing child
                removeAllViews();
                addView(adView);

                // This applies only while bound, because applyLayoutSize then leaves the width
                // alone and the frame can be wider than the ad.
                if (binding != null && adView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                }

                // Without size info, or with animation off, the reveal happens here. Otherwise the
                // chain started on this view takes it over.
                if (sizeInfo == null || !showAnimation) {
                    if (showBound && backgroundDrawable != null) {
                        setBackground(backgroundDrawable);
                    }
                    setVisibility(VISIBLE);
                } else {
                    Animator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
                    revealWithAnimation(animator);
                    animator.start();
                }
            }
        }
    }

    /**
     * Static bridge to revealWithAnimation for callers that hold only the view.
     */
    public static void dispatchReveal(AdContainerView view, Animator animator) {
        view.revealWithAnimation(animator);
    }

    /**
     * Same steps as the immediate branch of onAdLoaded. setVisibility still turns VISIBLE into
     * INVISIBLE if the child was removed in the meantime.
     */
    public final void revealWithAnimation(Animator animator) {
        if (showBound && backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onAdStarted(Ad2 adItem) {
        if (adItem == null || adItem.getConfig() == null) {
            return;
        }

        // Space is reserved only while the frame is empty, so a ready notice cannot resize an ad
        // already shown.
        if (getChildCount() == 0) {
            applyLayoutSize(adItem.getConfig());
        }
    }

    @Override
    public void onAdRewarded(Object value) {
    }

    @Override
    public void onAdFailed(Ad2 adItem) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdLeftApp() {
        // notify ad clicked
        if (adClickListener != null) {
            adClickListener.onAdClicked();
        }
    }

    public final void applyLayoutSize(AdConfig adSizeInfo) {
        // Nothing changes when both dimensions are non-positive; a single positive dimension is
        // still applied.
        if (adSizeInfo == null || (adSizeInfo.width <= 0 && adSizeInfo.height <= 0)) {
            return;
        }

        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        int widthDp = adSizeInfo.width;
        // Width is set only when unbound, because a binding derives its request width from the
        // layout and restores its own snapshot. For example, if dpToPx(320) gives 640 and the
        // padding is 8 + 8, the width becomes 656 px.
        if (widthDp > 0 && binding == null) {
            layoutParams.width = DisplayUtils.dpToPx(widthDp) + paddingHorizontal;
        }

        int heightDp = adSizeInfo.height;
        if (heightDp > 0) {
            // A positive height is always applied, with vertical padding added.
            layoutParams.height = DisplayUtils.dpToPx(heightDp) + paddingVertical;
        }

        setLayoutParams(layoutParams);
        Log.debugDefault("adjustLayoutSize: %sx%s", layoutParams.width, layoutParams.height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The binding sees the width spec before the frame measures, so it can clear an ad that no
        // longer fits within the same pass.
        if (binding != null) {
            binding.onMeasured(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
