/*
 * Turns taps on the web capture toolbar, popup menu items and search submissions into RenreLixView
 * calls. Each handler first checks isAttached from BaseScreenPresenter and does nothing once the
 * view is gone, so events arriving after detach are dropped.
 */
package app.renrelix;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.BaseScreenPresenter;

import pro.capture.screenshot.widget.search.SearchViewLayout;

public class RenreLixPresenter extends BaseScreenPresenter<RenreLixView> implements
        PopupMenu.OnMenuItemClickListener, SearchViewLayout.SearchListener {

    public PopupMenu popupMenu;

    public RenreLixPresenter(RenreLixView view) {
        super(view);
    }

    @Override
    public void showPopupMenu(View anchor) {
        if (!isAttached()) return;
        // The menu is built once with the first anchor and reused on later calls, which keeps the
        // checked state of the desktop-site item.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(anchor.getContext(), anchor);
            popupMenu.inflate(R.menu.menu_web_cap);
            popupMenu.setOnMenuItemClickListener(this);
        }
        popupMenu.show();
    }

    @Override
    public void onVideoClick(View v) {
        if (!isAttached()) return;
        host.openHelpVideo();
    }

    @Override
    public void onSearchSubmit(String input) {
        if (!isAttached() || TextUtils.isEmpty(input)) return;
        host.loadUrlOrSearch(input);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true even when detached still marks the click as handled.
        if (!isAttached()) return true;

        int id = item.getItemId();

        if (id == R.id.refresh) {
            host.reloadPage();
        } else if (id == R.id.copy) {
            host.copyUrl();
        } else if (id == R.id.default_browser) {
            host.openInBrowser();
        } else if (id == R.id.desk_site) {
            // The item's check state is toggled first and the new state passed on, so tapping an
            // unchecked item turns desktop mode on.
            item.setChecked(!item.isChecked());
            host.setDesktopMode(item.isChecked());
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        int id = v.getId();
        if (id == R.id.web_cap_clear_sticky) {
            host.clearStickyElements();
        } else if (id == R.id.web_cap_start_pos) {
            host.markStartPosition();
        } else if (id == R.id.web_cap_end_pos) {
            // The end-position button goes through captureVisible, which captures with false,
            // while the page button captures the whole content with true.
            host.captureVisible();
        } else if (id == R.id.web_cap_page) {
            host.captureScreen(true);
        }
    }
}
