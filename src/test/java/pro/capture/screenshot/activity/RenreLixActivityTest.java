/*
 * Tests RenreLixActivity, which holds a CapableWebView under a SearchViewLayout bar. Shared text,
 * typed words and typed addresses each load a page. Two buttons mark the start and end scroll
 * positions of a capture, which returns to the home and opens in MarkupActivity. The bar shows the
 * loaded address and has a popup menu that copies it, opens it elsewhere or switches to a desktop
 * user agent. The load helper types the test page's address and sends IME_ACTION_GO. The last
 * three tests use it to reach a page.
 */
package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Menu;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.melmevan.markup.annotable.R;
import com.melmevan.markup.annotable.activity.MarkupActivity;
import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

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
        // Words that are not an address become a search query URL, with the space encoded as a
        // plus sign.
        searchView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=red+cats", shadowOf(webView).getLastLoadedUrl());
    }

    /** Types the test page's address into the bar and goes, as a user does. */
    private static SearchViewLayout load(RenreLixActivity activity) {
        SearchViewLayout searchView = activity.binding.searchBar.searchView;
        // Clicking the collapsed hint opens the editable field before the text is typed into it.
        searchView.collapsedHint.performClick();
        searchView.editText.setText("http://localhost.test:8080/page.html");
        // onEditorAction with IME_ACTION_GO acts as the keyboard's go key would.
        searchView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        return searchView;
    }

    /** From the home's web tile: the captured part comes back under "i_p" and opens in the editor. */
    @Test
    public void theCapturedPartOpensInTheEditorFromTheHomesWebTile() throws Exception {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        home.findViewById(R.id.home_web).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The home starts the web screen for a result. Its recorded intent builds the activity,
        // and the same request is later answered to the home.
        ShadowActivity.IntentForResult web = shadowOf(home).getNextStartedActivityForResult();
        // visible() attaches the window, so the web view gets a real size, which the final height
        // check depends on.
        RenreLixActivity activity = Robolectric.buildActivity(RenreLixActivity.class, web.intent).setup().visible().get();
        load(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CapableWebView webView = activity.findViewById(R.id.web_cap_view);
        // The start mark is taken at scroll 30 and the end mark at 50, so the capture spans the
        // view height plus the 20 pixels scrolled between the marks.
        webView.scrollTo(0, 30);
        activity.findViewById(R.id.web_cap_start_pos).performClick();
        webView.scrollTo(0, 50);
        activity.findViewById(R.id.web_cap_end_pos).performClick();
        // The capture completes asynchronously. This polls for up to 100 rounds of 50 ms idle plus
        // a 10 ms sleep, until the activity finishes.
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
        // The images table is searched by a display name equal to the returned URI's last path
        // segment, and no row may match.
        try (Cursor row = activity.getContentResolver().query(images, new String[]{"_id"}, "_display_name=?",
                new String[]{uri.getLastPathSegment()}, null)) {
            assertFalse(row.moveToFirst());
        }
        // Answering the home's original request with the capture's result code and intent is what
        // leads it to start the editor.
        shadowOf(home).receiveResult(web.intent, shadow.getResultCode(), shadow.getResultIntent());
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MarkupActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(home.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_MEDIA_IMAGES");
        MarkupActivity editor = Robolectric.buildActivity(MarkupActivity.class, edit).setup().get();
        // The editor decodes its source asynchronously, so this polls sourceBitmap for up to 100
        // rounds.
        for (int i = 0; i < 100 && editor.sourceBitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(webView.getHeight() > 0);
        assertEquals(webView.getWidth(), editor.sourceBitmap.getWidth());
        // Worked case: for a view height h, marks at scroll 30 and 50 give a bitmap h + 50 - 30 =
        // h + 20 pixels tall, as wide as the view.
        assertEquals(webView.getHeight() + 50 - 30, editor.sourceBitmap.getHeight());
    }

    /** A loaded page's address stands in the bar beside its icons; a tap on it opens it for editing. */
    @Test
    public void theLoadedAddressShowsInTheBarAndATapOpensItForEditing() {
        // No intent extras are given, so the screen opens without a page, and load supplies one.
        RenreLixActivity activity = Robolectric.buildActivity(RenreLixActivity.class).setup().visible().get();
        SearchViewLayout searchView = load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(searchView.expandedText.isShown());
        assertEquals("http://localhost.test:8080/page.html", searchView.expandedText.getText().toString());
        // The delta is the button's height: the address text and the more button must start within
        // one button height of each other, on the same row.
        assertEquals(searchView.expandedText.getTop(), searchView.moreButton.getTop(), searchView.moreButton.getHeight());
        searchView.expandedText.performClick();
        // Tapping the shown address switches to the edit field, prefilled with that address.
        assertTrue(searchView.editText.isShown());
        assertEquals("http://localhost.test:8080/page.html", searchView.editText.getText().toString());
    }

    /** The bar's menu: copy link, open in browser and desktop site act on the loaded page. */
    @Test
    public void theMenuCopiesOpensAndSwitchesToDesktop() {
        RenreLixActivity activity = Robolectric.buildActivity(RenreLixActivity.class).setup().visible().get();
        SearchViewLayout searchView = load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.web_cap_view);
        // The mobile user agent is read before the switch, so the expected desktop agent can be
        // derived from it.
        String agent = webView.getSettings().getUserAgentString();
        searchView.moreButton.performClick();
        // The popup menu belongs to the fragment placed in search_expanded_content. Items are sent
        // straight to presenter.onMenuItemClick rather than tapped in the popup.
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
        // Desktop mode must write "Mobile" and "Android" backwards inside the original agent,
        // leave the rest unchanged, and turn on the wide viewport.
        assertEquals(agent.replace("Mobile", "eliboM").replace("Android", "diordnA"), webView.getSettings().getUserAgentString());
        assertTrue(webView.getSettings().getUseWideViewPort());
    }
}
