/*
 * Hosts a WebView where the user loads a URL or search, adjusts the page and captures it to an
 * image. Search input and button clicks reach RenreLixPresenter, which calls back into the
 * RenreLixView methods here. A capture builds a CaptureRequest, renders it with CaptureRenderer,
 * saves it with ImageSaveTask, then calls SuccessConsumer or ErrorConsumer. A progress dialog
 * stays up during the save, and its click cancels the run. saveDisposable holds the running
 * capture. It is disposed on cancel, when a new capture starts and in onDestroyView.
 */
package renrelix;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.capture.webview.PageLoadClient;
import app.capture.webview.ProgressChromeClient;

import app.capture2.ImageCrop;
import app.capture2.TextStyle;

import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.NavUtil;

import app.editor.BindingFragment;

import app.export.ImageSaveTask;

import app.util.Log;
import app.util.MediaOperationException;
import app.util.SdkVersion;
import app.util.ToastUtils;

import app.widget2.LoadingDialog;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.databinding.FragmentRenreLixBinding;
import pro.capture.screenshot.widget.CapableWebView;
import pro.capture.screenshot.widget.search.SearchViewLayout;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RenreLixFragment extends BindingFragment<FragmentRenreLixBinding, RenreLixPresenter>
        implements RenreLixView {

    /**
     * Subscription of the capture in progress, or null when none has been started since the view
     * was last destroyed.
     */
    public Disposable saveDisposable;
    /**
     * URL or query handed in before the view exists; onViewCreated loads it once the binding is
     * ready.
     */
    public String pendingUrl;
    public SearchViewLayout searchLayout;
    public LoadingDialog progressDialog;
    /**
     * When true a finished capture is returned to the calling Activity; when false an editor or
     * save screen opens.
     */
    public boolean returnResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Whole-document drawing must be enabled before any WebView is created. It lets
        // drawForCapture render content outside the visible area, which a full-page capture needs.
        if (SdkVersion.isSdkAtLeast(21)) {
            WebView.enableSlowWholeDocumentDraw();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the pipeline, so its consumers do not run against a fragment whose view
        // is gone.
        if (saveDisposable != null) {
            saveDisposable.dispose();
            saveDisposable = null;
        }
        pendingUrl = null;
        // Forced dismissal, because a dialog left showing would outlive the view.
        dismissProgress(true);
    }


    @Override
    public RenreLixPresenter createPresenter() {
        return new RenreLixPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // searchLayout is set only by newInstance, hence the null check for instances built any
        // other way.
        if (searchLayout != null) {
            searchLayout.setSearchListener(presenter);
        }

        // loadUrlOrSearch uses the binding, so the pending URL can only be loaded here, after the
        // view is created.
        if (!TextUtils.isEmpty(pendingUrl)) {
            loadUrlOrSearch(pendingUrl);
        }
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public final void showProgress() {
        // A new dialog replaces the field each time; its click listener cancels the save through
        // onCancelSave.
        progressDialog = new LoadingDialog(getContext(),
                getString(R.string.capturing_screen) + "...",
                new DialogClickListener(this));
        progressDialog.show();
    }

    private void configureAndLoad(WebView webView, String targetUrl) {
        // Settings are applied again on every load. The page client reports to the search layout
        // and the chrome client drives the progress view.
        webView.setWebViewClient(new PageLoadClient(searchLayout));
        webView.setWebChromeClient(new ProgressChromeClient(((FragmentRenreLixBinding) binding).progressView));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setTextZoom(100);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);
        settings.setGeolocationEnabled(true);

        // The capture buttons become visible only once a page has been requested.
        webView.loadUrl(targetUrl);
        ((FragmentRenreLixBinding) binding).buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The search layout and result mode are stored in fields, not in fragment arguments.
     */
    public static RenreLixFragment newInstance(SearchViewLayout searchLayout, boolean returnResult) {
        RenreLixFragment fragment = new RenreLixFragment();
        fragment.searchLayout = searchLayout;
        fragment.returnResult = returnResult;
        return fragment;
    }

    private void showProgressMessage(String message) {
        // Does nothing when no dialog has been shown yet.
        if (progressDialog != null) {
            progressDialog.setProgressText(message);
        }
    }

    @Override
    public void markStartPosition() {
        ((FragmentRenreLixBinding) binding).webView.markCaptureTop();
    }

    @Override
    public void copyUrl() {
        String url = ((FragmentRenreLixBinding) binding).webView.getUrl();
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, url);
        clipboard.setPrimaryClip(clip);

        ToastUtils.showToast(R.string.copy_text_done);
    }

    @Override
    public void toggleDesktopMode(boolean checked) {
        // The new user agent and viewport take effect only on a fresh load, so the original URL is
        // loaded again.
        applyDesktopMode(checked);
        // force refresh for update condition
        ((FragmentRenreLixBinding) binding).webView.loadUrl(((FragmentRenreLixBinding) binding).webView.getOriginalUrl());
    }

    @Override
    public void startCapture(boolean full) {
        CapableWebView webView = ((FragmentRenreLixBinding) binding).webView;
        // A full capture uses the whole content rect; otherwise the range comes from
        // getCapableContentRect.
        Rect range = full ? webView.getWholeContentRect() : webView.getCapableContentRect();
        // A range with zero or negative height, e.g. top 500 and bottom 500, cannot become a
        // bitmap, so the capture stops with a toast and no dialog.
        if (range.bottom <= range.top) {
            ToastUtils.showToast(R.string.cap_range_error);
            return;
        }
        showProgress();
        // An earlier capture still running is disposed, so only the newest one delivers a result.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        Log.logInfo("WepCap", "start save, url: %s", webView.getUrl());
        // Waits 250 ms, renders on the main thread where the WebView may be drawn, saves on an io
        // thread, then returns to the main thread for the consumers. Width and height come from
        // the range; for example, rect 0,800 to 1080,2000 gives 1080x1200 with top 800.
        saveDisposable = Single.just(new CaptureRequest(webView, range.width(), range.height(), range.top))
                .delay(250L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .map(new CaptureRenderer()).observeOn(Schedulers.io())
                .map(new ImageSaveTask(new TextStyle(ConfigUtil.getDefaultImageQuality(), ConfigUtil.getDefaultImageFormat())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer(this), new ErrorConsumer(this));

    }

    /**
     * Static forwarders let the separate listener classes call the fragment's handlers.
     */
    public static void forwardSaveSuccess(RenreLixFragment p, ImageCrop i) {
        p.handleSaveSuccess(i);
    }

    public static void forwardSaveError(RenreLixFragment p, Throwable t) {
        p.handleSaveError(t);
    }

    public final void handleSaveSuccess(ImageCrop result) {
        // If the fragment is no longer attached, the result is dropped and the dialog is left as
        // it is.
        if (getActivity() == null) {
            return;
        }
        dismissProgress(true);
        // In result mode the saved Uri goes back under "i_p" and the Activity finishes; otherwise
        // an editor opens, chosen by AppMiscUtil.isFeatureAvailable().
        if (returnResult) {
            Intent data = new Intent();
            data.putExtra("i_p", result.uri);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {

            if (AppMiscUtil.isFeatureAvailable()) {
                NavUtil.openMarkupStack(getActivity(), result.uri);
            } else {
                NavUtil.saveImage(getActivity(), result.uri);
            }
        }

        Log.logInfo("WepCap", "save success");
        Analytics.logCategoryEvent("renreLix", "save", "success");
    }

    /**
     * Passing false leaves the dialog open, so the failure text can replace its progress text.
     * Out-of-memory failures from the renderer arrive as MediaOperationException and get the
     * memory-specific message.
     */
    public final void handleSaveError(Throwable throwable) {
        dismissProgress(false);

        Log.errorWithStack("WepCap", throwable, "save failed");
        if (throwable instanceof MediaOperationException) {
            showProgressMessage(getString(R.string.no_available_meo));
        } else {
            showProgressMessage(getString(R.string.screen_capture_fail));
        }
        Analytics.logCategoryEvent("renreLix", "save", "fail");
    }

    /**
     * With force false nothing happens; only forced calls close the dialog.
     */
    public final void dismissProgress(boolean force) {
        if (progressDialog != null && force) {
            progressDialog.dismiss();
        }
    }

    public static void forwardDialogClick(RenreLixFragment p, DialogInterface d, int w) {
        p.onCancelSave(d, w);
    }

    /**
     * Disposing stops the pipeline before a result is delivered; nothing happens if no capture was
     * started.
     */
    public final void onCancelSave(DialogInterface dialog, int which) {
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
    }

    @Override
    public void loadUrlOrSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        Pattern regUrl = Pattern.compile("^(http://www\\.|https://www\\.|http://|https://)?[a-z0-9]+([\\-.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(/.*)?$");
        try {

            Matcher matcher = regUrl.matcher(query);
            if (matcher.find()) {
                String matchedUrl = matcher.group(0);
                if (!matchedUrl.startsWith("http://") && !matchedUrl.startsWith("https://")) {
                    matchedUrl = "http://" + matchedUrl;
                }
                configureAndLoad(((FragmentRenreLixBinding) binding).webView, matchedUrl);
                return;
            }

            // Any other input is URL-encoded as UTF-8 into a web search query; if encoding throws,
            // the exception is swallowed and nothing loads.
            configureAndLoad(((FragmentRenreLixBinding) binding).webView,
                    String.format("https://www.google.com/search?q=%s", URLEncoder.encode(query, "UTF-8")));
        } catch (Exception ignored) {

        }
    }

    @Override
    public void clearStickyElements() {
        // evaluateJavascript exists only from KitKat on, so older versions call a page function
        // through a javascript: URL. The script removes every element in the body whose computed
        // position is sticky or fixed.
        if (SdkVersion.isSdkBefore(Build.VERSION_CODES.KITKAT)) {
            ((FragmentRenreLixBinding) binding).webView.loadUrl("javascript:scRemoveSticky()");
        } else {
            ((FragmentRenreLixBinding) binding).webView.evaluateJavascript(
                    "(function(){var elements=document.querySelectorAll('body *');" +
                            "for(var i=0;i<elements.length;i++){var pos=getComputedStyle(elements[i]).position;" +
                            "if(pos=='sticky'||pos=='fixed'||pos=='-webkit-sticky'){" +
                            "elements[i].parentNode.removeChild(elements[i])}}})();", null);
        }
    }

    /**
     * Swapping the "Mobile" and "Android" tokens for their reversed spellings hides them from the
     * page, and the reverse swap restores them. Viewport and zoom settings follow the same flag.
     */
    public final void applyDesktopMode(boolean desktopMode) {
        final WebSettings webSettings = ((FragmentRenreLixBinding) binding).webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        if (desktopMode) {
            userAgent = userAgent.replace("Mobile", "eliboM").replace("Android", "diordnA");
        } else {
            userAgent = userAgent.replace("eliboM", "Mobile").replace("diordnA", "Android");
        }
        webSettings.setUserAgentString(userAgent);
        webSettings.setUseWideViewPort(desktopMode);
        webSettings.setLoadWithOverviewMode(desktopMode);
        webSettings.setSupportZoom(desktopMode);
        webSettings.setBuiltInZoomControls(desktopMode);
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history, and falls back to the default handling only when
        // there is no page to go back to.
        if (((FragmentRenreLixBinding) binding).webView.canGoBack()) {
            ((FragmentRenreLixBinding) binding).webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void openInBrowser() {
        String url = ((FragmentRenreLixBinding) binding).webView.getUrl();
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            NavUtil.openUrl(getActivity(), url);
        }
    }

    @Override
    public void openTutorial() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://youtu.be/5yYSZ6mANmk"));
        startActivity(i);
    }

    @Override
    public void reloadPage() {
        ((FragmentRenreLixBinding) binding).webView.stopLoading();
        ((FragmentRenreLixBinding) binding).webView.reload();
    }

    /**
     * Ending the marked range runs a partial capture.
     */
    @Override
    public void markEndPosition() {
        startCapture(false);
    }
}
