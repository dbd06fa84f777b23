/*
 * Ties one AdContainerView to one ad topic and requests an ad sized to the width actually
 * available. The ad is dropped when that width, the orientation or the density changes. Attaching
 * registers a global layout listener. Each layout computes a dp size, stores it as pending and
 * posts relayoutTask; requestAd later confirms the size before loading through AdCache. requestId
 * is a shared generation counter, bumped by clearAd, detach and every request. Each request's
 * callback forwards to the container only while its id still matches and the view is attached.
 * Detach and unbind reset pending and shown state and evict the cache entry.
 */
package com.bravolia.module.ad.view;

import app.util.Log;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ads2.Ad2;
import app.ads2.AdRequest;
import app.ads2.AdSize;
import app.syvedex.BgAdManager;

import lookup.ServiceLocator;

public final class AdBinding implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    public final AdContainerView container;
    /**
     * The topic serves as the BgAdManager key for both loads and evictions.
     */
    public final String cacheKey;
    public final AdSize request;
    public final AdRequest.AdGate loadListener;
    public final BgAdManager adCache;
    public final AdContainerView.MaxHeightProvider heightProvider;
    /**
     * These are snapshots of the params at construction and may be MATCH_PARENT, WRAP_CONTENT, 0
     * or a px size. They are restored before every request.
     */
    public final int fixedWidth;
    public final int fixedHeight;
    public final Runnable relayoutTask = this::requestAd;
    /**
     * Generation counter; only the callback whose captured id equals this value forwards anything.
     */
    public int requestId;
    public ViewTreeObserver treeObserver;
    public Ad2.AdListener loadCallback;
    /**
     * The dp size of the last request issued, or null when no ad is current.
     */
    public Point shownSize;
    /**
     * Stays 0 until the first request, and onGlobalLayout reads 0 as "no request yet". Clears
     * never reset it.
     */
    public int shownOrientation;
    public float shownDensity;
    /**
     * The size waiting for the posted task, or null when nothing is pending.
     */
    public Point pendingSize;
    public int pendingOrientation;
    public float pendingDensity;

    /**
     * ad binding
     *
     * @param container      ad container view
     * @param topic          ad topic
     * @param request        ad request
     * @param loadListener   gate checked before each load
     * @param heightProvider max height provider
     */
    public AdBinding(AdContainerView container, String topic, AdSize request, AdRequest.AdGate loadListener, AdContainerView.MaxHeightProvider heightProvider) {
        this.container = container;
        this.cacheKey = topic;
        this.request = request;
        this.loadListener = loadListener;
        this.heightProvider = heightProvider;
        this.adCache = ServiceLocator.get(BgAdManager.class);
        // The container must already have layout params here, otherwise this throws.
        this.fixedWidth = container.getLayoutParams().width;
        this.fixedHeight = container.getLayoutParams().height;

        container.addOnAttachStateChangeListener(this);
        // The listener fires only on future attaches, so an already attached view is set up
        // directly.
        if (container.isAttachedToWindow()) {
            onViewAttachedToWindow(container);
        }
    }

    /**
     * Static bridges used by the inner callback to read this binding's state.
     */
    public static void triggerRequest(AdBinding binding) {
        binding.requestAd();
    }

    public static AdContainerView getContainer(AdBinding binding) {
        return binding.container;
    }

    public static int getRequestId(AdBinding binding) {
        return binding.requestId;
    }

    public static ViewTreeObserver getTreeObserver(AdBinding binding) {
        return binding.treeObserver;
    }

    /**
     * Walks up the ancestors and answers true if any of them is GONE. INVISIBLE does not count,
     * because invisible views are still laid out.
     */
    public static boolean isHiddenInTree(View view) {
        if (view.getVisibility() == View.GONE) {
            return true;
        }

        if (view.getParent() instanceof View) {
            return isHiddenInTree((View) view.getParent());
        }

        return false;
    }

    /**
     * A visible view reports its laid-out width, or 0 while a layout is pending. A hidden view has
     * no layout, so the width comes from params: an exact px width, or for MATCH_PARENT the
     * parent's own estimate minus its padding and this view's margins. For example, a parent of
     * 1080 px with padding 16 + 16 and margins 8 + 8 gives 1032. WRAP_CONTENT or missing params
     * give 0.
     */
    public static int measureWidth(View view) {
        if (!isHiddenInTree(view)) {
            return view.isLayoutRequested() ? 0 : view.getWidth();
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                return 0;
            }

            if (params.width > 0) {
                return params.width;
            } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT && view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                int parentWidth = measureWidth(parent) - parent.getPaddingLeft() - parent.getPaddingRight();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    parentWidth -= margins.leftMargin + margins.rightMargin;
                }
                return Math.max(0, parentWidth);
            } else {
                return 0;
            }
        }
    }

    /**
     * on container measured
     *
     * @param widthMeasureSpec width measure spec
     */
    public void onMeasured(int widthMeasureSpec) {
        // Acts only while an ad is shown. A spec of 700 px at density 2 with no padding gives 350
        // dp, which clears an ad requested at 360 dp. UNSPECIFIED specs carry no limit and are
        // skipped, but an orientation or density change still clears.
        if (shownSize != null) {
            int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec) - container.getPaddingLeft() - container.getPaddingRight();
            float screenDensity = container.getResources().getDisplayMetrics().density;
            if ((View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED && (int) (parentWidth / screenDensity) < shownSize.x)
                    || shownOrientation != container.getResources().getConfiguration().orientation
                    || shownDensity != screenDensity) {
                clearAd();
            }
        }
    }

    /**
     * unbind
     */
    public void unbind() {
        // Runs the detach cleanup even while attached, then removes the attach listener so a later
        // attach cannot re-arm this binding.
        onViewDetachedFromWindow(container);
        container.removeOnAttachStateChangeListener(this);
    }

    public final void clearAd() {
        // Bumping the id silences the current callback. A null shownSize makes the next layout
        // issue a fresh request. In retain mode the emptied frame goes GONE, which also hides the
        // parent when propagation is on.
        ++requestId;
        loadCallback = null;
        shownSize = null;
        adCache.cancelAd(cacheKey);
        container.removeAllViews();
        if (container.isRetainCachedViewOnReload()) {
            container.setVisibility(View.GONE);
        }
    }

    public final void requestAd() {
        // The pending size is consumed first, so a repeated run of the posted task returns without
        // loading.
        final Point size = pendingSize;
        pendingSize = null;
        if (size == null || !container.isAttachedToWindow() || treeObserver == null) {
            return;
        }

        Point confirmSize = computeRequestSize();
        // Layout may have moved during the delay. With pendingSize already null, onGlobalLayout
        // schedules the new size instead of loading a stale one.
        if (!size.equals(confirmSize)) {
            onGlobalLayout();
            return;
        }

        // Recorded before loading, so later layouts at this size count as already shown.
        shownSize = new Point(size);
        shownOrientation = pendingOrientation;
        shownDensity = pendingDensity;
        final int id = ++requestId;
        adCache.cancelAd(cacheKey);
        // The old view stays only in retain mode, with a child present and the cache still
        // reporting the key; otherwise the frame is emptied first.
        if (!container.isRetainCachedViewOnReload() || container.getChildCount() <= 0 || !adCache.isAdLoaded(cacheKey)) {
            container.removeAllViews();
            if (container.isRetainCachedViewOnReload()) {
                container.setVisibility(View.GONE);
            }
        } else {
            Log.logInfo("ContainerAdBinding", "retain attached cached ad view, key=%s", cacheKey);
        }

        // Restoring the snapshot undoes any size applied for the previous ad, so width measurement
        // and the next ad start from the declared params.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = fixedWidth;
        params.height = fixedHeight;
        container.setLayoutParams(params);

        // forward callbacks only while this request is still current
        loadCallback = new Ad2.AdListener() {
            @Override
            public void onAdLoaded(Ad2 adView) {
                if (isActive()) {
                    getContainer(AdBinding.this).onAdLoaded(adView);
                }
            }

            @Override
            public void onAdStarted(Ad2 adView) {
                if (isActive()) {
                    getContainer(AdBinding.this).onAdStarted(adView);
                }
            }

            @Override
            public void onAdRewarded(Object value) {
                if (isActive()) {
                    getContainer(AdBinding.this).onAdRewarded(value);
                }
            }

            @Override
            public void onAdFailed(Ad2 adView) {
                if (isActive()) {
                    getContainer(AdBinding.this).onAdFailed(adView);
                }
            }

            @Override
            public void onAdLeftApp() {
                if (isActive()) {
                    getContainer(AdBinding.this).onAdLeftApp();
                }
            }

            @Override
            public void onAdClosed() {
                if (isActive()) {
                    getContainer(AdBinding.this).onAdClosed();
                }
            }

            @Override
            public void onAdDismissed() {
                if (isActive()) {
                    getContainer(AdBinding.this).onAdDismissed();
                }
            }

            // The id is captured per request. A later request, a clear or a detach changes
            // requestId or treeObserver, so this callback goes silent even if the cache keeps
            // calling it.
            public final boolean isActive() {
                return getRequestId(AdBinding.this) == id && getTreeObserver(AdBinding.this) != null && getContainer(AdBinding.this).isAttachedToWindow();
            }
        };

        Log.logInfo("ContainerAdBinding", "request %s at content width=%s dp, height=%s dp", cacheKey, size.x, size.y);
        // The size is in dp: x is the width and y the max height, which is 0 without a provider.
        adCache.loadAd(cacheKey, request, loadCallback, loadListener, size);
    }

    /**
     * Returns null when the parent is not a ViewGroup or the resulting width is not positive.
     */
    public final Point computeRequestSize() {
        if (!(container.getParent() instanceof ViewGroup)) {
            return null;
        }

        ViewGroup parent = (ViewGroup) container.getParent();
        int parentWidth = measureWidth(parent);
        if (parentWidth <= 0) {
            return null;
        }

        int containerMargins = 0;
        if (container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            containerMargins = margins.leftMargin + margins.rightMargin;
        }

        int availableWidth = parentWidth - parent.getPaddingLeft() - parent.getPaddingRight() - containerMargins;
        // A positive fixedWidth caps the width, or replaces it when the parent wraps its content.
        // A zero width uses the container's current width. MATCH_PARENT and WRAP_CONTENT keep the
        // parent-derived value. For example, a parent of 1080 px with padding 24 + 24,
        // MATCH_PARENT and density 3 gives 1032 / 3 = 344 dp.
        if (fixedWidth > 0) {
            if (parent.getLayoutParams() != null && parent.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                availableWidth = fixedWidth;
            } else {
                availableWidth = Math.min(fixedWidth, availableWidth);
            }
        } else if (fixedWidth == 0) {
            availableWidth = container.getWidth();
        }
        availableWidth -= container.getPaddingLeft() + container.getPaddingRight();
        int widthDp = (int) (availableWidth / container.getResources().getDisplayMetrics().density);
        if (widthDp <= 0) {
            return null;
        }

        // Negative provider values clamp to 0.
        int heightDp = heightProvider != null ? Math.max(0, heightProvider.getMaxHeight()) : 0;
        return new Point(widthDp, heightDp);
    }

    @Override
    public void onGlobalLayout() {
        // Layouts before attach or after detach are ignored.
        if (!container.isAttachedToWindow() || treeObserver == null) {
            return;
        }

        Point size = computeRequestSize();
        if (size == null) {
            return;
        }

        int orientation = container.getResources().getConfiguration().orientation;
        float density = container.getResources().getDisplayMetrics().density;
        // same as the pending request
        if (size.equals(pendingSize) && orientation == pendingOrientation && density == pendingDensity) {
            // Keeps the posted task and its delay instead of restarting them on every layout pass.
            return;
        }

        // A new size cancels the waiting task, so only the latest size is ever requested.
        container.removeCallbacks(relayoutTask);
        pendingSize = null;

        // same as the shown ad
        if (size.equals(shownSize) && orientation == shownOrientation && density == shownDensity) {
            // Returning to the shown size leaves nothing pending, so a brief change followed by a
            // return keeps the ad without a reload.
            return;
        }

        // the layout is changed
        if (shownSize != null) {
            // A different size drops the current ad at once rather than after the delay.
            clearAd();
        }
        pendingSize = size;
        pendingOrientation = orientation;
        pendingDensity = density;
        // no delay before the first request
        container.postDelayed(relayoutTask, shownOrientation == 0 ? 0 : 250);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Detach removes the listener from this same observer. A non-null value also marks the
        // binding as attached for onGlobalLayout, requestAd and isActive.
        treeObserver = container.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(this);
        container.post(this::onGlobalLayout);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // remove view tree observer
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(this);
        }
        treeObserver = null;

        // reset cached values
        container.removeCallbacks(relayoutTask);
        pendingSize = null;
        shownSize = null;

        // clear ad loading callback
        ++requestId;
        loadCallback = null;

        // clear ad cache
        adCache.cancelAd(cacheKey);
    }
}
