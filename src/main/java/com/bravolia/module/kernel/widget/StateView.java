/*
 * A FrameLayout that switches between placeholder states by inflating each state's layout the
 * first time it is requested, caching it in a field, and then making only that child visible.
 * Layout ids come from styled attributes with bundled default layouts; the empty, loading and
 * retry ids also have setters, which matter only before that view is first inflated. The show
 * methods each inflate when needed and then go through showOnly, the shared path that sets
 * visibilities.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.util.ThemeUtils;

import com.melmevan.markup.annotable.R;

public final class StateView extends FrameLayout {

    public int contentResource;
    public int emptyResource;
    public int errorResource;
    public int loadingResource;
    public int retryResource;
    public @Nullable View contentView;
    public @Nullable View emptyView;
    public @Nullable View errorView;
    public @Nullable View loadingView;
    public @Nullable View retryView;

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each getResourceId falls back to the matching bundled default layout when the attribute
        // is absent, so no state starts with id 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        emptyResource = ta.getResourceId(R.styleable.StateView_emptyLayout, R.layout.default_empty);
        retryResource = ta.getResourceId(R.styleable.StateView_retryLayout, R.layout.default_retry);
        loadingResource = ta.getResourceId(R.styleable.StateView_loadingLayout, R.layout.default_loading);
        contentResource = ta.getResourceId(R.styleable.StateView_contentLayout, R.layout.default_content);
        errorResource = ta.getResourceId(R.styleable.StateView_errorLayout, R.layout.default_error);
        ta.recycle();
        // Keeps a background given in XML or by a style; otherwise it uses the theme's
        // colorBackground so the container is opaque.
        if (getBackground() == null) {
            setBackgroundColor(ThemeUtils.resolveThemeAttr(context, android.R.attr.colorBackground));
        }
    }

    /**
     * Inflating with attachToRoot false and then calling addView applies this container's layout
     * params while adding the child. Every call adds another child, so callers keep the result in
     * a field and reuse it.
     */
    public final View inflateView(int layoutResource) {
        if (layoutResource == 0) {
            throw new IllegalArgumentException("StateView must have a valid layoutResource");
        }
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        addView(inflated);
        return inflated;
    }

    public final void setViewVisibility(@Nullable View view, int visibility) {
        if (null != view) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Makes the container visible first because hide() may have set it to GONE. Views are matched
     * by reference; a view matching none of the four checked fields, null included, takes the last
     * branch, which leaves the retry view as it is.
     */
    public final void showOnly(View viewToShow) {
        setVisibility(VISIBLE);
        setViewVisibility(viewToShow, VISIBLE);
        if (emptyView == viewToShow) {
            setViewVisibility(loadingView, GONE);
            setViewVisibility(contentView, GONE);
            setViewVisibility(retryView, GONE);
            setViewVisibility(errorView, GONE);
        } else if (loadingView == viewToShow) {
            setViewVisibility(emptyView, GONE);
            setViewVisibility(contentView, GONE);
            setViewVisibility(retryView, GONE);
            setViewVisibility(errorView, GONE);
        } else if (contentView == viewToShow) {
            setViewVisibility(emptyView, GONE);
            setViewVisibility(loadingView, GONE);
            setViewVisibility(retryView, GONE);
            setViewVisibility(errorView, GONE);
        } else if (errorView == viewToShow) {
            setViewVisibility(emptyView, GONE);
            setViewVisibility(contentView, GONE);
            setViewVisibility(loadingView, GONE);
            setViewVisibility(retryView, GONE);
        } else {
            // Any other view (the retry view) hides all the rest except the retry view.
            setViewVisibility(emptyView, GONE);
            setViewVisibility(loadingView, GONE);
            setViewVisibility(contentView, GONE);
            setViewVisibility(errorView, GONE);
        }
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public final void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public final void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
    }

    public final void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
    }

    /**
     * The listener is attached only when the view is first inflated; any listener passed on later
     * calls is ignored.
     */
    public final View showEmptyView(@Nullable OnClickListener clickListener) {
        if (null == emptyView) {
            emptyView = inflateView(emptyResource);
            emptyView.setOnClickListener(clickListener);
        }
        showOnly(emptyView);
        return emptyView;
    }

    public final View showErrorView() {
        return showErrorViewWithListener(null);
    }

    public final View showErrorViewWithListener(@Nullable OnClickListener clickListener) {
        if (null == errorView) {
            errorView = inflateView(errorResource);
            errorView.setOnClickListener(clickListener);
        }
        showOnly(errorView);
        return errorView;
    }

    /**
     * Resolves the actionBarSize theme attribute and converts it to pixels, for example 56dp at
     * density 3 gives 168. The result is 0 when the theme does not define the attribute.
     */
    public final int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        if (getContext().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                typedValue.data, getResources().getDisplayMetrics()
            );
        }
        return actionBarHeight;
    }

    /**
     * Unlike the empty and error views, the loading view gets no click listener.
     */
    public final View showLoadingView() {
        if (null == loadingView) {
            loadingView = inflateView(loadingResource);
        }
        showOnly(loadingView);
        return loadingView;
    }
}
