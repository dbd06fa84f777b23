package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Menu;
import android.database.Cursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.melmevan.markup.annotable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.renrelix.RenreLixFragment;
import pro.capture.screenshot.widget.CapableWebView;

import pro.capture.screenshot.widget.search.SearchViewLayout;

@RunWith(RobolectricTestRunner.class)
public class RenreLixActivityTest {

    @Test
    public void sharedTextOpensItsFirstUrlAndWordsGoToTheSearch() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClass(RuntimeEnvironment.getApplication(), RenreLixActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "look at http://localhost.test:8080/a.html and http://localhost.test:8080/b.html");
        RenreLixActivity activity = Robolectric.buildActivity(RenreLixActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.web_cap_view);
        assertEquals("http://localhost.test:8080/a.html", shadowOf(webView).getLastLoadedUrl());

        SearchViewLayout searchView = activity.binding.searchBar.searchView;
        searchView.showSearch();
        searchView.editText.setText("red cats");
        searchView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=red+cats", shadowOf(webView).getLastLoadedUrl());
    }

    /** Started for a result as the home's web tile starts it: the captured part comes back under "i_p". */
    @Test
    public void theCapturedPartReturnsUnderIpInResultMode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenreLixActivity.class).putExtra("f_st", true);
        RenreLixActivity activity = Robolectric.buildActivity(RenreLixActivity.class, intent).setup().visible().get();
        SearchViewLayout searchView = activity.binding.searchBar.searchView;
        searchView.collapsedHint.performClick();
        searchView.editText.setText("http://localhost.test:8080/page.html");
        searchView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CapableWebView webView = activity.findViewById(R.id.web_cap_view);
        webView.scrollTo(0, 30);
        activity.findViewById(R.id.web_cap_start_pos).performClick();
        webView.scrollTo(0, 50);
        activity.findViewById(R.id.web_cap_end_pos).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Uri uri = shadow.getResultIntent().getParcelableExtra("i_p");
        // The capture is handed on to be edited, not yet saved: the gallery has no row of it (the save
        // screen after the edit writes the one copy).
        Uri images = MediaStore.Images.Media.getContentUri("external");
        try (Cursor row = activity.getContentResolver().query(images, new String[]{"_id"}, "_display_name=?",
                new String[]{uri.getLastPathSegment()}, null)) {
            assertFalse(row.moveToFirst());
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), size);
        assertTrue(webView.getHeight() > 0);
        assertEquals(webView.getWidth(), size.outWidth);
        assertEquals(webView.getHeight() + 50 - 30, size.outHeight);
    }

    /** A loaded page's address stands in the bar beside its icons; a tap on it opens it for editing. */
    @Test
    public void theLoadedAddressShowsInTheBarAndATapOpensItForEditing() {
        RenreLixActivity activity = Robolectric.buildActivity(RenreLixActivity.class).setup().visible().get();
        SearchViewLayout searchView = activity.binding.searchBar.searchView;
        searchView.collapsedHint.performClick();
        searchView.editText.setText("http://localhost.test:8080/page.html");
        searchView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(searchView.expandedText.isShown());
        assertEquals("http://localhost.test:8080/page.html", searchView.expandedText.getText().toString());
        assertEquals(searchView.expandedText.getTop(), searchView.moreButton.getTop(), searchView.moreButton.getHeight());
        searchView.expandedText.performClick();
        assertTrue(searchView.editText.isShown());
        assertEquals("http://localhost.test:8080/page.html", searchView.editText.getText().toString());
    }

    /** The bar's menu: copy link, open in browser and desktop site act on the loaded page. */
    @Test
    public void theMenuCopiesOpensAndSwitchesToDesktop() {
        RenreLixActivity activity = Robolectric.buildActivity(RenreLixActivity.class).setup().visible().get();
        SearchViewLayout searchView = activity.binding.searchBar.searchView;
        searchView.collapsedHint.performClick();
        searchView.editText.setText("http://localhost.test:8080/page.html");
        searchView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.web_cap_view);
        String agent = webView.getSettings().getUserAgentString();
        searchView.moreButton.performClick();
        RenreLixFragment fragment = (RenreLixFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_expanded_content);
        Menu menu = fragment.presenter.popupMenu.getMenu();

        fragment.presenter.onMenuItemClick(menu.findItem(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost.test:8080/page.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        fragment.presenter.onMenuItemClick(menu.findItem(R.id.default_browser));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost.test:8080/page.html", browser.getDataString());

        fragment.presenter.onMenuItemClick(menu.findItem(R.id.desk_site));
        assertEquals(agent.replace("Mobile", "eliboM").replace("Android", "diordnA"), webView.getSettings().getUserAgentString());
        assertTrue(webView.getSettings().getUseWideViewPort());
    }
}
