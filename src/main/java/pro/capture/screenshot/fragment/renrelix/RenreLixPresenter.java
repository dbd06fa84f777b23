/*
 * Presents a web capture screen, turning search text, popup menu items, capture buttons and the
 * navigation icon each into one call on the view. Every handler except onMenuClick returns early
 * once the view is detached. The popup menu is built on the first menu click and uses this
 * presenter as its item listener.
 */
package pro.capture.screenshot.fragment.renrelix;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.melmevan.markup.annotable.R;

import androidx.appcompat.widget.PopupMenu;

import pro.capture.screenshot.mvp.presenter.BasePresenter;
import pro.capture.screenshot.ui.renrelix.RenreLixView;
import pro.capture.screenshot.widget.search.SearchViewLayout;

public class RenreLixPresenter extends BasePresenter<RenreLixView> implements SearchViewLayout.Callback, PopupMenu.OnMenuItemClickListener {

    public PopupMenu popupMenu;

    public RenreLixPresenter(RenreLixView view) {
        super(view);
    }

    @Override
    public void onSearch(String content) {
        if (!isViewAttached()) {
            return;
        }
        // Empty or null search text is dropped without reaching the view.
        if (!TextUtils.isEmpty(content)) {
            view.search(content);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (!isViewAttached()) {
            // Returns true even when detached, so the click still counts as handled.
            return true;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            view.refresh();
        } else if (itemId == R.id.copy) {
            view.copyLink();
        } else if (itemId == R.id.default_browser) {
            view.openInDefaultBrowser();
        } else if (itemId == R.id.desk_site) {
            // The check mark is flipped here and its new state passed to the view, so the menu
            // item itself holds the desktop-site setting between openings.
            item.setChecked(!item.isChecked());
            view.setDesktopSite(item.isChecked());
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.web_cap_clear_sticky) {
            view.clearSticky();
        } else if (id == R.id.web_cap_start_pos) {
            view.setStartPosition();
        } else if (id == R.id.web_cap_end_pos) {
            view.setEndPosition();
        } else if (id == R.id.web_cap_page) {
            view.capturePage(true);
        }
    }

    @Override
    public void onMenuClick(View anchor) {
        // the popup menu is created once and reused
        if (popupMenu == null) {
            // The first anchor passed fixes the menu's context and anchor, and later calls show
            // that same menu.
            popupMenu = new PopupMenu(anchor.getContext(), anchor);
            popupMenu.inflate(R.menu.menu_web_cap);
            popupMenu.setOnMenuItemClickListener(this);
        }
        popupMenu.show();
    }

    @Override
    public void onNavigationClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        view.navigateBack();
    }

}
