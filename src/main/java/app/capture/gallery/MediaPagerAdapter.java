/*
 * Pages through a list of media items, with one preview fragment per page. addItems appends to
 * items, getCount reports its size, and getItem builds a PreviewItemFragment for the item at a
 * given position.
 */
package app.capture.gallery;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.preview.PreviewItemFragment;

import model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<MediaItem> items = new ArrayList<>();

    public MediaPagerAdapter(FragmentManager fragmentManager, MediaListener listener) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewItemFragment.newInstance(items.get(position));
    }

    public void addItems(List<MediaItem> mediaItems) {
        items.addAll(mediaItems);
    }

    public MediaItem getItemAt(int position) {
        // Out-of-range positions return null instead of throwing. For example, with three items,
        // positions -1 and 3 both give null.
        return (position < 0 || position >= items.size()) ? null : items.get(position);
    }

    public interface MediaListener {}
}
