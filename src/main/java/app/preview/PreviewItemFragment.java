/*
 * Shows one MediaItem as a zoomable image. newInstance stores the item in the arguments bundle
 * under args_item, and onViewCreated reads it back under the same key. It then fits the image to
 * the screen, sizes the load to the display size from ImageSizes, and asks the shared PickerConfig
 * image engine to load it. resetZoom lets a host restore the image's default zoom later.
 */
package app.preview;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmevan.markup.annotable.R;

import image.ImageSizes;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import model.MediaItem;
import model.PickerConfig;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class PreviewItemFragment extends Fragment {
    public static PreviewItemFragment newInstance(MediaItem item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_item", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before the view is created or after it is destroyed, since getView returns null
     * then.
     */
    public void resetZoom() {
        if (getView() != null) {
            ((ImageViewTouch) getView().findViewById(R.id.image_view)).resetMatrix();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MediaItem item = getArguments().getParcelable("args_item");
        // A missing item leaves the inflated layout empty instead of failing on the calls below.
        if (item == null) {
            return;
        }

        ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.image_view);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Both load paths below use this width and height, so the decoded image matches the
        // display size rather than the file's full size.
        Point size = ImageSizes.getDisplaySize(getActivity(), item.getUri());
        // Animated items are loaded as a bitmap; all others go through the sized loader.
        if (item.isAnimated()) {
            PickerConfig.getInstance().imageEngine
                    .loadAsBitmap(getContext(), size.x, size.y, imageView, item.getUri());
        } else {
            PickerConfig.getInstance().imageEngine
                    .loadSized(getContext(), size.x, size.y, imageView, item.getUri());
        }
    }
}
