// Stand-in for com.stfalcon.imageviewer.StfalconImageViewer (StfalconImageViewer, not served by the
// registry): a full-screen dialog that pages through the images with a ViewPager, loading each with the
// caller's ImageLoader, with the overlay view on top. Zooming, swipe-to-dismiss and the opening
// transition are accepted but not played.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private final List<T> images;
    private Dialog dialog;
    private ViewPager pager;
    private ImagesAdapter adapter;

    StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        this.images = new ArrayList<>(builder.images);
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    /**
     * Dismisses the dialog at once, whereas the library first plays its closing transition back to
     * the transition image.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void updateImages(List<T> newImages) {
        images.clear();
        images.addAll(newImages);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the view, which nothing here reads again, while the library uses it as the
     * target of the closing transition.
     */
    public void updateTransitionImage(ImageView imageView) {
        builder.transitionView = imageView;
    }

    private Dialog createDialog() {
        Context context = builder.context;
        pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        adapter = new ImagesAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(Math.max(0, Math.min(builder.startPosition, images.size() - 1)), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });

        FrameLayout root = new FrameLayout(context);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            if (builder.overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Dialog viewer = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        viewer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewer.setContentView(root);
        Window window = viewer.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return viewer;
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            builder.imageLoader.loadImage(imageView, images.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public static class Builder<T> {
        final Context context;
        final List<T> images;
        final ImageLoader<T> imageLoader;
        int startPosition;
        OnImageChangeListener imageChangeListener;
        ImageView transitionView;
        View overlayView;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public Builder<T> withStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            this.imageChangeListener = listener;
            return this;
        }

        public Builder<T> withTransitionFrom(ImageView imageView) {
            this.transitionView = imageView;
            return this;
        }

        public Builder<T> withOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allow) {
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
