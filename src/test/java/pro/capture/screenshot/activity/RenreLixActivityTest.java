package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.melmevan.markup.annotable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
