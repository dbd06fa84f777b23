/*
 * Receives search, overflow menu, help and button events and turns them into calls on the attached
 * RenreLixView. Each handler except onOverflowClick first checks isViewAttached and does nothing
 * when the view is gone. The popup menu is built on the first overflow click and then kept for
 * reuse.
 */
package renrelix;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor2.BasePresenter;

import androidx.appcompat.widget.PopupMenu;

import pro.capture.screenshot.widget.search.SearchViewLayout;

public class RenreLixPresenter extends BasePresenter<RenreLixView> implements SearchViewLayout.SearchListener, PopupMenu.OnMenuItemClickListener {

    public PopupMenu popupMenu;


    public RenreLixPresenter(RenreLixView view) {
        super(view);
    }

    @Override
    public void onOverflowClick(View overflow) {
        // The menu is inflated once, and later clicks show the same instance.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(overflow.getContext(), overflow);
            popupMenu.inflate(R.menu.menu_web_cap);
            popupMenu.setOnMenuItemClickListener(this);
        }
        popupMenu.show();
    }


    @Override
    public void onHelpClick(View help) {
        if (!isViewAttached()) {
            return;
        }
        view.openTutorial();
    }

    @Override
    public void onSearch(String query) {
        if (!isViewAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(query)) {
            view.loadUrlOrSearch(query);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        // Both end-position and full-page buttons lead to startCapture; end position captures the
        // marked range, while full page captures the whole content.
        if (id == R.id.web_cap_clear_sticky) {
            view.clearStickyElements();
        } else if (id == R.id.web_cap_start_pos) {
            view.markStartPosition();
        } else if (id == R.id.web_cap_end_pos) {
            view.markEndPosition();
        } else if (id == R.id.web_cap_page) {
            view.startCapture(true);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (!isViewAttached()) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.refresh) {
            view.reloadPage();
        } else if (id == R.id.copy) {
            view.copyUrl();
        } else if (id == R.id.default_browser) {
            view.openInBrowser();
        } else if (id == R.id.desk_site) {
            // The check state is flipped by hand, and the new state decides whether desktop mode
            // is turned on.
            item.setChecked(!item.isChecked());
            view.toggleDesktopMode(item.isChecked());
        }
        // The click counts as handled for every item, including unknown ids.
        return true;
    }
}
