/*
 * Shows one PreviewItem inside a zoomable ImageViewTouch. newInstance stores the item in the
 * argument bundle under "args_item". Once the layout is inflated, onViewCreated reads the item
 * back, gets a target size from ScreenUtils and hands the view to the shared AdController loader.
 * The loader is called on its video path or its image path depending on the item. resetZoom later
 * works on the same view by looking it up again by id.
 */
package preview;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmevan.markup.annotable.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import media.AdController;
import media.PreviewItem;
import util.ScreenUtils;

public class PreviewItemFragment extends Fragment {

    public static PreviewItemFragment newInstance(PreviewItem item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onViewCreated, and the item must be Parcelable to go
        // into the arguments bundle.
        args.putParcelable("args_item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        final PreviewItem item = args.getParcelable("args_item");
        // A missing item leaves the inflated view blank, with no load started.
        if (item == null) {
            return;
        }

        ImageViewTouch imageViewTouch = view.findViewById(R.id.image_view);

        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // The size depends on both the activity and the item's uri, and point.x and point.y are
        // passed to the loader as its two dimensions.
        Point point = ScreenUtils.getSize(getActivity(), item.getUri());

        if (item.isVideo()) {
            AdController.getInstance().loader.loadVideo(getContext(), point.x, point.y, imageViewTouch, item.getUri());
        } else {
            AdController.getInstance().loader.loadImage(getContext(), point.x, point.y, imageViewTouch, item.getUri());
        }
    }


    public void resetZoom() {
        // The check makes the call a no-op before the view is created or after it is destroyed.
        if (getView() != null) {
            ImageViewTouch imageViewTouch = getView().findViewById(R.id.image_view);
            imageViewTouch.resetMatrix();
        }
    }
}
